package com.pririren.portfolio

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.asMoney
import com.pririren.common.user.UserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.layOut
import com.pririren.host.placeView
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.news.events
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortfolioSnapshotViewTest : KoinComponent {
    private val networking: AtomNetworkingManager by inject()

    @Before
    fun session() {
        Backends.start()
        pushSession(JsHost.nativeModule<UserSessionManager>())
    }

    private fun placeSnapshot(): View = placeView("PortfolioSnapshotView").also { view ->
        runMainUntil { view.text(R.id.portfolioValue).isNotEmpty() || view.shown(R.id.addAccountNow) || view.shown(R.id.addRealAccount) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Whether the view [id] shows once this view is laid out (groups apply their visibility then). */
    private fun View.shown(id: Int): Boolean {
        layOut(this)
        return findViewById<View>(id).isShown
    }

    @Test
    fun snapshotShowsTheValueOnceTheEyeIsTickedAndOpensThePortfolio() {
        val view = placeSnapshot()
        assertEquals("\$XXX.XX", view.text(R.id.portfolioValue))
        assertEquals("XXX.XX", view.text(R.id.changeAmount))
        assertEquals("X.XX%", view.text(R.id.changePercent))

        view.findViewById<CheckBox>(R.id.visibility).performClick()
        val total = runBlocking { networking.getPortfolioSnapShot()!!.data()!!.portfolioSnapshot!!.totalValue!! }
        assertEquals(total.asMoney(), view.text(R.id.portfolioValue))
        assertTrue(view.text(R.id.changePercent).matches(Regex("\\d+\\.\\d\\d%")))
        assertTrue(view.shown(R.id.changeAmountImageView))

        ShadowReactContext.events.clear()
        view.findViewById<View>(R.id.viewMoreLabel).performClick()
        assertEquals("Portfolio", events("navigationEvent").single().getString("name"))
    }

    @Test
    fun inactiveAttentionAndMockOnlyStates() {
        Backends.withData({ it.getJSONObject("portfolio").put("active", false) }) {
            val view = placeSnapshot()
            assertTrue(view.shown(R.id.addAccountNow))
            assertFalse(view.shown(R.id.portfolioValue))
            assertFalse(view.shown(R.id.viewMoreLabel))
        }
        Backends.withData({ it.getJSONObject("portfolio").put("needsReconnect", 1) }) {
            assertEquals("1 account needs attention", placeSnapshot().text(R.id.accountNeedsAttention))
        }
        Backends.withData({ it.getJSONObject("portfolio").getJSONArray("accounts").remove(0) }) {
            val view = placeSnapshot()
            assertEquals("View Mock Accounts", view.text(R.id.viewMoreLabel))
            assertFalse(view.shown(R.id.portfolioValue))
            ShadowReactContext.events.clear()
            view.findViewById<View>(R.id.addRealAccount).performClick()
            assertEquals("Portfolio", events("navigationEvent").single().getString("name"))
        }
    }
}
