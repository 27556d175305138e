/*
 * Mounts a view manager's view on an activity as the React Native host would, then forces a layout
 * pass so tests can read child views without a real screen. Both functions end by idling the main
 * looper, which runs the work posted while the view was created or laid out.
 */
package com.pririren.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.pririren.host.JsHost
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Places the app package's view manager [name] on an activity window as JS would, laid out and idled (destroy the controller at the end). */
@Suppress("UNCHECKED_CAST")
fun placeView(name: String): Pair<ActivityController<Activity>, View> {
    val controller = Robolectric.buildActivity(Activity::class.java).setup()
    val activity = controller.get()
    val reactContext = JsHost.reactContext()
    // single fails unless exactly one manager in the app package has this name; the cast lets
    // createView return a plain View.
    val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == name } as ViewManager<View, *>
    // The view is created with react tag 1 and empty props, inside a themed context bound to the
    // activity.
    val view = manager.createView(1, ThemedReactContext(reactContext, activity), ReactStylesDiffMap(JavaOnlyMap.of()), null, JSResponderHandler())
    activity.setContentView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    relayout(view)
    return controller to view
}

fun relayout(view: View) {
    // Measures exactly 1080 by 2400 pixels and lays out at the origin, which makes RecyclerViews
    // create their visible rows.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 2400)
    shadowOf(Looper.getMainLooper()).idle()
}
