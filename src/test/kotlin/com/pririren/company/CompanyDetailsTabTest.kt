/*
 * Renders the company details view through the JS-facing host against the backend that
 * Backends.start runs. It checks the sections and their rows, the AppContext values the view sets,
 * the event a link sends, and the description toggle. Before each test a session is pushed and the
 * test waits until the native session has a user id, so the view never loads ahead of a session.
 */
package com.pririren.company

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReadableMap
import com.pririren.AppContext
import com.pririren.R
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.UserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.layOut
import com.pririren.host.placeView
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.host.updateProps
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompanyDetailsTabTest : KoinComponent {

    @Before
    fun start() {
        Backends.start()
        pushSession(JsHost.nativeModule<UserSessionManager>())
        val session: NativeUserSessionManager by inject()
        runMainUntil { session.userSession.userId != null }
    }

    private fun sectionsOf(ticker: String): List<View> {
        val view = placeView("CompanyDetailsTabAndroid", "ticker", ticker)
        val list = (view as ViewGroup).getChildAt(0) as RecyclerView
        // Laying out on every turn lets the RecyclerView bind rows as data arrives; seven is the
        // number of sections that AAPL shows.
        runMainUntil { layOut(view); list.childCount == 7 }
        return list.children.toList()
    }

    private fun List<View>.section(title: String) = first { it.text(R.id.title) == title }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The label and value of the first row in a section's inner list.
     */
    private fun View.firstRow() = findViewById<RecyclerView>(R.id.company_section_recycler_view).getChildAt(0)
        .let { it.text(R.id.label) to it.text(R.id.value) }

    @Test
    fun showsTheCompanySections() {
        val sections = sectionsOf("AAPL")
        assertEquals(listOf("Overview", "Earnings", "Valuation", "Financials", "Description", "Sector", "Industry"),
            sections.map { it.text(R.id.title) })
        assertEquals("Market Cap" to "\$2.92T", sections.section("Overview").firstRow())
        val overview = sections.section("Overview").findViewById<RecyclerView>(R.id.company_section_recycler_view)
        // Market Cap appears exactly once, so no row is added twice.
        assertEquals(1, overview.children.count { it.text(R.id.label) == "Market Cap" })
        val appContext: AppContext by inject()
        // Showing the view sets the current symbol and chart type that analytics reads.
        assertEquals("AAPL" to "Equities", appContext.currentSymbol to appContext.userCurrentChartType)

        // Cleared first so that the click's event is the only one recorded.
        ShadowReactContext.events.clear()
        sections.section("Sector").findViewById<View>(R.id.section_link).performClick()
        val event = (ShadowReactContext.events.single().data as ReadableMap).getMap("event")!!
        assertEquals("Sector" to "TECH", event.getString("name") to event.getString("mnemonic"))
    }

    @Test
    fun aNewTickerShowsOnlyTheNewCompanysSections() {
        val view = placeView("CompanyDetailsTabAndroid", "ticker", "AAPL")
        val list = (view as ViewGroup).getChildAt(0) as RecyclerView
        runMainUntil { layOut(view); list.childCount == 7 }
        updateProps(view, "ticker", "SPY") // a fund: no sector or industry
        // Waiting for SPY's own description makes sure the new data is bound before the section
        // list is checked; the assertion then shows that no Sector or Industry is left over from
        // AAPL.
        runMainUntil { layOut(view); list.children.any { it.text(R.id.description_text).contains("S&P 500") } }
        assertEquals(listOf("Overview", "Earnings", "Valuation", "Financials", "Description"), list.children.map { it.text(R.id.title) }.toList())
    }

    @Test
    fun cadNoteOnlyForCanadianListings() {
        // A :CA ticker shows the CAD note on Overview and Financials but not on Valuation; a US
        // ticker shows none.
        val canadian = sectionsOf("SHOP:CA")
        assertEquals(View.VISIBLE, canadian.section("Overview").findViewById<View>(R.id.canada_text).visibility)
        assertEquals("Denominated in \$CAD", canadian.section("Financials").text(R.id.canada_text))
        assertEquals(View.GONE, canadian.section("Valuation").findViewById<View>(R.id.canada_text).visibility)
        assertEquals(View.GONE, sectionsOf("AAPL").section("Overview").findViewById<View>(R.id.canada_text).visibility)
    }

    @Test
    fun descriptionShowsMoreAndLess() {
        val description = sectionsOf("AAPL").section("Description")
        val toggle = description.findViewById<TextView>(R.id.toggle_more_less)
        val text = description.findViewById<TextView>(R.id.description_text)
        // Collapsed shows five lines and expanded shows a hundred; each click flips between the
        // two.
        assertEquals("... show more" to 5, toggle.text.toString() to text.maxLines)
        toggle.performClick()
        assertEquals("show less" to 100, toggle.text.toString() to text.maxLines)
        toggle.performClick()
        assertEquals("... show more" to 5, toggle.text.toString() to text.maxLines)
    }
}
