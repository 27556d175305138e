// Stand-in for Koin 1.x's Android entry points: startKoin on an Application, inject in activities.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

fun ComponentCallbacks.startKoin(androidContext: Application, modules: List<Module>) {
    StandAloneContext.start(Koin(androidContext, modules))
}

/**
 * The name is passed on but ignored by the registry, unlike Koin 1.x.
 */
inline fun <reified T : Any> ComponentCallbacks.inject(name: String = ""): Lazy<T> = lazy {
    StandAloneContext.koinContext.instanceRegistry.resolve<T>(InstanceRequest(name, T::class, null, emptyParameterDefinition))
}
