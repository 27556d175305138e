package com.pririren.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pririren.R
import com.pririren.home.IndexChartScrubbingBus
import com.pririren.home.IndexChartScrubbingBus.UpdateEvent
import com.pririren.host.Backends
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IndexChartTest : KoinComponent {
    private val bus: IndexChartScrubbingBus by inject()

    @Test
    fun indexChartDrawsTheFourIndexesKeepsTheRangeOnRefreshAndScrubsThroughItsBus() {
        Backends.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val view = IndexChartView(controller.get())
        controller.get().setContentView(view)
        val line = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        waitFor { view.findViewById<View>(R.id.chartView).visibility == View.VISIBLE && line.data!!.entryCount > 0 }
        assertEquals(listOf("S&P 500", "Nasdaq", "Russell 2K", "Dow"), line.data!!.dataSets.map { it.label })

        view.findViewById<View>(R.id.oneMonth).performClick()
        waitFor { line.data!!.dataSets.all { it.entries.size > 15 } }
        val monthPoints = line.data!!.dataSets.map { it.entries.size }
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
        val sp = line.data!!.dataSets[0].entries.single { (it.data as AdditionalData).date == scrub.timeStamp }
        assertEquals(sp.y, scrub.spyChangePercent!!.toFloat())
        assertTrue(listOf(scrub.nasdaqChangePercent, scrub.russelChangePercent, scrub.dowChangePercent).all { it != null })
        assertEquals(GraphRange.ONE_MONTH to UpdateEvent.ScrubbingStopped, scrub.currentRangeSelected to events.last())
        controller.pause().stop().destroy()
    }
}
