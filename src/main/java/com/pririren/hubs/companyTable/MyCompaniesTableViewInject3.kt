/*
 * A function object that returns an AppContext resolved by the given Koin component.
 */
package com.pririren.hubs.companyTable

import com.pririren.AppContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class MyCompaniesTableViewInject3(
  private val component: KoinComponent, private val name: String,
  private val scope: Scope?, private val parameters: ParameterDefinition
) : () -> AppContext {
  /**
   * The stored name, scope and parameters go unchanged into every InstanceRequest sent to the
   * registry.
   */
  override fun invoke(): AppContext = component.getKoin().instanceRegistry.resolve(InstanceRequest(name,
      com.pririren.AppContext::class, scope, parameters))
}
