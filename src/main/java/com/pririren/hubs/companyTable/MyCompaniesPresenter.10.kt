package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

/**
 * The presenter also implements StreamingServiceListener, so streaming callbacks arrive here
 * alongside the state it pushes to the view.
 */
class MyCompaniesPresenter
    : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(), StreamingService.StreamingServiceListener {

    // Full screen state reaches the view through the BaseView<UiState> contract, and the methods
    // below are one-off commands.
    interface View : BasePresenter.BaseView<UiState> {
        /**
         * Delivers one row's UiRowState for the given ticker and position, separate from full
         * UiState updates.
         */
        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
        fun reStartTablePosition()
        fun launchMyStocksColumnSelectionScreen()
        fun notifyStocksDisplayed(symbols: List<String>)
        fun launchFollowStocks()
        fun launchPortfolio()
    }


    // Every field is nullable, including id and the period fields fy, fq and year, so any metric
    // may be absent and callers must handle null for each one. As a data class, equality and copy
    // cover all fields, so two entries are equal only when every value matches.
    data class AllYearData(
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
