/*
 * Robolectric tests for the help and info screens. One test clicks the tooltip image of a hosted
 * view and checks that ToolTipActivity was started with the SEARCH tooltip type. The other starts
 * three screens one after another and checks that each one finishes when its close button is
 * tapped. Every check reads the intent that Robolectric records on the application's shadow.
 */
package com.pririren.views

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pririren.R
import com.pririren.common.ToolTipActivity
import com.pririren.host.JsHost
import com.pririren.news.hostView
import com.pririren.views.toolTip.AboutChartInfo
import com.pririren.views.toolTip.FeedToolTipDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Takes the oldest intent that has not yet been read off JsHost.application's shadow queue. It
 * returns null when no activity was started, so a caller's !! fails the test.
 */
internal fun nextStartedActivity(): Intent? = shadowOf(JsHost.application).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class ToolTipAndInfoScreensTest {

    @Test
    fun toolTipTapOpensTheSearchHelpScreen() {
        hostView("ToolTipViewAndroid").findViewById<View>(R.id.tooltipImage).performClick()

        val started = nextStartedActivity()!!
        assertEquals(ToolTipActivity::class.java.name, started.component?.className)
        assertEquals(ToolTipView.ToolTipType.SEARCH, started.getSerializableExtra("toolTipTypeKey"))
    }

    @Test
    fun helpAndInfoScreensCloseOnTheirCloseButton() {
        // Each start must be followed at once by assertClosesOn, which takes that intent off the
        // queue. If two screens were started first, the next check would read the earlier one.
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
        // setup() runs the activity through create, start and resume, so its layout exists before
        // the close view is looked up.
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        activity.findViewById<View>(closeId).performClick()
        assertTrue(activity.isFinishing)
    }
}
