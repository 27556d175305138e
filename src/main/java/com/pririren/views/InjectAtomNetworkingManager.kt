/*
 * Wraps a Koin lookup as a no-argument function: each call asks the component's instance registry
 * for an AtomNetworkingManager matching the stored name, scope and parameters.
 */
package com.pririren.views

import com.pririren.AtomNetworkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class InjectAtomNetworkingManager<T: Any>(
    private val component:KoinComponent,
    private val name: String,
    private val scope: Scope?,
    private val parameters:ParameterDefinition
) :()->T? {

    override fun invoke(): T? {
        // The container is fetched on each call, so nothing is resolved until invoked.
        val koin = component.getKoin()
        return koin.instanceRegistry.resolve(InstanceRequest(name,(AtomNetworkingManager::class),scope,parameters))
    }
}
