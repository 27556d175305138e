/*
 * Wraps a Koin lookup of Atomlytics in a no-argument function, so nothing is resolved until it is
 * invoked.
 */
package com.pririren.portfolio

import com.pririren.common.analytics.Atomlytics
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

internal class AtomlyticsInjector(private val component: KoinComponent, private val name: String, private val scope: Scope?, private val parameters: ParameterDefinition) : () -> Any? {
    override fun invoke(): Any? {
        // Koin is taken from the component on each call rather than held from construction.
        val koin = component.getKoin()

        return koin.instanceRegistry.resolve<Atomlytics>(InstanceRequest(name, Atomlytics::class, scope, parameters))
    }
}
