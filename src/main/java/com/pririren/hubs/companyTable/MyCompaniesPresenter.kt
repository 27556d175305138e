/*
 * Drives a stock comparison table. It fetches one of three comp queries, converts the result into
 * the presenter's own CompsTableData model, turns each symbol into a row of formatted cells for
 * the chosen columns and pushes a UiState to the view. initialize must run first: it sets
 * compTableType and starts the load on the IO context, after which initialTableLoad switches to
 * main, marks loading done, renders and subscribes the tickers to the streaming service. Streamed
 * ticks arrive in onUpdate, are cached per lowercased ticker and replace the matching visible row,
 * and every full render reads that same cache through getValue. User actions (sorting, filtering,
 * winners or losers, show more or less, column sets) only change presenter state and then call
 * renderView, which rebuilds totalRows and the spliced displayedRows. The top-level functions map
 * the three query shapes onto the shared model and turn raw values into cell text.
 */
package com.pririren.hubs.companyTable

import com.lorrovia.MyStocksCompsFxQuery
import com.lorrovia.TopMoversCompsQuery
import com.lorrovia.TrendingCompsQuery
import com.lorrovia.fragment.AllCompsData
import com.lorrovia.fragment.AllYearData
import com.lorrovia.fragment.CompsSymbolData
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.asMoney
import com.pririren.common.formatChangePercentage
import com.pririren.common.formatMultiplier
import com.pririren.common.isPositive
import com.pririren.common.orZero
import com.pririren.common.toWeakReference
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.home.toDeltaColor
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CellData
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompDataYear
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompDataYearFragment
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompsDatum
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompsDatumFragment
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompsTableData
import com.pririren.hubs.companyTable.MyCompaniesPresenter.DataFragment
import com.pririren.hubs.companyTable.MyCompaniesPresenter.ExchangeRates
import com.pririren.hubs.companyTable.MyCompaniesPresenter.ExtendedData
import com.pririren.hubs.companyTable.MyCompaniesPresenter.Metric
import com.pririren.hubs.companyTable.MyCompaniesPresenter.SymbolFragment
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType.*
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompsTableFilter
import com.pririren.hubs.companyTable.MyStocksColumnSelectionPresenter.MyStocksColumnView.*
import com.pririren.views.BasePresenter
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Presenter for the company table. Loads the comp data, manages the streaming
 * subscriptions and renders the table rows and columns.
 */
class MyCompaniesPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val atomNetworkingManager: AtomNetworkingManager,
    val coroutineContextProvider: CoroutineContextProvider,
    val appContext: AppContext,
    private val streamingService: StreamingService,
    private val marketStatusProvider: MarketStatusProvider
) : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(view, coroutineScope),
    StreamingService.StreamingServiceListener {
    companion object {
        /**
         * Row count of a collapsed table as used by getShowMoreDisplayAmount. renderView,
         * getSplicedRows and UiState.showMoreText use the literal 6 instead, so the counts agree
         * only while all of them stay 6.
         */
        private const val SHOW_MORE_AMOUNT = 6
    }

    /**
     * Callbacks the presenter drives. Every call goes through getWeakRefview() with a safe call,
     * so it is skipped when that returns null.
     */
    interface View : BasePresenter.BaseView<UiState> {
        /**
         * Called from onUpdate with the rebuilt row and its index in displayedRows. That list is
         * the spliced one last rendered, so the index matches the row's position as shown.
         */
        fun updateViewWithTickerData(
            ticker: String,
            uiStateRow: UiRowState,
            position: Int
        )

        /**
         * Called by updateColumnsDisplayed after the new column set has been rendered.
         */
        fun reStartTablePosition()

        /**
         * Requested by userClickedTridot.
         */
        fun launchMyStocksColumnSelectionScreen()

        /**
         * Chosen by userClickedFindStocks when the portfolio filter is active.
         */
        fun launchPortfolio()

        /**
         * Chosen by userClickedFindStocks for every other filter state, including no filter.
         */
        fun launchFollowStocks()

        /**
         * Receives the tickers of myStocksComp at first load, or an empty list when there are
         * none. For top movers only the winners are reported here, although the losers are
         * subscribed as well.
         */
        fun notifyStocksDisplayed(symbols: List<String>)
    }

    /**
     * Notified at most once per registration that the first load finished; see setLoadListener and
     * notifyTableLoaded.
     */
    interface TableLoadListener {
        fun loadComplete()
    }

    /**
     * Which column set renderView shows. It starts on the DEFAULT view and is replaced only
     * through updateColumnsDisplayed.
     */
    private var currentColumnSelection: AppContext.ColumnSelection =
        AppContext.ColumnSelection.DefaultColumns(DEFAULT)
    /**
     * Columns of the last render. renderView writes this list before building rows, and both
     * mapSymbolToUiRowState and getColumns read it, so each row has one cell per header, in header
     * order.
     */
    private var displayedCoreOnlyFields: List<CoreOnlyField> = emptyList()
    /**
     * Latest streamed response per lowercased ticker. getValue reads it on every render, so rows
     * rebuilt by sorting, filtering or paging keep live prices and not only rows updated directly
     * in onUpdate.
     */
    private val streamingTickerMap = mutableMapOf<String, StreamTickerResponse>()

    /**
     * The comp currently shown. For TOP_MOVERS it points at topWinnersComp or topLosersComp,
     * depending on the last winners or losers click.
     */
    var myStocksComp: CompsTableData? = null
    /**
     * Filled only for TOP_MOVERS by updateCurrentCompQuery. userClickedWinners copies it back into
     * myStocksComp.
     */
    private var topWinnersComp: CompsTableData? = null
    /**
     * Filled only for TOP_MOVERS. Its tickers are subscribed at first load so that they are
     * already cached when userClickedLosers switches to them.
     */
    private var topLosersComp: CompsTableData? = null

    /**
     * Column whose raw values order the rows. userClickedSymbolColumn clears it, so it is never
     * combined with isSortedByName.
     */
    private var selectedSortCoreField: CoreOnlyField? = null
    /**
     * Reverses whichever sort is active. Both click handlers reset it to false when they clear
     * their sort, so an unsorted table is never reversed.
     */
    private var isDescending = false
    /**
     * Sort by ticker. getRows checks it before selectedSortCoreField.
     */
    private var isSortedByName = false
    /**
     * Held weakly: if nothing else keeps the listener alive it may be collected, and loadComplete
     * is then never delivered.
     */
    private var tableLoadListener: WeakReference<TableLoadListener>? = null
    /**
     * Null means no filter, so getFilteredSymbols keeps every non-null symbol.
     */
    private var currentFilterType: MyCompaniesTableView.CompsTableFilter? = null
    /**
     * Set only when a TOP_MOVERS load runs. It is passed to the view as isSelectionDisplayed, the
     * winners and losers selector.
     */
    var isTopMoversDisplayed: Boolean = false

    /**
     * Tells the view which side of top movers is shown. It changes together with myStocksComp in
     * the winners and losers handlers.
     */
    var isWinnersDisplayed: Boolean = true

    /**
     * Must be assigned by initialize before anything calls getTableName, getEmptyLabel or
     * onSymbolFollowedChange.
     */
    lateinit var compTableType: CompTableType
    /**
     * Passed into every UiState. Once hideHeader sets it, no shown code sets it back.
     */
    var isHeaderHidden: Boolean = false
    /**
     * Starts at None. renderView moves it to ShowLess once a table of six or more rows appears,
     * and from then on only the show more and show less handlers change it.
     */
    var displayAmount: DisplayAmount = DisplayAmount.None

    /**
     * Every filtered and sorted row of myStocksComp, rebuilt by each renderView.
     */
    var totalRows: List<UiRowState> = emptyList()

    /**
     * The subset of totalRows last sent to the view. onUpdate searches this list, so tickers
     * hidden behind show less are not pushed individually.
     */
    var displayedRows: List<UiRowState> = emptyList()

    /**
     * compTableType has to be set before the first renderView, because updateViewState reads it
     * through getTableName and an uninitialised lateinit property throws.
     */
    fun initialize(compTableType: CompTableType) {
        this.compTableType = compTableType
        // Renders first with whatever comp is loaded (empty rows before any load), then fetches
        // the query off the main thread and renders the loaded table.
        renderView(false)
        // coroutineScope is nullable. Without a scope no load starts and isLoading stays true, so
        // the empty label never appears.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.IO) {
                initialTableLoad(compTableType)
            }
        }
    }

    /**
     * Runs inside the IO context opened by initialize. The network queries run there, and every
     * step that touches the view moves to main.
     */
    private suspend fun initialTableLoad(compTableType: CompTableType) {
        updateCurrentCompQuery(compTableType)
        withContext(coroutineContextProvider.main) {
            // Runs before renderView so that the UiState built afterwards already carries
            // isLoading false. It also releases a waiting listener.
            notifyTableLoaded()
            renderView(resetPositionState = true)
            // Symbols without symbol data are dropped by mapNotNull. For TOP_MOVERS, myStocksComp
            // is the winners comp at this point.
            val symbols = myStocksComp
                ?.symbols
                ?.mapNotNull {
                    it.fragments.compsSymbolData?.symbol
                }
            // Also reports the symbols to the view. A null list reports an empty one and
            // subscribes nothing.
            setUpStreaming(symbols)
            // The top movers' losers are subscribed too, so their rows are live once the user
            // switches to them.
            topLosersComp?.symbols?.mapNotNull { it.fragments.compsSymbolData?.symbol }
                ?.forEach { ticker -> streamingService.subscribe(ticker, this@MyCompaniesPresenter) }
        }
    }

    /**
     * Clears the listener after calling it, so one registration fires at most once. Later calls
     * only reset isLoading.
     */
    internal fun notifyTableLoaded() {
        isLoading = false
        tableLoadListener?.get()?.loadComplete()
        tableLoadListener = null
    }

    /**
     * Suspends on the networking manager and only replaces comp fields; it does not render. For
     * MY_COMPANIES and TRENDING a null response becomes an empty table through toGenericData.
     */
    internal suspend fun updateCurrentCompQuery(compTableType: CompTableType) {
        when (compTableType) {
            // Query result is mapped straight into myStocksComp, replacing the previous table
            // wholesale.
            MY_COMPANIES -> {
                myStocksComp =
                    atomNetworkingManager.getMyStocksCompFx()?.data().toGenericData()
            }

            TRENDING -> {
                myStocksComp =
                    atomNetworkingManager.getTrendingComp()?.data().toGenericData()
            }

            // Fetches the top movers comp once for the winners and again for the losers. The table
            // starts on winners, which matches the default isWinnersDisplayed of true.
            TOP_MOVERS -> {
                isTopMoversDisplayed = true
                topWinnersComp = atomNetworkingManager.getTopMoversComp()
                    ?.data()?.topMoversComps?.toGenericWinnersData()
                topLosersComp = atomNetworkingManager.getTopMoversComp()
                    ?.data()?.topMoversComps?.toGenericLosersCompData()
                // Shares the winners instance, so a null winners list leaves the table with no
                // rows.
                myStocksComp = topWinnersComp
            }
        }
    }

    /**
     * Reports the tickers to the view first, then subscribes each one with this presenter as the
     * listener, so ticks come back through onUpdate.
     */
    internal fun setUpStreaming(symbols: List<String>?) {
        getWeakRefview()?.notifyStocksDisplayed(symbols.orEmpty())
        symbols?.forEach { ticker -> streamingService.subscribe(ticker, this) }
    }

    /**
     * Drops every subscription registered with this presenter as listener, including the losers
     * subscribed at first load.
     */
    override fun unBind() {
        super.unBind()
        streamingService.unsubscribeAll(this)
    }

    /**
     * Rebuilds state on the caller's thread: it picks the column list, stores it, builds totalRows
     * and then posts updateViewState to the main context. Column choice, filter, sort and paging
     * all take effect only through this call.
     */
    fun renderView(resetPositionState: Boolean, updateColumnsDisplayed: Boolean = false) {
        // A custom selection carries its own column list. A default selection names one of the
        // fixed presets.
        val coreOnlyFields = when (val state = currentColumnSelection) {
            is AppContext.ColumnSelection.CustomSelection -> {
                state.customColumns
            }

            is AppContext.ColumnSelection.DefaultColumns -> {
                when (state.currentMyStocksColumnView) {
                    DEFAULT -> ColumnOption.defaultColumns.columns
                    GROWTH -> ColumnOption.growth.columns
                    DEFAULT_FINANCIAL_INSTITUTIONS -> ColumnOption.defaultColumnsFinancialInsitutions.columns
                    RETURNS -> ColumnOption.returns.columns
                    VALUATION_MULTIPLES -> ColumnOption.valuationMultiples.columns
                    MARGINS_AND_RATIOS -> ColumnOption.marginsAndRatios.columns
                    ACTUAL_FINANCIALS -> ColumnOption.actualFinancialsFY0.columns
                    ESTIMATED_FINANCIALS_FY1 -> ColumnOption.estimatedFinancialsFY1.columns
                    ESTIMATED_FINANCIALS_FY2 -> ColumnOption.estimatedFinancialsFY2.columns
                    ESTIMATED_FINANCIALS_FY3 -> ColumnOption.estimatedFinancialsFY3.columns
                    // The CUSTOM preset reads the last saved custom selection, falling back to
                    // CustomColumnsPresenter.DEFAULT_LIST when there is none.
                    CUSTOM -> getCustomValues()
                    // While columns are being edited no fields are shown, so every row gets an
                    // empty rowEntries list.
                    EDIT_CUSTOM -> emptyList()
                }
            }
        }
        // Must be stored before getRows, which builds one cell per entry of this list.
        displayedCoreOnlyFields = coreOnlyFields
        // A comp with fewer than two exchange rates passes a null rate, which only matters for
        // ":CA" tickers in a mixed-currency table.
        totalRows = getRows(
            myStocksComp?.symbols,
            getUsdToCanadaRate(myStocksComp),
            myStocksComp?.hasMixedCurrencies
        )
        // Collapses the table only the first time. With 9 rows and None it becomes ShowLess and
        // shows 6. Once the user has picked ShowMore, later renders keep it, and a table under 6
        // rows stays None and shows everything.
        if (totalRows.size >= 6 && displayAmount == DisplayAmount.None) {
            displayAmount = DisplayAmount.ShowLess
        }
        // Skipped entirely when coroutineScope is null, so no UiState reaches the view.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.main) {
                updateViewState(resetPositionState, updateColumnsDisplayed)
            }
        }
    }

    /**
     * Takes the exchange rate at position 1 as the USD-to-Canada rate. It is null when there is no
     * comp or fewer than two rates.
     */
    private fun getUsdToCanadaRate(myStocksComp: CompsTableData?): ExchangeRates? =
        myStocksComp?.exchangeRates?.getOrNull(1)

    /**
     * Uses the last saved custom columns. A null or empty saved list falls back to
     * CustomColumnsPresenter.DEFAULT_LIST, so the CUSTOM view never renders without columns.
     */
    private fun getCustomValues(): List<CoreOnlyField> {
        val columnSelection = appContext.lastCustomSelection?.customColumns
        return if (columnSelection.isNullOrEmpty()) {
            CustomColumnsPresenter.DEFAULT_LIST
        } else {
            columnSelection
        }
    }

    /**
     * True until notifyTableLoaded runs. setLoadListener and UiState.isEmptyLabelDisplayed both
     * depend on it.
     */
    var isLoading: Boolean = true

    /**
     * Example: 10 rows in ShowLess give the first 6, while None and ShowMore give all 10. Trimming
     * happens after sorting, so the 6 shown are the top of the current order.
     */
    internal fun getSplicedRows(): List<UiRowState> {
        return if (displayAmount is DisplayAmount.ShowLess) {
            totalRows.take(6)
        } else {
            totalRows
        }
    }

    /**
     * Must run on the main context. It also stores displayedRows, which onUpdate searches to find
     * where a streamed ticker sits.
     */
    private fun updateViewState(resetPositionState: Boolean, updateColumnsDisplayed: Boolean) {
        val columns = getColumns()
        displayedRows = getSplicedRows()
        getWeakRefview()?.render(
            UiState(
                columnHeaders = columns,
                rows = displayedRows,
                isSelectionDisplayed = isTopMoversDisplayed,
                isWinnersDisplayed = isWinnersDisplayed,
                tableNameResId = getTableName(),
                displayAmount = displayAmount,
                totalRows = totalRows.size,
                isHeaderHidden = isHeaderHidden,
                isPositionReset = resetPositionState,
                isLoading = isLoading,
                updateColumnsDisplayed = updateColumnsDisplayed,
            )
        )
    }

    /**
     * Example: 10 total rows give ShowMore(4). With fewer than 6 rows the count would be negative,
     * but the show-more control appears only while in ShowLess.
     */
    private fun getShowMoreDisplayAmount(): DisplayAmount {
        return DisplayAmount.ShowMore(
            amountLeftToDisplay = totalRows.size - SHOW_MORE_AMOUNT
        )
    }

    /**
     * Reads the lateinit compTableType, so it can only run after initialize has set it.
     */
    fun getTableName(): Int {
        return when (compTableType) {
            CompTableType.MY_COMPANIES -> R.string.my_stocks
            CompTableType.TRENDING -> R.string.trending
            CompTableType.TOP_MOVERS -> R.string.top_movers
        }
    }

    /**
     * A null list yields no rows. Null entries are dropped for every filter value.
     */
    fun getFilteredSymbols(symbols: List<SymbolFragment>?): List<SymbolFragment> {
        if (symbols == null) return emptyList()
        return when (currentFilterType) {
            // portfolioStats holds the shares count copied by toGenericCompsSymbols, and null
            // counts as zero. Shares of 12.0 keep a symbol here, while 0.0 or null moves it to
            // NOT_IN_PORTFOLIO.
            CompsTableFilter.IS_IN_PORTFOLIO -> symbols.filterNotNull().filter {
                it.fragments.compsSymbolData?.portfolioStats.orZero() != 0.0
            }
            CompsTableFilter.NOT_IN_PORTFOLIO -> symbols.filterNotNull().filter {
                it.fragments.compsSymbolData?.portfolioStats.orZero() == 0.0
            }
            // No filter still strips null entries.
            null -> symbols.filterNotNull()
        }
    }

    /**
     * Filters, maps each symbol to a row, sorts and optionally reverses. Sorting works on rows
     * rather than fragments, so the comparators see the freshly built cells.
     */
    fun getRows(
        symbols: List<SymbolFragment>?,
        exchangeValueForCad: ExchangeRates?,
        hasMixedCurrencies: Boolean?
    ): List<UiRowState> {
        val filteredSymbols = getFilteredSymbols(symbols).map {
            mapSymbolToUiRowState(it, exchangeValueForCad, hasMixedCurrencies)
        }

        // Sort by ticker name, or else by the selected column's value
        val sortField = selectedSortCoreField
        // isSortedByName is checked first. The click handlers clear the other sort, so at most one
        // of these branches has its state set.
        val sorted = when {
            isSortedByName -> filteredSymbols.sortedWith(RowsBySymbolComparator())
            // Sorted on each cell's raw value; see RowsByCoreFieldComparator for rows without a
            // numeric value.
            sortField != null -> filteredSymbols.sortedWith(RowsByCoreFieldComparator(sortField))
            else -> filteredSymbols
        }

        // asReversed gives a reversed view of the sorted list. Example: ascending A, B, C with
        // isDescending shows C, B, A.
        return if (isDescending) sorted.asReversed() else sorted
    }

    /**
     * Builds one row with a cell for each displayed column. Used by both full renders and
     * generateNewRow, so streamed rows and rendered rows come out identical.
     */
    private fun mapSymbolToUiRowState(symbolFragment: SymbolFragment, exchangeValueForCad: ExchangeRates?, hasMixedCurrencies: Boolean?): UiRowState {
        val currentTicker = symbolFragment.fragments.compsSymbolData?.symbol.orEmpty()
        val marketChangePercent = symbolFragment.fragments.compsSymbolData?.metric?.change
        val compsSymbolData = symbolFragment.fragments.compsSymbolData
        // priceChangeAmount takes the fetched metric change and defaults to 0.0, so the row's
        // indicatorColor does not follow streamed ticks. The cells read through getValue do.
        return UiRowState(
            currentTicker,
            displayedCoreOnlyFields.map {
                mapCoreFieldToCellData(it, symbolFragment, compsSymbolData, hasMixedCurrencies, currentTicker, exchangeValueForCad)
            },
            priceChangeAmount = marketChangePercent ?: 0.0
        )
    }

    /**
     * Looks up the raw value, then adds extended-hours data only for share price, change and
     * change percent.
     */
    private fun mapCoreFieldToCellData(coreOnlyField: CoreOnlyField,
                                       symbolFragment: SymbolFragment,
                                       compsSymbolData: CompsSymbolData?,
                                       hasMixedCurrencies: Boolean?,
                                       currentTicker: String,
                                       exchangeValueForCad: ExchangeRates?): CellData {
        val metric = getValue(coreOnlyField, symbolFragment, hasMixedCurrencies, currentTicker, exchangeValueForCad)
        // The metric is passed on as a number: formatCoreOnlyField formats it and adds the "$C "
        // prefix itself when the ticker contains ":CA" and hasMixedCurrencies is exactly false, so
        // a metric of 12.5 shows as "$C 12.50" and a missing one as "N/A".
        val value = metric

        // The three price columns pair their regular value with the matching extended metric:
        // extendedPrice, extendedChange or extendedChangePercent.
        return when (coreOnlyField) {
            CoreOnlyField.sharePrice -> generateCellData(value, coreOnlyField, generateExtendedData(compsSymbolData?.metric?.extendedPrice, coreOnlyField, currentTicker, hasMixedCurrencies, exchangeValueForCad), currentTicker, hasMixedCurrencies, exchangeValueForCad)
            CoreOnlyField.change -> generateCellData(value, coreOnlyField, generateExtendedData(compsSymbolData?.metric?.extendedChange, coreOnlyField, currentTicker, hasMixedCurrencies, exchangeValueForCad), currentTicker, hasMixedCurrencies, exchangeValueForCad)
            CoreOnlyField.changePercent -> generateCellData(value, coreOnlyField, generateExtendedData(compsSymbolData?.metric?.extendedChangePercent, coreOnlyField, currentTicker, hasMixedCurrencies, exchangeValueForCad), currentTicker, hasMixedCurrencies, exchangeValueForCad)
            else -> {
                // Fields without extended-hours data
                generateCellData(value, coreOnlyField, null, currentTicker, hasMixedCurrencies, exchangeValueForCad)
            }
        }
    }

    /**
     * Returns null while the market is open, so extended values appear only in the pre-market and
     * after-hours states.
     */
    private fun generateExtendedData(price: Double?, originalCoreField: CoreOnlyField, symbol: String, hasMixedCurrencies: Boolean?, exchangeValueForCad: ExchangeRates?): ExtendedData? {
        if (marketStatusProvider.isMarketOpen()) return null
        // A null price becomes the text "null", which formatCoreOnlyField shows as "N/A". The
        // indicator is hidden only for the share-price column.
        return ExtendedData(price,
            isIndicatorShown = originalCoreField != CoreOnlyField.sharePrice,
            formatCoreOnlyField(price.toString(), originalCoreField, symbol, hasMixedCurrencies, true), marketStatusProvider.getStatus().toCompTableDisplayName())
    }

    /**
     * One header per displayed field, in the same order as each row's cells. The sorted column is
     * flagged by toUiColumnState.
     */
    fun getColumns() = displayedCoreOnlyFields.map {
        toUiColumnState(it)
    }.toMutableList()


    /**
     * Resolves one cell's raw value for a symbol. It returns Double, String, Any or null, and null
     * is later shown as "N/A".
     */
    private fun getValue(
            coreField: CoreOnlyField,
            myStocksComp: SymbolFragment?,
            mixedCurrencies: Boolean?,
            ticker: String?,
            exchangeRate: ExchangeRates?): Any? {
        // A row lacking comp data fragments, symbol data or year list gets null in every column,
        // including price and symbol, so the whole row renders as "N/A".
        if (myStocksComp == null) return null
        val compsData = myStocksComp.compsData?.fragments?.allCompsData ?: return null
        val compData = myStocksComp.fragments.compsSymbolData ?: return null
        val compDataYears = myStocksComp.compsData?.compsDataYears ?: return null

        // The LTM figures come from the first year entry whatever its fy value, so they depend on
        // the server's ordering.
        val ltmCompsDataYear = compDataYears.firstOrNull()?.fragments?.allYearData

        // Years are matched by fy offset relative to the current fiscal year, from -5 to 3. The
        // first entry with a given fy wins, and entries with a null fy never match.
        val fyMinusF5Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -5 }?.fragments?.allYearData
        val fyMinusF4Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -4 }?.fragments?.allYearData
        val fyMinusF3Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -3 }?.fragments?.allYearData
        val fyMinusF2Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -2 }?.fragments?.allYearData
        val fyMinusF1Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -1 }?.fragments?.allYearData

        val fy0Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 0 }?.fragments?.allYearData
        val fyPlusF1Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 1 }?.fragments?.allYearData
        val fyPlusF2Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 2 }?.fragments?.allYearData
        val fyPlusF3Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 3 }?.fragments?.allYearData

        // Fetched metric, used as a fallback when no streamed value is cached for the ticker.
        val metric = compData.metric

        // Streamed values are looked up by this symbol lowercased, matching the lowercased keys
        // that onUpdate stores.
        val symbol = compData.symbol ?:""
        return when (coreField) {
            // Returns the symbol string itself, which the formatter passes through when it is not
            // numeric.
            CoreOnlyField.symbol -> return symbol
            // Canadian listings in a mixed-currency table use only the streamed change, divided by
            // the rate, and are null until the first tick arrives. Example: a streamed change of
            // 1.5 with rate 1.25 gives 1.2.
            CoreOnlyField.change -> {
                // This converts only when mixedCurrencies is exactly true. formatCoreOnlyField
                // adds "$C" only when it is exactly false, so a converted value never gets the
                // prefix.
                return if (symbol.contains(":CA") && mixedCurrencies == true) {
                    val exchangeRate = exchangeRate?.rate ?: return null
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.change?.div(exchangeRate)
                } else {
                    // Other tickers prefer the streamed change and fall back to the fetched
                    // metric.
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.change ?: metric?.change
                }
            }
            // A percentage is not converted by the exchange rate, whatever the currency.
            CoreOnlyField.changePercent ->
                streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.changePercent ?: metric?.changePercent
            // Same rule as change. Example: a streamed price of 50.0 at rate 1.25 yields 40.0, and
            // a null rate makes getValue return null.
            CoreOnlyField.sharePrice -> {
                return if (symbol.contains(":CA") && mixedCurrencies == true) {
                    val exchangeRate = exchangeRate?.rate ?: return null
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.price?.div(exchangeRate)
                } else {
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.price ?: metric?.price
                }
            }
            // Monetary changes and returns come from the comp-level data, not from any fiscal year
            // entry.
            CoreOnlyField.monetaryChange1D -> return compsData.monetaryChange1D
            CoreOnlyField.monetaryChange5D -> return compsData.monetaryChange5D
            CoreOnlyField.monetaryChange1M -> return compsData.monetaryChange1M
            CoreOnlyField.monetaryChange3M -> return compsData.monetaryChange3M
            CoreOnlyField.monetaryChange6M -> return compsData.monetaryChange6M
            CoreOnlyField.monetaryChangeYTD -> return compsData.monetaryChangeYTD
            CoreOnlyField.monetaryChange1Y -> return compsData.monetaryChange1Y
            CoreOnlyField.monetaryChange2Y -> return compsData.monetaryChange2Y
            CoreOnlyField.monetaryChange5Y -> return compsData.monetaryChange5Y
            CoreOnlyField.return1D -> return compsData.return1D
            CoreOnlyField.return5D -> return compsData.return5D
            CoreOnlyField.return1M -> return compsData.return1M
            CoreOnlyField.return3M -> return compsData.return3M
            CoreOnlyField.return6M -> return compsData.return6M
            CoreOnlyField.returnYTD -> return compsData.returnYTD
            CoreOnlyField.return1Y -> return compsData.return1Y
            CoreOnlyField.return2Y -> return compsData.return2Y
            CoreOnlyField.return5Y -> return compsData.return5Y
            // Sector and market come from the symbol data, so they are present even when the
            // comp-level figures are null.
            CoreOnlyField.sector -> return compData.sector
            CoreOnlyField.market -> return compData.market
            // Market cap comes from the fetched metric, which streaming never updates.
            CoreOnlyField.marketCap -> return metric?.marketCap
            CoreOnlyField.netDebtAndPref -> return compsData.netDebtAndPref
            CoreOnlyField.ev -> return compsData.ev
            CoreOnlyField.beta -> return ""
            CoreOnlyField.borrowCost -> return compsData.borrowCost
            CoreOnlyField.averageVolume -> return compsData.averageVolume
            CoreOnlyField.week52Low -> return compsData.week52Low
            CoreOnlyField.week52High -> return compsData.week52High
            CoreOnlyField.week104Low -> return compsData.week104Low
            CoreOnlyField.week104High -> return compsData.week104High
            CoreOnlyField.dividendYield -> return compsData.dividendYield
            CoreOnlyField.nextEarningsDate -> return compsData.nextEarningsDate
            // LTM ratios come from the comp-level record. totalRevenueLTM below is the exception
            // and reads the first year entry instead.
            CoreOnlyField.evRevenueLTM -> return compsData.evRevenueLTM
            CoreOnlyField.ebitdaMarginLTM -> return compsData.ebitdaMarginLTM
            CoreOnlyField.ebitMarginLTM -> return compsData.ebitMarginLTM
            CoreOnlyField.evEbitdaLTM -> return compsData.evEbitdaLTM
            CoreOnlyField.evEbitLTM -> return compsData.evEbitLTM
            CoreOnlyField.priceEarningsLTM -> return compsData.priceEarningsLTM
            CoreOnlyField.revenueLTM -> return compsData.revenueLTM
            // Null when the year list is empty, because ltmCompsDataYear is then null.
            CoreOnlyField.totalRevenueLTM -> return ltmCompsDataYear?.totalRevenue
            CoreOnlyField.ebitdaLTM -> return compsData.ebitdaLTM
            CoreOnlyField.ebitLTM -> return compsData.ebitLTM
            CoreOnlyField.epsLTM -> return compsData.epsLTM
            // The five-years-back return on equity sits here; the other returnOnEquity offsets
            // follow near the end of the when.
            CoreOnlyField.returnOnEquity__FYminus5__FQ0 -> return fyMinusF5Data?.returnOnEquity
            CoreOnlyField.priceBookValue__FYminus5__FQ0 -> return fyMinusF5Data?.priceBookValue
            CoreOnlyField.priceBookValue__FYminus4__FQ0 -> return fyMinusF4Data?.priceBookValue
            CoreOnlyField.priceBookValue__FYminus3__FQ0 -> return fyMinusF3Data?.priceBookValue
            CoreOnlyField.priceBookValue__FYminus2__FQ0 -> return fyMinusF2Data?.priceBookValue
            CoreOnlyField.priceBookValue__FYminus1__FQ0 -> return fyMinusF1Data?.priceBookValue
            CoreOnlyField.priceBookValue__FY0__FQ0 -> return fy0Data?.priceBookValue
            CoreOnlyField.priceBookValue__FY1__FQ0 -> return fyPlusF1Data?.priceBookValue
            CoreOnlyField.priceBookValue__FY2__FQ0 -> return fyPlusF2Data?.priceBookValue
            CoreOnlyField.priceBookValue__FY3__FQ0 -> return fyPlusF3Data?.priceBookValue
            CoreOnlyField.priceTanBookValue__FYminus5__FQ0 -> return fyMinusF5Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FYminus4__FQ0 -> return fyMinusF4Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FYminus3__FQ0 -> return fyMinusF3Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FYminus2__FQ0 -> return fyMinusF2Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FYminus1__FQ0 -> return fyMinusF1Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FY0__FQ0 -> return fy0Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FY1__FQ0 -> return fyPlusF1Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FY2__FQ0 -> return fyPlusF2Data?.priceTanBookValue
            CoreOnlyField.priceTanBookValue__FY3__FQ0 -> return fyPlusF3Data?.priceTanBookValue
            // Each of the following families maps offsets -5 to 3 onto the same field of the
            // matching year record.
            CoreOnlyField.priceNAV__FYminus5__FQ0 -> return fyMinusF5Data?.priceNAV
            CoreOnlyField.priceNAV__FYminus4__FQ0 -> return fyMinusF4Data?.priceNAV
            CoreOnlyField.priceNAV__FYminus3__FQ0 -> return fyMinusF3Data?.priceNAV
            CoreOnlyField.priceNAV__FYminus2__FQ0 -> return fyMinusF2Data?.priceNAV
            CoreOnlyField.priceNAV__FYminus1__FQ0 -> return fyMinusF1Data?.priceNAV
            CoreOnlyField.priceNAV__FY0__FQ0 -> return fy0Data?.priceNAV

            CoreOnlyField.priceNAV__FY1__FQ0 -> return fyPlusF1Data?.priceNAV
            CoreOnlyField.priceNAV__FY2__FQ0 -> return fyPlusF2Data?.priceNAV
            CoreOnlyField.priceNAV__FY3__FQ0 -> return fyPlusF3Data?.priceNAV
            CoreOnlyField.netInvestmentIncome__FYminus5__FQ0 -> return fyMinusF5Data?.netInvestmentIncome
            CoreOnlyField.netInvestmentIncome__FYminus4__FQ0 -> return fyMinusF4Data?.netInvestmentIncome
            CoreOnlyField.netInvestmentIncome__FYminus3__FQ0 -> return fyMinusF3Data?.netInvestmentIncome

            CoreOnlyField.netInvestmentIncome__FYminus2__FQ0 -> return fyMinusF2Data?.netInvestmentIncome
            CoreOnlyField.netInvestmentIncome__FYminus1__FQ0 -> return fyMinusF1Data?.netInvestmentIncome

            CoreOnlyField.netInvestmentIncome__FY0__FQ0 -> return fy0Data?.netInvestmentIncome
            CoreOnlyField.netInvestmentIncome__FY1__FQ0 -> return fyPlusF1Data?.netInvestmentIncome

            CoreOnlyField.netInvestmentIncome__FY2__FQ0 -> return fyPlusF2Data?.netInvestmentIncome
            CoreOnlyField.netInvestmentIncome__FY3__FQ0 -> return fyPlusF3Data?.netInvestmentIncome

            CoreOnlyField.interestExpenses__FYminus5__FQ0 -> return fyMinusF5Data?.interestExpenses

            CoreOnlyField.interestExpenses__FYminus4__FQ0 -> return fyMinusF4Data?.interestExpenses

            CoreOnlyField.interestExpenses__FYminus3__FQ0 -> return fyMinusF3Data?.interestExpenses

            CoreOnlyField.interestExpenses__FYminus2__FQ0 -> return fyMinusF2Data?.interestExpenses

            CoreOnlyField.interestExpenses__FYminus1__FQ0 -> return fyMinusF1Data?.interestExpenses

            CoreOnlyField.interestExpenses__FY0__FQ0 -> return fy0Data?.interestExpenses

            CoreOnlyField.interestExpenses__FY1__FQ0 -> return fyPlusF1Data?.interestExpenses
            CoreOnlyField.interestExpenses__FY2__FQ0 -> return fyPlusF2Data?.interestExpenses

            CoreOnlyField.interestExpenses__FY3__FQ0 -> return fyPlusF3Data?.interestExpenses
            CoreOnlyField.interestExpensesMargin__FYminus5__FQ0 -> return fyMinusF5Data?.interestExpensesMargin
            CoreOnlyField.interestExpensesMargin__FYminus4__FQ0 -> return fyMinusF4Data?.interestExpensesMargin
            CoreOnlyField.interestExpensesMargin__FYminus3__FQ0 -> return fyMinusF3Data?.interestExpensesMargin

            CoreOnlyField.interestExpensesMargin__FYminus2__FQ0 -> return fyMinusF2Data?.interestExpensesMargin

            CoreOnlyField.interestExpensesMargin__FYminus1__FQ0 -> return fyMinusF1Data?.interestExpensesMargin

            CoreOnlyField.interestExpensesMargin__FY0__FQ0 -> return fy0Data?.interestExpensesMargin

            CoreOnlyField.interestExpensesMargin__FY1__FQ0 -> return fyPlusF1Data?.interestExpensesMargin

            CoreOnlyField.interestExpensesMargin__FY2__FQ0 -> return fyPlusF2Data?.interestExpensesMargin

            CoreOnlyField.interestExpensesMargin__FY3__FQ0 -> return fyPlusF3Data?.interestExpensesMargin

            CoreOnlyField.totalDebt__FYminus5__FQ0 -> return fyMinusF5Data?.totalDebt
            CoreOnlyField.totalDebt__FYminus4__FQ0 -> return fyMinusF4Data?.totalDebt
            CoreOnlyField.totalDebt__FYminus3__FQ0 -> return fyMinusF3Data?.totalDebt

            CoreOnlyField.totalDebt__FYminus2__FQ0 -> return fyMinusF2Data?.totalDebt

            CoreOnlyField.totalDebt__FYminus1__FQ0 -> return fyMinusF1Data?.totalDebt

            CoreOnlyField.totalDebt__FY0__FQ0 -> return fy0Data?.totalDebt

            CoreOnlyField.totalDebt__FY1__FQ0 -> return fyPlusF1Data?.totalDebt
            CoreOnlyField.totalDebt__FY2__FQ0 -> return fyPlusF2Data?.totalDebt

            CoreOnlyField.totalDebt__FY3__FQ0 -> return fyPlusF3Data?.totalDebt

            CoreOnlyField.navPerShare__FYminus5__FQ0 -> return fyMinusF5Data?.navPerShare

            CoreOnlyField.navPerShare__FYminus4__FQ0 -> return fyMinusF4Data?.navPerShare

            CoreOnlyField.navPerShare__FYminus3__FQ0 -> return fyMinusF3Data?.navPerShare

            CoreOnlyField.navPerShare__FYminus2__FQ0 -> return fyMinusF2Data?.navPerShare

            CoreOnlyField.navPerShare__FYminus1__FQ0 -> return fyMinusF1Data?.navPerShare

            CoreOnlyField.navPerShare__FY0__FQ0 -> return fy0Data?.navPerShare

            CoreOnlyField.navPerShare__FY1__FQ0 -> return fyPlusF1Data?.navPerShare

            CoreOnlyField.navPerShare__FY2__FQ0 -> return fyPlusF2Data?.navPerShare

            CoreOnlyField.navPerShare__FY3__FQ0 -> return fyPlusF3Data?.navPerShare
            CoreOnlyField.gaExpenses__FYminus5__FQ0 -> return fyMinusF5Data?.gaExpenses
            CoreOnlyField.gaExpenses__FYminus4__FQ0 -> return fyMinusF4Data?.gaExpenses
            CoreOnlyField.gaExpenses__FYminus3__FQ0 -> return fyMinusF3Data?.gaExpenses

            CoreOnlyField.gaExpenses__FYminus2__FQ0 -> return fyMinusF2Data?.gaExpenses

            CoreOnlyField.gaExpenses__FYminus1__FQ0 -> return fyMinusF1Data?.gaExpenses

            CoreOnlyField.gaExpenses__FY0__FQ0 -> return fy0Data?.gaExpenses

            CoreOnlyField.gaExpenses__FY1__FQ0 -> return fyPlusF1Data?.gaExpenses
            CoreOnlyField.gaExpenses__FY2__FQ0 -> return fyPlusF2Data?.gaExpenses

            CoreOnlyField.gaExpenses__FY3__FQ0 -> return fyPlusF3Data?.gaExpenses
            CoreOnlyField.loadLossProvisions__FYminus5__FQ0 -> return fyMinusF5Data?.loadLossProvisions
            CoreOnlyField.loadLossProvisions__FYminus4__FQ0 -> return fyMinusF4Data?.loadLossProvisions
            CoreOnlyField.loadLossProvisions__FYminus3__FQ0 -> return fyMinusF3Data?.loadLossProvisions

            CoreOnlyField.loadLossProvisions__FYminus2__FQ0 -> return fyMinusF2Data?.loadLossProvisions

            CoreOnlyField.loadLossProvisions__FYminus1__FQ0 -> return fyMinusF1Data?.loadLossProvisions

            CoreOnlyField.loadLossProvisions__FY0__FQ0 -> return fy0Data?.loadLossProvisions

            CoreOnlyField.loadLossProvisions__FY1__FQ0 -> return fyPlusF1Data?.loadLossProvisions
            CoreOnlyField.loadLossProvisions__FY2__FQ0 -> return fyPlusF2Data?.loadLossProvisions

            CoreOnlyField.loadLossProvisions__FY3__FQ0 -> return fyPlusF3Data?.loadLossProvisions

            CoreOnlyField.nonInterestExpense__FYminus5__FQ0 -> return fyMinusF5Data?.nonInterestExpense
            CoreOnlyField.nonInterestExpense__FYminus4__FQ0 -> return fyMinusF4Data?.nonInterestExpense
            CoreOnlyField.nonInterestExpense__FYminus3__FQ0 -> return fyMinusF3Data?.nonInterestExpense

            CoreOnlyField.nonInterestExpense__FYminus2__FQ0 -> return fyMinusF2Data?.nonInterestExpense

            CoreOnlyField.nonInterestExpense__FYminus1__FQ0 -> return fyMinusF1Data?.nonInterestExpense

            CoreOnlyField.nonInterestExpense__FY0__FQ0 -> return fy0Data?.nonInterestExpense

            CoreOnlyField.nonInterestExpense__FY1__FQ0 -> return fyPlusF1Data?.nonInterestExpense
            CoreOnlyField.nonInterestExpense__FY2__FQ0 -> return fyPlusF2Data?.nonInterestExpense

            CoreOnlyField.nonInterestExpense__FY3__FQ0 -> return fyPlusF3Data?.nonInterestExpense

            //book value per share
            CoreOnlyField.bookValuePerShare__FYminus5__FQ0 -> return fyMinusF5Data?.bookValuePerShare
            CoreOnlyField.bookValuePerShare__FYminus4__FQ0 -> return fyMinusF4Data?.bookValuePerShare
            CoreOnlyField.bookValuePerShare__FYminus3__FQ0 -> return fyMinusF3Data?.bookValuePerShare

            CoreOnlyField.bookValuePerShare__FYminus2__FQ0 -> return fyMinusF2Data?.bookValuePerShare

            CoreOnlyField.bookValuePerShare__FYminus1__FQ0 -> return fyMinusF1Data?.bookValuePerShare

            CoreOnlyField.bookValuePerShare__FY0__FQ0 -> return fy0Data?.bookValuePerShare

            CoreOnlyField.bookValuePerShare__FY1__FQ0 -> return fyPlusF1Data?.bookValuePerShare
            CoreOnlyField.bookValuePerShare__FY2__FQ0 -> return fyPlusF2Data?.bookValuePerShare

            CoreOnlyField.bookValuePerShare__FY3__FQ0 -> return fyPlusF3Data?.bookValuePerShare
            CoreOnlyField.tanBookValuePerShare__FYminus5__FQ0 -> return fyMinusF5Data?.tanBookValuePerShare
            CoreOnlyField.tanBookValuePerShare__FYminus4__FQ0 -> return fyMinusF4Data?.tanBookValuePerShare
            CoreOnlyField.tanBookValuePerShare__FYminus3__FQ0 -> return fyMinusF3Data?.tanBookValuePerShare

            CoreOnlyField.tanBookValuePerShare__FYminus2__FQ0 -> return fyMinusF2Data?.tanBookValuePerShare

            CoreOnlyField.tanBookValuePerShare__FYminus1__FQ0 -> return fyMinusF1Data?.tanBookValuePerShare

            CoreOnlyField.tanBookValuePerShare__FY0__FQ0 -> return fy0Data?.tanBookValuePerShare

            CoreOnlyField.tanBookValuePerShare__FY1__FQ0 -> return fyPlusF1Data?.tanBookValuePerShare
            CoreOnlyField.tanBookValuePerShare__FY2__FQ0 -> return fyPlusF2Data?.tanBookValuePerShare

            CoreOnlyField.tanBookValuePerShare__FY3__FQ0 -> return fyPlusF3Data?.tanBookValuePerShare
            CoreOnlyField.riskWeightedAssets__FYminus5__FQ0 -> return fyMinusF5Data?.riskWeightedAssets
            CoreOnlyField.riskWeightedAssets__FYminus4__FQ0 -> return fyMinusF4Data?.riskWeightedAssets
            CoreOnlyField.riskWeightedAssets__FYminus3__FQ0 -> return fyMinusF3Data?.riskWeightedAssets

            CoreOnlyField.riskWeightedAssets__FYminus2__FQ0 -> return fyMinusF2Data?.riskWeightedAssets

            CoreOnlyField.riskWeightedAssets__FYminus1__FQ0 -> return fyMinusF1Data?.riskWeightedAssets

            CoreOnlyField.riskWeightedAssets__FY0__FQ0 -> return fy0Data?.riskWeightedAssets

            CoreOnlyField.riskWeightedAssets__FY1__FQ0 -> return fyPlusF1Data?.riskWeightedAssets
            CoreOnlyField.riskWeightedAssets__FY2__FQ0 -> return fyPlusF2Data?.riskWeightedAssets

            CoreOnlyField.riskWeightedAssets__FY3__FQ0 -> return fyPlusF3Data?.riskWeightedAssets
            CoreOnlyField.tier1Capital__FYminus5__FQ0 -> return fyMinusF5Data?.tier1Capital
            CoreOnlyField.tier1Capital__FYminus4__FQ0 -> return fyMinusF4Data?.tier1Capital
            CoreOnlyField.tier1Capital__FYminus3__FQ0 -> return fyMinusF3Data?.tier1Capital

            CoreOnlyField.tier1Capital__FYminus2__FQ0 -> return fyMinusF2Data?.tier1Capital

            CoreOnlyField.tier1Capital__FYminus1__FQ0 -> return fyMinusF1Data?.tier1Capital

            CoreOnlyField.tier1Capital__FY0__FQ0 -> return fy0Data?.tier1Capital

            CoreOnlyField.tier1Capital__FY1__FQ0 -> return fyPlusF1Data?.tier1Capital
            CoreOnlyField.tier1Capital__FY2__FQ0 -> return fyPlusF2Data?.tier1Capital

            CoreOnlyField.tier1Capital__FY3__FQ0 -> return fyPlusF3Data?.tier1Capital
            CoreOnlyField.nonPerformingAssets__FYminus5__FQ0 -> return fyMinusF5Data?.nonPerformingAssets
            CoreOnlyField.nonPerformingAssets__FYminus4__FQ0 -> return fyMinusF4Data?.nonPerformingAssets
            CoreOnlyField.nonPerformingAssets__FYminus3__FQ0 -> return fyMinusF3Data?.nonPerformingAssets

            CoreOnlyField.nonPerformingAssets__FYminus2__FQ0 -> return fyMinusF2Data?.nonPerformingAssets

            CoreOnlyField.nonPerformingAssets__FYminus1__FQ0 -> return fyMinusF1Data?.nonPerformingAssets

            CoreOnlyField.nonPerformingAssets__FY0__FQ0 -> return fy0Data?.nonPerformingAssets

            CoreOnlyField.nonPerformingAssets__FY1__FQ0 -> return fyPlusF1Data?.nonPerformingAssets
            CoreOnlyField.nonPerformingAssets__FY2__FQ0 -> return fyPlusF2Data?.nonPerformingAssets

            CoreOnlyField.nonPerformingAssets__FY3__FQ0 -> return fyPlusF3Data?.nonPerformingAssets
            CoreOnlyField.niiRevenue__FYminus5__FQ0 -> return fyMinusF5Data?.niiRevenue
            CoreOnlyField.niiRevenue__FYminus4__FQ0 -> return fyMinusF4Data?.niiRevenue
            CoreOnlyField.niiRevenue__FYminus3__FQ0 -> return fyMinusF3Data?.niiRevenue

            CoreOnlyField.niiRevenue__FYminus2__FQ0 -> return fyMinusF2Data?.niiRevenue

            CoreOnlyField.niiRevenue__FYminus1__FQ0 -> return fyMinusF1Data?.niiRevenue

            CoreOnlyField.niiRevenue__FY0__FQ0 -> return fy0Data?.niiRevenue

            CoreOnlyField.niiRevenue__FY1__FQ0 -> return fyPlusF1Data?.niiRevenue
            CoreOnlyField.niiRevenue__FY2__FQ0 -> return fyPlusF2Data?.niiRevenue

            CoreOnlyField.niiRevenue__FY3__FQ0 -> return fyPlusF3Data?.niiRevenue
            CoreOnlyField.nieRevenue__FYminus5__FQ0 -> return fyMinusF5Data?.nieRevenue
            CoreOnlyField.nieRevenue__FYminus4__FQ0 -> return fyMinusF4Data?.nieRevenue
            CoreOnlyField.nieRevenue__FYminus3__FQ0 -> return fyMinusF3Data?.nieRevenue

            CoreOnlyField.nieRevenue__FYminus2__FQ0 -> return fyMinusF2Data?.nieRevenue

            CoreOnlyField.nieRevenue__FYminus1__FQ0 -> return fyMinusF1Data?.nieRevenue

            CoreOnlyField.nieRevenue__FY0__FQ0 -> return fy0Data?.nieRevenue

            CoreOnlyField.nieRevenue__FY1__FQ0 -> return fyPlusF1Data?.nieRevenue
            CoreOnlyField.nieRevenue__FY2__FQ0 -> return fyPlusF2Data?.nieRevenue

            CoreOnlyField.nieRevenue__FY3__FQ0 -> return fyPlusF3Data?.nieRevenue
            CoreOnlyField.tier1CapitalRatio__FYminus5__FQ0 -> return fyMinusF5Data?.tier1CapitalRatio
            CoreOnlyField.tier1CapitalRatio__FYminus4__FQ0 -> return fyMinusF4Data?.tier1CapitalRatio
            CoreOnlyField.tier1CapitalRatio__FYminus3__FQ0 -> return fyMinusF3Data?.tier1CapitalRatio

            CoreOnlyField.tier1CapitalRatio__FYminus2__FQ0 -> return fyMinusF2Data?.tier1CapitalRatio

            CoreOnlyField.tier1CapitalRatio__FYminus1__FQ0 -> return fyMinusF1Data?.tier1CapitalRatio

            CoreOnlyField.tier1CapitalRatio__FY0__FQ0 -> return fy0Data?.tier1CapitalRatio

            CoreOnlyField.tier1CapitalRatio__FY1__FQ0 -> return fyPlusF1Data?.tier1CapitalRatio
            CoreOnlyField.tier1CapitalRatio__FY2__FQ0 -> return fyPlusF2Data?.tier1CapitalRatio

            CoreOnlyField.tier1CapitalRatio__FY3__FQ0 -> return fyPlusF3Data?.tier1CapitalRatio
            CoreOnlyField.totalRevenue__FYminus5__FQ0 -> return fyMinusF5Data?.totalRevenue
            CoreOnlyField.totalRevenue__FYminus4__FQ0 -> return fyMinusF4Data?.totalRevenue
            CoreOnlyField.totalRevenue__FYminus3__FQ0 -> return fyMinusF3Data?.totalRevenue

            CoreOnlyField.totalRevenue__FYminus2__FQ0 -> return fyMinusF2Data?.totalRevenue

            CoreOnlyField.totalRevenue__FYminus1__FQ0 -> return fyMinusF1Data?.totalRevenue

            CoreOnlyField.totalRevenue__FY0__FQ0 -> return fy0Data?.totalRevenue

            CoreOnlyField.totalRevenue__FY1__FQ0 -> return fyPlusF1Data?.totalRevenue
            CoreOnlyField.totalRevenue__FY2__FQ0 -> return fyPlusF2Data?.totalRevenue

            CoreOnlyField.totalRevenue__FY3__FQ0 -> return fyPlusF3Data?.totalRevenue
            CoreOnlyField.totalRevenueGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.totalRevenueGrowth
            CoreOnlyField.totalRevenueGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.totalRevenueGrowth
            CoreOnlyField.totalRevenueGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.totalRevenueGrowth

            CoreOnlyField.totalRevenueGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.totalRevenueGrowth

            CoreOnlyField.totalRevenueGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.totalRevenueGrowth

            CoreOnlyField.totalRevenueGrowth__FY0__FQ0 -> return fy0Data?.totalRevenueGrowth

            CoreOnlyField.totalRevenueGrowth__FY1__FQ0 -> return fyPlusF1Data?.totalRevenueGrowth
            CoreOnlyField.totalRevenueGrowth__FY2__FQ0 -> return fyPlusF2Data?.totalRevenueGrowth

            CoreOnlyField.totalRevenueGrowth__FY3__FQ0 -> return fyPlusF3Data?.totalRevenueGrowth
            CoreOnlyField.cogs__FYminus5__FQ0 -> return fyMinusF5Data?.cogs
            CoreOnlyField.cogs__FYminus4__FQ0 -> return fyMinusF4Data?.cogs
            CoreOnlyField.cogs__FYminus3__FQ0 -> return fyMinusF3Data?.cogs

            CoreOnlyField.cogs__FYminus2__FQ0 -> return fyMinusF2Data?.cogs

            CoreOnlyField.cogs__FYminus1__FQ0 -> return fyMinusF1Data?.cogs

            CoreOnlyField.cogs__FY0__FQ0 -> return fy0Data?.cogs

            CoreOnlyField.cogs__FY1__FQ0 -> return fyPlusF1Data?.cogs
            CoreOnlyField.cogs__FY2__FQ0 -> return fyPlusF2Data?.cogs

            CoreOnlyField.cogs__FY3__FQ0 -> return fyPlusF3Data?.cogs
            CoreOnlyField.cogsMargin__FYminus5__FQ0 -> return fyMinusF5Data?.cogsMargin
            CoreOnlyField.cogsMargin__FYminus4__FQ0 -> return fyMinusF4Data?.cogsMargin
            CoreOnlyField.cogsMargin__FYminus3__FQ0 -> return fyMinusF3Data?.cogsMargin

            CoreOnlyField.cogsMargin__FYminus2__FQ0 -> return fyMinusF2Data?.cogsMargin

            CoreOnlyField.cogsMargin__FYminus1__FQ0 -> return fyMinusF1Data?.cogsMargin

            CoreOnlyField.cogsMargin__FY0__FQ0 -> return fy0Data?.cogsMargin

            CoreOnlyField.cogsMargin__FY1__FQ0 -> return fyPlusF1Data?.cogsMargin
            CoreOnlyField.cogsMargin__FY2__FQ0 -> return fyPlusF2Data?.cogsMargin

            CoreOnlyField.cogsMargin__FY3__FQ0 -> return fyPlusF3Data?.cogsMargin
            CoreOnlyField.grossProfit__FYminus5__FQ0 -> return fyMinusF5Data?.grossProfit
            CoreOnlyField.grossProfit__FYminus4__FQ0 -> return fyMinusF4Data?.grossProfit
            CoreOnlyField.grossProfit__FYminus3__FQ0 -> return fyMinusF3Data?.grossProfit

            CoreOnlyField.grossProfit__FYminus2__FQ0 -> return fyMinusF2Data?.grossProfit

            CoreOnlyField.grossProfit__FYminus1__FQ0 -> return fyMinusF1Data?.grossProfit

            CoreOnlyField.grossProfit__FY0__FQ0 -> return fy0Data?.grossProfit

            CoreOnlyField.grossProfit__FY1__FQ0 -> return fyPlusF1Data?.grossProfit
            CoreOnlyField.grossProfit__FY2__FQ0 -> return fyPlusF2Data?.grossProfit

            CoreOnlyField.grossProfit__FY3__FQ0 -> return fyPlusF3Data?.grossProfit
            CoreOnlyField.grossProfitMargin__FYminus5__FQ0 -> return fyMinusF5Data?.grossProfitMargin
            CoreOnlyField.grossProfitMargin__FYminus4__FQ0 -> return fyMinusF4Data?.grossProfitMargin
            CoreOnlyField.grossProfitMargin__FYminus3__FQ0 -> return fyMinusF3Data?.grossProfitMargin

            CoreOnlyField.grossProfitMargin__FYminus2__FQ0 -> return fyMinusF2Data?.grossProfitMargin

            CoreOnlyField.grossProfitMargin__FYminus1__FQ0 -> return fyMinusF1Data?.grossProfitMargin

            CoreOnlyField.grossProfitMargin__FY0__FQ0 -> return fy0Data?.grossProfitMargin

            CoreOnlyField.grossProfitMargin__FY1__FQ0 -> return fyPlusF1Data?.grossProfitMargin
            CoreOnlyField.grossProfitMargin__FY2__FQ0 -> return fyPlusF2Data?.grossProfitMargin

            CoreOnlyField.grossProfitMargin__FY3__FQ0 -> return fyPlusF3Data?.grossProfitMargin
            CoreOnlyField.grossProfitGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.grossProfitGrowth
            CoreOnlyField.grossProfitGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.grossProfitGrowth
            CoreOnlyField.grossProfitGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.grossProfitGrowth

            CoreOnlyField.grossProfitGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.grossProfitGrowth

            CoreOnlyField.grossProfitGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.grossProfitGrowth

            CoreOnlyField.grossProfitGrowth__FY0__FQ0 -> return fy0Data?.grossProfitGrowth

            CoreOnlyField.grossProfitGrowth__FY1__FQ0 -> return fyPlusF1Data?.grossProfitGrowth
            CoreOnlyField.grossProfitGrowth__FY2__FQ0 -> return fyPlusF2Data?.grossProfitGrowth

            CoreOnlyField.grossProfitGrowth__FY3__FQ0 -> return fyPlusF3Data?.grossProfitGrowth
            CoreOnlyField.operationExpenses__FYminus5__FQ0 -> return fyMinusF5Data?.operationExpenses
            CoreOnlyField.operationExpenses__FYminus4__FQ0 -> return fyMinusF4Data?.operationExpenses
            CoreOnlyField.operationExpenses__FYminus3__FQ0 -> return fyMinusF3Data?.operationExpenses

            CoreOnlyField.operationExpenses__FYminus2__FQ0 -> return fyMinusF2Data?.operationExpenses

            CoreOnlyField.operationExpenses__FYminus1__FQ0 -> return fyMinusF1Data?.operationExpenses

            CoreOnlyField.operationExpenses__FY0__FQ0 -> return fy0Data?.operationExpenses

            CoreOnlyField.operationExpenses__FY1__FQ0 -> return fyPlusF1Data?.operationExpenses
            CoreOnlyField.operationExpenses__FY2__FQ0 -> return fyPlusF2Data?.operationExpenses

            CoreOnlyField.operationExpenses__FY3__FQ0 -> return fyPlusF3Data?.operationExpenses
            // The enum spells operationExpenseMargin while the year field is
            // operationExpensesMargin; both name the same figure.
            CoreOnlyField.operationExpenseMargin__FYminus5__FQ0 -> return fyMinusF5Data?.operationExpensesMargin
            CoreOnlyField.operationExpenseMargin__FYminus4__FQ0 -> return fyMinusF4Data?.operationExpensesMargin
            CoreOnlyField.operationExpenseMargin__FYminus3__FQ0 -> return fyMinusF3Data?.operationExpensesMargin

            CoreOnlyField.operationExpenseMargin__FYminus2__FQ0 -> return fyMinusF2Data?.operationExpensesMargin

            CoreOnlyField.operationExpenseMargin__FYminus1__FQ0 -> return fyMinusF1Data?.operationExpensesMargin

            CoreOnlyField.operationExpenseMargin__FY0__FQ0 -> return fy0Data?.operationExpensesMargin

            CoreOnlyField.operationExpenseMargin__FY1__FQ0 -> return fyPlusF1Data?.operationExpensesMargin
            CoreOnlyField.operationExpenseMargin__FY2__FQ0 -> return fyPlusF2Data?.operationExpensesMargin

            CoreOnlyField.operationExpenseMargin__FY3__FQ0 -> return fyPlusF3Data?.operationExpensesMargin
            CoreOnlyField.operationExpensesGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.operationExpensesGrowth
            CoreOnlyField.operationExpensesGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.operationExpensesGrowth
            CoreOnlyField.operationExpensesGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.operationExpensesGrowth

            CoreOnlyField.operationExpensesGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.operationExpensesGrowth

            CoreOnlyField.operationExpensesGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.operationExpensesGrowth

            CoreOnlyField.operationExpensesGrowth__FY0__FQ0 -> return fy0Data?.operationExpensesGrowth

            CoreOnlyField.operationExpensesGrowth__FY1__FQ0 -> return fyPlusF1Data?.operationExpensesGrowth
            CoreOnlyField.operationExpensesGrowth__FY2__FQ0 -> return fyPlusF2Data?.operationExpensesGrowth

            CoreOnlyField.operationExpensesGrowth__FY3__FQ0 -> return fyPlusF3Data?.operationExpensesGrowth
            CoreOnlyField.ebit__FYminus5__FQ0 -> return fyMinusF5Data?.ebit
            CoreOnlyField.ebit__FYminus4__FQ0 -> return fyMinusF4Data?.ebit
            CoreOnlyField.ebit__FYminus3__FQ0 -> return fyMinusF3Data?.ebit

            CoreOnlyField.ebit__FYminus2__FQ0 -> return fyMinusF2Data?.ebit

            CoreOnlyField.ebit__FYminus1__FQ0 -> return fyMinusF1Data?.ebit

            CoreOnlyField.ebit__FY0__FQ0 -> return fy0Data?.ebit

            CoreOnlyField.ebit__FY1__FQ0 -> return fyPlusF1Data?.ebit
            CoreOnlyField.ebit__FY2__FQ0 -> return fyPlusF2Data?.ebit

            CoreOnlyField.ebit__FY3__FQ0 -> return fyPlusF3Data?.ebit
            CoreOnlyField.ebitMargin__FYminus5__FQ0 -> return fyMinusF5Data?.ebitMargin
            CoreOnlyField.ebitMargin__FYminus4__FQ0 -> return fyMinusF4Data?.ebitMargin
            CoreOnlyField.ebitMargin__FYminus3__FQ0 -> return fyMinusF3Data?.ebitMargin

            CoreOnlyField.ebitMargin__FYminus2__FQ0 -> return fyMinusF2Data?.ebitMargin

            CoreOnlyField.ebitMargin__FYminus1__FQ0 -> return fyMinusF1Data?.ebitMargin

            CoreOnlyField.ebitMargin__FY0__FQ0 -> return fy0Data?.ebitMargin

            CoreOnlyField.ebitMargin__FY1__FQ0 -> return fyPlusF1Data?.ebitMargin
            CoreOnlyField.ebitMargin__FY2__FQ0 -> return fyPlusF2Data?.ebitMargin

            CoreOnlyField.ebitMargin__FY3__FQ0 -> return fyPlusF3Data?.ebitMargin
            CoreOnlyField.ebitGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.ebitGrowth
            CoreOnlyField.ebitGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.ebitGrowth
            CoreOnlyField.ebitGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.ebitGrowth

            CoreOnlyField.ebitGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.ebitGrowth

            CoreOnlyField.ebitGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.ebitGrowth

            CoreOnlyField.ebitGrowth__FY0__FQ0 -> return fy0Data?.ebitGrowth

            CoreOnlyField.ebitGrowth__FY1__FQ0 -> return fyPlusF1Data?.ebitGrowth
            CoreOnlyField.ebitGrowth__FY2__FQ0 -> return fyPlusF2Data?.ebitGrowth

            CoreOnlyField.ebitGrowth__FY3__FQ0 -> return fyPlusF3Data?.ebitGrowth

            CoreOnlyField.ebitda__FYminus5__FQ0 -> return fyMinusF5Data?.ebitda
            CoreOnlyField.ebitda__FYminus4__FQ0 -> return fyMinusF4Data?.ebitda
            CoreOnlyField.ebitda__FYminus3__FQ0 -> return fyMinusF3Data?.ebitda

            CoreOnlyField.ebitda__FYminus2__FQ0 -> return fyMinusF2Data?.ebitda

            CoreOnlyField.ebitda__FYminus1__FQ0 -> return fyMinusF1Data?.ebitda

            CoreOnlyField.ebitda__FY0__FQ0 -> return fy0Data?.ebitda

            CoreOnlyField.ebitda__FY1__FQ0 -> return fyPlusF1Data?.ebitda
            CoreOnlyField.ebitda__FY2__FQ0 -> return fyPlusF2Data?.ebitda

            CoreOnlyField.ebitda__FY3__FQ0 -> return fyPlusF3Data?.ebitda
            CoreOnlyField.ebitdaMargin__FYminus5__FQ0 -> return fyMinusF5Data?.ebitdaMargin
            CoreOnlyField.ebitdaMargin__FYminus4__FQ0 -> return fyMinusF4Data?.ebitdaMargin
            CoreOnlyField.ebitdaMargin__FYminus3__FQ0 -> return fyMinusF3Data?.ebitdaMargin

            CoreOnlyField.ebitdaMargin__FYminus2__FQ0 -> return fyMinusF2Data?.ebitdaMargin

            CoreOnlyField.ebitdaMargin__FYminus1__FQ0 -> return fyMinusF1Data?.ebitdaMargin

            CoreOnlyField.ebitdaMargin__FY0__FQ0 -> return fy0Data?.ebitdaMargin

            CoreOnlyField.ebitdaMargin__FY1__FQ0 -> return fyPlusF1Data?.ebitdaMargin
            CoreOnlyField.ebitdaMargin__FY2__FQ0 -> return fyPlusF2Data?.ebitdaMargin

            CoreOnlyField.ebitdaMargin__FY3__FQ0 -> return fyPlusF3Data?.ebitdaMargin
            CoreOnlyField.ebitdaGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.ebitdaGrowth
            CoreOnlyField.ebitdaGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.ebitdaGrowth
            CoreOnlyField.ebitdaGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.ebitdaGrowth

            CoreOnlyField.ebitdaGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.ebitdaGrowth

            CoreOnlyField.ebitdaGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.ebitdaGrowth

            CoreOnlyField.ebitdaGrowth__FY0__FQ0 -> return fy0Data?.ebitdaGrowth

            CoreOnlyField.ebitdaGrowth__FY1__FQ0 -> return fyPlusF1Data?.ebitdaGrowth
            CoreOnlyField.ebitdaGrowth__FY2__FQ0 -> return fyPlusF2Data?.ebitdaGrowth

            CoreOnlyField.ebitdaGrowth__FY3__FQ0 -> return fyPlusF3Data?.ebitdaGrowth
            CoreOnlyField.da__FYminus5__FQ0 -> return fyMinusF5Data?.da
            CoreOnlyField.da__FYminus4__FQ0 -> return fyMinusF4Data?.da
            CoreOnlyField.da__FYminus3__FQ0 -> return fyMinusF3Data?.da

            CoreOnlyField.da__FYminus2__FQ0 -> return fyMinusF2Data?.da

            CoreOnlyField.da__FYminus1__FQ0 -> return fyMinusF1Data?.da

            CoreOnlyField.da__FY0__FQ0 -> return fy0Data?.da

            CoreOnlyField.da__FY1__FQ0 -> return fyPlusF1Data?.da
            CoreOnlyField.da__FY2__FQ0 -> return fyPlusF2Data?.da

            CoreOnlyField.da__FY3__FQ0 -> return fyPlusF3Data?.da
            CoreOnlyField.daMargin__FYminus5__FQ0 -> return fyMinusF5Data?.daMargin
            CoreOnlyField.daMargin__FYminus4__FQ0 -> return fyMinusF4Data?.daMargin
            CoreOnlyField.daMargin__FYminus3__FQ0 -> return fyMinusF3Data?.daMargin

            CoreOnlyField.daMargin__FYminus2__FQ0 -> return fyMinusF2Data?.daMargin

            CoreOnlyField.daMargin__FYminus1__FQ0 -> return fyMinusF1Data?.daMargin

            CoreOnlyField.daMargin__FY0__FQ0 -> return fy0Data?.daMargin

            CoreOnlyField.daMargin__FY1__FQ0 -> return fyPlusF1Data?.daMargin
            CoreOnlyField.daMargin__FY2__FQ0 -> return fyPlusF2Data?.daMargin

            CoreOnlyField.daMargin__FY3__FQ0 -> return fyPlusF3Data?.daMargin
            CoreOnlyField.interestAndOther__FYminus5__FQ0 -> return fyMinusF5Data?.interestAndOther
            CoreOnlyField.interestAndOther__FYminus4__FQ0 -> return fyMinusF4Data?.interestAndOther
            CoreOnlyField.interestAndOther__FYminus3__FQ0 -> return fyMinusF3Data?.interestAndOther

            CoreOnlyField.interestAndOther__FYminus2__FQ0 -> return fyMinusF2Data?.interestAndOther

            CoreOnlyField.interestAndOther__FYminus1__FQ0 -> return fyMinusF1Data?.interestAndOther

            CoreOnlyField.interestAndOther__FY0__FQ0 -> return fy0Data?.interestAndOther

            CoreOnlyField.interestAndOther__FY1__FQ0 -> return fyPlusF1Data?.interestAndOther
            CoreOnlyField.interestAndOther__FY2__FQ0 -> return fyPlusF2Data?.interestAndOther

            CoreOnlyField.interestAndOther__FY3__FQ0 -> return fyPlusF3Data?.interestAndOther
            CoreOnlyField.preTaxIncome__FYminus5__FQ0 -> return fyMinusF5Data?.preTaxIncome
            CoreOnlyField.preTaxIncome__FYminus4__FQ0 -> return fyMinusF4Data?.preTaxIncome
            CoreOnlyField.preTaxIncome__FYminus3__FQ0 -> return fyMinusF3Data?.preTaxIncome

            CoreOnlyField.preTaxIncome__FYminus2__FQ0 -> return fyMinusF2Data?.preTaxIncome

            CoreOnlyField.preTaxIncome__FYminus1__FQ0 -> return fyMinusF1Data?.preTaxIncome

            CoreOnlyField.preTaxIncome__FY0__FQ0 -> return fy0Data?.preTaxIncome

            CoreOnlyField.preTaxIncome__FY1__FQ0 -> return fyPlusF1Data?.preTaxIncome
            CoreOnlyField.preTaxIncome__FY2__FQ0 -> return fyPlusF2Data?.preTaxIncome

            CoreOnlyField.preTaxIncome__FY3__FQ0 -> return fyPlusF3Data?.preTaxIncome
            CoreOnlyField.taxes__FYminus5__FQ0 -> return fyMinusF5Data?.taxes
            CoreOnlyField.taxes__FYminus4__FQ0 -> return fyMinusF4Data?.taxes
            CoreOnlyField.taxes__FYminus3__FQ0 -> return fyMinusF3Data?.taxes

            CoreOnlyField.taxes__FYminus2__FQ0 -> return fyMinusF2Data?.taxes

            CoreOnlyField.taxes__FYminus1__FQ0 -> return fyMinusF1Data?.taxes

            CoreOnlyField.taxes__FY0__FQ0 -> return fy0Data?.taxes

            CoreOnlyField.taxes__FY1__FQ0 -> return fyPlusF1Data?.taxes
            CoreOnlyField.taxes__FY2__FQ0 -> return fyPlusF2Data?.taxes

            CoreOnlyField.taxes__FY3__FQ0 -> return fyPlusF3Data?.taxes
            CoreOnlyField.taxRate__FYminus5__FQ0 -> return fyMinusF5Data?.taxRate
            CoreOnlyField.taxRate__FYminus4__FQ0 -> return fyMinusF4Data?.taxRate
            CoreOnlyField.taxRate__FYminus3__FQ0 -> return fyMinusF3Data?.taxRate

            CoreOnlyField.taxRate__FYminus2__FQ0 -> return fyMinusF2Data?.taxRate

            CoreOnlyField.taxRate__FYminus1__FQ0 -> return fyMinusF1Data?.taxRate

            CoreOnlyField.taxRate__FY0__FQ0 -> return fy0Data?.taxRate


            CoreOnlyField.taxRate__FY1__FQ0 -> return fyPlusF1Data?.taxRate
            CoreOnlyField.taxRate__FY2__FQ0 -> return fyPlusF2Data?.taxRate
            CoreOnlyField.taxRate__FY3__FQ0 -> return fyPlusF3Data?.taxRate

            CoreOnlyField.netIncome__FYminus5__FQ0 -> return fyMinusF5Data?.netIncome
            CoreOnlyField.netIncome__FYminus4__FQ0 -> return fyMinusF4Data?.netIncome
            CoreOnlyField.netIncome__FYminus3__FQ0 -> return fyMinusF3Data?.netIncome

            CoreOnlyField.netIncome__FYminus2__FQ0 -> return fyMinusF2Data?.netIncome

            CoreOnlyField.netIncome__FYminus1__FQ0 -> return fyMinusF1Data?.netIncome

            CoreOnlyField.netIncome__FY0__FQ0 -> return fy0Data?.netIncome

            CoreOnlyField.netIncome__FY1__FQ0 -> return fyPlusF1Data?.netIncome
            CoreOnlyField.netIncome__FY2__FQ0 -> return fyPlusF2Data?.netIncome

            CoreOnlyField.netIncome__FY3__FQ0 -> return fyPlusF3Data?.netIncome
            CoreOnlyField.netIncomeMargin__FYminus5__FQ0 -> return fyMinusF5Data?.netIncomeMargin
            CoreOnlyField.netIncomeMargin__FYminus4__FQ0 -> return fyMinusF4Data?.netIncomeMargin
            CoreOnlyField.netIncomeMargin__FYminus3__FQ0 -> return fyMinusF3Data?.netIncomeMargin

            CoreOnlyField.netIncomeMargin__FYminus2__FQ0 -> return fyMinusF2Data?.netIncomeMargin

            CoreOnlyField.netIncomeMargin__FYminus1__FQ0 -> return fyMinusF1Data?.netIncomeMargin

            CoreOnlyField.netIncomeMargin__FY0__FQ0 -> return fy0Data?.netIncomeMargin

            CoreOnlyField.netIncomeMargin__FY1__FQ0 -> return fyPlusF1Data?.netIncomeMargin
            CoreOnlyField.netIncomeMargin__FY2__FQ0 -> return fyPlusF2Data?.netIncomeMargin

            CoreOnlyField.netIncomeMargin__FY3__FQ0 -> return fyPlusF3Data?.netIncomeMargin
            CoreOnlyField.netIncomeGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.netIncomeGrowth
            CoreOnlyField.netIncomeGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.netIncomeGrowth
            CoreOnlyField.netIncomeGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.netIncomeGrowth

            CoreOnlyField.netIncomeGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.netIncomeGrowth

            CoreOnlyField.netIncomeGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.netIncomeGrowth

            CoreOnlyField.netIncomeGrowth__FY0__FQ0 -> return fy0Data?.netIncomeGrowth


            CoreOnlyField.netIncomeGrowth__FY1__FQ0 -> return fyPlusF1Data?.netIncomeGrowth
            CoreOnlyField.netIncomeGrowth__FY2__FQ0 -> return fyPlusF2Data?.netIncomeGrowth

            CoreOnlyField.netIncomeGrowth__FY3__FQ0 -> return fyPlusF3Data?.netIncomeGrowth
            CoreOnlyField.shares__FYminus5__FQ0 -> return fyMinusF5Data?.shares
            CoreOnlyField.shares__FYminus4__FQ0 -> return fyMinusF4Data?.shares
            CoreOnlyField.shares__FYminus3__FQ0 -> return fyMinusF3Data?.shares

            CoreOnlyField.shares__FYminus2__FQ0 -> return fyMinusF2Data?.shares

            CoreOnlyField.shares__FYminus1__FQ0 -> return fyMinusF1Data?.shares

            CoreOnlyField.shares__FY0__FQ0 -> return fy0Data?.shares

            CoreOnlyField.shares__FY1__FQ0 -> return fyPlusF1Data?.shares
            CoreOnlyField.shares__FY2__FQ0 -> return fyPlusF2Data?.shares

            CoreOnlyField.shares__FY3__FQ0 -> return fyPlusF3Data?.shares
            CoreOnlyField.eps__FYminus5__FQ0 -> return fyMinusF5Data?.eps
            CoreOnlyField.eps__FYminus4__FQ0 -> return fyMinusF4Data?.eps
            CoreOnlyField.eps__FYminus3__FQ0 -> return fyMinusF3Data?.eps

            CoreOnlyField.eps__FYminus2__FQ0 -> return fyMinusF2Data?.eps

            CoreOnlyField.eps__FYminus1__FQ0 -> return fyMinusF1Data?.eps

            CoreOnlyField.eps__FY0__FQ0 -> return fy0Data?.eps

            CoreOnlyField.eps__FY1__FQ0 -> return fyPlusF1Data?.eps
            CoreOnlyField.eps__FY2__FQ0 -> return fyPlusF2Data?.eps

            CoreOnlyField.eps__FY3__FQ0 -> return fyPlusF3Data?.eps
            CoreOnlyField.epsGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.epsGrowth
            CoreOnlyField.epsGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.epsGrowth
            CoreOnlyField.epsGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.epsGrowth

            CoreOnlyField.epsGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.epsGrowth

            CoreOnlyField.epsGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.epsGrowth

            CoreOnlyField.epsGrowth__FY0__FQ0 -> return fy0Data?.epsGrowth

            CoreOnlyField.epsGrowth__FY1__FQ0 -> return fyPlusF1Data?.epsGrowth
            CoreOnlyField.epsGrowth__FY2__FQ0 -> return fyPlusF2Data?.epsGrowth

            CoreOnlyField.epsGrowth__FY3__FQ0 -> return fyPlusF3Data?.epsGrowth

            CoreOnlyField.dividendPerShare__FYminus5__FQ0 -> return fyMinusF5Data?.dividendPerShare
            CoreOnlyField.dividendPerShare__FYminus4__FQ0 -> return fyMinusF4Data?.dividendPerShare
            CoreOnlyField.dividendPerShare__FYminus3__FQ0 -> return fyMinusF3Data?.dividendPerShare

            CoreOnlyField.dividendPerShare__FYminus2__FQ0 -> return fyMinusF2Data?.dividendPerShare

            CoreOnlyField.dividendPerShare__FYminus1__FQ0 -> return fyMinusF1Data?.dividendPerShare

            CoreOnlyField.dividendPerShare__FY0__FQ0 -> return fy0Data?.dividendPerShare

            CoreOnlyField.dividendPerShare__FY1__FQ0 -> return fyPlusF1Data?.dividendPerShare
            CoreOnlyField.dividendPerShare__FY2__FQ0 -> return fyPlusF2Data?.dividendPerShare

            CoreOnlyField.dividendPerShare__FY3__FQ0 -> return fyPlusF3Data?.dividendPerShare
            CoreOnlyField.evEbitda__FYminus5__FQ0 -> return fyMinusF5Data?.evEbitda
            CoreOnlyField.evEbitda__FYminus4__FQ0 -> return fyMinusF4Data?.evEbitda
            CoreOnlyField.evEbitda__FYminus3__FQ0 -> return fyMinusF3Data?.evEbitda

            CoreOnlyField.evEbitda__FYminus2__FQ0 -> return fyMinusF2Data?.evEbitda

            CoreOnlyField.evEbitda__FYminus1__FQ0 -> return fyMinusF1Data?.evEbitda

            CoreOnlyField.evEbitda__FY0__FQ0 -> return fy0Data?.evEbitda

            CoreOnlyField.evEbitda__FY1__FQ0 -> return fyPlusF1Data?.evEbitda
            CoreOnlyField.evEbitda__FY2__FQ0 -> return fyPlusF2Data?.evEbitda

            CoreOnlyField.evEbitda__FY3__FQ0 -> return fyPlusF3Data?.evEbitda
            CoreOnlyField.evEbit__FYminus5__FQ0 -> return fyMinusF5Data?.evEbit
            CoreOnlyField.evEbit__FYminus4__FQ0 -> return fyMinusF4Data?.evEbit
            CoreOnlyField.evEbit__FYminus3__FQ0 -> return fyMinusF3Data?.evEbit

            CoreOnlyField.evEbit__FYminus2__FQ0 -> return fyMinusF2Data?.evEbit

            CoreOnlyField.evEbit__FYminus1__FQ0 -> return fyMinusF1Data?.evEbit

            CoreOnlyField.evEbit__FY0__FQ0 -> return fy0Data?.evEbit

            CoreOnlyField.evEbit__FY1__FQ0 -> return fyPlusF1Data?.evEbit
            CoreOnlyField.evEbit__FY2__FQ0 -> return fyPlusF2Data?.evEbit

            CoreOnlyField.evEbit__FY3__FQ0 -> return fyPlusF3Data?.evEbit
            CoreOnlyField.priceEarnings__FYminus5__FQ0 -> return fyMinusF5Data?.priceEarnings
            CoreOnlyField.priceEarnings__FYminus4__FQ0 -> return fyMinusF4Data?.priceEarnings
            CoreOnlyField.priceEarnings__FYminus3__FQ0 -> return fyMinusF3Data?.priceEarnings

            CoreOnlyField.priceEarnings__FYminus2__FQ0 -> return fyMinusF2Data?.priceEarnings

            CoreOnlyField.priceEarnings__FYminus1__FQ0 -> return fyMinusF1Data?.priceEarnings

            CoreOnlyField.priceEarnings__FY0__FQ0 -> return fy0Data?.priceEarnings


            CoreOnlyField.priceEarnings__FY1__FQ0 -> return fyPlusF1Data?.priceEarnings
            CoreOnlyField.priceEarnings__FY2__FQ0 -> return fyPlusF2Data?.priceEarnings
            CoreOnlyField.priceEarnings__FY3__FQ0 -> return fyPlusF3Data?.priceEarnings

            CoreOnlyField.operatingCashPerShare__FYminus5__FQ0 -> return fyMinusF5Data?.operatingCashPerShare
            CoreOnlyField.operatingCashPerShare__FYminus4__FQ0 -> return fyMinusF4Data?.operatingCashPerShare
            CoreOnlyField.operatingCashPerShare__FYminus3__FQ0 -> return fyMinusF3Data?.operatingCashPerShare

            CoreOnlyField.operatingCashPerShare__FYminus2__FQ0 -> return fyMinusF2Data?.operatingCashPerShare

            CoreOnlyField.operatingCashPerShare__FYminus1__FQ0 -> return fyMinusF1Data?.operatingCashPerShare

            CoreOnlyField.operatingCashPerShare__FY0__FQ0 -> return fy0Data?.operatingCashPerShare

            CoreOnlyField.operatingCashPerShare__FY1__FQ0 -> return fyPlusF1Data?.operatingCashPerShare
            CoreOnlyField.operatingCashPerShare__FY2__FQ0 -> return fyPlusF2Data?.operatingCashPerShare

            CoreOnlyField.operatingCashPerShare__FY3__FQ0 -> return fyPlusF3Data?.operatingCashPerShare
            CoreOnlyField.freeCashFlowPerShare__FYminus5__FQ0 -> return fyMinusF5Data?.freeCashFlowPerShare
            CoreOnlyField.freeCashFlowPerShare__FYminus4__FQ0 -> return fyMinusF4Data?.freeCashFlowPerShare
            CoreOnlyField.freeCashFlowPerShare__FYminus3__FQ0 -> return fyMinusF3Data?.freeCashFlowPerShare

            CoreOnlyField.freeCashFlowPerShare__FYminus2__FQ0 -> return fyMinusF2Data?.freeCashFlowPerShare

            CoreOnlyField.freeCashFlowPerShare__FYminus1__FQ0 -> return fyMinusF1Data?.freeCashFlowPerShare

            CoreOnlyField.freeCashFlowPerShare__FY0__FQ0 -> return fy0Data?.freeCashFlowPerShare

            CoreOnlyField.freeCashFlowPerShare__FY1__FQ0 -> return fyPlusF1Data?.freeCashFlowPerShare
            CoreOnlyField.freeCashFlowPerShare__FY2__FQ0 -> return fyPlusF2Data?.freeCashFlowPerShare

            CoreOnlyField.freeCashFlowPerShare__FY3__FQ0 -> return fyPlusF3Data?.freeCashFlowPerShare
            CoreOnlyField.returnOnAssets__FYminus5__FQ0 -> return fyMinusF5Data?.returnOnAssets
            CoreOnlyField.returnOnAssets__FYminus4__FQ0 -> return fyMinusF4Data?.returnOnAssets
            CoreOnlyField.returnOnAssets__FYminus3__FQ0 -> return fyMinusF3Data?.returnOnAssets

            CoreOnlyField.returnOnAssets__FYminus2__FQ0 -> return fyMinusF2Data?.returnOnAssets

            CoreOnlyField.returnOnAssets__FYminus1__FQ0 -> return fyMinusF1Data?.returnOnAssets

            CoreOnlyField.returnOnAssets__FY0__FQ0 -> return fy0Data?.returnOnAssets

            CoreOnlyField.returnOnAssets__FY1__FQ0 -> return fyPlusF1Data?.returnOnAssets
            CoreOnlyField.returnOnAssets__FY2__FQ0 -> return fyPlusF2Data?.returnOnAssets

            CoreOnlyField.returnOnAssets__FY3__FQ0 -> return fyPlusF3Data?.returnOnAssets
            CoreOnlyField.evRevenue__FYminus5__FQ0 -> return fyMinusF5Data?.evRevenue
            CoreOnlyField.evRevenue__FYminus4__FQ0 -> return fyMinusF4Data?.evRevenue
            CoreOnlyField.evRevenue__FYminus3__FQ0 -> return fyMinusF3Data?.evRevenue

            CoreOnlyField.evRevenue__FYminus2__FQ0 -> return fyMinusF2Data?.evRevenue

            CoreOnlyField.evRevenue__FYminus1__FQ0 -> return fyMinusF1Data?.evRevenue

            CoreOnlyField.evRevenue__FY0__FQ0 -> return fy0Data?.evRevenue


            CoreOnlyField.evRevenue__FY1__FQ0 -> return fyPlusF1Data?.evRevenue
            CoreOnlyField.evRevenue__FY2__FQ0 -> return fyPlusF2Data?.evRevenue

            CoreOnlyField.evRevenue__FY3__FQ0 -> return fyPlusF3Data?.evRevenue
            // Guidance columns exist only for the next two fiscal years, and each shows the
            // maximum guidance, not the minimum.
            CoreOnlyField.gaapRev__FY1__FQ0 -> return fyPlusF1Data?.gaapRevMaxGuidance
            CoreOnlyField.gaapRev__FY2__FQ0 -> return fyPlusF2Data?.gaapRevMaxGuidance

            CoreOnlyField.gaapEps__FY1__FQ0 -> return fyPlusF1Data?.gaapEpsMaxGuidance

            CoreOnlyField.gaapEps__FY2__FQ0 -> return fyPlusF2Data?.gaapEpsMaxGuidance
            CoreOnlyField.adjRev__FY1__FQ0 -> return fyPlusF1Data?.adjRevMaxGuidance
            CoreOnlyField.adjRev__FY2__FQ0 -> return fyPlusF2Data?.adjRevMaxGuidance
            CoreOnlyField.adjEps__FY1__FQ0 -> return fyPlusF1Data?.adjEpsMaxGuidance
            CoreOnlyField.adjEps__FY2__FQ0 -> return fyPlusF2Data?.adjEpsMaxGuidance

            // Remaining returnOnEquity offsets, from -4 to 3.
            CoreOnlyField.returnOnEquity__FYminus4__FQ0 -> return fyMinusF4Data?.returnOnEquity
            CoreOnlyField.returnOnEquity__FYminus3__FQ0 -> return fyMinusF3Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FYminus2__FQ0 -> return fyMinusF2Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FYminus1__FQ0 -> return fyMinusF1Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FY0__FQ0 -> return fy0Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FY1__FQ0 -> return fyPlusF1Data?.returnOnEquity
            CoreOnlyField.returnOnEquity__FY2__FQ0 -> return fyPlusF2Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FY3__FQ0 -> return fyPlusF3Data?.returnOnEquity
            // An empty string is blank, so this column formats to "N/A".
            CoreOnlyField.fieldName -> return ""

        }

    }

    /**
     * Extended-hours value of a price cell. formattedValue is built with the extended flag, and
     * timePeriod comes from toCompTableDisplayName.
     */
    data class ExtendedData(
        val rawValue: Any? = null,
        val isIndicatorShown: Boolean = false,
        val formattedValue: String,
        val timePeriod: String = ""
    ) {
        /**
         * Only a Double rawValue counts as a number. Anything else is passed to isPositive as
         * null.
         */
        fun isChangePositive(): Boolean = (rawValue as? Double).isPositive()
    }

    /**
     * Paging state of the table. None means fewer than six rows when first rendered, or no
     * collapse yet.
     */
    sealed class DisplayAmount {
        /**
         * Table trimmed to the first 6 rows, with the show-more control visible.
         */
        object ShowLess : DisplayAmount()
        /**
         * Nothing trimmed and no paging control shown.
         */
        object None : DisplayAmount()
        /**
         * Every row shown. amountLeftToDisplay records how many rows lay beyond the first 6 when
         * it was chosen.
         */
        data class ShowMore(val amountLeftToDisplay: Int) : DisplayAmount()
    }

    /**
     * Builds one header. isLocked is always false here, and isSorted marks the selected sort
     * field, which colours the header white.
     */
    private fun toUiColumnState(coreOnlyField: CoreOnlyField): MyCompaniesPresenter.UiColumnState {
        return MyCompaniesPresenter.UiColumnState(
                coreOnlyField.label,
                false,
                coreOnlyField,
                coreOnlyField == selectedSortCoreField
        )
    }


    /**
     * Only forwards to the view. The chosen columns come back through updateColumnsDisplayed.
     */
    fun userClickedTridot() {
        getWeakRefview()?.launchMyStocksColumnSelectionScreen()
    }

    /**
     * Renders with updateColumnsDisplayed set but without a position reset, then asks the view to
     * restart its position itself.
     */
    fun updateColumnsDisplayed(columnSelection: AppContext.ColumnSelection) {
        currentColumnSelection = columnSelection
        this.renderView(resetPositionState = false, updateColumnsDisplayed = true)
        getWeakRefview()?.reStartTablePosition()
    }
    /**
     * Field sort cycle. A new column sorts ascending, a second click on it sorts descending, and a
     * third clears the sort. Example: click EPS then EPS again for descending, or click P/E
     * instead to start ascending on P/E. Name sorting is always switched off.
     */
    fun userClickedColumn(columnEntry: UiColumnState) {
        isSortedByName = false
        when {
            selectedSortCoreField == columnEntry.coreField && isDescending -> {
                selectedSortCoreField = null
                isDescending = false
            }
            selectedSortCoreField == columnEntry.coreField -> {
                isDescending = true
            }
            else -> {
                isDescending = false
                selectedSortCoreField = columnEntry.coreField
            }
        }

        renderView(resetPositionState = false)
    }


    /**
     * Called by the streaming service for each tick. The cache is updated before any early return,
     * so off-screen tickers show the new value at the next render.
     */
    override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
        // Stored lowercased, the same form getValue uses for its lookups.
        streamingTickerMap[ticker.toLowerCase(Locale.ROOT)] = streamTickerResponse
        // Exact-case match against the ticker argument, while index below matches the response's
        // own symbol ignoring case. A push needs both to succeed.
        val currentlyDisplayed = displayedRows.firstOrNull { it.symbol == ticker }
        // the ticker is currently displayed on the screen. lets update it

        val index = displayedRows.indexOfFirst { displayedRow ->
            displayedRow.symbol.equals(streamTickerResponse.streamTicketData.symbol, ignoreCase = true)
        }
        // Ticker not among the rendered rows, for example hidden by show less or by a filter, so
        // nothing is pushed.
        if (index < 0) return
        if(currentlyDisplayed != null) {
            // we have created a new uiRowState for this ticker, as we got and update from the streamer
            // now we need to send this to RecyclerView for it to update itself
            val newUiState = generateNewRow(streamTickerResponse) ?: return
            // Sends only this row, avoiding a full render. totalRows is not updated here, but the
            // next renderView rebuilds it from the cache.
            getWeakRefview()?.updateViewWithTickerData(ticker, newUiState, index)
        }

    }

    /**
     * Rebuilds the row for a streamed ticker from the current comp's fragment. getValue then picks
     * up the cache entry just stored in onUpdate.
     */
    private fun generateNewRow(streamTickerResponse: StreamTickerResponse): UiRowState? {
        /*
        We need a number of things to generate a new UiState for this ticker.,
        One is the Exchange ratio if there Is a currency
        One is the SymbolFramgnet from CompsTable
        One is the Comps Table data itself (_comp data)
        One is the stream response
         */
        val regionList = myStocksComp?.symbols ?: return null
        // Case-insensitive match. Returns null when the ticker belongs to a comp not currently
        // shown, such as a loser while winners are displayed.
        val region = regionList.firstOrNull {
            it.fragments.compsSymbolData?.symbol.equals(streamTickerResponse.streamTicketData.symbol, ignoreCase = true)
        } ?: return null
        // The same rate and mixed-currency flag a full render uses, so the rebuilt row matches its
        // rendered neighbours.
        val exchangeValueForCad = getUsdToCanadaRate(myStocksComp)
        val newUiStateRow = mapSymbolToUiRowState(region, exchangeValueForCad, myStocksComp?.hasMixedCurrencies)
        return newUiStateRow
    }


    /**
     * A null filter clears filtering. displayAmount is not reset, so a collapsed table stays
     * collapsed.
     */
    fun setFilterType(filterType: CompsTableFilter?) {
        currentFilterType = filterType
        this.renderView(resetPositionState = true)
    }

    /**
     * Sort, filter and paging state carry over to the losers list, and the position resets to the
     * top.
     */
    fun userClickedLosers() {
        this.myStocksComp = topLosersComp
        this.isWinnersDisplayed = false
        this.renderView(resetPositionState = true)
    }

    /**
     * Restores the winners instance stored at load time; no new query runs.
     */
    fun userClickedWinners() {
        this.myStocksComp = topWinnersComp
        this.isWinnersDisplayed = true
        this.renderView(resetPositionState = true)
    }

    /**
     * The amount is computed from the totalRows of the previous render, which this renderView then
     * rebuilds.
     */
    fun userClickedShowMore() {
        displayAmount = getShowMoreDisplayAmount()
        renderView(resetPositionState = false)
    }

    /**
     * Back to the first 6 rows without resetting scroll position.
     */
    fun userClickedShowLess() {
        displayAmount = DisplayAmount.ShowLess
        this.renderView(resetPositionState = false)
    }

    /**
     * Table type is checked before the filter, so the portfolio message appears only for
     * MY_COMPANIES.
     */
    fun getEmptyLabel(): String{
        if (this.compTableType == CompTableType.TOP_MOVERS) {
            return "No Top Movers currently available."
        } else if (this.compTableType == CompTableType.TRENDING) {
            return "No stocks currently trending."
        } else if(currentFilterType == CompsTableFilter.IS_IN_PORTFOLIO){
            return "Here's where you'll see a quick glance of the stocks in your portfolio. You have not added any accounts yet."
        } else {
            return "You aren't currently following any stocks."
        }
    }


    /**
     * Re-renders with a position reset so the view can lay out without a header.
     */
    fun hideHeader(){
        isHeaderHidden = true
        renderView(resetPositionState = true)
    }


    /**
     * Only the followed-stocks table offers the find stocks action.
     */
    fun isFindStocksButtonDisplayed(): Boolean {
        if (compTableType == MyCompaniesTableView.CompTableType.MY_COMPANIES)
            return true
        else
            return false
    }


    /**
     * Symbol-column sort cycle: unsorted, then ascending by name, then descending, then back to
     * unsorted. Any field sort is cleared.
     */
    fun userClickedSymbolColumn() {
        // Clearing the field sort keeps the column headers from showing a sorted state while
        // ordering by name.
        selectedSortCoreField = null
        when {
            this.isSortedByName && isDescending ->{
                isSortedByName = false
                isDescending = false
            }
            isSortedByName -> {
                isDescending = true
            }
            else ->{
                isDescending = false
                isSortedByName = true
            }
        }

        this.renderView(resetPositionState = false)
    }

    /**
     * The portfolio filter sends the user to add an account. Any other state sends them to follow
     * stocks; getFindStocksText picks the matching label.
     */
    fun userClickedFindStocks() {
        if(currentFilterType == CompsTableFilter.IS_IN_PORTFOLIO) {
            getWeakRefview()?.launchPortfolio()
        } else {
            getWeakRefview()?.launchFollowStocks()
        }
    }

    /**
     * Text resource for the same button, chosen by the same filter test as userClickedFindStocks.
     */
    fun getFindStocksText(): Int {
        return if(currentFilterType == CompsTableFilter.IS_IN_PORTFOLIO) R.string.add_account_now else R.string.find_stocks
    }

    /**
     * Only MY_COMPANIES refetches when follows change. The query runs on the io context, then the
     * render runs on main.
     */
    fun onSymbolFollowedChange() {
        if (compTableType == CompTableType.MY_COMPANIES) {
            val coroutineScope = getCoroutineScope()
            coroutineScope?.launch {
                // updateCurrentCompQuery suspends here and replaces myStocksComp before the render
                // below reads it.
                withContext(coroutineContextProvider.io) {
                    onSymbolFollowedChangeIo()
                }
                withContext(coroutineContextProvider.main) {
                    onSymbolFollowedChangeMain()
                }
            }
        }
    }

    /**
     * A listener registered after loading finishes is called at once and not stored. Otherwise it
     * waits, weakly held, for notifyTableLoaded.
     */
    fun setLoadListener(tableLoadListener: TableLoadListener) {
        if(this.isLoading == false)
            tableLoadListener.loadComplete()
        else
            this.tableLoadListener = tableLoadListener.toWeakReference()
    }


    /**
     * Refetches into myStocksComp without touching streaming subscriptions.
     */
    private suspend fun onSymbolFollowedChangeIo() {
        updateCurrentCompQuery(compTableType)
    }

    /**
     * Renders with both flags so the view can rebuild its columns and scroll back after the
     * refetch.
     */
    private fun onSymbolFollowedChangeMain() {
        renderView(
            resetPositionState = true,
            updateColumnsDisplayed = true
        )
    }

    //region Models

    data class UiState(val columnHeaders: List<UiColumnState>, val rows: List<UiRowState>, val isSelectionDisplayed: Boolean, val isWinnersDisplayed: Boolean, val tableNameResId: Int, val displayAmount: DisplayAmount, val totalRows: Int, val isHeaderHidden: Boolean = false, val isPositionReset: Boolean = false, val isLoading: Boolean = false, val updateColumnsDisplayed: Boolean = false) : BasePresenter.BaseUiState {

        /**
         * True in ShowLess even when the table has exactly 6 rows; showMoreText is then empty.
         */
        val isShowMoreDisplayed: Boolean get() = displayAmount is DisplayAmount.ShowLess

        /**
         * Example: 10 rows in ShowLess give "Show More (4)", while 6 rows give an empty string.
         */
        val showMoreText: String get() = if (displayAmount is DisplayAmount.ShowLess && totalRows > 6) "Show More (${totalRows - 6})" else ""
        /**
         * Hides the show-more text whenever showMoreText is empty.
         */
        val showMoreTextVisible: Boolean get() = !showMoreText.isBlank()

        /**
         * The show-less control appears only after the user has expanded the table.
         */
        val isShowLessDisplayed: Boolean get() = displayAmount is DisplayAmount.ShowMore

        /**
         * Requires loading to have ended, so an empty table during the first fetch shows no
         * message.
         */
        val isEmptyLabelDisplayed: Boolean get() = rows.isEmpty() && !isLoading
    }

    /**
     * Header model. coreField ties a header click back to the sort field in userClickedColumn.
     */
    data class UiColumnState(val name: String = "", val isLocked: Boolean = false, val coreField: CoreOnlyField = CoreOnlyField.sharePrice, val isSorted: Boolean = false) {

        /**
         * The sorted column's header is white; others use the brand colour.
         */
        val textColor: Int get() = if (isSorted) R.color.colorWhite else R.color.atom_brand_7
    }

    /**
     * One table row. mapSymbolToUiRowState sets only symbol, rowEntries and priceChangeAmount, so
     * mockHasMixed and canVal keep their defaults.
     */
    data class UiRowState(val symbol: String = "", val rowEntries: List<CellData> = emptyList(), val priceChangeAmount: Double = 0.0, val mockHasMixed: Boolean = true, val canVal:String = "0") {

        /**
         * Derived from priceChangeAmount, the fetched metric change, through toDeltaColor.
         */
        val indicatorColor: Int get() = priceChangeAmount.toDeltaColor()
    }

    //endregion

    data class CellData(
        val name: String = "", val textColor: Int? = R.color.atom_contrast, val coreOnlyField: CoreOnlyField = CoreOnlyField.priceBookValue__FY0__FQ0, val rawValue: Any? = null,
        val extendedData: ExtendedData? = null
    ) {
        // A missing or non-numeric raw value counts as zero, so it is shown as positive
        val isChangePositive: Boolean
            get() = (rawValue as? Double).orZero() >= 0.0

        /**
         * generateCellData sets textColor only for change and change-percent cells with a numeric
         * raw value. The constructor default is non-null, so a CellData built with defaults still
         * shows the indicator.
         */
        val isChangeIndicatorDisplayed: Boolean
            get() = textColor != null

        /**
         * Parses the display text, not rawValue, so any formatted text that is not a plain number,
         * such as "N/A", gives null.
         */
        val value: Double?
            get() = name.toDoubleOrNull()
    }

    /**
     * The model shared by all three queries. hasMixedCurrencies and exchangeRates are filled only
     * from the my-stocks query; the trending and top movers mappings leave both null.
     */
    data class CompsTableData(
        val symbols: List<SymbolFragment>, val hasMixedCurrencies: Boolean?,
        val exchangeRates: List<ExchangeRates>?
    )

    /**
     * compsData defaults to null, which makes getValue return null for every column of that row.
     */
    data class SymbolFragment(val fragments: DataFragment, val compsData: CompsDatum? = null)

    /**
     * Wrapper matching the query's fragments layer; a null compsSymbolData gives the row an empty
     * ticker.
     */
    data class DataFragment(val compsSymbolData: CompsSymbolData?)

    /**
     * A null rate makes getValue return null for converted Canadian prices and changes.
     */
    data class ExchangeRates(
        val rate: Double?,
        val from: String? = null,
        val to: String? = null
    )

    /**
     * portfolioStats holds the shares count copied from the query and drives the portfolio
     * filters.
     */
    data class CompsSymbolData(
        val symbol: String?,
        val metric: Metric? = null,
        val sector: String? = null,
        val portfolioStats: Double?,
        val market: String? = null
    )

    enum class NameSort {
        ASCENDING, DESCENDING
    }

    /**
     * Fetched per-symbol market figures. getValue falls back to change, changePercent and price,
     * and generateExtendedData reads the three extended fields.
     */
    data class Metric(
        val id:                     String?,
        val change:                 Double?,
        val sharePrice:             Double?,
        val extendedPrice:          Double?,
        val extendedChange:         Double?,
        val extendedChangePercent:  Double?,
        val price:                  Double?,
        val changePercent:          Double?,
        val marketCap:              Double?,
    )

    /**
     * compsDataYears defaults to an empty list. fragments may be null even when years are present,
     * so check both separately.
     */
    data class CompsDatum (
        val compsDataYears: List<CompDataYear> = emptyList(),
        val fragments: CompsDatumFragment?
    )

    /**
     * allCompsData is non-null here, but the mappers fill it with all-null fields when the query
     * fragment has none.
     */
    data class CompsDatumFragment(
        val allCompsData: AllCompsData,
    )

    /**
     * Comp-level figures not tied to a fiscal year. getValue reads these for returns, monetary
     * changes, LTM ratios and ranges.
     */
    data class AllCompsData (
        val id:                     String?,
        val return1D:               Double?,
        val return5D:               Double?,
        val return1M:               Double?,
        val return3M:               Double?,
        val return6M:               Double?,
        val returnYTD:              Double?,
        val return1Y:               Double?,
        val return2Y:               Double?,
        val return5Y:               Double?,
        val monetaryChange1D:       Double?,
        val monetaryChange5D:       Double?,
        val monetaryChange1M:       Double?,
        val monetaryChange3M:       Double?,
        val monetaryChange6M:       Double?,
        val monetaryChangeYTD:      Double?,
        val monetaryChange1Y:       Double?,
        val monetaryChange2Y:       Double?,
        val monetaryChange5Y:       Double?,
        val netDebtAndPref:         Double?,
        val ev:                     Double?,
        val borrowCost:             Double?,
        val beta:                   Double?,
        val averageVolume:          Double?,
        val bookValuePerShareLTM:   Double?,
        val dividendPerShare:       Double?,
        val dividendYield:          Double?,
        val nextEarningsDate:       Any?,
        val evRevenueLTM:           Double?,
        val ebitdaMarginLTM:        Double?,
        val ebitMarginLTM:          Double?,
        val evEbitdaLTM:            Double?,
        val evEbitLTM:              Double?,
        val priceEarningsLTM:       Double?,
        val revenueLTM:             Double?,
        val ebitdaLTM:              Double?,
        val ebitLTM:                Double?,
        val epsLTM:                 Double?,
        val week52Low:              Double?,
        val week52High:             Double?,
        val week104Low:             Double?,
        val week104High:            Double?,
    )

    /**
     * One fiscal period wrapped in the query's fragment layers; getValue unwraps it through
     * fragments.allYearData.
     */
    data class CompDataYear(val fragments: CompDataYearFragment)

    /**
     * allYearData is never null here; missing query data becomes a record with every field null
     * and fy null.
     */
    data class CompDataYearFragment (
        val allYearData: AllYearData
    )

    // Fundamental figures of a company for one fiscal period (fy = fiscal year, fq = fiscal quarter).
    data class AllYearData (
        val id: String?,
        val fy: Int?,
        val fq: Int?,
        val year: Int?,
        val isActual: Boolean?,
        val evRevenue: Double?,
        val evEbitda: Double?,
        val evEbit: Double?,
        val priceEarnings: Double?,
        val operatingCashPerShare: Double?,
        val freeCashFlowPerShare: Double?,
        val dividendPerShare: Double?,
        val returnOnAssets: Double?,
        val returnOnEquity: Double?,
        val priceBookValue: Double?,
        val priceTanBookValue: Double?,
        val priceNAV: Double?,
        val netInvestmentIncome: Double?,
        val interestExpenses: Double?,
        val interestExpensesMargin: Double?,
        val totalDebt: Double?,
        val bookValuePerShare: Double?,
        val navPerShare: Double?,
        val gaExpenses: Double?,
        val loadLossProvisions: Double?,
        val nonInterestExpense: Double?,
        val tanBookValuePerShare: Double?,
        val riskWeightedAssets: Double?,
        val tier1Capital: Double?,
        val nonPerformingAssets: Double?,
        val niiRevenue: Double?,
        val nieRevenue: Double?,
        val tier1CapitalRatio: Double?,
        val totalRevenue: Double?,
        val totalRevenueGrowth: Double?,
        val cogs: Double?,
        val cogsMargin: Double?,
        val grossProfit: Double?,
        val grossProfitMargin: Double?,
        val grossProfitGrowth: Double?,
        val operationExpenses: Double?,
        val operationExpensesMargin: Double?,
        val operationExpensesGrowth: Double?,
        val ebit: Double?,
        val ebitMargin: Double?,
        val ebitGrowth: Double?,
        val ebitda: Double?,
        val ebitdaMargin: Double?,
        val ebitdaGrowth: Double?,
        val da: Double?,
        val daMargin: Double?,
        val interestAndOther: Double?,
        val preTaxIncome: Double?,
        val taxes: Double?,
        val taxRate: Double?,
        val netIncome: Double?,
        val netIncomeMargin: Double?,
        val netIncomeGrowth: Double?,
        val shares: Double?,
        val eps: Double?,
        val epsGrowth: Double?,
        val adjEpsMaxGuidance: Double?,
        val adjEpsMinGuidance: Double?,
        val gaapEpsMaxGuidance: Double?,
        val gaapEpsMinGuidance: Double?,
        val adjRevMaxGuidance: Double?,
        val adjRevMinGuidance: Double?,
        val gaapRevMaxGuidance: Double?,
        val gaapRevMinGuidance: Double?
    )
}

