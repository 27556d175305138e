/*
 * Wraps a Koin lookup of AtomNetworkingManager in a no-argument function: building the object only
 * stores the lookup details, and resolution waits until invoke.
 */
package com.pririren.portfolio

import com.pririren.AtomNetworkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

internal class AtomNetworkingManagerInjector(private val component: KoinComponent, private val name: String, private val scope: Scope?, private val parameters: ParameterDefinition) : () -> Any? {
    override fun invoke(): Any? {
        val koin = component.getKoin()

        // Each call builds a new request from the stored name, scope and parameters, and the
        // result is returned only as Any?.
        return koin.instanceRegistry.resolve<AtomNetworkingManager>(InstanceRequest(name, AtomNetworkingManager::class, scope, parameters))
    }
}
