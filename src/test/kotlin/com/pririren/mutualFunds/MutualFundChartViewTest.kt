package com.pririren.mutualFunds

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.pririren.R
import com.pririren.common.formatChangePercentage
import com.pririren.host.Backends
import com.pririren.host.runMainUntil
import com.pririren.mutualFunds.MutualFundChartScrubbingBus.UpdateEvent
import com.pririren.host.placeView
import com.pririren.views.LongPressOverrideLineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MutualFundChartViewTest : KoinComponent {
    private val bus: MutualFundChartScrubbingBus by inject()

    @Test
    fun fundChartDrawsTheYearsReturnAndScrubsThroughTheBus() {
        Backends.start()
        val events = mutableListOf<UpdateEvent>()
        bus.setListener("VFIAX", object : MutualFundChartScrubbingBus.MutualFundChartListener {
            override fun onScrubbingUpdate(event: UpdateEvent) { events += event }
        })
        val view = placeView("MutualFundChartView", "ticker", "VFIAX")
        val line = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        runMainUntil { line.data != null && line.data!!.dataSets.single().entries.isNotEmpty() }
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        val ys = line.data!!.dataSets.single().entries.map { it.y }
        assertEquals("1Y Return:", text(R.id.periodReturn))
        assertEquals(((ys.last() - ys.first()) / ys.first()).toDouble().formatChangePercentage(2, true, true), text(R.id.periodReturnPercentage))
        assertEquals(View.GONE, view.findViewById<View>(R.id.oneDay).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.max).visibility)

        view.findViewById<View>(R.id.sixMonths).performClick()
        assertEquals("6M Return:", text(R.id.periodReturn))
        assertTrue(line.data!!.dataSets.single().entries.size < ys.size)

        val down = SystemClock.uptimeMillis()
        val y = line.height / 2f
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, line.width * 0.3f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, line.width * 0.7f, y, 0))
        assertEquals("Period Return:", text(R.id.periodReturn))
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, line.width * 0.7f, y, 0))

        val scrubs = events.filterIsInstance<UpdateEvent.NewScrubValueSelectedEvent>()
        val prices = line.data!!.dataSets.single().entries.map { it.y }
        assertTrue(scrubs.isNotEmpty() && scrubs.all { it.price in prices })
        assertEquals(UpdateEvent.ScrubbingStopped, events.last())
        assertEquals("6M Return:", text(R.id.periodReturn))
    }
}