/**
 * The same index getUsdToCanadaRate reads from exchangeRates.
 */
const val USD_TO_CAD_POS = 1

/**
 * A null comp or a null winners list yields null, which leaves topWinnersComp and myStocksComp
 * null and the table empty.
 */
fun TopMoversCompsQuery.TopMoversComp?.toGenericWinnersData() =
    this?.winners?.toGenericWinners()

/**
 * Same as the winners mapping but for the losers list, feeding topLosersComp.
 */
private fun TopMoversCompsQuery.TopMoversComp?.toGenericLosersCompData() =
    this?.losers?.toGenericLosers()

/**
 * Null winners become rows with null symbol data and a CompsDatum with no years and null
 * fragments, so they render with an empty ticker and "N/A" in every cell.
 */
private fun List<TopMoversCompsQuery.Winner?>.toGenericWinners() = CompsTableData(
    symbols = map {
        SymbolFragment(
            fragments = it?.fragments.toGeneric(),
            compsData = it?.compsData.toGeneric()
        )
    },
    hasMixedCurrencies = null,
    exchangeRates = null
)

/**
 * The same mapping over the losers' types; currency fields stay null, so no conversion applies to
 * top movers.
 */
private fun List<TopMoversCompsQuery.Loser?>.toGenericLosers() = CompsTableData(
    symbols = map {
        SymbolFragment(
            fragments = it?.fragments.toGeneric(),
            compsData = it?.compsData.toGeneric()
        )
    },
    hasMixedCurrencies = null,
    exchangeRates = null
)

