/*
 * Each call builds a Koin InstanceRequest from the stored name, optional scope and parameters, and
 * resolves an AtomNetworkingManager through the component's instance registry.
 */
package com.pririren.news

import com.pririren.AtomNetworkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.koin

/**
 * Resolves the [AtomNetworkingManager] from the component's Koin instance registry.
 */
class AtomNetworkingManagerInjector(
    val component: KoinComponent,
    val name: String,
    val scope: Scope?,
    val parameters: ParameterDefinition
) {

    operator fun invoke(): AtomNetworkingManager {
        return component.koin.instanceRegistry.resolve(InstanceRequest(name, AtomNetworkingManager::class, scope, parameters))
    }
}
