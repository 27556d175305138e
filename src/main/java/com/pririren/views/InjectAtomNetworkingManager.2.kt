package com.pririren.views

import com.pririren.AtomNetworkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

/**
 * Resolves an AtomNetworkingManager from the Koin registry by name, scope and parameters. Nothing
 * is looked up until invoke, so construction needs no registered definition.
 */
class InjectAtomNetworkingManager(private val receiver: KoinComponent,
                                  private val name: String,
                                  private val scope: Scope?,
                                  private val parameters: ParameterDefinition):
    () -> AtomNetworkingManager {
    override fun invoke(): AtomNetworkingManager {
        return receiver.getKoin().instanceRegistry.resolve(InstanceRequest(name, AtomNetworkingManager::class, scope, parameters))
    }
}
