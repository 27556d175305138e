/*
 * Helpers shared by the news tests. They host a view manager's view in an activity, push a session
 * and wait until the app holds it, read the payloads of events sent to JS, and collect a feed's
 * laid-out rows. Tests call session again mid-test, and each call returns only after the injected
 * session manager reports the pushed values.
 */
package com.pririren.news

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric

/** The app's view manager [name] places its view as JS would, with [props], in an activity window. */
internal fun hostView(name: String, vararg props: Any?): View {
    val reactContext = JsHost.reactContext()
    @Suppress("UNCHECKED_CAST")
    val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == name } as ViewManager<View, *>
    // The activity is taken through setup, so the view created below is attached to a live window.
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // props are read as alternating key and value pairs. Tag 1 and a null initial state are passed
    // as-is.
    val view = manager.createView(1, ThemedReactContext(reactContext, activity), ReactStylesDiffMap(JavaOnlyMap.of(*props)), null, JSResponderHandler())
    activity.setContentView(view)
    return view
}

/** JS pushes a session (premium or not, with [articleViews] premium article views left); the app holds it. */
internal fun session(isAtomPlus: Boolean = false, articleViews: Int = 3) {
    // An anonymous KoinComponent lets this top-level function use Koin injection.
    val sessions = object : KoinComponent {}.inject<NativeUserSessionManager>().value
    pushSession(JsHost.nativeModule(), isAtomPlus = isAtomPlus, extra = mapOf("ATOM_PLUS_ARTICLE" to articleViews))
    // The wait checks both the premium flag and the article-view count, so a repeated push that
    // differs only in the count is still waited for.
    runMainUntil { sessions.isAtomPlus == isAtomPlus && sessions.userSession.featureUsage?.get("ATOM_PLUS_ARTICLE") == articleViews }
}

/** The "event" payloads of the events JS received under [name]. */
internal fun events(name: String): List<ReadableMap> =
    ShadowReactContext.events.filter { it.name == name }.map { (it.data as ReadableMap).getMap("event")!! }

/** The row views of a feed, bound and laid out, in adapter order. */
internal fun rows(feed: RecyclerView): List<View> {
    // Waits until no layout is pending, so the children match the adapter. Only rows that are
    // currently laid out are returned.
    runMainUntil { !feed.isLayoutRequested }
    return (0 until feed.childCount).map { feed.getChildAt(it) }
}
