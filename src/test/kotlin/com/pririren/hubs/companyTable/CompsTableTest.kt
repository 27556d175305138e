/*
 * Drives the company table view under Robolectric against backends started per test, and checks
 * its rows, columns, sorting, filters, paging and navigation. Each test starts the backends or
 * swaps their data, places the table, then pumps the main looper until the table settles, because
 * rows reach the main thread from a coroutine. Helpers read whichever RecyclerView is visible.
 * They treat child 0 as the header and later children as rows, and find cells by the field's index
 * in the default preset. Activities opened along the way are recorded so they are torn down after
 * each test. Recorded JS events are cleared before each test, so assertions see only that test's
 * events.
 */
package com.pririren.hubs.companyTable

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompsTableFilter
import com.pririren.stubs.RiverServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config

/**
 * The qualifiers fix a 1200dp by 1600dp display for every test. The lookups below count laid-out
 * children through childCount, so they rely on this size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h1600dp")
class CompsTableTest : KoinComponent {

    /**
     * Every controller started through open, kept so closeActivities can take each one down after
     * the test.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()
    /**
     * Builds the activity with the optional intent and runs it through setup, records its
     * controller, and returns the activity itself.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /**
     * Created at construction, and JUnit builds a fresh instance per test, so each test gets its
     * own host activity. Tables placed by the helpers become its content view.
     */
    private val activity: Activity = open(AppCompatActivity::class.java)

    /** The stand-in's user follows these (primary watchlist first) and holds the first six. */
    private val followed = listOf("AAPL", "MSFT", "NVDA", "SHOP:CA", "BTC:CRYPTO", "SPY", "XOM", "JPM", "RY:CA")

    /**
     * Pauses, stops and destroys each recorded controller, in the order they were opened.
     */
    @After
    fun closeActivities() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun session() {
        // The events list is shared across tests, so it is emptied before the session push adds
        // anything.
        ShadowReactContext.events.clear()
        // A default session must be in place before any table is placed, since the table's first
        // load depends on it.
        pushSession(JsHost.nativeModule<UserSessionManager>())
    }

    /** V5 as JS places it: from the app's package, attached to a window, loaded. */
    private fun placeTable(): MyCompaniesTableView {
        // The view comes from the app package's view manager, the same path JS uses. single fails
        // if no manager, or more than one, has this name.
        val reactContext = JsHost.reactContext()
        val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == "MyCompanyTableView" }
        // View tag 1, a themed context wrapping the host activity, empty props, no state.
        val view = manager.createView(1, ThemedReactContext(reactContext, activity), ReactStylesDiffMap(JavaOnlyMap.of()), null, JSResponderHandler())
        return (view as MyCompaniesTableView).attached()
    }

    /**
     * Attaching the view starts its load. The helper then pumps the main thread, with a limit of
     * 15000, until the progress bar stops being visible.
     */
    private fun MyCompaniesTableView.attached(): MyCompaniesTableView {
        activity.setContentView(this)
        runMainUntil(15000) { !shown(R.id.progressBar) }
        return this
    }

    /**
     * Runs every task queued on the main looper. The click helpers call it so work posted by a
     * click finishes before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Index is a laid-out child position, not an adapter position, so it only works for rows
     * currently on screen.
     */
    private fun RecyclerView.clickRow(index: Int) { getChildAt(index).performClick(); idle() }

    /**
     * Exactly one of the two tables must be visible. single throws if both or neither are.
     */
    private fun MyCompaniesTableView.visibleTable(): RecyclerView =
        listOf(R.id.tableRecyclerView, R.id.allTableRecyclerView).map { findViewById<RecyclerView>(it) }.single { it.visibility == View.VISIBLE }

    /** The symbols of the rows shown (row 0 is the header). */
    private fun MyCompaniesTableView.symbols(): List<String> {
        // Idling first lets pending layout finish, so childCount reflects the latest render.
        idle()
        val table = visibleTable()
        // Starts at 1 to skip the header row.
        return (1 until table.childCount).map { table.getChildAt(it).text(R.id.symbol_pill) }
    }

    /** Waits for the table to render [expected] (renders reach the main thread from a coroutine). */
    private fun MyCompaniesTableView.assertSymbols(expected: List<String>) {
        // runCatching swallows a timed-out wait so the assertEquals below fails with the expected
        // and actual lists rather than a bare timeout.
        runCatching { runMainUntil { symbols() == expected } }
        assertEquals(expected, symbols())
    }

    /**
     * The header is always child 0 of the visible table.
     */
    private fun MyCompaniesTableView.header(): View = visibleTable().getChildAt(0)
    /**
     * The header's column labels sit in a nested RecyclerView, and each row uses the same id for
     * its cells.
     */
    private fun MyCompaniesTableView.columns(): RecyclerView = header().findViewById(R.id.fieldInformation)
    private fun MyCompaniesTableView.columnLabels() = columns().let { c -> (0 until c.childCount).map { c.getChildAt(it).text(R.id.coreField) } }

    /** The text of [symbol]'s cell in the [field] column of the default preset. */
    private fun MyCompaniesTableView.cell(symbol: String, field: CoreOnlyField): String {
        val table = visibleTable()
        // single fails if the symbol is missing from the laid-out rows or appears twice.
        val row = (1 until table.childCount).map { table.getChildAt(it) }.single { it.text(R.id.symbol_pill) == symbol }
        // The cell index is the field's position in the default preset, so this only reads the
        // right cell while the default columns are shown.
        return row.findViewById<RecyclerView>(R.id.fieldInformation).getChildAt(ColumnOption.defaultColumns.columns.indexOf(field)).text(R.id.coreField)
    }

    /**
     * Navigation events as strings, oldest first; callers check the last one.
     */
    private fun navigations() = ShadowReactContext.events.filter { it.name == "navigationEvent" }.map { it.data.toString() }

    @Test
    fun tableShowsTheFollowedStocksFromTheBackend() {
        // Backends started with their default data.
        Backends.start()
        val table = placeTable()
        assertEquals("My Stocks", table.text(R.id.tableName))
        // Only the first six of the nine followed symbols show until Show More is tapped.
        table.assertSymbols(followed.take(6))
        // Only the first eight labels are compared.
        assertEquals(ColumnOption.defaultColumns.columns.map { it.label }.take(8), table.columnLabels().take(8))
        // The displayed event reports all nine followed stocks, not the six rows shown.
        assertTrue(ShadowReactContext.events.any { it.name == "androidStocksDisplayed" && "stockCount=9" in it.data.toString() })
        // Today % Chg: the stand-in sends (price - previousClose) / previousClose, AAPL 189.84 and 187.43 in data.json
        assertEquals("%.2f%%".format((189.84 - 187.43) / 187.43 * 100), table.cell("AAPL", CoreOnlyField.changePercent))
    }

    /**
     * Each withData block changes the backend data only for the code inside it.
     */
    @Test
    fun oneExchangeRateAndAllCanadianStocksShowTheirTables() {
        // an answer with the USD rate alone has no USD to CAD rate: the table still shows
        Backends.withData({ it.put("fxToUsd", org.json.JSONObject().put("USD", 1.0)) }) {
            // Loading still completes and shows the usual six rows.
            placeTable().assertSymbols(followed.take(6))
        }
        // a table of Canadian stocks alone, with no mixed currencies, shows its prices formatted in $C
        Backends.withData({ data ->
            val primary = data.getJSONArray("watchlists").getJSONObject(0)
            // Keeps only the ticker at index 3 of the primary watchlist, which the test expects to
            // be SHOP:CA.
            primary.put("tickers", org.json.JSONArray().put(primary.getJSONArray("tickers").getJSONObject(3)))
            // Replaces all watchlists with the trimmed primary one.
            data.put("watchlists", org.json.JSONArray().put(primary))
        }) {
            val table = placeTable()
            table.assertSymbols(listOf("SHOP:CA"))
            // A price of 98.40 shows with the $C prefix and two decimals.
            assertEquals("\$C 98.40", table.cell("SHOP:CA", CoreOnlyField.sharePrice))
        }
    }

    @Test
    fun streamedPricesReachTheRows() {
        Backends.start()
        // The stream server starts before the table is placed, so the table can subscribe while
        // loading.
        val river = RiverServer().start()
        try {
            val table = placeTable()
            val priceOf = { symbol: String -> table.cell(symbol, CoreOnlyField.sharePrice) }
            // SHOP:CA (98.40 CAD in the data) is priced only from the stream, in USD at the USD to CAD rate
            runMainUntil { priceOf("SHOP:CA") != "N/A" }
            // Expected is 98.4 × 0.73 = 71.832. The tolerance of 1.0 accepts any streamed price
            // from 70.832 to 72.832 after the $ prefix is removed.
            assertEquals(98.4 * 0.73, priceOf("SHOP:CA").removePrefix("$").toDouble(), 1.0)
            // its streamed change (a fraction of the 96.12 previous close, the price moving within 0.5 %) shows in percent too
            assertEquals((98.4 - 96.12) / 96.12 * 100, table.cell("SHOP:CA", CoreOnlyField.changePercent).removeSuffix("%").toDouble(), 0.6)
        } finally {
            // Shut down in finally so a failed assertion still stops the server.
            river.shutdown()
        }
    }

    @Test
    fun presetPickedOnTheSelectionScreenUpdatesTheTable() {
        Backends.start()
        val table = placeTable()
        // Tapping the three-dot control starts the column selection activity.
        table.click(R.id.tridot)
        // Robolectric records started intents instead of launching them, so the test takes the
        // intent and opens the activity itself.
        val intent = shadowOf(JsHost.application).nextStartedActivity
        val selection = open(MyStocksColumnSelectionActivity::class.java, intent)
        // The row index is the enum ordinal of RETURNS, which assumes rows are listed in enum
        // order.
        selection.findViewById<RecyclerView>(R.id.columnHeaderSelection).clickRow(MyStocksColumnSelectionPresenter.MyStocksColumnView.RETURNS.ordinal)
        // Picking a preset finishes the selection screen at once.
        assertTrue(selection.isFinishing)
        // The table updates asynchronously, so the test waits for the first label to change before
        // comparing eight.
        runMainUntil { table.columnLabels().firstOrNull() == ColumnOption.returns.columns.first().label }
        assertEquals(ColumnOption.returns.columns.map { it.label }.take(8), table.columnLabels().take(8))
    }

    @Test
    fun customColumnsSavedOnTheEditScreenShowInTheTable() {
        Backends.start()
        val table = placeTable()
        table.click(R.id.tridot)
        val selection = open(MyStocksColumnSelectionActivity::class.java, shadowOf(JsHost.application).nextStartedActivity)
        // EDIT_CUSTOM opens the custom column editor instead of applying a preset.
        selection.findViewById<RecyclerView>(R.id.columnHeaderSelection).clickRow(MyStocksColumnSelectionPresenter.MyStocksColumnView.EDIT_CUSTOM.ordinal)
        // The selection screen starts the editor for a result, so its intent is taken from the
        // for-result queue.
        val edit = shadowOf(selection).nextStartedActivityForResult
        val custom = open(CustomColumnsActivity::class.java, edit.intent)

        val chosen = custom.findViewById<RecyclerView>(R.id.customColumnsRecyclerView)
        chosen.clickRow(0) // removes the first default column (change %)
        // The last child of the chosen list holds the add more button, which fills the options
        // list.
        chosen.getChildAt(chosen.childCount - 1).click(R.id.addMore)
        val options = custom.findViewById<RecyclerView>(R.id.columnSelectionRecyclerView)
        (0 until options.childCount).map { options.getChildAt(it) }.single { it.text(R.id.option) == CoreOnlyField.sharePrice.label }.click(R.id.option)
        // Saving finishes the editor.
        custom.findViewById<View>(R.id.saveText).performClick()
        assertTrue(custom.isFinishing)
        // Robolectric does not pass results between activities by itself, so RESULT_OK is fed back
        // to the selection screen. The screen then finishes.
        shadowOf(selection).receiveResult(edit.intent, Activity.RESULT_OK, null)
        assertTrue(selection.isFinishing)

        // Expected columns are the default list minus its first entry, with share price appended
        // at the end.
        val expected = CustomColumnsPresenter.DEFAULT_LIST.drop(1) + CoreOnlyField.sharePrice
        runMainUntil { table.columnLabels() == expected.map { it.label } }
    }

    @Test
    fun sixRowsShowThenShowMoreAndShowLess() {
        Backends.start()
        val table = placeTable()
        // Nine followed minus six shown gives the 3 in the label.
        assertEquals("Show More (3)", table.text(R.id.showMore))
        table.click(R.id.showMore)
        table.assertSymbols(followed)
        // Once expanded, only Show Less is offered.
        assertTrue(table.shown(R.id.showLess) && !table.shown(R.id.showMore))
        table.click(R.id.showLess)
        table.assertSymbols(followed.take(6))
    }

    @Test
    fun topMoversToggleBetweenWinnersAndLosers() {
        Backends.start()
        val river = RiverServer().start()
        try {
            // The tableType attribute selects the top movers mode when the view is built through
            // its constructor rather than the view manager.
            val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tableType, "top_movers").build()
            val table = MyCompaniesTableView(activity, attrs).attached()
            assertEquals("Top Movers", table.text(R.id.tableName))
            val winners = listOf("SHOP:CA", "NVDA", "AAPL", "GOOGL", "JPM")
            table.assertSymbols(winners)
            // Tapping losers swaps the rows to a different symbol list.
            table.click(R.id.losers)
            val losers = listOf("TSLA", "XOM", "AMZN", "MSFT")
            table.assertSymbols(losers)
            // the losers' prices stream as the winners' do
            runMainUntil { river.subscribed().containsAll(winners + losers) }
            // Switching back shows the winners again in the same order.
            table.click(R.id.winners)
            table.assertSymbols(winners)
        } finally {
            river.shutdown()
        }
    }

    @Test
    fun headerTapsSortAscendingThenDescendingThenOff() {
        Backends.start()
        val table = placeTable()
        // Expanding first lets the sorts cover all nine rows.
        table.click(R.id.showMore)
        // Successive taps on the symbol header cycle through ascending, descending, then the
        // original order.
        table.header().click(R.id.symbol)
        table.assertSymbols(followed.sorted())
        table.header().click(R.id.symbol)
        table.assertSymbols(followed.sorted().reversed())
        table.header().click(R.id.symbol)
        table.assertSymbols(followed)

        // The header child at this index is the market cap column only while the default preset is
        // shown.
        val marketCap = ColumnOption.defaultColumns.columns.indexOf(CoreOnlyField.marketCap)
        table.columns().getChildAt(marketCap).performClick()
        // The ascending order depends on backend values, so the test waits for any change and
        // captures the result.
        runMainUntil { table.symbols() != followed }
        val ascending = table.symbols()
        table.columns().getChildAt(marketCap).performClick()
        // A second tap must give exactly the reverse of the first order.
        table.assertSymbols(ascending.reversed())
        table.columns().getChildAt(marketCap).performClick()
        table.assertSymbols(followed)
    }

    @Test
    fun ownedAndNotOwnedFilters() {
        Backends.start()
        val table = placeTable()
        // Held stocks are the first six followed ones.
        table.setFilterType(CompsTableFilter.IS_IN_PORTFOLIO)
        table.assertSymbols(followed.take(6))
        // Only the three followed but not held symbols remain.
        table.setFilterType(CompsTableFilter.NOT_IN_PORTFOLIO)
        table.assertSymbols(listOf("XOM", "JPM", "RY:CA"))
        // Clearing the filter goes back to the collapsed first six.
        table.setFilterType(null)
        table.assertSymbols(followed.take(6))
    }

    @Test
    fun withNoAnswerTheEmptyTableLeadsToSearchOrToThePortfolio() {
        val client: OkHttpClient by inject()
        // With the client's executor shut down, requests queued on it get no answer, so the first
        // load ends empty.
        client.dispatcher().executorService().shutdown() // the app is offline
        val table = placeTable()
        // An empty load still reports its display, with a count of 0.
        assertTrue(ShadowReactContext.events.any { it.name == "androidStocksDisplayed" && "stockCount=0" in it.data.toString() })
        assertEquals("You aren't currently following any stocks.", table.text(R.id.emptyTableLabel))
        // With no filter, the empty table's button leads to Search.
        table.click(R.id.findStocks)
        assertTrue(navigations().last().contains("name=Search"))

        table.setFilterType(CompsTableFilter.IS_IN_PORTFOLIO)
        // Under the held filter the same button is relabelled, asynchronously, and leads to
        // Portfolio.
        runMainUntil { table.text(R.id.findStocks) == "Add Account Now" }
        table.click(R.id.findStocks)
        assertTrue(navigations().last().contains("name=Portfolio"))
    }
}
