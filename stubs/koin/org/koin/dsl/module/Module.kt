// Stand-in for Koin 1.x's module DSL: module { single { ... }; single<T> { get() } }.
package org.koin.dsl.module

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

class Module(val definitions: List<Pair<KClass<*>, () -> Any>>)

class ModuleDefinition {
    val definitions = ArrayList<Pair<KClass<*>, () -> Any>>()

    inline fun <reified T : Any> single(noinline definition: () -> T) {
        definitions += T::class to definition
    }

    inline fun <reified T : Any> get(): T =
        StandAloneContext.koinContext.instanceRegistry.resolve(InstanceRequest("", T::class, null, emptyParameterDefinition))
}

/**
 * Runs the body at once; Koin 1.x's Module is a function, run at start.
 */
fun module(definition: ModuleDefinition.() -> Unit): Module =
    Module(ModuleDefinition().apply(definition).definitions)
