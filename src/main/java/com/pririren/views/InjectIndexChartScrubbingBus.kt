/*
 * Wraps a Koin lookup as a no-argument function that resolves an IndexChartScrubbingBus using the
 * stored name, optional scope and parameters.
 */
package com.pririren.views

import com.pririren.home.IndexChartScrubbingBus
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class InjectIndexChartScrubbingBus<T: Any>(
    private val component:KoinComponent,
    private val name: String,
    private val scope: Scope?,
    private val parameters:ParameterDefinition
) :()->T? {

    /**
     * Each invocation builds a fresh request against the component's current registry, so the
     * lookup happens at call time.
     */
    override fun invoke(): T? {
        val koin = component.getKoin()
        return koin.instanceRegistry.resolve(InstanceRequest(name, (IndexChartScrubbingBus::class),scope,parameters))
    }
}
