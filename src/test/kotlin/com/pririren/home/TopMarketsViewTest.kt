/*
 * Checks the top markets cells. The first test reads change and extended-hours percentages from
 * the server's quotes, then follows values posted on the chart scrubbing bus. The second connects
 * the view to a streaming server and checks that trades update the cells over a single connection
 * subscribed to four symbols.
 */
package com.pririren.home

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.pririren.R
import com.pririren.common.time.MarketStatusProvider
import com.pririren.host.Backends
import com.pririren.host.runMainUntil
import com.pririren.stubs.RiverServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TopMarketsViewTest : KoinComponent {
    private val scrubbingBus: IndexChartScrubbingBus by inject()
    private val marketStatusProvider: MarketStatusProvider by inject()

    /**
     * Finds a text view inside one index cell.
     */
    private fun View.text(cell: Int, id: Int) = findViewById<View>(cell).findViewById<TextView>(id)

    @Test
    fun cellsShowChangeAndExtendedPercentFromTheServerThenScrubbed() {
        Backends.start()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val view = TopMarketsView(activity)
        activity.setContentView(view)
        val spy = view.text(R.id.sp500Layout, R.id.changePercentage)
        runMainUntil { spy.text.isNotEmpty() }

        // SPY 525.91 -> 528.40, extended 528.95; IWM 205.12 -> 204.31, extended 204.00
        assertEquals("0.47%", spy.text)
        // The change is measured against the previous close: 2.49 / 525.91 ≈ 0.473% reads 0.47%.
        // The extended figure is measured against the regular close: 0.55 / 528.40 ≈ 0.104% reads
        // 0.10%.
        assertEquals("0.10%", view.text(R.id.sp500Layout, R.id.extendedChangePercentage).text)
        val iwm = view.text(R.id.russel2kLayout, R.id.changePercentage)
        // −0.81 / 205.12 ≈ −0.395% shows as 0.39% with no sign; the direction shows as red rather
        // than green text.
        assertEquals("0.39%", iwm.text)
        assertEquals(activity.getColor(R.color.atom_red), iwm.currentTextColor)
        assertEquals(activity.getColor(R.color.atom_green), spy.currentTextColor)
        // The extended figure and market status show only outside regular hours, so the
        // expectation follows the provider's current status rather than a fixed value.
        val extendedShown = marketStatusProvider.status != MarketStatusProvider.MarketStatus.OPEN
        assertEquals(if (extendedShown) View.VISIBLE else View.GONE, view.text(R.id.sp500Layout, R.id.extendedChangePercentage).visibility)
        assertEquals(if (extendedShown) View.VISIBLE else View.GONE, view.text(R.id.sp500Layout, R.id.marketStatus).visibility)

        // The four scrub values fill the cells in order: the first goes to sp500Layout and the
        // third to russel2kLayout, again without a sign, so −0.5 reads 0.50%.
        scrubbingBus.post(IndexChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent(
            System.currentTimeMillis(), 2.5, 1.0, -0.5, 0.25, com.pririren.views.GraphRange.ONE_MONTH))
        runMainUntil { spy.text == "2.50%" }
        assertEquals("0.50%", iwm.text)
        // When scrubbing stops, the cells return to the server's figures.
        scrubbingBus.post(IndexChartScrubbingBus.UpdateEvent.ScrubbingStopped)
        runMainUntil { spy.text == "0.47%" }
        controller.destroy()
    }

    @Test
    fun cellsFollowTheStreamsTradesOnOneConnection() {
        Backends.start()
        val river = RiverServer().start()
        try {
            val controller = Robolectric.buildActivity(Activity::class.java).setup()
            val view = TopMarketsView(controller.get())
            controller.get().setContentView(view)
            val spy = view.text(R.id.sp500Layout, R.id.changePercentage)
            // the stand-in moves SPY's price every 500 ms: each trade shows a new percentage
            val shown = mutableSetOf<String>()
            // Collects every text shown while polling; more than three distinct texts means
            // several trades came through.
            runMainUntil(10_000) { shown += spy.text.toString(); shown.size > 3 }
            // five turns of the ping loop, each answered by a Pong
            repeat(5) {
                Thread.sleep(300)
                // Sleeping gives the server real time to answer, while idleFor moves the looper
                // clock forward one second so the ping loop advances.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            assertEquals(setOf("SPY", "QQQ", "IWM", "DIA"), river.subscribed())
            // All four subscriptions and the pings must share one connection.
            assertEquals(1, river.connectionCount())
            controller.destroy()
        } finally {
            // Shut down even when an assertion fails, so the server does not outlive the test.
            river.shutdown()
        }
    }
}