/**
 * Null years become an empty list. The safe call leaves fragments null when the query has none,
 * which makes getValue return null for the row.
 */
private fun TopMoversCompsQuery.CompsDatum?.toGeneric() = CompsDatum(
    compsDataYears = this?.compsDataYears.toGenericWinnerCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)

/**
 * The query exposes the losers' comp data as CompsDatum1, so it needs its own overload even though
 * the body matches the winners'.
 */
private fun TopMoversCompsQuery.CompsDatum1?.toGeneric() = CompsDatum(
    compsDataYears = this?.compsDataYears.toGenericLosersCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)


/**
 * A null allCompsData still produces a record, with every field null.
 */
private fun TopMoversCompsQuery.CompsDatum.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericAllCompsData()
)

/**
 * The losers' counterpart of the mapping above, over CompsDatum1.Fragments.
 */
private fun TopMoversCompsQuery.CompsDatum1.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericAllCompsData()
)

/**
 * Copies every comp-level field one to one. A null receiver gives a record of nulls rather than
 * null.
 */
private fun AllCompsData?.toGenericAllCompsData() = MyCompaniesPresenter.AllCompsData(
    id = this?.id,
    return1D = this?.return1D,
    return5D = this?.return5D,
    return1M = this?.return1M,
    return3M = this?.return3M,
    return6M = this?.return6M,
    returnYTD = this?.returnYTD,
    return1Y = this?.return1Y,
    return2Y = this?.return2Y,
    return5Y = this?.return5Y,
    monetaryChange1D = this?.monetaryChange1D,
    monetaryChange5D = this?.monetaryChange5D,
    monetaryChange1M = this?.monetaryChange1M,
    monetaryChange3M = this?.monetaryChange3M,
    monetaryChange6M = this?.monetaryChange6M,
    monetaryChangeYTD = this?.monetaryChangeYTD,
    monetaryChange1Y = this?.monetaryChange1Y,
    monetaryChange2Y = this?.monetaryChange2Y,
    monetaryChange5Y = this?.monetaryChange5Y,
    netDebtAndPref = this?.netDebtAndPref,
    ev = this?.ev,
    borrowCost = this?.borrowCost,
    beta = this?.beta,
    averageVolume = this?.averageVolume,
    bookValuePerShareLTM = this?.bookValuePerShareLTM,
    dividendPerShare = this?.dividendPerShare,
    dividendYield = this?.dividendYield,
    nextEarningsDate = this?.nextEarningsDate,
    evRevenueLTM = this?.evRevenueLTM,
    ebitdaMarginLTM = this?.ebitdaMarginLTM,
    ebitMarginLTM = this?.ebitMarginLTM,
    evEbitdaLTM = this?.evEbitdaLTM,
    evEbitLTM = this?.evEbitLTM,
    priceEarningsLTM = this?.priceEarningsLTM,
    revenueLTM = this?.revenueLTM,
    ebitdaLTM = this?.ebitdaLTM,
    ebitLTM = this?.ebitLTM,
    epsLTM = this?.epsLTM,
    week52Low = this?.week52Low,
    week52High = this?.week52High,
    week104Low = this?.week104Low,
    week104High = this?.week104High
)

