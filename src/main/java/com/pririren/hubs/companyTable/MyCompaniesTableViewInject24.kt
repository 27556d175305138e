/*
 * A function object that looks up a NativeUserSessionManager through the given Koin component,
 * using the stored name, scope and parameters.
 */
package com.pririren.hubs.companyTable

import com.pririren.common.user.NativeUserSessionManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class MyCompaniesTableViewInject24(
  private val component: KoinComponent, private val name: String,
  private val scope: Scope?, private val parameters: ParameterDefinition
) : () -> NativeUserSessionManager {
  /**
   * Every call sends a fresh InstanceRequest for this class to the component's instance registry.
   */
  override fun invoke(): NativeUserSessionManager = component.getKoin().instanceRegistry.resolve(InstanceRequest(name,
      com.pririren.common.user.NativeUserSessionManager::class, scope, parameters))
}
