// Stand-in for Koin 1.x (org.koin:koin-core / koin-android 1.0), which no registry here serves.
// Only the members this project calls: a type-keyed registry of lazily created singles.
package org.koin.core

import android.app.Application
import org.koin.core.instance.InstanceRegistry
import org.koin.dsl.module.Module

class Koin(val application: Application, modules: List<Module>) {
    val instanceRegistry = InstanceRegistry(this)

    init {
        modules.forEach { it.definitions.forEach { (type, definition) -> instanceRegistry.declare(type, definition) } }
    }
}
