/*
 * Checks how a news feed's rows render and act: the open row and the premium-locked row, taps on
 * pills and rows, entity decoding in a headline, saving, and how the presenter chooses a story's
 * status from the session. Each feed test starts the backends and pushes a session with a given
 * count of premium article views left. It then clears the recorded JS events and places the news
 * subtab for one symbol, waiting for its two stories. Rows come from the shared rows helper, so
 * each view is bound and laid out before it is read.
 */
package com.pririren.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyArray
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.runMainUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsFeedRowsTest : KoinComponent {
    private val networking: AtomNetworkingManager by inject()
    private val sessions: NativeUserSessionManager by inject()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** NVDA's company news: a WIIM (news-6), then an older premium brokerage action (news-2). */
    private fun nvdaFeed(articleViews: Int): RecyclerView {
        Backends.start()
        session(articleViews = articleViews)
        // Events from the session push are cleared here, so the `single()` checks later see only
        // what the feed's taps sent.
        ShadowReactContext.events.clear()
        val feed = hostView("AndroidNewsSubtabView", "symbols", JavaOnlyArray.of("NVDA")).findViewById<RecyclerView>(R.id.news_feed)
        // The wait is for exactly two items. A partial or extra load keeps it waiting.
        runMainUntil { feed.adapter!!.itemCount == 2 }
        return feed
    }

    @Test
    fun rowsShowTheStoryLockedRowsAskForPremiumAndOthersOpenTheReader() {
        // With no premium views left, the first story shows open and the second, premium one shows
        // locked.
        val (open, locked) = rows(nvdaFeed(articleViews = 0))

        assertEquals("Why NVIDIA is moving higher today", open.text(R.id.title))
        assertTrue(open.text(R.id.description).startsWith("NVIDIA is trading higher"))
        // The first pill carries the story's symbol and the second its sector.
        assertEquals(listOf("NVDA", "TECH"), listOf(R.id.pill1, R.id.pill2).map { open.findViewById<View>(it).text(R.id.symbol_pill) })
        assertTrue(open.text(R.id.time_ago).isNotEmpty() && !open.shown(R.id.premiumLabel) && !open.shown(R.id.lock_icon))

        assertEquals("NVIDIA price target raised at ...", locked.text(R.id.title))
        assertEquals("Upgrade to view", locked.text(R.id.description))
        // A locked row replaces its body with the upgrade text, shows the premium label and lock,
        // and hides the save icon.
        assertTrue(locked.shown(R.id.premiumLabel) && locked.shown(R.id.lock_icon) && !locked.shown(R.id.save_icon))
        locked.findViewById<View>(R.id.news_item).performClick()
        // Tapping a locked row asks JS for the premium modal and does nothing else. `single()`
        // fails if there is no modal event or more than one.
        assertEquals("premiumModal", events("rnModalEvent").single().getString("type"))

        open.findViewById<View>(R.id.pill1).findViewById<View>(R.id.symbol_pill).performClick()
        assertEquals("NVDA", events("navigationEvent").single().getString("symbol"))
        open.findViewById<View>(R.id.news_item).performClick()
        val reader = shadowOf(JsHost.application).nextStartedActivity
        assertEquals(NewsModalActivity::class.java.name, reader.component!!.className)
        // The reader is started for the story id, with Entity and News as its sources.
        assertEquals(listOf("news-6", "Entity", "News"), listOf("ID", "PRIMARY_SOURCE", "SECONDARY_SOURCE").map { reader.getStringExtra(it) })
    }

    @Test
    fun numericEntitiesInAStoryDecodeWhole() = Backends.withData({ data ->
        val news = data.getJSONArray("news")
        (0 until news.length()).map { news.getJSONObject(it) }.first { it.getString("id") == "news-6" }
            .put("headline", "Why NVIDIA&#39;s shares are higher")
    }) {
        // The entity must come out as the single character. Leaving it raw, or decoding it
        // partially, fails this check.
        assertEquals("Why NVIDIA's shares are higher", rows(nvdaFeed(articleViews = 0)).first().text(R.id.title))
    }

    @Test
    fun saveAndUnsaveFollowTheServersFlag() {
        val feed = nvdaFeed(articleViews = 3)
        // The starting flag is read from the server, so the test works whichever way the fixture
        // sets it.
        val savedBefore = runBlocking { networking.getStory("news-6")!!.data()!!.news!!.saved == true }
        val icon = { saved: Boolean -> if (saved) R.id.saved_icon else R.id.save_icon }
        // The flag is flipped and then flipped back, so news-6 ends in the state it started in.
        for (saved in listOf(!savedBefore, savedBefore)) {
            // The icon tapped is the one showing before the tap: the save icon when the story is
            // unsaved, the saved icon when it is saved.
            rows(feed).first().findViewById<View>(icon(!saved)).performClick()
            runMainUntil { rows(feed).first().shown(icon(saved)) && !rows(feed).first().shown(icon(!saved)) }
            // After each tap, the server's flag must match the state the row now shows.
            assertEquals(saved, runBlocking { networking.getStory("news-6")!!.data()!!.news!!.saved })
        }
    }

    @Test
    fun premiumStoriesLockByTheSessionAndTheArticleViewsLeft() {
        Backends.start()
        // The presenter is built directly on the injected session manager, so the session pushes
        // below change its answers without rebuilding it.
        val presenter = NewsFeedPresenter(sessions)
        session(articleViews = 0)
        // With no views left, the premium case (true) gives LOCKED and the other case gives OPEN.
        assertEquals(listOf(NewsItemViewStatus.LOCKED, NewsItemViewStatus.OPEN), listOf(true, false).map { presenter.getViewStatus(it) })
        session(articleViews = 2)
        assertEquals(NewsItemViewStatus.LIMITED, presenter.getViewStatus(true))
        // LIMITED applies when a non-premium session has views left. In that state the body is
        // replaced by the click prompt.
        assertEquals("Click to view", presenter.getStoryBodyText("<p>Body</p>", NewsItemViewStatus.LIMITED))
        session(isAtomPlus = true, articleViews = 0)
        assertEquals(NewsItemViewStatus.OPEN, presenter.getViewStatus(true))
        // A premium session opens premium stories, and the body text comes back with its HTML tags
        // stripped.
        assertEquals("Body", presenter.getStoryBodyText("<p>Body</p>", NewsItemViewStatus.OPEN))
    }
}
