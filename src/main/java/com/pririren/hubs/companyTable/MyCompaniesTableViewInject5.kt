/*
 * A function object that looks up a ReactNativeEventEmitterWrapper through the given Koin
 * component, using the stored name, scope and parameters.
 */
package com.pririren.hubs.companyTable

import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

class MyCompaniesTableViewInject5(
  private val component: KoinComponent, private val name: String,
  private val scope: Scope?, private val parameters: ParameterDefinition
) : () -> ReactNativeEventEmitterWrapper {
  /**
   * Every call builds a new InstanceRequest and hands it to the component's instance registry to
   * resolve.
   */
  override fun invoke(): ReactNativeEventEmitterWrapper = component.getKoin().instanceRegistry.resolve(InstanceRequest(name,
      com.pririren.common.navigation.ReactNativeEventEmitterWrapper::class, scope, parameters))
}
