/*
 * Checks the native news and research subtabs that JS places by name, against started backends and
 * a pushed session. The first test sets apart the first load, the 30-second poll and a session
 * push by flipping news-9's saved flag on the server before each refresh. It then checks that a
 * dropped subtab is no longer updated. The other tests check paging with a loading row, and
 * research rows that depend on the premium state. Flags flipped on the server are flipped back an
 * even number of times, so the shared data ends as it started.
 */
package com.pririren.news

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyArray
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.runMainUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsSubtabTest : KoinComponent {
    /**
     * Injected client used to read and flip saved flags on the server directly, outside the views.
     */
    private val networking: AtomNetworkingManager by inject()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Advances the main looper's clock by the given seconds and runs tasks falling due in that
     * time, such as the 30-second poll.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun newsSubtabShowsTheNewsOfItsSymbolsSectorsAndResearchOnceThroughThePollAndSessionPushes() {
        Backends.start()
        session()
        val subtab = hostView("AndroidNewsSubtabView", "symbols", JavaOnlyArray.of("GOOGL"), "sectors", JavaOnlyArray.of("ENERGY"), "includeResearch", true) as SymbolsNewsSubtabView
        // Waits for exactly these three ids, a matching saved flag on the first story, and three
        // adapter items. A refresh that appended instead of replacing would fail the count.
        val showsOnce = { saved: Boolean? -> runMainUntil { subtab.stories.map { it?.id } == listOf("news-9", "news-10", "news-13") && subtab.stories[0]?.saved == saved && subtab.feed.recyclerView.adapter!!.itemCount == 3 } }
        // The first expected flag is read from the server before any flip.
        showsOnce(runBlocking { networking.getStory("news-9")!!.data()!!.news!!.saved })
        // The 30 s poll and a session push each fetch page 0 again and replace the list; news-9's saved flag,
        // flipped on the server before each, tells their answers apart (two flips leave it as it was)
        for (refresh in listOf({ idleFor(30) }, { session() })) {
            // Flips news-9 and keeps the flag the server returns, which the refresh that follows
            // must show.
            val saved = runBlocking { networking.saveNewsItem("news-9")!!.data()!!.saveNewsItem!!.saved }
            refresh()
            showsOnce(saved)
        }
        // Once JS drops the subtab, a session push fetches for the subtab shown in its place alone
        val props = arrayOf("symbols", JavaOnlyArray.of("GOOGL"), "sectors", JavaOnlyArray.of("ENERGY"), "includeResearch", true)
        // A second subtab with the same props stands in for one JS would show after dropping the
        // first.
        val next = hostView("AndroidNewsSubtabView", *props) as SymbolsNewsSubtabView
        // Waits until the new subtab shows the same stories as the first.
        runMainUntil { next.stories.map { it?.id } == subtab.stories.map { it?.id } }
        (subtab.parent as ViewGroup).removeView(subtab)
        (JsHost.appPackage().createViewManagers(JsHost.reactContext()).single { it.name == "AndroidNewsSubtabView" } as SymbolsNewsSubtabViewManager).onDropViewInstance(subtab)
        // Flag held by the dropped subtab before the next flip; it must not change afterwards.
        val dropped = subtab.stories[0]?.saved
        val saved = runBlocking { networking.saveNewsItem("news-9")!!.data()!!.saveNewsItem!!.saved }
        // The push must reach the subtab still shown.
        session()
        runMainUntil { next.stories[0]?.saved == saved }
        // The fetch runs off the main thread, so the wait uses real time before idling the looper.
        Thread.sleep(1000) // time for a fetch of the dropped subtab to answer too
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dropped, subtab.stories[0]?.saved)
        runBlocking { networking.saveNewsItem("news-9") }
    }

    @Test
    fun newsSubtabPagesWithALoadingRow() {
        Backends.start()
        session()
        // Three sectors give a first page of 8 items.
        val feed = hostView("AndroidNewsSubtabView", "sectors", JavaOnlyArray.of("TECH", "FIN", "ENERGY")).findViewById<RecyclerView>(R.id.news_feed)
        runMainUntil { feed.adapter!!.itemCount == 8 }
        // Scrolling to the last item triggers the next page.
        feed.scrollToPosition(7)
        runMainUntil { feed.adapter!!.itemCount == 9 }
        // The appended ninth item has view type 1, the loading row.
        assertEquals(1, feed.adapter!!.getItemViewType(8))
        // Advancing 2 seconds lets the delayed next page arrive, bringing the count to 11.
        idleFor(2)
        runMainUntil { feed.adapter!!.itemCount == 11 }
    }

    @Test
    fun researchSubtabShowsItsSymbolsResearchLimitedForNonPremiumAndThePollReplacesIt() {
        Backends.start()
        // A non-premium session with 3 article views.
        session(articleViews = 3)
        val feed = hostView("AndroidResearchSubtabView", "symbols", JavaOnlyArray.of("NVDA", "GOOGL")).findViewById<RecyclerView>(R.id.news_feed)
        runMainUntil { feed.adapter!!.itemCount == 2 }
        val newest = rows(feed).first()
        // The title is cut and ends with "...".
        assertEquals("Research: semiconductor demand outlook for ...", newest.findViewById<TextView>(R.id.title).text.toString())
        // Non-premium rows show this prompt instead of a description.
        assertEquals("Click to view", newest.findViewById<TextView>(R.id.description).text.toString())
        newest.findViewById<View>(R.id.news_item).performClick()
        // Opening a research row passes Research as the secondary source extra.
        assertEquals("Research", shadowOf(JsHost.application).nextStartedActivity.getStringExtra("SECONDARY_SOURCE"))

        // A premium user sees the save icons; the poll's answer, news-5 flipped on the server, replaces both rows
        session(isAtomPlus = true)
        // The flag the server returns for news-5 decides which icon the first row must show after
        // the poll.
        val saved = runBlocking { networking.saveNewsItem("news-5")!!.data()!!.saveNewsItem!!.saved!! }
        idleFor(30)
        runMainUntil { rows(feed).first().shown(if (saved) R.id.saved_icon else R.id.save_icon) }
        // The poll replaces the two rows rather than adding to them.
        assertEquals(2, feed.adapter!!.itemCount)
        // Flipped back so news-5 ends as it started.
        runBlocking { networking.saveNewsItem("news-5") }
    }
}
