/*
 * Hosts native chart views through the app's React view managers, each in its own activity, and
 * checks what they draw. Scrub events are either produced by dispatching touches on a line chart,
 * or posted straight onto the company or fund bus to drive the headers and footers listening for a
 * ticker. The main looper is paused under Robolectric, so host and waitFor idle it by hand.
 * Activities collected by host are torn down after each test, and waitFor is shared with the index
 * chart test.
 */
package com.pririren.views

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.github.mikephil.charting.charts.BarChart
import com.pririren.R
import com.pririren.common.formatChangePercentage
import com.pririren.home.CompanyChartScrubbingBus
import com.pririren.home.CompanyChartScrubbingBus.UpdateEvent
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.mutualFunds.MutualFundChartScrubbingBus
import com.pririren.stubs.RiverServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import kotlinx.coroutines.GlobalScope
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChartsTest : KoinComponent {
    private val companyBus: CompanyChartScrubbingBus by inject()
    private val fundBus: MutualFundChartScrubbingBus by inject()
    /**
     * React tag for the next hosted view; host increments it so each view created in a test gets a
     * distinct tag.
     */
    private var tag = 1
    /**
     * Every activity built by host; after each test each one is paused, stopped and destroyed in
     * that order.
     */
    private val activities = mutableListOf<ActivityController<AppCompatActivity>>()

    /**
     * Resolves a dependency from Koin at once, letting the presenter below take its collaborators
     * by inferred type.
     */
    private inline fun <reified T : Any> get(): T = inject<T>().value

    @Before
    fun startBackend() = Backends.start()

    @After
    fun closeActivities() = activities.forEach { it.pause().stop().destroy() }

    @Test
    fun companyChartDrawsPriceAndVolumeAndScrubsThroughTheBus() {
        val events = mutableListOf<UpdateEvent>()
        // The listener is set before the view is hosted, so no event posted while the chart loads
        // is missed.
        companyBus.setListener("AAPL", object : CompanyChartScrubbingBus.CompanyChartListener {
            override fun onPeriodChange(firstValueDisplayedOnGraph: Float, periodReturn: Float, graphRange: GraphRange) {}
            override fun onScrubbingUpdate(event: UpdateEvent) { events += event }
        })
        val view = host("CompanyChartView", "ticker" to "AAPL")
        val line = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        waitFor { line.data != null }
        val points = line.data!!.dataSets.single().entries
        val bars = view.findViewById<BarChart>(R.id.volumeBarChart).data!!.dataSets.single().entries
        // Each volume bar equals the volume carried in the matching price point's extra data, in
        // the same order. All bars being positive and unlike the prices shows the bar chart is not
        // fed the price values.
        assertEquals(points.map { (it.data as AdditionalData).volume }, bars.map { it.y })
        assertTrue(bars.all { it.y > 0f } && bars.map { it.y } != points.map { it.y })

        val down = SystemClock.uptimeMillis()
        val y = line.height / 2f
        // Press at 30% of the width and hold a second of looper time so the press becomes a long
        // press. Then slide to 70%; moving right must give later timestamps.
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, line.width * 0.3f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, line.width * 0.7f, y, 0))
        // Drawing into an offscreen bitmap makes the chart render its marker, so the marker text
        // can be read.
        line.draw(Canvas(Bitmap.createBitmap(line.width, line.height, Bitmap.Config.ARGB_8888)))
        val marker = (line.marker as ScrubbingMarkerView).findViewById<TextView>(R.id.item_scrubbing_marker_view)
        assertTrue(marker.text.isNotBlank())
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, line.width * 0.7f, y, 0))

        val scrubs = events.filterIsInstance<UpdateEvent.NewScrubValueSelectedEvent>()
        val byDate = points.associateBy { (it.data as AdditionalData).date }
        // Every scrub must name an existing point by timestamp, carry that point's price and
        // report the one-day range. At least two are needed: one for the press and one for the
        // move.
        assertTrue(scrubs.size >= 2 && scrubs.all { byDate[it.timeStamp]?.y == it.price && it.currentRangeSelected == GraphRange.ONE_DAY })
        assertTrue(scrubs.last().timeStamp > scrubs.first().timeStamp)
        // The first value displayed is the first point's price, the base the header measures a
        // scrub's change from.
        assertEquals(points.first().y, scrubs.last().firstValueDisplayedOnGraph)
        assertEquals(UpdateEvent.ScrubbingStopped, events.last())

        // Switching to candles hides the line as INVISIBLE rather than GONE. Every candle's high
        // and low must enclose its open and close.
        view.findViewById<View>(R.id.chartSelection).performClick()
        val candles = view.findViewById<LongPressOverrideCandleChart>(R.id.candleStickChart)
        waitFor { candles.data != null }
        assertTrue(candles.data!!.dataSets.single().entries.all { it.high >= maxOf(it.open, it.close) && it.low <= minOf(it.open, it.close) })
        assertEquals(View.VISIBLE to View.INVISIBLE, candles.visibility to line.visibility)
    }

    @Test
    fun footerShowsVolumeThenScrubVolumeAndTheChartsPeriodReturn() {
        val footer = host("CompanyChartFooter", "data" to JavaOnlyMap.of("ticker", "AAPL", "volume", 1_234_567.0, "trSearchAllCategory", "Stocks", "isCrypto", false))
        val volume = footer.findViewById<TextView>(R.id.volume)
        waitFor { volume.text.isNotEmpty() }
        // 1,234,567 is shortened to one decimal with an M suffix, and a scrubbed volume of 5,000
        // becomes 5K. Stopping the scrub restores today's volume.
        assertEquals("Today's Volume: 1.2M", volume.text.toString())
        companyBus.post("AAPL", UpdateEvent.NewScrubValueSelectedEvent(0L, 190f, 5_000f, GraphRange.ONE_DAY, 180f))
        assertEquals("Volume: 5K", volume.text.toString())
        companyBus.post("AAPL", UpdateEvent.ScrubbingStopped)
        assertEquals("Today's Volume: 1.2M", volume.text.toString())

        // Period return: the chart posts (last - first) / first of the range it draws.
        val chart = host("CompanyChartView", "ticker" to "AAPL")
        val line = chart.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        waitFor { line.data != null }
        assertEquals(View.VISIBLE, chart.findViewById<View>(R.id.fiveYears).visibility) // five years of history offer 5Y
        // On the chart's starting range the period return is INVISIBLE. After 6M is chosen it
        // shows its label and percentage.
        assertEquals(View.INVISIBLE, footer.findViewById<View>(R.id.periodReturn).visibility)
        chart.findViewById<View>(R.id.sixMonths).performClick()
        val ys = line.data!!.dataSets.single().entries.map { it.y }
        assertEquals("6M Return:", footer.findViewById<TextView>(R.id.periodReturn).text.toString())
        // For example, a range drawn from 100 to 110 gives (110 - 100) / 100 = 0.10, which is then
        // formatted with two decimals and the flags passed here.
        assertEquals(((ys.last() - ys.first()) / ys.first()).formatChangePercentage(2, true, true, true),
            footer.findViewById<TextView>(R.id.periodReturnPercentage).text.toString())
        assertEquals(View.VISIBLE, footer.findViewById<View>(R.id.periodReturn).visibility)
    }

    @Test
    fun securityHeaderShowsThePriceAndTheScrubbedPrice() {
        val header = host("SecurityScreenHeaderView", "ticker" to "AAPL")
        val price = header.findViewById<TextView>(R.id.currentPrice)
        waitFor { price.text.isNotEmpty() }
        assertEquals("189.84", price.text.toString())
        assertTrue(header.findViewById<TextView>(R.id.lastTradeTimeStamp).text.startsWith("Real-time"))
        assertEquals(1, header.timestampLinesShown())
        // A one-year scrub at 180.5, with 150 as the first displayed value, shows the price 180.50
        // and the change 180.5 - 150 = 30.50. Stopping the scrub restores the live price.
        companyBus.post("AAPL", UpdateEvent.NewScrubValueSelectedEvent(0L, 180.5f, null, GraphRange.ONE_YEAR, 150f))
        assertEquals("180.50", price.text.toString())
        assertEquals("30.50", header.findViewById<TextView>(R.id.currentChangeAmount).text.toString())
        companyBus.post("AAPL", UpdateEvent.ScrubbingStopped)
        assertEquals("189.84", price.text.toString())
    }

    @Test
    fun securityHeaderShowsEachTradeOfTheStream() {
        // The stream server is started before the header so its subscription can reach it. It is
        // shut down in finally even when the wait times out.
        val river = RiverServer().start()
        try {
            val price = host("SecurityScreenHeaderView", "ticker" to "AAPL").findViewById<TextView>(R.id.currentPrice)
            // the stand-in moves AAPL's price every 500 ms
            val shown = mutableSetOf<String>()
            // Each polled text is collected. More than three distinct prices within waitFor's
            // 20-second limit show that successive trades reach the view.
            waitFor { shown += price.text.toString(); shown.size > 3 }
        } finally {
            river.shutdown()
        }
    }

    @Test
    fun oneDayScrubsOutsideTheSessionShowPreAndAfterMarket() {
        val header = host("SecurityScreenHeaderView", "ticker" to "AAPL")
        val status = header.findViewById<TextView>(R.id.outsideMarketStatusText)
        waitFor { header.findViewById<TextView>(R.id.currentPrice).text.isNotEmpty() }
        val ny = DateTimeZone.forID("America/New_York")
        // Scrubs fall on the last weekday before today in New York time. Joda numbers Saturday 6
        // and Sunday 7, so the loop steps back over a weekend.
        var day = LocalDate.now(ny).minusDays(1)
        while (day.dayOfWeek > 5) day = day.minusDays(1)
        // Each scrub posts price 190, with 189 as the first displayed value, at the given New York
        // hour on that day.
        fun scrubAt(hour: Int) = companyBus.post("AAPL", UpdateEvent.NewScrubValueSelectedEvent(day.toDateTime(LocalTime(hour, 0), ny).millis, 190f, null, GraphRange.ONE_DAY, 189f))
        scrubAt(8)
        // Pre-market moves count from the chart's first value, after-hours ones from the close.
        assertTrue(status.text.startsWith("Pre-market ("))
        // 8:00 is before the session, so the amount is measured from the first value: 190 - 189 =
        // 1.00.
        assertEquals("1.00", header.findViewById<TextView>(R.id.extendedAmount).text.toString())
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.extendedChangePercentage).visibility)
        scrubAt(17)
        assertTrue(status.text.startsWith("After-hours ("))
        // 17:00 is after the session. Here the amount is 190 - 189.84 = 0.16, where 189.84 is the
        // price the header shows.
        assertEquals("0.16", header.findViewById<TextView>(R.id.extendedAmount).text.toString())
        scrubAt(11)
        // 11:00 falls inside the session, so the extended percentage is hidden again.
        assertEquals(View.INVISIBLE, header.findViewById<View>(R.id.extendedChangePercentage).visibility)
    }

    @Test
    fun selectableRangesAreCappedByTheAgeOfTheFirstDailyPoint() {
        val capped = mutableListOf<GraphRange?>()
        // Records only the max-range callback; the other callbacks do nothing.
        val view = object : CompanyChartPresenter.View {
            override fun setOneDayToBeSelected() {}
            override fun setMaxDateRangeDisplayed(graphRange: GraphRange) { capped += graphRange }
            override fun render(uiState: CompanyChartPresenter.UiState) {}
        }
        val presenter = CompanyChartPresenter(view, GlobalScope, get(), get(), get(), get(), get(), get(), get(), get())
        val now = DateTime.now()
        for (firstPoint in listOf(null, now.minusDays(20), now.minusMonths(3), now.minusMonths(18), now.minusYears(3), now.minusYears(6))) {
            // Each pass sets the interday series to one point dated at firstPoint, or to none. A
            // null is pushed before each check, so it separates the passes and at most one cap
            // lands after it.
            presenter.interdayUiState = listOfNotNull(firstPoint).map { CompanyChartPresenter.UiStateDataPoint(1f, it.millis) }
            capped += null
            presenter.checkIfMaxRangeShouldBeSet()
        }
        // Traced: no point and 20 days both cap at FIVE_DAY, 3 months caps at ONE_MONTH, 18 months
        // at ONE_YEAR and 3 years at TWO_YEARS. Six years sets no cap, which leaves the final null
        // unpaired.
        assertEquals(listOf(null, GraphRange.FIVE_DAY, null, GraphRange.FIVE_DAY, null, GraphRange.ONE_MONTH,
            null, GraphRange.ONE_YEAR, null, GraphRange.TWO_YEARS, null), capped)
    }

    @Test
    fun headerLabelsDelayedQuotesAndCrypto() {
        // One header gets a delayed quote and the crypto one a 24-hour label; both are waited on
        // together.
        val delayed = host("SecurityScreenHeaderView", "ticker" to "SHOP:CA")
        val crypto = host("SecurityScreenHeaderView", "ticker" to "BTC:CRYPTO")
        val delayedLabel = delayed.findViewById<TextView>(R.id.lastTradeTimeStamp)
        val cryptoLabel = crypto.findViewById<TextView>(R.id.lastTradeTimeStamp)
        waitFor { delayedLabel.text.isNotEmpty() && cryptoLabel.text.isNotEmpty() }
        assertTrue(delayedLabel.text.startsWith("Delayed") && !delayedLabel.text.contains("Real-time"))
        assertEquals("Current Price (24h change)", cryptoLabel.text.toString())
        // The crypto header hides the ask price while the delayed one keeps it, and each header
        // shows exactly one trading-status line.
        assertEquals(View.INVISIBLE, crypto.findViewById<View>(R.id.askPrice).visibility)
        assertEquals(1 to 1, delayed.timestampLinesShown() to crypto.timestampLinesShown())
        assertEquals(View.VISIBLE, delayed.findViewById<View>(R.id.askPrice).visibility)
        val volume = host("CompanyChartFooter", "data" to JavaOnlyMap.of("ticker", "BTC:CRYPTO", "volume", 1_234_567.0, "trSearchAllCategory", "Crypto", "isCrypto", true))
            .findViewById<TextView>(R.id.volume)
        waitFor { volume.text.isNotEmpty() }
        assertEquals("24h Volume: 1.2M", volume.text.toString())
    }

    @Test
    fun fundHeaderShowsNavAndTheFundChartsScrubPrice() {
        // NAV date in epoch milliseconds, passed as a Double like the other numeric React props.
        val navAsOf = 1_717_000_000_000.0
        val header = host("MFStickyHeaderViewAndroid", "ticker" to "VFIAX", "name" to "Vanguard 500 Index Admiral", "nav" to 452.1, "navAsOf" to navAsOf)
        val price = header.findViewById<TextView>(R.id.price)
        val date = header.findViewById<TextView>(R.id.date)
        assertEquals("VFIAX", header.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Vanguard 500 Index Admiral", header.findViewById<TextView>(R.id.description).text.toString())
        assertEquals("452.10", price.text.toString())
        assertTrue(date.text.startsWith("Nav/Shr as of "))
        fundBus.post("VFIAX", MutualFundChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent(0L, 440.5f))
        // While a fund scrub is active the price shows the scrubbed NAV and the date line is
        // empty. Stopping the scrub restores both.
        assertEquals("440.50" to "", price.text.toString() to date.text.toString())
        fundBus.post("VFIAX", MutualFundChartScrubbingBus.UpdateEvent.ScrubbingStopped)
        assertEquals("452.10", price.text.toString())
        assertNotEquals("", date.text.toString())
    }

    /** How many lines the header shows that tell how its price was traded (open, delayed, crypto, outside hours). */
    private fun View.timestampLinesShown(): Int = when {
        // Walks the view tree recursively. A TextView counts only when it is shown, which requires
        // its ancestors to be visible too, and its text starts with one of the status prefixes.
        this is ViewGroup -> (0 until childCount).sumOf { getChildAt(it).timestampLinesShown() }
        this is TextView && isShown -> if (listOf("Real-time", "Delayed", "Current Price", "Pre-market", "After-hours").any { text.startsWith(it) }) 1 else 0
        else -> 0
    }

    private fun host(name: String, vararg props: Pair<String, Any>): View {
        val reactContext = JsHost.reactContext()
        @Suppress("UNCHECKED_CAST")
        val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == name } as ViewManager<View, *>
        // A fresh activity per hosted view supplies the themed context, and it is remembered for
        // teardown.
        val activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { activities += it }.get()
        // Props are flattened into alternating keys and values, the form JavaOnlyMap.of takes.
        val diff = ReactStylesDiffMap(JavaOnlyMap.of(*props.flatMap { listOf(it.first, it.second) }.toTypedArray()))
        val view = manager.createView(tag++, ThemedReactContext(reactContext, activity), diff, null, JSResponderHandler())
        activity.setContentView(view)
        // Idling runs the work the view posted while it was created and attached.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }
}

/**
 * Polls for up to 20 seconds of wall-clock time. Between tries it idles the main looper and sleeps
 * 10 ms so background loads can post their results. Past the deadline it fails with "timed out".
 */
internal fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // A last idle runs anything posted by the step that satisfied the condition.
    shadowOf(Looper.getMainLooper()).idle()
}
