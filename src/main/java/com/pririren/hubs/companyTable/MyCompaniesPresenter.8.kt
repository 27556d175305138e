package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

/**
 * Serves both as the presenter and as the StreamingService listener.
 */
class MyCompaniesPresenter constructor(
) : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(), StreamingService.StreamingServiceListener
{

    interface View : BaseView<UiState>{
        fun launchFollowStocks()
        fun launchPortfolio()
        fun launchMyStocksColumnSelectionScreen()
        fun reStartTablePosition()
        /**
         * Carries one row's state and its position, separate from the full UiState that BaseView
         * renders.
         */
        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
        fun notifyStocksDisplayed(symbols: List<String>)
    }

    // As a data class, two instances are equal only when their wrapped fragments are equal.
    data class CompDataYear(val fragments: CompDataYearFragment)

    // Every metric is nullable, so any figure can be absent for a company and callers must handle
    // null per field. nextEarningsDate is typed Any?, so it needs a type check before use.
    data class AllCompsData(
        val id: String?,


        val return1D: Double?,
        val return5D: Double?,
        val return1M: Double?,
        val return3M: Double?,
        val return6M: Double?,
        val returnYTD: Double?,
        val return1Y: Double?,
        val return2Y: Double?,
        val return5Y: Double?,

        val monetaryChange1D: Double?,
        val monetaryChange5D: Double?,
        val monetaryChange1M: Double?,
        val monetaryChange3M: Double?,
        val monetaryChange6M: Double?,
        val monetaryChangeYTD: Double?,
        val monetaryChange1Y: Double?,
        val monetaryChange2Y: Double?,
        val monetaryChange5Y: Double?,

        val netDebtAndPref: Double?,
        val ev: Double?,
        val borrowCost: Double?,
        val beta: Double?,
        val averageVolume: Double?,
        val bookValuePerShareLTM : Double?,
        val dividendPerShare: Double?,
        val dividendYield: Double?,
        val nextEarningsDate: Any?,
        val evRevenueLTM: Double?,
        val ebitdaMarginLTM: Double?,
        val ebitMarginLTM: Double?,
        val evEbitdaLTM: Double?,
        val evEbitLTM: Double?,
        val priceEarningsLTM: Double?,
        val revenueLTM: Double?,
        val ebitdaLTM: Double?,
        val ebitLTM: Double?,
        val epsLTM: Double?,
        val week52Low: Double?,
        val week52High: Double?,
        val week104Low: Double?,
        val week104High: Double?
    )
}