/**
 * A null list becomes empty. Null entries become years whose fy is null, which no fy lookup
 * matches but which can still be first for the LTM lookup.
 */
fun List<TopMoversCompsQuery.CompsDataYear?>?.toGenericWinnerCompData() =
    this?.map {
        CompDataYear(
            fragments = it?.fragments.toCompDataYearFragment()
        )
    } ?: emptyList()

/**
 * The losers' year mapping over CompsDataYear1, with the same null handling.
 */
fun List<TopMoversCompsQuery.CompsDataYear1?>?.toGenericLosersCompData() =
    this?.map {
        CompDataYear(
            fragments = it?.fragments.toCompDataYearFragment()
        )
    } ?: emptyList()

/**
 * Wraps the converted year record in the shared fragment layer.
 */
private fun TopMoversCompsQuery.CompsDataYear.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericAllYearData()
    )

/**
 * The losers' counterpart over CompsDataYear1.Fragments.
 */
private fun TopMoversCompsQuery.CompsDataYear1.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericAllYearData()
    )

/**
 * The safe call leaves compsSymbolData null when the winner has no symbol data.
 */
private fun TopMoversCompsQuery.Winner.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericCompsSymbols()
)

/**
 * The losers' counterpart of the winner symbol mapping.
 */
private fun TopMoversCompsQuery.Loser.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericCompsSymbols()
)

