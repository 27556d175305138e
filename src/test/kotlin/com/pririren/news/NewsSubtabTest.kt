package com.pririren.news

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyArray
import com.pririren.R
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsSubtabTest {

    @Test
    fun newsSubtabShowsTheNewsOfItsSymbolsSectorsAndResearch() {
        Backends.start()
        session()
        val subtab = hostView("AndroidNewsSubtabView", "symbols", JavaOnlyArray.of("GOOGL"), "sectors", JavaOnlyArray.of("ENERGY"), "includeResearch", true) as SymbolsNewsSubtabView
        runMainUntil { subtab.stories.mapNotNull { it?.id }.toSet() == setOf("news-9", "news-10", "news-13") }
        assertEquals(subtab.stories.size, subtab.feed.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun newsSubtabPagesWithALoadingRow() {
        Backends.start()
        session()
        val feed = hostView("AndroidNewsSubtabView", "sectors", JavaOnlyArray.of("TECH", "FIN", "ENERGY")).findViewById<RecyclerView>(R.id.news_feed)
        runMainUntil { feed.adapter!!.itemCount == 8 }
        feed.scrollToPosition(7)
        runMainUntil { feed.adapter!!.itemCount == 9 }
        assertEquals(1, feed.adapter!!.getItemViewType(8))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        runMainUntil { feed.adapter!!.itemCount == 11 }
    }

    @Test
    fun researchSubtabShowsItsSymbolsResearchLimitedForNonPremium() {
        Backends.start()
        session(articleViews = 3)
        val feed = hostView("AndroidResearchSubtabView", "symbols", JavaOnlyArray.of("NVDA", "GOOGL")).findViewById<RecyclerView>(R.id.news_feed)
        runMainUntil { feed.adapter!!.itemCount == 2 }
        val newest = rows(feed).first()
        assertEquals("Research: semiconductor demand outlook for ...", newest.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Click to view", newest.findViewById<TextView>(R.id.description).text.toString())
        newest.findViewById<View>(R.id.news_item).performClick()
        assertEquals("Research", shadowOf(JsHost.application).nextStartedActivity.getStringExtra("SECONDARY_SOURCE"))
    }
}
