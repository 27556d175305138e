// Stand-in for Koin 1.x's androidApplication() inside a module definition.
package org.koin.android.ext.koin

import android.app.Application
import org.koin.dsl.module.ModuleDefinition
import org.koin.standalone.StandAloneContext

@Suppress("unused")
fun ModuleDefinition.androidApplication(): Application = StandAloneContext.koinContext.application
