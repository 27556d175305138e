/*
 * Function object that returns a MarkerTextProvider by resolving it through the receiver's Koin
 * instance registry on each invoke, using the name, scope and parameters given at construction.
 */
package com.pririren.views

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class InjectMarkerTextProvider(private val receiver: KoinComponent,
                               private val name: String,
                               private val scope: Scope?,
                               private val parameters: ParameterDefinition):
    () -> MarkerTextProvider {
    override fun invoke(): MarkerTextProvider {
        return receiver.getKoin().instanceRegistry.resolve(InstanceRequest(name, MarkerTextProvider::class, scope, parameters))
    }
}
