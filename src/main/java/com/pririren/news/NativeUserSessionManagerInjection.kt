/*
 * Turns a Koin lookup of NativeUserSessionManager into a zero-argument function. The component,
 * name, scope and parameters are captured at construction and used only when invoke is called.
 */
package com.pririren.news

import com.pririren.common.user.NativeUserSessionManager
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

// Lazily resolves the NativeUserSessionManager from the Koin instance registry.
class NativeUserSessionManagerInjection(
  private val component: KoinComponent,
  private val name: String,
  private val scope: Scope?,
  private val parameters: ParameterDefinition
) : Lambda<Any?>(0), (() -> Any?) {
  /**
   * Each call builds a fresh InstanceRequest from the stored values and returns the registry's
   * answer as a nullable manager.
   */
  override fun invoke(): NativeUserSessionManager? =
    component.getKoin().instanceRegistry.resolve(
      InstanceRequest(name, NativeUserSessionManager::class, scope, parameters)
    )
}
