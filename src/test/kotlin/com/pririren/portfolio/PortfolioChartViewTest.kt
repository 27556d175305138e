/*
 * Drives the portfolio chart view end to end against the local backend started before each test. A
 * view is placed for a user, and the test waits until its price, both line data sets and the
 * default period label are in. It then compares what the view shows with the same queries made
 * directly through the injected networking manager. Touches are dispatched on the line chart and
 * the main looper is advanced by hand, so a press only turns into scrubbing after that idle step.
 * Every placed view is closed after each test.
 */
package com.pririren.portfolio

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.asMoney
import com.pririren.common.formatChangePercentage
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.closePlacedViews
import com.pririren.host.placeView
import com.pririren.host.runMainUntil
import com.pririren.views.LongPressOverrideLineChart
import com.pririren.views.toolTip.AboutChartInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PortfolioChartViewTest : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so it talks to the backend the before hook has
     * already started.
     */
    private val networking: AtomNetworkingManager by inject()

    @After
    fun closeViews() = closePlacedViews()

    @Before
    fun backend() = Backends.start()

    private fun placeChart(userId: String): View = placeView("PortfolioChartView", "userId", userId).also { view ->
        val line = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        // Two data sets means both the portfolio line and the comparison index line are drawn.
        // Waiting on the "2W Return" label as well keeps assertions from running before the
        // default range has been applied.
        runMainUntil { view.text(R.id.currentPortfolioPrice).isNotEmpty() && line.data?.dataSets?.size == 2 && view.text(R.id.periodReturnUserValue) == "2W Return" }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Queried directly so the expected value comes from the same backend data the view loaded.
     * Each !! fails the test if a level of the response is missing.
     */
    private fun overview(userId: String) = runBlocking { networking.getPortfolioAccountOverview(userId)!!.data()!!.portfolioAccountOverview!! }

    @Test
    fun portfolioChartComparesWithTheChosenIndexAndShowsTheAccountOverview() {
        val view = placeChart("user-1")
        assertEquals(overview("user-1").totalValue!!.asMoney(), view.text(R.id.currentPortfolioPrice))
        assertEquals("S&P 500", view.text(R.id.chartType))

        val series = runBlocking { networking.getPortfolioChartData("user-1", "SPY", "2W")!!.data()!!.portfolioOverviewChart!! }
        val line = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        // Destructuring relies on the two data sets placeChart waited for, taken as portfolio then
        // index. The index color must differ from the portfolio color and reach a contrast ratio
        // above 3 against white.
        val (portfolioColor, indexColor) = line.data!!.dataSets.map { it.color }
        assertTrue(indexColor != portfolioColor && ColorUtils.calculateContrast(indexColor, Color.WHITE) > 3)
        val down = SystemClock.uptimeMillis()
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, line.width * 0.5f, line.height / 2f, 0))
        // A full second of looper time lets the chart take the press as a long press and start
        // scrubbing, so the percent texts switch to values of a single point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val shown = view.text(R.id.returnPercentText) to view.text(R.id.marketIndexPercentPercentText)
        // The point under the finger is not computed here, so the check passes if the shown pair
        // matches both formatted percentages at any one index of the series.
        assertTrue(series.portfolioData!!.indices.any { i ->
            shown == series.portfolioData!![i]!!.changePercent.formatChangePercentage(2, true, true) to series.indexData!![i]!!.changePercent.formatChangePercentage(2, true, true)
        })
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, line.width * 0.5f, line.height / 2f, 0))
        // Releasing the press puts the period label back.
        assertEquals("2W Return", view.text(R.id.periodReturnUserValue))

        // Tapping the toggle opens the index picker. Choosing an index closes the picker and
        // renames both the chart label and the index text.
        view.findViewById<View>(R.id.chartToggleContainer).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.documentTypeSelectionLayout).visibility)
        view.findViewById<View>(R.id.nasdaqSelection).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.documentTypeSelectionLayout).visibility)
        assertEquals("Nasdaq" to "Nasdaq", view.text(R.id.chartType) to view.text(R.id.indexText))

        view.findViewById<View>(R.id.infoIcon).performClick()
        // The info icon starts the chart explanation activity, read from the application's queue
        // of started activities.
        assertEquals(AboutChartInfo::class.java.name, shadowOf(JsHost.application).nextStartedActivity.component?.className)
    }

    @Test
    fun rangesFollowThePortfolioAgeAndTheChartRefreshesEvery30Seconds() {
        val old = placeChart("account-1")
        val young = placeChart("account-2")
        val ranges = listOf(R.id.oneMonth, R.id.sixMonths, R.id.oneYear, R.id.max)
        // account-1 offers all four ranges. account-2 hides 6M and 1Y but keeps 1M and MAX, so
        // which ranges are offered depends on the account's data.
        assertEquals(ranges.map { View.VISIBLE }, ranges.map { old.findViewById<View>(it).visibility })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), ranges.map { young.findViewById<View>(it).visibility })

        val before = old.text(R.id.currentPortfolioPrice)
        // The first account's cash is raised only inside this block. Advancing 30 seconds of
        // looper time lets the refresh timer fire, and the wait then lasts until the reloaded
        // total is on screen.
        Backends.withData({ it.getJSONObject("portfolio").getJSONArray("accounts").getJSONObject(0).put("cash", 99_999.0) }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            runMainUntil { old.text(R.id.currentPortfolioPrice) != before }
            assertEquals(overview("account-1").totalValue!!.asMoney(), old.text(R.id.currentPortfolioPrice))
        }
        // Outside the block the view still shows the refreshed total rather than the value it
        // first showed.
        assertNotEquals(before, old.text(R.id.currentPortfolioPrice))
    }
}