/**
 * A null query result becomes an empty table with no currency data rather than null, so
 * myStocksComp is always set after a MY_COMPANIES load.
 */
private fun MyStocksCompsFxQuery.Data?.toGenericData(): CompsTableData {
    return if (this == null) {
        CompsTableData(
            symbols = emptyList(),
            hasMixedCurrencies = null,
            exchangeRates = null
        )
    } else {
        // The only mapping that carries hasMixedCurrencies and exchange rates, so only the
        // followed-stocks table converts Canadian prices.
        CompsTableData(
            hasMixedCurrencies = this.myStocksCompsFx?.hasMixedCurrencies,
            exchangeRates = this.myStocksCompsFx?.exchangeRates?.toExchangeGeneric(),
            symbols = this.myStocksCompsFx?.symbols.toGeneric()
        )
    }
}

/**
 * A null list becomes empty, and a null entry becomes a rate with every field null.
 */
private fun List<MyStocksCompsFxQuery.ExchangeRate?>?.toExchangeGeneric(): List<ExchangeRates> {
    return this?.map {
        ExchangeRates(
            it?.rate,
            it?.from,
            it?.to
        )
    } ?: listOf()
}

/**
 * A null symbol list becomes empty; null entries map to rows with no symbol or comp data.
 */
private fun List<MyStocksCompsFxQuery.Symbol?>?.toGeneric() = this?.map {
    SymbolFragment(
        fragments = it?.fragments.toGeneric(),
        compsData = it?.compsData.toGeneric()
    )
} ?: emptyList()

