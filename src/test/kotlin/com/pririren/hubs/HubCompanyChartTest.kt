/*
 * Checks that the hub company chart view draws one price line per requested symbol, with a
 * matching legend. It also checks the 1D range plots each symbol's intraday percent change. The
 * view is created by name through the app's package after pushing a session, and the test polls
 * until the backend's answers are drawn.
 */
package com.pririren.hubs

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.github.mikephil.charting.data.LineData
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.views.LongPressOverrideLineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HubCompanyChartTest {

    /**
     * Each line is re-based to 0 at its first point. This shows prices are drawn as percent
     * change, not raw price.
     */
    @Test
    fun peersDrawOneLinePerSymbolWithALegend() {
        Backends.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        pushSession(JsHost.nativeModule<UserSessionManager>())
        val reactContext = JsHost.reactContext()
        val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == "AndroidHubCompanyChartView" }
        val symbols = listOf("AAPL", "MSFT", "NVDA")
        val props = ReactStylesDiffMap(JavaOnlyMap.of("symbols", JavaOnlyArray.from(symbols)))
        val view = manager.createView(1, ThemedReactContext(reactContext, activity), props, null, JSResponderHandler()) as View
        activity.setContentView(view)

        val chart = view.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart)
        // A lambda rather than a value, because the chart's data object is replaced when new data
        // arrives. Every call reads the current data.
        val lines = { (chart.data as LineData?)?.dataSets.orEmpty() }
        // Waits up to 15 s for all three data sets, one per symbol.
        runMainUntil(15000) { lines().size == 3 }
        // 1M (the presenter's first range): each price line re-based to % from its first point
        assertTrue(lines().all { it.entries.size > 1 && it.entries.first().y == 0f })

        // one colour per symbol, the same in the legend
        val legend = view.findViewById<RecyclerView>(R.id.customLegend)
        // All legend rows are read from the recycler's attached children, in order.
        val items = (0 until legend.childCount).map { legend.getChildAt(it) }
        assertEquals(symbols, items.map { it.findViewById<TextView>(R.id.symbol).text.toString() })
        // `!!` relies on each indicator background having a colour state list set.
        val dots = items.map { (it.findViewById<View>(R.id.colorIndicator).background as GradientDrawable).color!!.defaultColor }
        assertEquals(dots, lines().map { it.color })
        // Three distinct values mean no two symbols share a colour.
        assertEquals(3, dots.toSet().size)

        // 1D: the intraday change %, ending at each symbol's change today in the data (AAPL 189.84 / 187.43 ...)
        view.findViewById<View>(R.id.oneDay).performClick()
        // The expected last points are the closing percent changes, roughly +1.286, -0.674 and
        // +1.947. Each line's final y must be within 0.01 of these.
        val today = listOf(189.84 / 187.43, 415.5 / 418.32, 905.2 / 887.91).map { (it - 1) * 100 }
        lines().zip(today).forEach { (line, change) -> assertEquals(change, line.entries.last().y.toDouble(), 0.01) }
        // Destroying the activity here keeps it from lingering into later tests.
        controller.pause().stop().destroy()
    }
}
