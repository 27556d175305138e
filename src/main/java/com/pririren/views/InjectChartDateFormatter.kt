/*
 * Koin lookup function: each invoke asks the receiver's Koin instance registry for a
 * ChartDateFormatter under the given name, scope and parameters. This lets it serve wherever a ()
 * -> ChartDateFormatter is expected.
 */
package com.pririren.views

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class InjectChartDateFormatter(private val receiver: KoinComponent,
                               private val name: String,
                               private val scope: Scope?,
                               private val parameters: ParameterDefinition):
    () -> ChartDateFormatter {
    override fun invoke(): ChartDateFormatter {
        return receiver.getKoin().instanceRegistry.resolve(InstanceRequest(name, ChartDateFormatter::class, scope, parameters))
    }
}
