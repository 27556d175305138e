/*
 * Replaces the React Native runtime pieces that need native code, and provides helpers tests use
 * to act as JS. The shadows substitute plain Java maps and arrays, put SoLoader in test mode and
 * record every device event into a shared list. `JsHost` finds the app's package through
 * `MainApplication`'s React Native host. It creates a React context once and installs it into the
 * instance manager by reflection. `placeView`, `updateProps` and `closePlacedViews` share the
 * `placed` and `managers` state, so a test that places views must call `closePlacedViews`
 * afterwards. `Backends` keeps one GraphQL server per JVM, and `withData` swaps in edited data for
 * a single block.
 */
package com.pririren.host

import android.content.Context
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.soloader.SoLoader
import com.pririren.AppReactPackage
import com.pririren.MainApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * React Native's JS side, as far as the native code meets it under Robolectric (registered for every
 * test in robolectric.properties): pure-Java maps instead of the JNI ones, SoLoader in test mode,
 * and a JS event emitter that records what the app emits.
 */
@Implements(Arguments::class)
class ShadowArguments {
    /**
     * Both methods return `JavaOnlyMap` and `JavaOnlyArray` in place of native-backed collections,
     * so every map the app builds for JS is readable in tests.
     */
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
    }
}

@Implements(SoLoader::class)
class ShadowSoLoader {
    companion object {
        /**
         * Test mode stops SoLoader from loading native libraries. The context and flag are
         * accepted only to match the real signature.
         */
        @JvmStatic @Implementation fun init(context: Context, nativeExopackage: Boolean) = SoLoader.setInTestMode()
    }
}

/** An event that JS received: its name and payload. */
data class JsEvent(val name: String, val data: Any?)

@Implements(ReactContext::class)
class ShadowReactContext {
    companion object {
        /**
         * Lives in the companion object, so the list outlives any one context and is shared by
         * every test. Tests clear it themselves. It is synchronized because events can be emitted
         * from background threads.
         */
        val events: MutableList<JsEvent> = java.util.Collections.synchronizedList(mutableListOf())

        /**
         * A dynamic proxy answers every method of the emitter interface. Only `emit` is recorded,
         * with the event name as the first argument and the payload, if any, as the second. Every
         * call returns null.
         */
        private val emitter = Proxy.newProxyInstance(
            RCTDeviceEventEmitter::class.java.classLoader, arrayOf(RCTDeviceEventEmitter::class.java)
        ) { _, method, args ->
            if (method.name == "emit") events += JsEvent(args[0] as String, args.getOrNull(1))
            null
        } as RCTDeviceEventEmitter
    }

    /**
     * Hands back the recording emitter for whatever JS module class is asked for.
     */
    @Implementation
    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsInterface.cast(emitter)!!
}

/** What the host does with the app: it takes the app's package from React Native's host, as RN does. */
object JsHost {
    /**
     * Robolectric builds the application from the manifest, so this is the app's real
     * `MainApplication`.
     */
    val application: MainApplication
        get() = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * `single()` throws if the host's package list holds zero or several `AppReactPackage`
     * instances.
     */
    fun appPackage(): AppReactPackage =
        application.reactNativeHost.reactInstanceManager.packages.filterIsInstance<AppReactPackage>().single()

    /**
     * The app's React context: made once, and set as the instance manager's current one as React
     * Native's setupReactContext does once JS has loaded (activities reach JS through it).
     */
    fun reactContext(): ReactApplicationContext {
        // An existing current context is reused, so all callers in a test share one
        // `ReactApplicationContext`.
        val manager = application.reactNativeHost.reactInstanceManager
        (manager.currentReactContext as ReactApplicationContext?)?.let { return it }
        return ReactApplicationContext(application).also {
            // The instance manager has no public setter for its current context, so the private
            // field is written directly. From then on `currentReactContext` returns this context.
            ReactInstanceManager::class.java.getDeclaredField("mCurrentReactContext").apply { isAccessible = true }.set(manager, it)
        }
    }

    /**
     * Every call creates a fresh set of modules from the package and returns the only one of type
     * `T`. Two calls therefore return two distinct module instances.
     */
    inline fun <reified T : NativeModule> nativeModule(reactContext: ReactApplicationContext = reactContext()): T =
        appPackage().createNativeModules(reactContext).filterIsInstance<T>().single()

    /** A promise as JS passes it; holds what the module resolved. */
    class ResolvedPromise {
        // Marked volatile because the module may resolve on a background thread while the test
        // reads the value from the main thread.
        @Volatile var value: Any? = null
        @Volatile var resolved = false
        // The resolve callback stores the first argument and sets the flag. Rejection is accepted
        // and ignored, so `resolved` stays false in that case.
        val promise = PromiseImpl({ args -> value = args.getOrNull(0); resolved = true }, { _ -> })
    }
}

