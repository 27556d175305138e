package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

/**
 * Also registered as a StreamingService listener, so it receives streaming callbacks in addition
 * to the BasePresenter lifecycle.
 */
class MyCompaniesPresenter(val companyID: String = "")
    :BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(),
    StreamingService.StreamingServiceListener {

    interface View: BasePresenter.BaseView<UiState> {
        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
        fun notifyStocksDisplayed(symbols: MutableList<String>)
        fun launchFollowStocks()
        fun reStartTablePosition()
        fun launchMyStocksColumnSelectionScreen()
        fun launchPortfolio()
    }

    /**
     * All prices, changes and market cap are nullable, so a row must render when any of them is
     * absent.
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
     * compsDataYears defaults to an empty list and may hold null entries. fragments may be null
     * even when years are present, so check both separately.
     */
    data class CompsDatum (
        val compsDataYears: List<CompDataYear?> = emptyList(),
        val fragments: CompsDatumFragment?
    )

    /**
     * allCompsData itself is non-null here, although any of its fields may still be null.
     */
    data class CompsDatumFragment(
        val allCompsData: AllCompsData,
    )

    /**
     * Every field is nullable, so each metric can be missing independently. nextEarningsDate is
     * typed Any?, so callers must check its runtime type before using it as a date.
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
}
