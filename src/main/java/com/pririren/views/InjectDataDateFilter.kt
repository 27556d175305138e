/*
 * Serves as a () -> DataDateFilter: each invoke resolves a DataDateFilter from the receiver's Koin
 * instance registry, using the stored name, scope and parameter definition.
 */
package com.pririren.views

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class InjectDataDateFilter(private val receiver: KoinComponent,
                           private val name: String,
                           private val scope: Scope?,
                           private val parameters: ParameterDefinition):
    () -> DataDateFilter {
    override fun invoke(): DataDateFilter {
        return receiver.getKoin().instanceRegistry.resolve(InstanceRequest(name, DataDateFilter::class, scope, parameters))
    }
}
