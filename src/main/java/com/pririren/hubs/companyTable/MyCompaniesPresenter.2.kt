package com.pririren.hubs.companyTable

import com.pririren.R
import com.pririren.common.orZero
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType
import com.pririren.hubs.companyTable.MyCompaniesTableView.CompsTableFilter
import com.pririren.views.BasePresenter

// This file shows part 2 of 12 of the MyCompaniesPresenter class. It covers the
// presenter's title, symbol filtering, row and cell building, and column listing.
// Members used here but declared in other parts:
//   private fun getValue(coreOnlyField: CoreOnlyField, symbolFragment: SymbolFragment, hasMixedCurrencies: Boolean?, currentTicker: String, exchangeRates: ExchangeRates?): Any?
//   private fun toUiColumnState(coreOnlyField: CoreOnlyField): UiColumnState
//   abstract class DisplayAmount
//   class ExtendedData
//   class UiState
//   class UiColumnState
//   class UiRowState
//   class CellData
//   class SymbolFragment
//   class ExchangeRates
//   class CompsSymbolData
//   class Metric
class MyCompaniesPresenter(
    private val marketStatusProvider: MarketStatusProvider
) : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(), StreamingService.StreamingServiceListener {
    companion object {
        private const val SHOW_MORE_AMOUNT = 6
    }

    lateinit var compTableType: CompTableType
    private var isDescending = false
    private var isSortedByName = false
    private var selectedSortCoreField: CoreOnlyField? = null
    /**
     * This must be assigned before getRows or getColumns, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var displayedCoreOnlyFields: List<CoreOnlyField>
    private var currentFilterType: CompsTableFilter? = null
    lateinit var totalRows: List<UiRowState>

    interface View : BasePresenter.BaseView<UiState> {
        fun notifyStocksDisplayed(symbols: List<String>)
        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
        fun launchMyStocksColumnSelectionScreen()
        fun launchPortfolio()
        fun launchFollowStocks()
        fun reStartTablePosition()
    }

    /**
     * This is the number of rows past the first six. For example, 10 rows give 4.
     */
    private fun getShowMoreDisplayAmount(): DisplayAmount {
        return DisplayAmount.ShowMore(
            amount = totalRows.size - SHOW_MORE_AMOUNT
        )
    }

    fun getTableName(): Int {
        return when (compTableType) {
            CompTableType.MY_COMPANIES -> R.string.my_stocks
            CompTableType.TRENDING -> R.string.trending
            CompTableType.TOP_MOVERS -> R.string.top_movers
        }
    }

    fun getFilteredSymbols(symbols: List<SymbolFragment>?): List<SymbolFragment> {
        // A null list yields no rows, and null entries are always dropped, with or without a
        // filter.
        if (symbols == null) return emptyList()
        return when (currentFilterType) {
            // Missing symbol data or stats count as zero, so such symbols fall under "not owned".
            // The comparison is an exact match with 0.0.
            CompsTableFilter.ONLY_OWNED -> symbols.filterNotNull().filter {
                it.fragments.compsSymbolData?.portfolioStats.orZero() != 0.0
            }
            CompsTableFilter.ONLY_NOT_OWNED -> symbols.filterNotNull().filter {
                it.fragments.compsSymbolData?.portfolioStats.orZero() == 0.0
            }
            null -> symbols.filterNotNull()
        }
    }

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
        val sorted = when {
            // A name sort wins over any selected column, even when selectedSortCoreField is also
            // set.
            isSortedByName -> filteredSymbols.sortedBy { it.symbol }
            // Kotlin's sortedBy puts null keys first, so rows without a cell for this column lead
            // in ascending order and trail once reversed.
            sortField != null -> filteredSymbols.sortedBy { row ->
                row.cellState.firstOrNull { it.headingValue == sortField }?.value
            }
            else -> filteredSymbols
        }

        // asReversed returns a reversed view of the sorted list, not a copy. With no sort chosen,
        // descending still reverses the incoming symbol order.
        return if (isDescending) sorted.asReversed() else sorted
    }

    private fun mapSymbolToUiRowState(symbolFragment: SymbolFragment, exchangeValueForCad: ExchangeRates?, hasMixedCurrencies: Boolean?): UiRowState {
        // With no symbol data, the ticker is empty and the change defaults to 0.0.
        val currentTicker = symbolFragment.fragments.compsSymbolData?.symbol.orEmpty()
        val marketChangePercent = symbolFragment.fragments.compsSymbolData?.metric?.change
        val compsSymbolData = symbolFragment.fragments.compsSymbolData
        return UiRowState(
            currentTicker,
            displayedCoreOnlyFields.map {
                mapCoreFieldToCellData(it, symbolFragment, compsSymbolData, hasMixedCurrencies, currentTicker, exchangeValueForCad)
            },
            change = marketChangePercent ?: 0.0,
            isRowSelectionAvailable = true
        )
    }

    private fun mapCoreFieldToCellData(coreOnlyField: CoreOnlyField,
                                       symbolFragment: SymbolFragment,
                                       compsSymbolData: CompsSymbolData?,
                                       hasMixedCurrencies: Boolean?,
                                       currentTicker: String,
                                       exchangeValueForCad: ExchangeRates?): CellData {
        val metric = getValue(coreOnlyField, symbolFragment, hasMixedCurrencies, currentTicker, exchangeValueForCad)
        // The "$C " prefix is added only when all three hold: the ticker contains ":CA", the
        // column is share price, and hasMixedCurrencies is exactly false. A null flag gets no
        // prefix. For example, a metric of 12.5 becomes "$C 12.5".
        val value = if (currentTicker.contains(":CA") && coreOnlyField == CoreOnlyField.sharePrice && hasMixedCurrencies == false) "\$C $metric" else metric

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

    private fun generateExtendedData(price: Double?, originalCoreField: CoreOnlyField, symbol: String, hasMixedCurrencies: Boolean?, exchangeValueForCad: ExchangeRates?): ExtendedData? {
        // Extended-hours data is shown only while the market is not open. During open hours every
        // cell gets null here.
        if (marketStatusProvider.isMarketOpen()) return null
        // Every column routed here except share price, meaning change and change percent, is
        // formatted as a percent.
        return ExtendedData(price,
            isPercent = originalCoreField != CoreOnlyField.sharePrice,
            formatCoreOnlyField(price.toString(), originalCoreField, symbol, hasMixedCurrencies, true), toCompTableDisplayName(marketStatusProvider.getStatus()))
    }

    /**
     * Each call builds a fresh mutable list from the displayed fields.
     */
    fun getColumns() = displayedCoreOnlyFields.map {
        toUiColumnState(it)
    }.toMutableList()

}
