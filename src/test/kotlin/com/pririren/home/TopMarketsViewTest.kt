package com.pririren.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pririren.R
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.host.Backends
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopMarketsViewTest : KoinComponent {
    private val streamingService: StreamingService by inject()
    private val scrubbingBus: IndexChartScrubbingBus by inject()
    private val marketStatusProvider: MarketStatusProvider by inject()

    private fun View.text(cell: Int, id: Int) = findViewById<View>(cell).findViewById<TextView>(id)

    @Test
    fun cellsShowChangeAndExtendedPercentFromTheServerThenLiveThenScrubbed() {
        Backends.start()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val view = TopMarketsView(activity)
        activity.setContentView(view)
        val spy = view.text(R.id.sp500Layout, R.id.changePercentage)
        runMainUntil { spy.text.isNotEmpty() }

        // SPY 525.91 -> 528.40, extended 528.95; IWM 205.12 -> 204.31, extended 204.00
        assertEquals("0.47%", spy.text)
        assertEquals("0.10%", view.text(R.id.sp500Layout, R.id.extendedChangePercentage).text)
        val iwm = view.text(R.id.russel2kLayout, R.id.changePercentage)
        assertEquals("0.39%", iwm.text)
        assertEquals(activity.getColor(R.color.atom_red), iwm.currentTextColor)
        assertEquals(activity.getColor(R.color.atom_green), spy.currentTextColor)
        val extendedShown = marketStatusProvider.status != MarketStatusProvider.MarketStatus.OPEN
        assertEquals(if (extendedShown) View.VISIBLE else View.GONE, view.text(R.id.sp500Layout, R.id.extendedChangePercentage).visibility)
        assertEquals(if (extendedShown) View.VISIBLE else View.GONE, view.text(R.id.sp500Layout, R.id.marketStatus).visibility)

        streamingService.onUpdate("SPY", """{"symbol":"SPY","changePercent":-0.0123,"extendedChangePercent":0.002}""")
        runMainUntil { spy.text == "1.23%" }
        assertEquals(activity.getColor(R.color.atom_red), spy.currentTextColor)
        assertEquals("0.20%", view.text(R.id.sp500Layout, R.id.extendedChangePercentage).text)

        scrubbingBus.post(IndexChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent(
            System.currentTimeMillis(), 2.5, 1.0, -0.5, 0.25, com.pririren.views.GraphRange.ONE_MONTH))
        runMainUntil { spy.text == "2.50%" }
        assertEquals("0.50%", iwm.text)
        scrubbingBus.post(IndexChartScrubbingBus.UpdateEvent.ScrubbingStopped)
        runMainUntil { spy.text == "1.23%" }
        controller.destroy()
    }
}
