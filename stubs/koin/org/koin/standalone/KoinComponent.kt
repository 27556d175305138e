// Stand-in for Koin 1.x's standalone API: the global context, KoinComponent, inject and getKoin.
package org.koin.standalone

import org.koin.core.Koin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

object StandAloneContext {
    @Volatile
    private var current: Koin? = null

    val koinContext: Koin
        get() = current ?: throw IllegalStateException("Koin is not started")

    /** Starting again replaces the previous context (a new Application, e.g. in each test). */
    fun start(koin: Koin) {
        current = koin
    }
}

interface KoinComponent

fun KoinComponent.getKoin(): Koin = StandAloneContext.koinContext

val KoinComponent.koin: Koin
    @JvmName("koinContext") get() = getKoin()

inline fun <reified T : Any> KoinComponent.inject(name: String = ""): Lazy<T> = lazy {
    getKoin().instanceRegistry.resolve<T>(InstanceRequest(name, T::class, null, emptyParameterDefinition))
}
