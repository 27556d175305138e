package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

/**
 * Presenter for the company table. It also implements StreamingServiceListener, so it receives
 * streaming callbacks as well as driving the View.
 */
class MyCompaniesPresenter(
  private val companiesEngine: CompaniesEngine,
  private val streamingService: StreamingService,
  private val follow: Follow,
  private val companyLoadingUseCase: CompaniesLoadingUseCase,
  private val skipUtil: SkipUtil
) : BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(), StreamingService.StreamingServiceListener {
 
  /**
   * Besides rendering a full UiState through BaseView, the View takes per-row updates and
   * navigation requests from this presenter.
   */
  interface View : BasePresenter.BaseView<UiState> {
    /**
     * Passes the list of symbols that are currently displayed.
     */
    fun notifyStocksDisplayed(symbols: List<String>)
    /**
     * Updates one row, addressed by both its ticker and its position in the table, without
     * delivering a whole new UiState.
     */
    fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position: Int)
    fun launchFollowStocks()
    fun launchMyStocksColumnSelectionScreen()
    fun launchPortfolio()
    fun reStartTablePosition()
  }
 
  /**
   * Financial figures of a company for one fiscal period.
   */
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
