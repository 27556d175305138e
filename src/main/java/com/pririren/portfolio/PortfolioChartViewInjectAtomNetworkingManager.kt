/*
 * Defers lookup of an AtomNetworkingManager until invoked, then asks the given Koin component's
 * instance registry for it using the stored name, nullable scope and parameter definition;
 * extending Lambda with arity 0 lets it serve as a Function0.
 */
package com.pririren.portfolio

import com.pririren.AtomNetworkingManager

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

// Resolves the AtomNetworkingManager instance from the Koin registry.
class PortfolioChartViewInjectAtomNetworkingManager (private val receiver: KoinComponent, private val name: String, private val scope: Scope?, private val parameters : ParameterDefinition) : Lambda<Any>(0), Function0<Any> {
    /**
     * The return type is Any, so callers must cast it; the class literal in the request names what
     * to resolve.
     */
    override fun invoke(): Any = receiver.getKoin().instanceRegistry.resolve<Any>(InstanceRequest(name, AtomNetworkingManager::class, scope, parameters))
}
