/*
 * Checks the start-up wiring: that MainApplication registered itself, that the app package offers
 * its native modules, that Koin serves one shared AtomNetworkingManager, and that MainActivity's
 * live count follows creation and destruction.
 */
package com.pririren

import com.pririren.common.user.UserSessionManager
import com.pririren.host.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest : KoinComponent {

    @Test
    fun startHandsTheHostTheAppPackageAndStartsKoin() {
        val app = JsHost.application
        assertSame(app, MainApplication.applicationInstance)

        val reactContext = JsHost.reactContext()
        val modules = JsHost.appPackage().createNativeModules(reactContext).map { it.name }
        // ActivityModalNavigator is filtered out, so this pins only the other two names and their
        // relative order.
        assertEquals(listOf("UserSessionManager", "AdvertisingModule"), modules.filter { it != "ActivityModalNavigator" })

        val networking: AtomNetworkingManager by inject()
        val again: AtomNetworkingManager by inject()
        assertSame(networking, again)

    }

    @Test
    fun mainActivityCountsItsLiveInstances() {
        // The counter is a static shared with other tests, so the checks are made against its
        // value on entry.
        val before = MainActivity.noOfActivity
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(before + 2, MainActivity.noOfActivity)

        val promise = JsHost.ResolvedPromise()
        // Called while two instances are live, this resolves its promise with true.
        JsHost.nativeModule<UserSessionManager>().notifyMainActivity(promise.promise)
        assertEquals(true, promise.value)

        second.destroy()
        first.destroy()
        assertEquals(before, MainActivity.noOfActivity)
    }
}
