/*
 * A function object that returns an AtomNetworkingManager resolved by the given Koin component.
 */
package com.pririren.hubs.companyTable

import com.pririren.AtomNetworkingManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class MyCompaniesTableViewInject9(
  private val component: KoinComponent, private val name: String,
  private val scope: Scope?, private val parameters: ParameterDefinition
) : () -> AtomNetworkingManager {
  /**
   * Every call sends the stored name, scope and parameters to the component's instance registry as
   * a new InstanceRequest.
   */
  override fun invoke(): AtomNetworkingManager = component.getKoin().instanceRegistry.resolve(InstanceRequest(name,
      com.pririren.AtomNetworkingManager::class, scope, parameters))
}
