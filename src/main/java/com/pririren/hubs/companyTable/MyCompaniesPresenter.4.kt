package com.pririren.hubs.companyTable

import com.pririren.AppContext
import com.pririren.R
import com.pririren.common.isPositive
import com.pririren.common.toWeakReference
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompsTableFilter
import com.pririren.views.BasePresenter
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyCompaniesPresenter : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(), StreamingService.StreamingServiceListener {

    private var currentFilterType: CompsTableFilter? = null
    /**
     * Must be assigned before getEmptyLabel, isFindStocksButtonDisplayed or onSymbolFollowedChange
     * run. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var compTableType: CompTableType
    private var isDescending: Boolean = false
    private var isSortedByName: Boolean = false
    private var selectedSortCoreField: CoreOnlyField? = null
    private var myStocksComp: CompsTableData? = null

    //region Top movers
    private var topLosersComp: CompsTableData? = null
    private var topWinnersComp: CompsTableData? = null
    interface TableLoadListener {
        fun loadComplete()
    }
    private var tableLoadListener: WeakReference<TableLoadListener>?=null

    data class ExtendedData(
        val rawValue: Any? = null,
        val isIndicatorShown: Boolean = false,
        val formattedValue: String,
        val timePeriod: String = ""
    ) {
        /**
         * A rawValue that is not a Double is passed on as null.
         */
        fun isChangePositive(): Boolean = (rawValue as? Double).isPositive()
    }

    sealed class DisplayAmount {
        object ShowLess : DisplayAmount()
        object None : DisplayAmount()
        /**
         * Carries how many more rows the table can still reveal.
         */
        data class ShowMore(val amountLeftToDisplay: Int) : DisplayAmount()
    }

    interface View : BasePresenter.BaseView<UiState> {

        fun launchPortfolio()

        fun launchFollowStocks()

        fun launchMyStocksColumnSelectionScreen()

        fun notifyStocksDisplayed(symbols: List<String>)

        fun reStartTablePosition()

        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
    }


    /**
     * Only the column matching the current sort field is flagged as sorted.
     */
    private fun toUiColumnState(coreOnlyField: CoreOnlyField): MyCompaniesPresenter.UiColumnState {
        return MyCompaniesPresenter.UiColumnState(
                coreOnlyField.label,
                false,
                coreOnlyField,
                coreOnlyField == selectedSortCoreField
        )
    }


    fun userClickedTridot() {
        getWeakRefview()?.launchMyStocksColumnSelectionScreen()
    }

    fun updateColumnsDisplayed(columnSelection: AppContext.ColumnSelection) {
        currentColumnSelection = columnSelection
        this.renderView(resetPositionState = false, updateColumnsDisplayed = true)
        // Reset the list position only after the new columns have been rendered.
        getWeakRefview()?.reStartTablePosition()
    }

    private var currentColumnSelection: AppContext.ColumnSelection? = null

    /**
     * Sort cycle for a data column: a new column sorts ascending, a second click sorts descending,
     * a third clears the sort. Any name sort is dropped first.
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


    private val streamingTickerMap: MutableMap<String, StreamTickerResponse> = mutableMapOf()
    override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
        // Keys are lowercased with Locale.ROOT so lookups ignore case the same way on every device
        // locale.
        streamingTickerMap[ticker.toLowerCase(Locale.ROOT)] = streamTickerResponse
        val currentlyDisplayed = displayedRows.firstOrNull { it.symbol == ticker }
        // the ticker is currently displayed on the screen. lets update it

        val index = displayedRows.indexOfFirst { displayedRow ->
            displayedRow.symbol.equals(streamTickerResponse.streamTicketData.symbol, ignoreCase = true)
        }
        // Tickers that are not on screen only refresh the cached value. No row is pushed to the
        // view.
        if (index < 0) return
        if(currentlyDisplayed != null) {
            // we have created a new uiRowState for this ticker, as we got and update from the streamer
            // now we need to send this to RecyclerView for it to update itself
            val newUiState = generateNewRow(streamTickerResponse) ?: return
            getWeakRefview()?.updateViewWithTickerData(ticker, newUiState, index)
        }

    }

    /**
     * Returns null when no table data is loaded or the streamed symbol is not in it. Symbols are
     * matched ignoring case.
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
        val region = regionList.firstOrNull {
            it.fragments.compsSymbolData?.symbol.equals(streamTickerResponse.streamTicketData.symbol, ignoreCase = true)
        } ?: return null
        // The USD to CAD rate comes from the current table, so rows always use the rate of the
        // data they belong to.
        val exchangeValueForCad = getUsdToCanadaRate(myStocksComp)
        val newUiStateRow = mapSymbolToUiRowState(region, exchangeValueForCad, myStocksComp?.hasMixedCurrencies)
        return newUiStateRow
    }

    private var isWinnersDisplayed: Boolean = false

    fun setFilterType(filterType: CompsTableFilter?) {
        currentFilterType = filterType
        this.renderView(resetPositionState = true)
    }

    /**
     * The losers list replaces the table data, so later stream updates are matched against it.
     */
    fun userClickedLosers() {
        this.myStocksComp = topLosersComp
        this.isWinnersDisplayed = false
        this.renderView(resetPositionState = true)
    }

    fun userClickedWinners() {
        this.myStocksComp = topWinnersComp
        this.isWinnersDisplayed = true
        this.renderView(resetPositionState = true)
    }

    fun userClickedShowMore() {
        displayAmount = getShowMoreDisplayAmount()
        renderView(resetPositionState = false)
    }

    fun userClickedShowLess() {
        displayAmount = DisplayAmount.ShowLess
        this.renderView(resetPositionState = false)
    }

    /**
     * Must be assigned before it is first read, or access throws.
     */
    private lateinit var displayAmount: DisplayAmount
    private var displayedRows: List<UiRowState> = emptyList()


    /**
     * The table type decides first, so the portfolio message only shows outside TOP_MOVERS and
     * TRENDING.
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

    var isLoading: Boolean = false
    var isHeaderHidden: Boolean = false

    fun hideHeader(){
        isHeaderHidden = true
        renderView(resetPositionState = true)
    }


    fun isFindStocksButtonDisplayed(): Boolean {
        if (compTableType == MyCompaniesTableView.CompTableType.MY_COMPANIES)
            return true
        else
            return false
    }


    /**
     * Symbol-column sort cycle: unsorted by name, then descending, then ascending, then back to
     * unsorted. Any field sort is cleared.
     */
    fun userClickedSymbolColumn() {
        selectedSortCoreField = null
        when {
            this.isSortedByName && isDescending ->{
                isSortedByName = true
                isDescending = false
            }
            isSortedByName -> {
                isSortedByName = false
            }
            else ->{
                isDescending = true
                isSortedByName = true
            }
        }

        this.renderView(resetPositionState = false)
    }

    fun userClickedFindStocks() {
        if(currentFilterType == CompsTableFilter.IS_IN_PORTFOLIO) {
            getWeakRefview()?.launchPortfolio()
        } else {
            getWeakRefview()?.launchFollowStocks()
        }
    }

    fun getFindStocksText(): Int {
        return if(currentFilterType == CompsTableFilter.IS_IN_PORTFOLIO) R.string.add_account_now else R.string.find_stocks
    }

    fun onSymbolFollowedChange() {
        if (compTableType == CompTableType.MY_COMPANIES) {
            val coroutineScope = getCoroutineScope()
            // The IO step finishes before the main-thread step starts, because both run in one
            // coroutine. Nothing runs when no scope is available.
            coroutineScope?.launch {
                withContext(coroutineContextProvider.io) {
                    onSymbolFollowedChangeIo(this@MyCompaniesPresenter)
                }
                withContext(coroutineContextProvider.main) {
                    onSymbolFollowedChangeMain(this@MyCompaniesPresenter)
                }
            }
        }
    }

    /**
     * If loading has already finished, the listener is called at once and not stored. Otherwise it
     * is held weakly, so it may be collected before it is notified.
     */
    fun setLoadListener(tableLoadListener: TableLoadListener) {
        if(this.isLoading == false)
            tableLoadListener.loadComplete()
        else
            this.tableLoadListener = toWeakReference(tableLoadListener)
    }

}
