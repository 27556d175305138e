package com.pririren.hubs.companyTable

import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType.*
import com.pririren.hubs.companyTable.MyStocksColumnSelectionPresenter.MyStocksColumnView.*
import com.pririren.views.BasePresenter
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

    interface View : BasePresenter.BaseView<UiState> {
        fun updateViewWithTickerData(
            ticker: String,
            uiStateRow: UiRowState,
            position: Int
        )

        fun reStartTablePosition()

        fun launchMyStocksColumnSelectionScreen()

        fun launchPortfolio()

        fun launchFollowStocks()

        fun notifyStocksDisplayed(symbols: List<String>)
    }

    interface TableLoadListener {
        fun loadComplete()
    }

    private var currentColumnSelection: AppContext.ColumnSelection =
        AppContext.ColumnSelection.DefaultColumns(DEFAULT)
    private var displayedCoreOnlyFields: List<CoreOnlyField> = emptyList()
    private val streamingTickerMap = mutableMapOf<String, StreamTickerResponse>()

    var myStocksComp: CompsTableData? = null
    private var topWinnersComp: CompsTableData? = null
    private var topLosersComp: CompsTableData? = null

    private var selectedSortCoreField: CoreOnlyField? = null
    private var isDescending = false
    private var isSortedByName = false
    private var tableLoadListener: WeakReference<TableLoadListener>? = null
    private var currentFilterType: MyCompaniesTableView.CompsTableFilter? = null
    var isTopMoversDisplayed: Boolean = false

    var isWinnersDisplayed: Boolean = true

    var compTableType: CompTableType? = null
    var isHeaderHidden: Boolean = false
    var displayAmount: DisplayAmount = DisplayAmount.None

    var totalRows: List<UiRowState> = emptyList()

    var displayedRows: List<UiRowState> = emptyList()

    fun initialize(compTableType: CompTableType) {
        this.compTableType = compTableType
        // Renders first with whatever comp is loaded (empty rows before any load), then fetches
        // the query off the main thread.
        renderView(false)
        coroutineScope?.launch {
            withContext(coroutineContextProvider.IO) {
                updateCurrentCompQuery(compTableType)
            }
        }
    }

    /**
     * The listener fires at most once per registration and is then dropped. Holding it weakly
     * keeps the presenter from keeping it alive.
     */
    internal fun notifyTableLoaded() {
        isLoading = false
        tableLoadListener?.get()?.loadComplete()
        tableLoadListener = null
    }

    internal suspend fun updateCurrentCompQuery(compTableType: CompTableType) {
        when (compTableType) {
            MY_COMPANIES -> {
                myStocksComp =
                    atomNetworkingManager.getMyStocksCompFx()?.data().toGenericData()
            }

            TRENDING -> {
                myStocksComp =
                    atomNetworkingManager.getTrendingComp()?.data().toGenericData()
            }

            TOP_MOVERS -> {
                isTopMoversDisplayed = true
                // Winners and losers each come from their own getTopMoversComp call, and the table
                // starts on the winners, matching the default of isWinnersDisplayed.
                topWinnersComp = atomNetworkingManager.getTopMoversComp()
                    ?.data()?.topMoversComps?.toGenericWinnersData()
                topLosersComp = atomNetworkingManager.getTopMoversComp()
                    ?.data()?.topMoversComps?.toGenericLosersCompData()
                myStocksComp = topWinnersComp
            }
        }
    }

    internal fun setUpStreaming(symbols: List<String>?) {
        // The view is always told what is displayed, with an empty list when symbols is null.
        // Subscriptions happen only for a non-null list.
        getWeakRefview()?.notifyStocksDisplayed(symbols.orEmpty())
        symbols?.forEach { ticker -> streamingService.subscribe(ticker, this) }
    }

    override fun unBind() {
        super.unBind()
        // Drops every ticker subscription so the streaming service stops calling back into a
        // presenter whose view is unbound.
        streamingService.unsubscribeAll(this)
    }

    fun renderView(resetPositionState: Boolean, updateColumnsDisplayed: Boolean = false) {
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
                    CUSTOM -> getCustomValues()
                    // While custom columns are being edited, no data columns are shown.
                    EDIT_CUSTOM -> emptyList()
                }
            }
        }
        displayedCoreOnlyFields = coreOnlyFields
        totalRows = getRows(
            myStocksComp?.symbols,
            getUsdToCanadaRate(myStocksComp),
            myStocksComp?.hasMixedCurrencies
        )
        // A table of 6 or more rows starts collapsed, but only while displayAmount is still None,
        // so a choice already made is kept. With 8 rows, getSplicedRows then returns the first 6.
        if (totalRows.size >= 6 && displayAmount == DisplayAmount.None) {
            displayAmount = DisplayAmount.ShowLess
        }
        // renderView can run on the IO context, so the view state update is switched to the main
        // context.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.main) {
                updateViewState(resetPositionState, updateColumnsDisplayed)
            }
        }
    }

    /**
     * Takes the exchange rate at position 1 as the USD-to-Canada rate. It is null when there is no
     * comp or no rates.
     */
    private fun getUsdToCanadaRate(myStocksComp: CompsTableData?): ExchangeRates? =
        myStocksComp?.exchangeRates?.get(1)

    private fun getCustomValues(): List<CoreOnlyField> {
        val columnSelection = appContext.lastCustomSelection?.customColumns
        // A missing or empty saved custom selection falls back to
        // CustomColumnsPresenter.DEFAULT_LIST.
        return if (columnSelection.isNullOrEmpty()) {
            CustomColumnsPresenter.DEFAULT_LIST
        } else {
            columnSelection
        }
    }

    var isLoading: Boolean = true

    internal fun getSplicedRows(): List<UiRowState> {
        return if (displayAmount is DisplayAmount.ShowLess) {
            // This limit of 6 matches the threshold that switches renderView to ShowLess.
            totalRows.take(6)
        } else {
            totalRows
        }
    }
}
