/*
 * Runs the index chart view against a gate server bound to the app's configured GraphQL port. The
 * gate forwards every request body to a GraphQlBackend and returns its answer. Interday chart
 * requests are held on a latch, so the test can act before the long-range data arrives and then
 * release it. The interday answer is kept so range lengths can be checked against the raw series.
 * Scrubs are read through the injected index scrubbing bus.
 */
package com.pririren.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pririren.BuildConfig
import com.pririren.R
import com.pririren.home.IndexChartScrubbingBus
import com.pririren.home.IndexChartScrubbingBus.UpdateEvent
import com.pririren.host.Backends
import com.pririren.stubs.GraphQlBackend
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class IndexChartTest : KoinComponent {
    private val bus: IndexChartScrubbingBus by inject()

    /**
     * Opened either by the test or in the finally of withInterdayHeld, which also releases a
     * dispatcher thread still waiting when the block ends.
     */
    private val interdayHeld = CountDownLatch(1)
    /**
     * Written on the gate's dispatcher thread and read on the test thread, hence volatile. It is
     * null until an interday request has been answered.
     */
    @Volatile private var interdayAnswer: JSONObject? = null

    /** The app's backend, reached at its own setting, with the interday chart answer held until [interdayHeld] opens. */
    private fun withInterdayHeld(block: () -> Unit) {
        Backends.withData({}) {} // frees the app's port
        // Port 0 lets the backend take any free port; only the gate sits on the app's port.
        val backend = GraphQlBackend(port = 0).start()
        val client = OkHttpClient()
        val gate = MockWebServer()
        gate.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                val isInterday = "getChartOverviewInterday" in body
                // Blocks this dispatcher thread, not the test thread, until the latch opens.
                if (isInterday) interdayHeld.await()
                // The body is forwarded unchanged as JSON, and the backend's answer is passed back
                // as it came.
                val answer = client.newCall(Request.Builder().url(backend.url())
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body()!!.string()
                if (isInterday) interdayAnswer = JSONObject(answer)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(answer)
            }
        })
        gate.start(InetAddress.getByName("localhost"), URI(BuildConfig.GRAPHQL_URL).port)
        // The latch is opened first, so a held dispatch is released before both servers shut down.
        try { block() } finally { interdayHeld.countDown(); gate.shutdown(); backend.shutdown() }
    }

    @Test
    fun indexChartDrawsTheFourIndexesKeepsTheRangeOnRefreshAndScrubsThroughItsBus() = withInterdayHeld {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val view = IndexChartView(controller.get())
        controller.get().setContentView(view)
        val line = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        waitFor { view.findViewById<View>(R.id.chartView).visibility == View.VISIBLE && line.data!!.entryCount > 0 }
        assertEquals(listOf("S&P 500", "Nasdaq", "Russell 2K", "Dow"), line.data!!.dataSets.map { it.label })

        // 1M tapped before the interday data arrives: drawn over the month once it does.
        view.findViewById<View>(R.id.oneMonth).performClick()
        // With the interday data still held, each index has a single point.
        assertTrue(line.data!!.dataSets.all { it.entries.size == 1 })
        interdayHeld.countDown()
        // More than 15 points per index shows the month was drawn once the interday data came in.
        waitFor { line.data!!.dataSets.all { it.entries.size > 15 } }
        val monthPoints = line.data!!.dataSets.map { it.entries.size }
        // Running the view starts its refresh, and 1.5 s of real time with the looper idled lets
        // it finish. Afterwards 1M must still be selected and the point counts unchanged.
        view.run()
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(View.VISIBLE to View.INVISIBLE,
            view.findViewById<View>(R.id.oneMonthSelectedImage).visibility to view.findViewById<View>(R.id.oneDaySelectedImage).visibility)
        assertEquals(monthPoints, line.data!!.dataSets.map { it.entries.size })

        val events = mutableListOf<UpdateEvent>()
        val listener = object : IndexChartScrubbingBus.ScrubListener {
            override fun onScrubbingUpdate(event: UpdateEvent) { events += event }
        }
        bus.setListener(listener)
        val down = SystemClock.uptimeMillis()
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, line.width * 0.5f, line.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, line.width * 0.5f, line.height / 2f, 0))
        val scrub = events.first() as UpdateEvent.NewScrubValueSelectedEvent
        // The scrubbed timestamp must match exactly one point of the first index set. That point's
        // y equals the scrub's percent change, so the chart plots percent changes.
        val sp = line.data!!.dataSets[0].entries.single { (it.data as AdditionalData).date == scrub.timeStamp }
        assertEquals(sp.y, scrub.spyChangePercent!!.toFloat())
        assertTrue(listOf(scrub.nasdaqChangePercent, scrub.russelChangePercent, scrub.dowChangePercent).all { it != null })
        // The scrub reports the chosen month range, and releasing the press ends with
        // ScrubbingStopped.
        assertEquals(GraphRange.ONE_MONTH to UpdateEvent.ScrubbingStopped, scrub.currentRangeSelected to events.last())

        // MAX: the whole series, ending at the latest intraday point.
        view.findViewById<View>(R.id.max).performClick()
        val series = interdayAnswer!!.getJSONObject("data").getJSONObject("overviewInterday")
        // Each index set has its interday length plus one; for example, 250 interday points give
        // 251 entries.
        assertEquals(listOf("sp", "nasdaq", "russell", "dow").map { series.getJSONArray("${it}Interday").length() + 1 },
            line.data!!.dataSets.map { it.entries.size })
        // Torn down here because this class keeps no list of activities to close after the test.
        controller.pause().stop().destroy()
    }
}
