// Stand-in for Koin 1.x's instance registry: singles created on first resolve, looked up by type.
package org.koin.core.instance

import org.koin.core.Koin
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val scope: Scope?,
    val parameters: ParameterDefinition
)

class InstanceRegistry(private val koin: Koin) {
    private val definitions = HashMap<KClass<*>, () -> Any>()
    private val instances = HashMap<KClass<*>, Any>()

    internal fun declare(type: KClass<*>, definition: () -> Any) {
        definitions[type] = definition
    }

    /**
     * Matches by type alone, ignoring name and parameters; Koin 1.x also matches names, and throws
     * NoBeanDefFoundException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T = synchronized(this) {
        instances[request.clazz] ?: run {
            val definition = definitions[request.clazz]
                ?: throw IllegalStateException("No definition found for ${request.clazz}")
            definition().also { instances[request.clazz] = it }
        }
    } as T
}
