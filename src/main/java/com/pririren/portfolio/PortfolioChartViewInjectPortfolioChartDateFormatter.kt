/*
 * Works like the networking-manager resolver but requests a PortfolioChartDateFormatter: nothing
 * is fetched at construction, and each invoke builds a fresh request from the stored name,
 * optional scope and parameters.
 */
package com.pririren.portfolio

import com.pririren.views.PortfolioChartDateFormatter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

// Resolves the PortfolioChartDateFormatter instance from the Koin registry.
class PortfolioChartViewInjectPortfolioChartDateFormatter (private val receiver: KoinComponent, private val name: String, private val scope: Scope?, private val parameters : ParameterDefinition) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call goes back to the registry; whether it returns one shared formatter or a new one
     * depends on how that definition was registered.
     */
    override fun invoke(): Any = receiver.getKoin().instanceRegistry.resolve<Any>(InstanceRequest(name, PortfolioChartDateFormatter::class, scope, parameters))
}
