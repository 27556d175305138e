/*
 * Exercises the home header's menu. The three-dot button opens a share panel whose entries start
 * either a system chooser around a send intent or the feedback screen, and the profile photo asks
 * JS to navigate to the account screen. Started activities are taken one at a time from the
 * application's queue, so each assertion reads the intent produced by the click just before it.
 */
package com.pririren.header

import android.content.Intent
import android.view.View
import com.facebook.react.bridge.ReadableMap
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.home.LeaveFeedbackActivity
import com.pririren.home.placeView
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeHeaderViewTest {

    @Test
    fun tridotOpensShareAndFeedbackAndPhotoAsksForTheAccount() {
        pushSession(JsHost.nativeModule<UserSessionManager>())
        val (controller, header) = placeView("HomeHeaderView")
        val app = shadowOf(JsHost.application)

        header.findViewById<View>(R.id.tridot).performClick()
        // Waits until the share panel is visible before clicking its entries.
        runMainUntil { header.findViewById<View>(R.id.shareModal).visibility == View.VISIBLE }

        header.findViewById<View>(R.id.inviteToAtomBackground).performClick()
        val share = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser carries the real share intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        header.findViewById<View>(R.id.leaveFeedbackBackground).performClick()
        assertEquals(LeaveFeedbackActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // Cleared so that single sees only the photo click's event.
        ShadowReactContext.events.clear()
        header.findViewById<View>(R.id.photoIcon).performClick()
        val event = ShadowReactContext.events.single()
        assertEquals("navigationEvent", event.name)
        assertEquals("Account", (event.data as ReadableMap).getMap("event")!!.getString("name"))
        controller.destroy()
    }
}
