/*
 * Checks the home screen's updates view that JS places, with the session's most recent market day
 * chosen per test and recorded React events cleared beforehand. The default day has all three
 * briefs out, so each brief offers reading; a day with no summaries shows them as pending. Locked
 * items are told apart by their lock icon and by the premium modal event their click emits.
 */
package com.pririren.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.news.NewsModalActivity
import com.pririren.news.events
import com.pririren.news.hostView
import com.pririren.news.rows
import com.pririren.stubs.Market
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Clock

@RunWith(RobolectricTestRunner::class)
class HappeningNowViewTest {

    /** A market day whose three briefings are all out. */
    private val yesterday = Market(Clock.systemUTC()).run { weekdaysBefore(latestWeekday(), 1) }.toString()

    @Before
    fun start() {
        Backends.start()
        ShadowReactContext.events.clear()
    }

    /** Today's updates as JS places them, for a session on [marketDay]; waits for both loads. */
    private fun happeningNow(marketDay: String = yesterday, isAtomPlus: Boolean = false): View {
        pushSession(JsHost.nativeModule<UserSessionManager>(), isAtomPlus = isAtomPlus, extra = mapOf("mostRecentMarketDay" to marketDay))
        val view = hostView("HappeningNowView")
        // The space event and at least one bound list row must both arrive before assertions run.
        runMainUntil { events("homeViewSpace").isNotEmpty() && view.findViewById<RecyclerView>(R.id.wiims).childCount > 0 }
        return view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.wiims() = rows(findViewById(R.id.wiims))

    @Test
    fun briefsOpenAsBriefingsAndLockedWiimsAskForPremium() {
        val view = happeningNow()

        assertEquals(listOf("Read now", "Read now", "Read now"), listOf(R.id.morningBrief, R.id.afternoonBrief, R.id.eveningBrief).map { view.text(it) })
        view.findViewById<View>(R.id.afternoonBrief).performClick()
        val briefing = nextStartedActivity()!!
        assertEquals(NewsModalActivity::class.java.name, briefing.component?.className)
        // The afternoon brief opens the news modal as a briefing. Its id, briefing flag, sources
        // and subtype are read from the intent extras.
        assertEquals(listOf("summary-5", true, "Home", "Today's Updates", "Afternoon Brief"),
            listOf("ID", "IS_BRIEFING", "PRIMARY_SOURCE", "SECONDARY_SOURCE", "CONTENT_SUB_TYPE").map { briefing.extras!!.get(it) })

        assertEquals(true, events("homeViewSpace").last().getBoolean("isWiimsDisplayed"))
        val wiims = view.wiims()
        // Without premium the titles are cut short and the first one is locked, so clicking it
        // asks for premium.
        assertEquals(listOf("Why Apple stock is up ...", "Why NVIDIA is moving higher ..."), wiims.map { it.text(R.id.title) })
        assertEquals(View.VISIBLE, wiims.first().findViewById<View>(R.id.lock_icon).visibility)
        wiims.first().performClick()
        assertEquals("premiumModal", events("rnModalEvent").last().getString("type"))
    }

    @Test
    fun premiumUsersReadWholeUnlockedWiims() {
        val wiim = happeningNow(isAtomPlus = true).wiims().first()

        // A premium user sees the full title unlocked, and clicking it emits no modal event.
        assertEquals("Why Apple stock is up today", wiim.text(R.id.title))
        assertEquals(View.INVISIBLE, wiim.findViewById<View>(R.id.lock_icon).visibility)
        wiim.performClick()
        assertEquals(emptyList<Any>(), events("rnModalEvent"))
    }

    @Test
    fun briefsOfADayWithoutSummariesArePending() {
        val view = happeningNow(marketDay = "2000-01-03")

        val brief = view.findViewById<TextView>(R.id.morningBrief)
        // A pending brief opens nothing when clicked.
        assertEquals("Pending", brief.text.toString())
        brief.performClick()
        assertNull(nextStartedActivity())
    }
}