/**
 * Same shape as the top movers mapping but over the my-stocks query's types.
 */
private fun MyStocksCompsFxQuery.CompsDatum?.toGeneric() = CompsDatum(
    compsDataYears = this?.compsDataYears.toGenericCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)

/**
 * A null allCompsData gives a record of nulls.
 */
private fun MyStocksCompsFxQuery.CompsDatum.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericAllCompsData()
)

/**
 * Null years map to records with fy null, as in the top movers mappings.
 */
fun List<MyStocksCompsFxQuery.CompsDataYear?>?.toGenericCompData() =
    this?.map { CompDataYear(it?.fragments.toCompDataYearFragment()) } ?: emptyList()

/**
 * Wraps the my-stocks year record in the shared fragment layer.
 */
private fun MyStocksCompsFxQuery.CompsDataYear.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericAllYearData()
    )

/**
 * Copies every fiscal-period field, including all four min and max guidance pairs, although
 * getValue reads only the max values.
 */
private fun AllYearData?.toGenericAllYearData() = MyCompaniesPresenter.AllYearData(
    id = this?.id,
    fy = this?.fy,
    fq = this?.fq,
    year = this?.year,
    isActual = this?.isActual,
    evRevenue = this?.evRevenue,
    evEbitda = this?.evEbitda,
    evEbit = this?.evEbit,
    priceEarnings = this?.priceEarnings,
    operatingCashPerShare = this?.operatingCashPerShare,
    freeCashFlowPerShare = this?.freeCashFlowPerShare,
    dividendPerShare = this?.dividendPerShare,
    returnOnAssets = this?.returnOnAssets,
    returnOnEquity = this?.returnOnEquity,
    priceBookValue = this?.priceBookValue,
    priceTanBookValue = this?.priceTanBookValue,
    priceNAV = this?.priceNAV,
    netInvestmentIncome = this?.netInvestmentIncome,
    interestExpenses = this?.interestExpenses,
    interestExpensesMargin = this?.interestExpensesMargin,
    totalDebt = this?.totalDebt,
    bookValuePerShare = this?.bookValuePerShare,
    navPerShare = this?.navPerShare,
    gaExpenses = this?.gaExpenses,
    loadLossProvisions = this?.loadLossProvisions,
    nonInterestExpense = this?.nonInterestExpense,
    tanBookValuePerShare = this?.tanBookValuePerShare,
    riskWeightedAssets = this?.riskWeightedAssets,
    tier1Capital = this?.tier1Capital,
    nonPerformingAssets = this?.nonPerformingAssets,
    niiRevenue = this?.niiRevenue,
    nieRevenue = this?.nieRevenue,
    tier1CapitalRatio = this?.tier1CapitalRatio,
    totalRevenue = this?.totalRevenue,
    totalRevenueGrowth = this?.totalRevenueGrowth,
    cogs = this?.cogs,
    cogsMargin = this?.cogsMargin,
    grossProfit = this?.grossProfit,
    grossProfitMargin = this?.grossProfitMargin,
    grossProfitGrowth = this?.grossProfitGrowth,
    operationExpenses = this?.operationExpenses,
    operationExpensesMargin = this?.operationExpensesMargin,
    operationExpensesGrowth = this?.operationExpensesGrowth,
    ebit = this?.ebit,
    ebitMargin = this?.ebitMargin,
    ebitGrowth = this?.ebitGrowth,
    ebitda = this?.ebitda,
    ebitdaMargin = this?.ebitdaMargin,
    ebitdaGrowth = this?.ebitdaGrowth,
    da = this?.da,
    daMargin = this?.daMargin,
    interestAndOther = this?.interestAndOther,
    preTaxIncome = this?.preTaxIncome,
    taxes = this?.taxes,
    taxRate = this?.taxRate,
    netIncome = this?.netIncome,
    netIncomeMargin = this?.netIncomeMargin,
    netIncomeGrowth = this?.netIncomeGrowth,
    shares = this?.shares,
    eps = this?.eps,
    epsGrowth = this?.epsGrowth,
    adjEpsMaxGuidance = this?.adjEpsMaxGuidance,
    adjEpsMinGuidance = this?.adjEpsMinGuidance,
    gaapEpsMaxGuidance = this?.gaapEpsMaxGuidance,
    gaapEpsMinGuidance = this?.gaapEpsMinGuidance,
    adjRevMaxGuidance = this?.adjRevMaxGuidance,
    adjRevMinGuidance = this?.adjRevMinGuidance,
    gaapRevMinGuidance = this?.gaapRevMinGuidance,
    gaapRevMaxGuidance = this?.gaapRevMaxGuidance
)

