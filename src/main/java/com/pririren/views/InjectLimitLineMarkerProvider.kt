/*
 * Resolves a LimitLineMarkerProvider on demand: every invoke builds an InstanceRequest from the
 * stored name, scope and parameters and hands it to the receiver's Koin instance registry.
 */
package com.pririren.views

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class InjectLimitLineMarkerProvider(private val receiver: KoinComponent,
                                    private val name: String,
                                    private val scope: Scope?,
                                    private val parameters: ParameterDefinition):
    () -> LimitLineMarkerProvider {
    override fun invoke(): LimitLineMarkerProvider {
        return receiver.getKoin().instanceRegistry.resolve(InstanceRequest(name, LimitLineMarkerProvider::class, scope, parameters))
    }
}
