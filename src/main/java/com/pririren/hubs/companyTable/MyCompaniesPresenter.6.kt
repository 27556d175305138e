package com.pririren.hubs.companyTable

import com.pririren.R
import com.pririren.common.orZero
import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

class MyCompaniesPresenter(
) : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(),
    StreamingService.StreamingServiceListener {

    interface View : BasePresenter.BaseView<UiState> {
        fun reStartTablePosition()
        fun launchMyStocksColumnSelectionScreen()
        fun launchFollowStocks()
        fun launchPortfolio()
        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
        fun notifyStocksDisplayed(symbols: List<String>)

    }

    /**
     * With every default left in place, value is null and isChangePositive is true.
     */
    data class CellData(
        val name: String = "", val textColor: Int? = R.color.atom_contrast, val coreOnlyField: CoreOnlyField = CoreOnlyField.priceBookValue__FY0__FQ0, val rawValue: Any? = null,
        val extendedData: ExtendedData? = null
    ) {
        // A missing or non-numeric raw value counts as zero, so it is shown as positive
        val isChangePositive: Boolean
            get() = (rawValue as? Double).orZero() >= 0.0

        /**
         * The change indicator shows whenever a text color is set. Because the default color is
         * non-null, it appears unless the caller passes null explicitly.
         */
        val isChangeIndicatorDisplayed: Boolean
            get() = textColor != null

        /**
         * Parses the displayed text rather than rawValue, so "1.5" gives 1.5, while "N/A" or the
         * default empty name gives null.
         */
        val value: Double?
            get() = name.toDoubleOrNull()
    }

    data class CompsTableData(
        val symbols: List<SymbolFragment>, val hasMixedCurrencies: Boolean?,
        val exchangeRates: List<ExchangeRates>?
    )

    data class SymbolFragment(val fragments: DataFragment, val compsData: CompsDatum? = null)

    interface TableLoadListener {
        fun loadComplete()
    }
    data class DataFragment(val compsSymbolData: CompsSymbolData?)

    data class ExchangeRates(
        val rate: Double?,
        val from: String? = null,
        val to: String? = null
    )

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

}
