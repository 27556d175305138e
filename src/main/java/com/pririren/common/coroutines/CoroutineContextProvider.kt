/*
 * Supplies the Main and IO coroutine dispatchers, resolved lazily on first read; open so
 * subclasses can substitute others, and the lowercase accessors always follow those overrides.
 */
package com.pririren.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class CoroutineContextProvider {
    open val Main: CoroutineDispatcher by lazy { Dispatchers.Main }
    open val IO: CoroutineDispatcher by lazy { Dispatchers.IO }
    /**
     * JvmName is required because the getters of main and Main would both compile to getMain, a
     * JVM signature clash.
     */
    val main: CoroutineDispatcher @JvmName("mainDispatcher") get() = Main
    val io: CoroutineDispatcher @JvmName("ioDispatcher") get() = IO
}