/** Runs the main looper until [condition] holds (work that hops from a background thread to Main). */
fun runMainUntil(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    // The deadline is absolute: condition checks and sleeps all count against the same timeout.
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // The main looper is idled before each check, so work that background threads posted is
        // run before `condition` is evaluated.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The condition is checked at least once even with a zero timeout, because the deadline is
        // checked only after it.
        if (condition()) return
        // Throws `IllegalStateException` once the deadline has passed and the condition still
        // fails.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

/** The session JS pushes (a non-premium user unless a test says otherwise). */
fun pushSession(
    module: com.pririren.common.user.UserSessionManager,
    status: String = "Trial",
    isAtomPlus: Boolean = false,
    extra: Map<String, Any?> = emptyMap()
) {
    // In a map sum the right-hand side wins, so `extra` overrides the defaults. For example,
    // `extra = mapOf("DOCUMENT" to 0)` pushes 0 instead of 2.
    val values = mapOf("DOCUMENT" to 2, "ATOM_PLUS_ARTICLE" to 3, "mostRecentMarketDay" to "2026-12-14") + extra
    // Flattened into alternating key and value arguments for `JavaOnlyMap.of`.
    val usage = JavaOnlyMap.of(*values.flatMap { listOf(it.key, it.value) }.toTypedArray())
    module.updateUserSession("user-1", status, "email", isAtomPlus, usage)
}

/** The backend stand-ins, started once per test JVM at the addresses of the app's settings. */
object Backends {
    /**
     * Held in an object, so the server survives from test to test for the life of the JVM.
     */
    private var running: com.pririren.stubs.GraphQlBackend? = null
    /**
     * Starts the server on first access and returns that same instance afterwards.
     */
    val graphQl: com.pririren.stubs.GraphQlBackend
        get() = running ?: com.pririren.stubs.GraphQlBackend().start().also { running = it }

    /**
     * Reading the property is all that is needed, since its getter starts the server.
     */
    fun start() {
        graphQl
    }

    /** Runs [block] with the GraphQL stand-in answering from data.json as [edit] changes it, then from the shipped data again. */
    fun withData(edit: (org.json.JSONObject) -> Unit, block: () -> Unit) {
        // The current server is stopped first, so the edited server can take over its place.
        running?.shutdown()
        val dir = java.nio.file.Files.createTempDirectory("backend").toFile()
        // The temporary directory gets a copy of the schema plus `data.json` parsed, passed
        // through `edit` and written back. The shipped files on disk are left unchanged.
        java.io.File("stubs/backend/schema.graphqls").copyTo(java.io.File(dir, "schema.graphqls"))
        java.io.File(dir, "data.json").writeText(org.json.JSONObject(java.io.File("stubs/backend/data.json").readText()).also(edit).toString())
        running = com.pririren.stubs.GraphQlBackend(dir).start()
        // The `finally` block runs even if `block` throws. It clears `running`, so the next access
        // to `graphQl` starts a fresh server from the shipped data.
        try {
            block()
        } finally {
            running?.shutdown()
            running = null
        }
    }
}

/**
 * The app package's view manager [name], its view created with [props] (key, value, ...) as JS
 * would, attached to an activity window.
 */
fun placeView(name: String, vararg props: Any?): android.view.View {
    // Every placed view uses the one shared React context.
    val reactContext = JsHost.reactContext()
    // Each activity's controller is recorded in `placed`, so `closePlacedViews` can destroy it
    // later.
    val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().also { placed += it }.get()
    @Suppress("UNCHECKED_CAST")
    val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == name }
        as com.facebook.react.uimanager.ViewManager<android.view.View, *>
    // Every view placed this way gets tag 1. `props` must alternate keys and values.
    val view = manager.createView(1, com.facebook.react.uimanager.ThemedReactContext(reactContext, activity),
        com.facebook.react.uimanager.ReactStylesDiffMap(JavaOnlyMap.of(*props)), null,
        com.facebook.react.touch.JSResponderHandler())
    activity.setContentView(view)
    // Remembers which manager created the view, so `updateProps` can route prop changes through
    // that same manager.
    managers[view] = manager
    return view
}

/**
 * Keys are the placed views, and the map is emptied only by `closePlacedViews`.
 */
private val managers = mutableMapOf<android.view.View, com.facebook.react.uimanager.ViewManager<android.view.View, *>>()

/** JS changes the props of a view that [placeView] placed: its manager applies [props] (key, value, ...). */
fun updateProps(view: android.view.View, vararg props: Any?) =
    managers.getValue(view).updateProperties(view, com.facebook.react.uimanager.ReactStylesDiffMap(JavaOnlyMap.of(*props)))

/** Measures and lays out [view] at 1080 x [height] px, as a window's traversal would. */
fun layOut(view: android.view.View, height: Int = 20000) {
    // Both dimensions are exact. The default 20000 px height lays out content far beyond one
    // screen.
    view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
}

/**
 * Shared by every test in the JVM until `closePlacedViews` empties it.
 */
private val placed = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

/** Closes the activities placeView opened in this test (a test's @After), so none is left for later tests. */
fun closePlacedViews() {
    // Only activities belonging to the current application instance are paused, stopped and
    // destroyed. The others are simply dropped when the list is cleared.
    placed.filter { it.get().application === JsHost.application }.forEach { it.pause().stop().destroy() }
    placed.clear()
    managers.clear()
}