/**
 * The my-stocks counterpart of the winner and loser symbol mappings.
 */
private fun MyStocksCompsFxQuery.Symbol.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericCompsSymbols()
)


/**
 * portfolioStats keeps only the shares count, so getFilteredSymbols decides portfolio membership
 * from shares alone.
 */
private fun CompsSymbolData?.toGenericCompsSymbols() = MyCompaniesPresenter.CompsSymbolData(
    symbol = this?.symbol,
    metric = this?.metric?.toGenericMetric(),
    sector = this?.sector,
    portfolioStats = this?.portfolioStats?.shares,
    market = this?.market
)

/**
 * Copies the fetched market figures that getValue and generateExtendedData fall back to.
 */
private fun CompsSymbolData.Metric?.toGenericMetric() = Metric(
    id = this?.id,
    sharePrice = this?.sharePrice,
    change = this?.change,
    extendedPrice = this?.extendedPrice,
    extendedChange = this?.extendedChange,
    extendedChangePercent = this?.extendedChangePercent,
    price = this?.price,
    changePercent = this?.changePercent,
    marketCap = this?.marketCap
)

/**
 * Trending tables get no currency data, so getValue never divides by a rate and
 * formatCoreOnlyField never adds "$C" for them, since it needs hasMixedTicker to be exactly false.
 */
private fun TrendingCompsQuery.Data?.toGenericData(): CompsTableData {
    return if (this == null) {
        CompsTableData(
            symbols = emptyList(),
            hasMixedCurrencies = null,
            exchangeRates = null
        )
    } else {
        CompsTableData(
            hasMixedCurrencies = null,
            exchangeRates = null,
            symbols = this.symbols.toTrendingGeneric()
        )
    }
}

/**
 * A null list becomes empty, as in the other symbol mappings.
 */
private fun List<TrendingCompsQuery.Symbol?>?.toTrendingGeneric() = this?.map {
    SymbolFragment(
        fragments = it?.fragments.toGeneric(),
        compsData = it?.compsData.toTrendingGeneric()
    )
} ?: emptyList()

/**
 * Same null handling as the other comp mappings, over the trending query's types.
 */
private fun TrendingCompsQuery.CompsDatum?.toTrendingGeneric() = CompsDatum(
    compsDataYears = this?.compsDataYears.toGenericTrendingCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)

/**
 * A null allCompsData gives a record of nulls.
 */
private fun TrendingCompsQuery.CompsDatum.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericTrendingAllCompsData()
)

/**
 * Field-for-field copy used by the trending path.
 */
private fun AllCompsData?.toGenericTrendingAllCompsData() = MyCompaniesPresenter.AllCompsData(
    id = this?.id,
    return1D = this?.return1D,
    return5D = this?.return5D,
    return1M = this?.return1M,
    return3M = this?.return3M,
    return6M = this?.return6M,
    returnYTD = this?.returnYTD,
    return1Y = this?.return1Y,
    return2Y = this?.return2Y,
    return5Y = this?.return5Y,
    monetaryChange1D = this?.monetaryChange1D,
    monetaryChange5D = this?.monetaryChange5D,
    monetaryChange1M = this?.monetaryChange1M,
    monetaryChange3M = this?.monetaryChange3M,
    monetaryChange6M = this?.monetaryChange6M,
    monetaryChangeYTD = this?.monetaryChangeYTD,
    monetaryChange1Y = this?.monetaryChange1Y,
    monetaryChange2Y = this?.monetaryChange2Y,
    monetaryChange5Y = this?.monetaryChange5Y,
    netDebtAndPref = this?.netDebtAndPref,
    ev = this?.ev,
    borrowCost = this?.borrowCost,
    beta = this?.beta,
    averageVolume = this?.averageVolume,
    bookValuePerShareLTM = this?.bookValuePerShareLTM,
    dividendPerShare = this?.dividendPerShare,
    dividendYield = this?.dividendYield,
    nextEarningsDate = this?.nextEarningsDate,
    evRevenueLTM = this?.evRevenueLTM,
    ebitdaMarginLTM = this?.ebitdaMarginLTM,
    ebitMarginLTM = this?.ebitMarginLTM,
    evEbitdaLTM = this?.evEbitdaLTM,
    evEbitLTM = this?.evEbitLTM,
    priceEarningsLTM = this?.priceEarningsLTM,
    revenueLTM = this?.revenueLTM,
    ebitdaLTM = this?.ebitdaLTM,
    ebitLTM = this?.ebitLTM,
    epsLTM = this?.epsLTM,
    week52Low = this?.week52Low,
    week52High = this?.week52High,
    week104Low = this?.week104Low,
    week104High = this?.week104High
)

/**
 * Null years map to records with fy null.
 */
fun List<TrendingCompsQuery.CompsDataYear?>?.toGenericTrendingCompData() =
    this?.map { CompDataYear(it?.fragments.toCompDataYearFragment()) } ?: emptyList()

/**
 * Wraps the trending year record in the shared fragment layer.
 */
private fun TrendingCompsQuery.CompsDataYear.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericTrendingAllYearData()
    )

/**
 * Field-for-field copy of a fiscal period used by the trending path.
 */
private fun AllYearData?.toGenericTrendingAllYearData() = MyCompaniesPresenter.AllYearData(
    id = this?.id,
    fy = this?.fy,
    fq = this?.fq,
    year = this?.year,
    isActual = this?.isActual,
    evRevenue = this?.evRevenue,
    evEbitda = this?.evEbitda,
    evEbit = this?.evEbit,
    priceEarnings = this?.priceEarnings,
    operatingCashPerShare = this?.operatingCashPerShare,
    freeCashFlowPerShare = this?.freeCashFlowPerShare,
    dividendPerShare = this?.dividendPerShare,
    returnOnAssets = this?.returnOnAssets,
    returnOnEquity = this?.returnOnEquity,
    priceBookValue = this?.priceBookValue,
    priceTanBookValue = this?.priceTanBookValue,
    priceNAV = this?.priceNAV,
    netInvestmentIncome = this?.netInvestmentIncome,
    interestExpenses = this?.interestExpenses,
    interestExpensesMargin = this?.interestExpensesMargin,
    totalDebt = this?.totalDebt,
    bookValuePerShare = this?.bookValuePerShare,
    navPerShare = this?.navPerShare,
    gaExpenses = this?.gaExpenses,
    loadLossProvisions = this?.loadLossProvisions,
    nonInterestExpense = this?.nonInterestExpense,
    tanBookValuePerShare = this?.tanBookValuePerShare,
    riskWeightedAssets = this?.riskWeightedAssets,
    tier1Capital = this?.tier1Capital,
    nonPerformingAssets = this?.nonPerformingAssets,
    niiRevenue = this?.niiRevenue,
    nieRevenue = this?.nieRevenue,
    tier1CapitalRatio = this?.tier1CapitalRatio,
    totalRevenue = this?.totalRevenue,
    totalRevenueGrowth = this?.totalRevenueGrowth,
    cogs = this?.cogs,
    cogsMargin = this?.cogsMargin,
    grossProfit = this?.grossProfit,
    grossProfitMargin = this?.grossProfitMargin,
    grossProfitGrowth = this?.grossProfitGrowth,
    operationExpenses = this?.operationExpenses,
    operationExpensesMargin = this?.operationExpensesMargin,
    operationExpensesGrowth = this?.operationExpensesGrowth,
    ebit = this?.ebit,
    ebitMargin = this?.ebitMargin,
    ebitGrowth = this?.ebitGrowth,
    ebitda = this?.ebitda,
    ebitdaMargin = this?.ebitdaMargin,
    ebitdaGrowth = this?.ebitdaGrowth,
    da = this?.da,
    daMargin = this?.daMargin,
    interestAndOther = this?.interestAndOther,
    preTaxIncome = this?.preTaxIncome,
    taxes = this?.taxes,
    taxRate = this?.taxRate,
    netIncome = this?.netIncome,
    netIncomeMargin = this?.netIncomeMargin,
    netIncomeGrowth = this?.netIncomeGrowth,
    shares = this?.shares,
    eps = this?.eps,
    epsGrowth = this?.epsGrowth,
    adjEpsMaxGuidance = this?.adjEpsMaxGuidance,
    adjEpsMinGuidance = this?.adjEpsMinGuidance,
    gaapEpsMaxGuidance = this?.gaapEpsMaxGuidance,
    gaapEpsMinGuidance = this?.gaapEpsMinGuidance,
    adjRevMaxGuidance = this?.adjRevMaxGuidance,
    adjRevMinGuidance = this?.adjRevMinGuidance,
    gaapRevMinGuidance = this?.gaapRevMinGuidance,
    gaapRevMaxGuidance = this?.gaapRevMaxGuidance
)

/**
 * The safe call leaves compsSymbolData null when the trending symbol has none.
 */
private fun TrendingCompsQuery.Symbol.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericTrendingCompsSymbols()
)

/**
 * The same conversion as toGenericCompsSymbols, including shares as portfolioStats.
 */
private fun CompsSymbolData?.toGenericTrendingCompsSymbols() = MyCompaniesPresenter.CompsSymbolData(
    symbol = this?.symbol,
    metric = this?.metric?.toGenericMetric(),
    sector = this?.sector,
    portfolioStats = this?.portfolioStats?.shares,
    market = this?.market
)


/**
 * Colours only change and change-percent cells. Example: raw text "-0.42" parses and gets
 * toDeltaColor, while "null" or a non-numeric string gives null and hides the indicator.
 */
private fun getTextColor(coreOnlyField: CoreOnlyField, value: String): Int? {
    val doubleVal = value.toDoubleOrNull() ?: return null
    return when (coreOnlyField) {
        CoreOnlyField.changePercent -> doubleVal.toDeltaColor()
        CoreOnlyField.change -> doubleVal.toDeltaColor()
        else -> null
    }
}

/**
 * Builds one cell. The display text is formatted without the extended flag, and rawValue is kept
 * as is for sorting and for CellData.isChangePositive.
 */
fun generateCellData(
    rawValue: Any?,
    coreOnlyField: CoreOnlyField,
    extendedData: ExtendedData? = null,
    symbol: String,
    hasMixedTicker: Boolean?,
    exchangeValueForCad: ExchangeRates?
): CellData {
    // A null rawValue becomes the text "null", which formatCoreOnlyField turns into "N/A".
    val rawCellVale = rawValue.toString()
    return CellData(
        name = formatCoreOnlyField(
            rawCellVale,
            coreOnlyField,
            symbol,
            hasMixedTicker,
            false
        ),
        textColor = getTextColor(coreOnlyField, rawCellVale),
        coreOnlyField = coreOnlyField,
        rawValue = rawValue,
        extendedData = extendedData
    )
}

/**
 * Blank text or the word "null" in any case becomes "N/A". Otherwise the field's display type
 * picks the format, and text that does not parse as a number is returned unchanged.
 */
fun formatCoreOnlyField(
    text: String,
    coreOnlyField: CoreOnlyField,
    symbol: String?,
    hasMixedTicker: Boolean?,
    extendedPrice: Boolean?
): String { return if (text.isBlank() || text.trim().equals("null", ignoreCase = true)) {
    "N/A"
} else {
    // displayType is defined on CoreOnlyField. Every branch parses first, so labels such as a
    // sector name pass through untouched.
    when (coreOnlyField.displayType()) {
        // The early return leaves the whole function with the original text, not just this branch.
        DisplayType.multiplier -> {
            val value = text.toDoubleOrNull() ?: return text
            value.formatMultiplier()
        }
        // Money cells keep asMoney's formatting. For a ":CA" symbol with hasMixedTicker exactly
        // false, the dollar signs are stripped and "$C " is put in front.
        DisplayType.simpleMoney,
        DisplayType.currencyMoney,
        DisplayType.simpleMoneyChange -> {
            // Debug log written for every money cell formatted.
            Timber.d("DOLLAR $coreOnlyField $symbol")
            val value = text.toDoubleOrNull() ?: return text
            // Canadian listings get a "$C" prefix unless the table mixes currencies
            if (symbol?.contains(":CA") == true && hasMixedTicker == false) {
                "\$C ${value.asMoney(formatWithDecimals = true).replace(
                    "\$",
                    ""
                )}"
            } else if (symbol?.contains(":CA") == true && hasMixedTicker == false && extendedPrice == true) {
                "\$C ${value.asMoney(formatWithDecimals = true).replace(
                    "\$",
                    ""
                )}"
            } else value.asMoney(formatWithDecimals = true)
        }
        // Two-decimal percentage for this display type, one decimal for every other type below.
        DisplayType.percentage2Decimals -> {
            val value = text.toDoubleOrNull() ?: return text
            value.formatChangePercentage(
                decimals = 2,
                isInNumberFormat = true
            )
        }
        else -> {
            // Fallback branch for every other display type.
            val value = text.toDoubleOrNull() ?: return text
            value.formatChangePercentage(
                decimals = 1,
                isInNumberFormat = true
            )
        }
    }
}
}

/**
 * Label for ExtendedData.timePeriod. generateExtendedData builds extended data only when
 * isMarketOpen() is false, so in practice the pre and after labels appear.
 */
fun MarketStatusProvider.MarketStatus.toCompTableDisplayName() =
    when (this) {
        MarketStatusProvider.MarketStatus.PRE -> "pre"
        MarketStatusProvider.MarketStatus.OPEN -> ""
        MarketStatusProvider.MarketStatus.AFTER -> "after"
    }
