package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

// Presenter of the my-companies table: its view contract and the data holders
// for a company's yearly figures.
class MyCompaniesPresenter :
    BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(),
    StreamingService.StreamingServiceListener {

    /**
     * The view is bound to this presenter's UiState through BaseView, so state renders use the
     * same type the presenter emits.
     */
    interface View: BasePresenter.BaseView<UiState> {
        fun launchFollowStocks()
        fun launchPortfolio()
        fun launchMyStocksColumnSelectionScreen()
        /**
         * Updates a single table row, addressed by position, with that ticker's UiRowState, rather
         * than pushing a whole UiState through the base view.
         */
        fun updateViewWithTickerData(ticker:String, uiStateRow: UiRowState, position:Int)
        /**
         * Resets the table's position, with no state passed in.
         */
        fun reStartTablePosition()
        /**
         * Reports the symbols currently shown, as a list of ticker strings.
         */
        fun notifyStocksDisplayed(symbols: List<String>)
    }

    /**
     * Wraps exactly one AllYearData. Every field of AllYearData is nullable, so any figure, and
     * even the period's fy, fq and year, may be null, and readers must handle that.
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
