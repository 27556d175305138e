package com.pririren.news

import com.pririren.common.time.TimeProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

// Lazily resolves the TimeProvider from the Koin instance registry.
class TimeProviderInjection(
  private val component: KoinComponent,
  private val name: String,
  private val scope: Scope?,
  private val parameters: ParameterDefinition
) : Lambda<Any?>(0), (() -> Any?) {
  /**
   * Nothing is cached here, so every invoke repeats the registry lookup. The result is nullable,
   * and callers must handle null.
   */
  override fun invoke(): TimeProvider? =
    component.getKoin().instanceRegistry.resolve(
      InstanceRequest(name, TimeProvider::class, scope, parameters)
    )
}
