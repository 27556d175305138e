/*
 * Opens the news reader the way its callers do: through the static start helper, capturing the
 * intent it fires and building the activity from that intent. It checks what a limited premium
 * story, the save toggles and a failed load do. The GraphQL double counts premium article views,
 * and the tests compare that counter before and after a load to show a view is counted only when a
 * story loaded.
 */
package com.pririren.news

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pririren.R
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsModalActivityTest {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Opens the reader as its callers do, through NewsModalActivity.start. */
    private fun open(id: String, isBriefing: Boolean = false): NewsModalActivity {
        Backends.start()
        session(articleViews = 3)
        // The arguments are the story id, the briefing flag, "Feed" and "Top Stories" as the
        // sources, and null for the last argument.
        NewsModalActivity.start(JsHost.application, id, isBriefing, "Feed", "Top Stories", null)
        // Reading nextStartedActivity consumes the intent, and that intent is then used to build
        // the reader.
        val intent = shadowOf(JsHost.application).nextStartedActivity
        return Robolectric.buildActivity(NewsModalActivity::class.java, intent).setup().get()
    }

    @Test
    fun readerShowsALimitedPremiumStoryCountsTheViewAndShares() {
        val usedBefore = Backends.graphQl.featureUsage("ATOM_PLUS_ARTICLE")
        val activity = open("news-4")
        val screen = activity.window.decorView
        // The usage footer appears once the premium view has been counted, and the counter has
        // grown by exactly one.
        runMainUntil { screen.shown(R.id.feature_usage_footer) }
        assertEquals(usedBefore + 1, Backends.graphQl.featureUsage("ATOM_PLUS_ARTICLE"))

        assertEquals("Microsoft in play after cloud growth update", screen.text(R.id.title))
        assertTrue(screen.text(R.id.time_ago).isNotEmpty())
        // The WebView's last load data is Base64, so it is decoded before the body text is
        // searched.
        val html = String(Base64.decode(shadowOf(activity.findViewById<WebView>(R.id.body)).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html.contains("shares moved after management commented on cloud growth"))
        assertEquals(listOf("MSFT", "TECH", "#Earnings"), listOf(R.id.pill1, R.id.pill2, R.id.pill3).map { screen.findViewById<View>(it).text(R.id.symbol_pill) })

        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "Chooser" } }
        // A chooser resolver is registered, so the share button's chooser intent resolves in the
        // test package manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
        screen.findViewById<View>(R.id.share_button).performClick()
        // The chooser wraps the shared intent in EXTRA_INTENT. The shared text starts with the
        // title followed by a newline.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Microsoft in play after cloud growth update\n"))

        screen.findViewById<View>(R.id.pill1).findViewById<View>(R.id.symbol_pill).performClick()
        assertEquals("Company" to "MSFT", events("navigationEvent").last().let { it.getString("name") to it.getString("symbol") })
        // Tapping a pill sends a company navigation event and finishes the reader.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingTogglesStoriesAndBriefingsOnTheServer() {
        // One regular story and one briefing, since the reader saves them through separate paths.
        for ((id, isBriefing) in listOf("news-1" to false, "summary-4" to true)) {
            val screen = open(id, isBriefing).window.decorView
            runMainUntil { screen.text(R.id.title).isNotEmpty() }
            // The title being set shows the load finished, so the icons now show the server's
            // flag.
            val savedFirst = screen.shown(R.id.saved_icon)
            for (saved in listOf(!savedFirst, savedFirst)) {
                // Each pass taps the icon now showing, and the second pass returns the item to its
                // first state on the server.
                screen.findViewById<View>(if (saved) R.id.save_icon else R.id.saved_icon).performClick()
                runMainUntil { screen.shown(if (saved) R.id.saved_icon else R.id.save_icon) }
            }
        }
    }

    @Test
    fun aStoryThatFailsToLoadLeavesAScreenThatCloses() {
        val usedBefore = Backends.graphQl.featureUsage("ATOM_PLUS_ARTICLE")
        // This id is not in the fixtures, so the story load fails.
        val activity = open("news-404")
        // The close button gaining a listener shows the screen finished its setup after the
        // failure.
        runMainUntil { activity.findViewById<View>(R.id.close_button).hasOnClickListeners() }
        assertEquals("", activity.window.decorView.text(R.id.title))
        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
        // A failed load leaves the title empty and the premium view counter unchanged.
        assertEquals(usedBefore, Backends.graphQl.featureUsage("ATOM_PLUS_ARTICLE"))
    }
}
