/*
 * Checks the home tab's lower part. It hosts the index chart and a feed of documents for the
 * watchlist's symbols, and its three promotion calls to action switch with the session status and
 * promo code. Sessions are pushed as JS would push them, and each step waits until the native
 * session manager reflects the push.
 */
package com.pririren.header

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririren.R
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.UserSessionManager
import com.pririren.home.placeView
import com.pririren.home.relayout
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.views.IndexChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeBottomViewTest : KoinComponent {
    private val sessions: NativeUserSessionManager by inject()

    /**
     * Waits on both status and promo code. With no code in extra the lookup gives null, so the
     * wait also covers a code being cleared after an earlier push.
     */
    private fun session(status: String, extra: Map<String, Any?> = emptyMap()) {
        pushSession(JsHost.nativeModule<UserSessionManager>(), status = status, extra = extra)
        runMainUntil { sessions.userStatus == status && sessions.postFeb2021Code == extra["userPromoStatusPostFeb2021Code"] }
    }

    @Test
    fun bottomPartShowsTheIndexChartAndTheWatchlistsDocuments() {
        Backends.start()
        session("Trial")
        val (controller, bottom) = placeView("HomeTabViewBottom")

        assertTrue(bottom.findViewById<View>(R.id.indexChart) is IndexChartView)
        val feed = bottom.findViewById<RecyclerView>(R.id.documentFeed)
        // Rows exist only after the feed's data arrives and a layout runs, and only the laid-out
        // children are read.
        runMainUntil { (feed.adapter?.itemCount ?: 0) > 0 }
        relayout(bottom)
        val feedSymbols = (0 until feed.childCount).map { feed.getChildAt(it).findViewById<TextView>(R.id.symbol).text.toString() }
        assertEquals(setOf("AAPL", "MSFT", "NVDA", "SHOP:CA"), feedSymbols.toSet())
        controller.destroy()
    }

    @Test
    fun ctasFollowTheSessionState() {
        session("Trial")
        val (controller, bottom) = placeView("HomeTabViewBottom")
        // The order is promo, renew, then trial call to action.
        fun shown() = listOf(R.id.bottomPromoCtaView, R.id.bottomRenewPromoCta, R.id.bottomTrialPromoCtaView)
            .map { bottom.findViewById<View>(it).visibility == View.VISIBLE }

        // A trial session shows only the trial call to action.
        assertEquals(listOf(false, false, true), shown())
        session("Canceled")
        runMainUntil { shown() == listOf(false, true, false) }
        // Adding the promo code to a canceled session swaps the renew card for the promo card; an
        // active session then shows none of the three.
        session("Canceled", mapOf("userPromoStatusPostFeb2021Code" to "atomPremiumPromoNov2020"))
        runMainUntil { shown() == listOf(true, false, false) }
        session("Active", mapOf("userPromoStatusPostFeb2021Code" to "atomPremiumPromoNov2020"))
        runMainUntil { shown() == listOf(false, false, false) }
        controller.destroy()
    }
}
