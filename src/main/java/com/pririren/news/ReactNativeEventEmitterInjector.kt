/*
 * Resolves a ReactNativeEventEmitterWrapper from the component's Koin instance registry on each
 * invocation, using the stored name, optional scope and parameters.
 */
package com.pririren.news

import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.koin

/**
 * Resolves the [ReactNativeEventEmitterWrapper] from the component's Koin instance registry.
 */
class ReactNativeEventEmitterInjector(
    val component: KoinComponent,
    val name: String,
    val scope: Scope?,
    val parameters: ParameterDefinition
) {

    operator fun invoke(): ReactNativeEventEmitterWrapper {
        // A fresh InstanceRequest is built on each call, and the registry's definition decides
        // whether the same instance comes back.
        return component.koin.instanceRegistry.resolve(InstanceRequest(name, ReactNativeEventEmitterWrapper::class, scope, parameters))
    }
}
