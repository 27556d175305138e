/*
 * Turns a Koin lookup of Atomlytics into a zero-argument function. The constructor keeps the
 * component, name, scope and parameters, and nothing is resolved until invoke runs.
 */
package com.pririren.news

import com.pririren.common.analytics.Atomlytics
import kotlin.jvm.internal.Lambda
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinComponent
import org.koin.standalone.getKoin

// Lazily resolves Atomlytics from the Koin instance registry.
class AtomlyticsInjection(
  private val component: KoinComponent,
  private val name: String,
  private val scope: Scope?,
  private val parameters: ParameterDefinition
) : Lambda<Any?>(0), (() -> Any?) {
  /**
   * Each call sends a new InstanceRequest to the component's registry.
   */
  override fun invoke(): Atomlytics? =
    component.getKoin().instanceRegistry.resolve(
      InstanceRequest(name, Atomlytics::class, scope, parameters)
    )
}
