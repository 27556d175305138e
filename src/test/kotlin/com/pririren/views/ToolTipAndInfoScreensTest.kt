package com.pririren.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.pririren.R
import com.pririren.common.ToolTipActivity
import com.pririren.host.JsHost
import com.pririren.views.toolTip.AboutChartInfo
import com.pririren.views.toolTip.FeedToolTipDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A view as JS places it: the app package's manager by JS name, its props, on an activity window. */
internal fun placeView(name: String, vararg props: Any?): View {
    val reactContext = JsHost.reactContext()
    @Suppress("UNCHECKED_CAST")
    val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == name } as ViewManager<View, *>
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val view = manager.createView(1, ThemedReactContext(reactContext, activity), ReactStylesDiffMap(JavaOnlyMap.of(*props)), null, JSResponderHandler())
    activity.setContentView(view)
    shadowOf(Looper.getMainLooper()).idle()
    return view
}

internal fun nextStartedActivity(): Intent? = shadowOf(JsHost.application).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class ToolTipAndInfoScreensTest {

    @Test
    fun toolTipTapOpensTheSearchHelpScreen() {
        placeView("ToolTipViewAndroid").findViewById<View>(R.id.tooltipImage).performClick()

        val started = nextStartedActivity()!!
        assertEquals(ToolTipActivity::class.java.name, started.component?.className)
        assertEquals(ToolTipView.ToolTipType.SEARCH, started.getSerializableExtra("toolTipTypeKey"))
    }

    @Test
    fun helpAndInfoScreensCloseOnTheirCloseButton() {
        ToolTipActivity.start(JsHost.application, ToolTipView.ToolTipType.HUBS, isReactNative = true)
        assertClosesOn(ToolTipActivity::class.java, R.id.close)
        AboutChartInfo.start(JsHost.application, isReactNative = true)
        assertClosesOn(AboutChartInfo::class.java, R.id.closeAboutInfo)
        FeedToolTipDetailActivity.start(JsHost.application, isReactNative = true)
        assertClosesOn(FeedToolTipDetailActivity::class.java, R.id.close)
    }

    private fun <T : Activity> assertClosesOn(screen: Class<T>, closeId: Int) {
        val intent = nextStartedActivity()!!
        assertEquals(screen.name, intent.component?.className)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        activity.findViewById<View>(closeId).performClick()
        assertTrue(activity.isFinishing)
    }
}
