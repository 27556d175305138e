/*
 * A function object that returns a MarketStatusProvider resolved by the given Koin component.
 */
package com.pririren.hubs.companyTable

import com.pririren.common.time.MarketStatusProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class MyCompaniesTableViewInject6(
  private val component: KoinComponent, private val name: String,
  private val scope: Scope?, private val parameters: ParameterDefinition
) : () -> MarketStatusProvider {
  /**
   * Every call sends the stored name, scope and parameters to the component's instance registry as
   * a new InstanceRequest.
   */
  override fun invoke(): MarketStatusProvider = component.getKoin().instanceRegistry.resolve(InstanceRequest(name,
      com.pririren.common.time.MarketStatusProvider::class, scope, parameters))
}
