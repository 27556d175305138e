/*
 * Wraps a Koin lookup of HtmlHelper as a zero-argument function. The stored name, scope and
 * parameters go into an InstanceRequest only when invoke is called.
 */
package com.pririren.news

import com.pririren.common.HtmlHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

// Lazily resolves the HtmlHelper from the Koin instance registry.
class HtmlHelperInjection(
  private val component: KoinComponent,
  private val name: String,
  private val scope: Scope?,
  private val parameters: ParameterDefinition
) : Lambda<Any?>(0), (() -> Any?) {
  /**
   * Every invocation repeats the registry lookup with the same request values.
   */
  override fun invoke(): HtmlHelper? =
    component.getKoin().instanceRegistry.resolve(
      InstanceRequest(name, HtmlHelper::class, scope, parameters)
    )
}
