/*
 * Places the whole news tab and checks its four feeds, the buttons that switch or lock them, the
 * premium-only toggle, and how the tab reacts to polls and session pushes. openTab starts the
 * backends, pushes a non-premium session, clears the recorded events and waits until every feed
 * has at least one item. This way the counts and events read afterwards come only from the tab
 * under test.
 */
package com.pririren.news

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ToggleButton
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.user.atomPlusToggle
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.runMainUntil
import com.pririren.views.toolTip.FeedToolTipDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsTabTest : KoinComponent {
    private val networking: AtomNetworkingManager by inject()
    /**
     * The order matters, because feed counts are compared as lists in this order.
     */
    private val feeds = listOf(R.id.following_feed, R.id.top_stories_feed, R.id.macro_feed, R.id.research_feed)

    private fun View.feed(id: Int) = findViewById<NewsFeedView>(id).recyclerView
    private fun View.count(id: Int) = feed(id).adapter!!.itemCount
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun openTab(): View {
        Backends.start()
        session()
        ShadowReactContext.events.clear()
        val tab = hostView("AndroidNewsTabView")
        runMainUntil { feeds.all { tab.count(it) > 0 } }
        return tab
    }

    @Test
    fun fourFeedsTabButtonsUpgradeScreenFindStocksAndTooltip() {
        val tab = openTab()
        // Following (tracked tickers, sectors, topics; first page), Top Stories, Macro, Research
        assertEquals(listOf(8, 5, 3, 2), feeds.map { tab.count(it) })

        tab.findViewById<View>(R.id.research_button_wrapper).performClick()
        assertTrue(tab.shown(R.id.upgrade_screen) && !tab.shown(R.id.research_feed))
        tab.findViewById<View>(R.id.upgrade_button).performClick()
        // One premium modal comes from the locked research button and one from the upgrade button.
        assertEquals(listOf("premiumModal", "premiumModal"), events("rnModalEvent").map { it.getString("type") })

        tab.findViewById<View>(R.id.top_stories_button).performClick()
        // Switching to Top Stories shows only that feed and hides the upgrade screen.
        assertTrue(tab.shown(R.id.top_stories_feed) && !tab.shown(R.id.upgrade_screen) && !tab.shown(R.id.following_feed))

        tab.findViewById<View>(R.id.findStocks).performClick()
        assertEquals("Search", events("navigationEvent").single().getString("name"))
        tab.findViewById<View>(R.id.feedToolTip).performClick()
        assertEquals(FeedToolTipDetailActivity::class.java.name, shadowOf(JsHost.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun followingPagesWithALoadingRowAndThePollRefetches() {
        val tab = openTab()
        val following = tab.feed(R.id.following_feed)
        following.scrollToPosition(7)
        runMainUntil { tab.count(R.id.following_feed) == 9 }
        // Scrolling to the last of the eight first-page items adds the loading row.
        assertEquals(1, following.adapter!!.getItemViewType(8)) // the loading row
        idleFor(2)
        // The next page replaces the loading row, taking the feed from 8 items to 14.
        runMainUntil { tab.count(R.id.following_feed) == 14 }

        tab.findViewById<View>(R.id.top_stories_button).performClick()
        val newest = { rows(tab.feed(R.id.top_stories_feed)).first() }
        assertTrue(newest().shown(R.id.save_icon))
        // news-15 is flipped on the server while the list still shows it unsaved.
        runBlocking { networking.saveNewsItem("news-15") }
        // The 2 s idled above plus these 28 s make 30 s since the tab opened, enough for the poll
        // to fetch again.
        idleFor(28)
        runMainUntil { newest().shown(R.id.saved_icon) }
    }

    @Test
    fun premiumOnlyToggleIsStoredPublishedAndFiltersEveryFeed() {
        val tab = openTab()
        tab.findViewById<ToggleButton>(R.id.atom_plus_toggle).performClick()
        val prefs = JsHost.application.getSharedPreferences("2131951674", Context.MODE_PRIVATE)
        // The toggle is stored in shared preferences and published through atomPlusToggle as the
        // string "true".
        assertTrue(prefs.getBoolean("2131952022", false))
        assertEquals("true", atomPlusToggle)
        // Premium-only filtering applies to every feed, leaving two following items, no top
        // stories or macro items, and two research items.
        runMainUntil { feeds.map { tab.count(it) } == listOf(2, 0, 0, 2) }

        val again = hostView("AndroidNewsTabView")
        // A newly placed tab reads the stored toggle back, so it starts checked and filtered.
        assertTrue(again.findViewById<ToggleButton>(R.id.atom_plus_toggle).isChecked)
        runMainUntil { again.count(R.id.following_feed) == 2 }
    }

    @Test
    fun researchOpensOnlyForPremiumAndTheTabFollowsSessionChanges() {
        val tab = openTab()
        assertTrue(tab.shown(R.id.research_lock))
        val saved = runBlocking { networking.saveNewsItem("news-5")!!.data()!!.saveNewsItem!!.saved!! }
        session(isAtomPlus = true)
        // Pushing a premium session removes the research lock without rebuilding the tab.
        runMainUntil { !tab.shown(R.id.research_lock) }

        tab.findViewById<View>(R.id.research_button_wrapper).performClick()
        assertTrue(tab.shown(R.id.research_feed) && !tab.shown(R.id.upgrade_screen))
        // No modal is sent once the session is premium.
        assertEquals(0, events("rnModalEvent").size)
        // The push fetched every feed again from page 0 (news-5 flipped on the server before it); the answers replaced the lists
        runMainUntil { rows(tab.feed(R.id.research_feed)).first().shown(if (saved) R.id.saved_icon else R.id.save_icon) }
        // After the push, every feed holds its first-page count again, so the refetch replaced the
        // lists rather than adding to them.
        assertEquals(listOf(8, 5, 3, 2), feeds.map { tab.count(it) })
        // This flips news-5 back to its starting flag.
        runBlocking { networking.saveNewsItem("news-5") }
    }
}
