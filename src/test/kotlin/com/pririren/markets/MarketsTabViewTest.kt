/*
 * Drives the markets tab as a placed view against the test backends. It waits until the sector,
 * factor and hub tables all have rows. It then taps rows, headers and buttons, and checks the
 * navigation events JS received and the activity that was started. Each test starts the backends
 * and pushes a session before it places anything, and placed views are closed after each test.
 * Rows are read by forcing a measure and layout of each table's list, so its children exist before
 * they are inspected.
 */
package com.pririren.markets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririren.R
import com.pririren.common.ToolTipActivity
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.closePlacedViews
import com.pririren.host.placeView
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.news.events
import com.pririren.views.ToolTipView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketsTabViewTest {

    @After
    fun closeViews() = closePlacedViews()

    @Before
    fun session() {
        // The backends are started before the session push, and both happen before any view is
        // placed, so the tab's first loads already have a session to read.
        Backends.start()
        pushSession(JsHost.nativeModule())
    }

    /** The markets tab, once its three company tables reported loaded and the other tables have rows. */
    private fun placeMarkets(): View = placeView("AndroidMarketsTabView").also { view ->
        runMainUntil(15_000) {
            // The wait ends only when three things are true: the content is visible, the sector
            // and factor tables each have at least one titled row, and the hub table has rows.
            // Because titles and hubRows lay the lists out again on every poll, the check sees
            // rows that the adapters bound after the previous poll.
            view.findViewById<View>(R.id.content).visibility == View.VISIBLE &&
                listOf(R.id.sectorsTableView, R.id.factorsTableView).all { titles(view.findViewById(it)).isNotEmpty() } &&
                hubRows(view).isNotEmpty()
        }
    }

    /**
     * Collects a table's rows by laying out its inner list directly, rather than relying on the
     * window to do it.
     */
    private fun rows(table: View): List<View> {
        val list = table.findViewById<RecyclerView>(R.id.factorsRecyclerView)
        // The list is measured at an exact width of 1080 px and an unbounded height, then laid out
        // at the height it asked for. This keeps the list from being clipped to a screen height,
        // so the children are the rows it bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The row's label is read from the view with id menumonic, which every table's row layout uses
     * here.
     */
    private fun titles(table: View) = rows(table).map { it.findViewById<TextView>(R.id.menumonic).text.toString() }

    /**
     * The hub table is found as the parent of the plus button, not by an id of its own. Moving
     * that button out of the table would break every hub lookup.
     */
    private fun hubRows(view: View) = rows(view.findViewById<View>(R.id.plus).parent as View)

    /**
     * Only the newest event counts. Each tap below is checked against the last navigation event,
     * so earlier events can stay in the list.
     */
    private fun navigation() = events("navigationEvent").last()

    @Test
    fun marketsTabShowsItsTablesAndOpensWhatIsTapped() {
        val view = placeMarkets()
        val sectors = view.findViewById<View>(R.id.sectorsTableView)
        // This is the default order of the five visible sectors, before any header is tapped.
        assertEquals(listOf("Technology", "Financials", "Communication Services", "Health Care", "Consumer Discretionary"), titles(sectors))
        assertEquals("Sectors", sectors.findViewById<TextView>(R.id.tableName).text.toString())
        assertEquals("Factors", view.findViewById<View>(R.id.factorsTableView).findViewById<TextView>(R.id.tableName).text.toString())

        rows(sectors)[0].performClick()
        // Tapping the first sector row opens the company screen for the sector's symbol, with
        // Markets and Sectors as primary and secondary sources.
        assertEquals(listOf("Company", "XLK", "Markets", "Sectors"), navigation().let { e -> listOf("name", "symbol", "primary_source", "secondary_source").map { e.getString(it) } })

        val hubs = hubRows(view)
        // The hub list mixes the user's own hubs with sector entries: rows 0–2 are hubs and rows
        // 3–4 are sectors. This is why the two taps below expect different targets.
        assertEquals(listOf("My Watchlist", "Energy & Banks", "Jordan's Growth Picks", "Technology", "Financials"), hubs.take(5).map { it.findViewById<TextView>(R.id.hubName).text.toString() })
        assertEquals("created by me", hubs[0].findViewById<TextView>(R.id.createdBy).text.toString())
        hubs[0].performClick()
        // An owned hub opens the Hub screen by its hub id.
        assertEquals("Hub" to "wl-1", navigation().let { it.getString("name") to it.getString("hubId") })
        hubs[3].performClick()
        // A sector entry in the hub list opens the Sector screen by its mnemonic, not by the hub
        // id.
        assertEquals("Sector" to "TECH", navigation().let { it.getString("name") to it.getString("mnemonic") })
        view.findViewById<View>(R.id.plus).performClick()
        assertEquals("CreateHub", navigation().getString("name"))
        view.findViewById<View>(R.id.marketsStockScreener).performClick()
        assertEquals("ScreenForTickers", navigation().getString("name"))

        view.findViewById<View>(R.id.tooltip).findViewById<View>(R.id.tooltipImage).performClick()
        // The tooltip image starts an activity, not a JS navigation, so the application shadow's
        // next started intent is checked instead of the events.
        val started = shadowOf(JsHost.application).nextStartedActivity
        assertEquals(ToolTipActivity::class.java.name, started.component?.className)
        assertEquals(ToolTipView.ToolTipType.HUBS, started.getSerializableExtra("toolTipTypeKey"))
    }

    @Test
    fun sectorsSortByNameOrChangeAndShowMoreOrLess() {
        val sectors = placeMarkets().findViewById<View>(R.id.sectorsTableView)
        val showMore = sectors.findViewById<TextView>(R.id.showMore)
        // Five sectors are listed and one more is held back. The number in parentheses is that
        // held-back count, which is why showing more below gives six rows.
        assertEquals("Show More (1)", showMore.text.toString())

        val name = sectors.findViewById<View>(R.id.nameTitle)
        // Tapping the name header cycles through three orders: A–Z, then Z–A, then the default
        // order.
        name.performClick()
        assertEquals(listOf("Communication Services", "Consumer Discretionary", "Financials", "Health Care", "Technology"), titles(sectors))
        name.performClick()
        assertEquals(listOf("Technology", "Health Care", "Financials", "Consumer Discretionary", "Communication Services"), titles(sectors))
        name.performClick()
        assertEquals(listOf("Technology", "Financials", "Communication Services", "Health Care", "Consumer Discretionary"), titles(sectors))
        // Sorting by today's change reorders the same five visible sectors.
        sectors.findViewById<View>(R.id.todayChangeLabel).performClick()
        assertEquals(listOf("Consumer Discretionary", "Health Care", "Communication Services", "Financials", "Technology"), titles(sectors))

        showMore.performClick()
        assertEquals(6, titles(sectors).size)
        // Expanding under the change sort puts the sixth sector first and hides the Show More
        // button.
        assertTrue(titles(sectors).first() == "Energy" && showMore.visibility == View.GONE)
        sectors.findViewById<View>(R.id.showLess).performClick()
        assertEquals(5, titles(sectors).size)
        // Show Less returns to five rows and brings Show More back.
        assertEquals(View.VISIBLE, showMore.visibility)
    }
}
