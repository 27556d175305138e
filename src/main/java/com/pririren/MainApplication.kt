/*
 * Boots the process: it records itself in applicationInstance, loads React Native's native
 * libraries through SoLoader and then starts Koin with dependenciesModule, so injected objects are
 * ready once onCreate returns. Developer support is off, so the host loads the packaged JS bundle,
 * and it gives React Native the core package plus the app's own.
 */
package com.pririren

import android.app.Application
import android.widget.Toast
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import org.koin.android.ext.android.startKoin

/**
 * The app's start: React Native's host for the JS side, with the app's own package, and Koin with
 * dependenciesModule.
 */
class MainApplication : Application(), ReactApplication {

    companion object {
        var applicationInstance: MainApplication? = null
    }

    private val reactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = false

        override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), AppReactPackage())

        override fun getJSMainModuleName(): String = "index"
    }

    override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

    override fun onCreate() {
        super.onCreate()
        applicationInstance = this
        SoLoader.init(this, false)
        startKoin(this, listOf(dependenciesModule))
    }

    /**
     * Shows a short toast from the application context, so it works with no activity at hand.
     */
    fun displayToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
