/*
 * Wraps a Koin lookup of TimeProvider in a no-argument function that resolves only when invoked.
 */
package com.pririren.portfolio

import com.pririren.common.time.TimeProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

internal class TimeProviderInjector(private val component: KoinComponent, private val name: String, private val scope: Scope?, private val parameters: ParameterDefinition) : () -> Any? {
    override fun invoke(): Any? {
        val koin = component.getKoin()

        // The nullable scope goes into the request as given, together with the stored name and
        // parameters.
        return koin.instanceRegistry.resolve<TimeProvider>(InstanceRequest(name, TimeProvider::class, scope, parameters))
    }
}
