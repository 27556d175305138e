package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter
import java.util.Locale

/**
 * Presenter for the companies table. It also implements StreamingService.StreamingServiceListener,
 * and streamed quotes in streamingTickerMap take precedence over snapshot change, changePercent
 * and sharePrice values.
 */
class MyCompaniesPresenter :
        BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(), StreamingService.StreamingServiceListener {

    /**
     * Contract the presenter drives. Full-state rendering comes from BaseView, and the members
     * below add row updates and navigation.
     */
    interface View : BasePresenter.BaseView<UiState> {
        /**
         * Pushes the state of a single row, identified by ticker and position, rather than a whole
         * UiState.
         */
        fun updateViewWithTickerData(ticker: String, uiStateRow: UiRowState, position : Int)
        fun launchMyStocksColumnSelectionScreen()
        fun launchFollowStocks()
        fun launchPortfolio()
        fun reStartTablePosition()
        /**
         * Receives the list of symbols currently shown in the table.
         */
        fun notifyStocksDisplayed(symbols:List<String>)
    }

    /**
     * Holds the latest streamed quote per ticker, keyed by the symbol lowercased with Locale.ROOT.
     * getValue always lowercases the same way, so entries stored in any other form are never
     * found, and the snapshot values are shown instead. Locale.ROOT keeps the key independent of
     * the device language.
     */
    private val streamingTickerMap : MutableMap<String, StreamTickerResponse> = HashMap()


    /**
     * Resolves one table cell for one company. The result is Any? because branches return strings
     * such as symbol, plus numbers and raw field values, so callers must handle each type and
     * null. The method returns null before reaching the when if the component, its compsData
     * fragment, its compsSymbolData fragment or its year list is missing. Then even the symbol
     * column is empty for that row.
     */
    private fun getValue(
            coreField: CoreOnlyField,
            myStocksComp: SymbolFragment?,
            mixedCurrencies: Boolean?,
            ticker: String?,
            exchangeRate: ExchangeRates?): Any? {
        // A null component gives a null cell for every field, including symbol.
        if (myStocksComp == null) return null
        val compsData = myStocksComp.compsData?.fragments?.allCompsData ?: return null
        val compData = myStocksComp.fragments.compsSymbolData ?: return null
        val compDataYears = myStocksComp.compsData?.compsDataYears ?: return null

        // The LTM row is the first entry of the year list whatever its fy value, so it depends on
        // the list order. An empty list makes every field read from it null.
        val ltmCompsDataYear = compDataYears.firstOrNull()?.fragments?.allYearData

        // Each year row is picked by its fy offset, from -5 up to 3. If two rows share an offset
        // the first one wins. An offset not present leaves every field for that year null. Each
        // lookup scans the whole list, so one call makes nine scans plus the LTM pick.
        val fyMinusF5Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -5 }?.fragments?.allYearData
        val fyMinusF4Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -4 }?.fragments?.allYearData
        val fyMinusF3Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -3 }?.fragments?.allYearData
        val fyMinusF2Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -2 }?.fragments?.allYearData
        val fyMinusF1Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == -1 }?.fragments?.allYearData

        // fy0Data is the row with offset 0. The rows with positive offsets feed the FY1 to FY3
        // columns.
        val fy0Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 0 }?.fragments?.allYearData
        val fyPlusF1Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 1 }?.fragments?.allYearData
        val fyPlusF2Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 2 }?.fragments?.allYearData
        val fyPlusF3Data = compDataYears.firstOrNull() { it.fragments.allYearData.fy == 3 }?.fragments?.allYearData

        // metric may be null. It backs only marketCap and the snapshot fallbacks for change,
        // changePercent and sharePrice.
        val metric = compData.metric

        // An absent symbol becomes "". It then fails the ":CA" check and is looked up under that
        // key in streamingTickerMap.
        val symbol = compData.symbol ?:""
        // There is no else branch. The when is the return value, so it compiles only while it
        // covers every CoreOnlyField, and a new field needs a branch here. Most branches return
        // directly; the outer return only carries branches without their own, such as
        // changePercent.
        return when (coreField) {
            CoreOnlyField.symbol -> return symbol
            CoreOnlyField.change -> {
                // For a symbol containing ":CA" when mixedCurrencies is exactly true, the streamed
                // change is divided by the exchange rate. A null mixedCurrencies counts as false.
                // This branch has no fallback to the metric snapshot, so with no streamed entry
                // for the symbol the cell is null.
                return if (symbol.contains(":CA") && mixedCurrencies == true) {
                    // Inside this branch exchangeRate is the numeric rate and shadows the
                    // ExchangeRates parameter. A missing rate makes getValue return null for the
                    // cell rather than an unconverted value.
                    val exchangeRate = exchangeRate?.rate ?: return null
                    // Example: a streamed change of 2.6 with a rate of 1.3 yields 2.0. The key is
                    // the symbol lowercased with Locale.ROOT, the same form every lookup in this
                    // method uses.
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.change?.div(exchangeRate)
                } else {
                    // Other symbols, or currencies not mixed: the streamed change wins, and
                    // metric.change is used only when no streamed entry or change is present. Both
                    // absent gives null.
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.change ?: metric?.change
                }
            }
            // There is no currency branch here. The percentage comes from the stream or the metric
            // snapshot as received for every symbol, including ":CA" ones.
            CoreOnlyField.changePercent ->
                streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.changePercent ?: metric?.changePercent
            CoreOnlyField.sharePrice -> {
                // Same rule as change. A ":CA" symbol with mixedCurrencies true gets the streamed
                // price divided by the rate, e.g. 130.0 / 1.3 = 100.0. The cell is null when
                // either the rate or the streamed price is missing, with no snapshot fallback.
                return if (symbol.contains(":CA") && mixedCurrencies == true) {
                    val exchangeRate = exchangeRate?.rate ?: return null
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.price?.div(exchangeRate)
                } else {
                    // Streamed price first, with the snapshot metric price as fallback. Both
                    // absent gives null.
                    streamingTickerMap[symbol.lowercase(Locale.ROOT)]?.streamTicketData?.price ?: metric?.price
                }
            }
            // The monetary change and return columns come straight from compsData with no
            // streaming override, so they do not move with streamed quotes.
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
            // sector and market come from the symbol fragment, not from compsData.
            CoreOnlyField.sector -> return compData.sector
            CoreOnlyField.market -> return compData.market
            // marketCap is read from the snapshot metric only. It does not use streamed prices or
            // the exchange-rate division applied to sharePrice.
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
            // These LTM multiples and margins are read precomputed from compsData, not derived
            // from the year rows.
            CoreOnlyField.evRevenueLTM -> return compsData.evRevenueLTM
            CoreOnlyField.ebitdaMarginLTM -> return compsData.ebitdaMarginLTM
            CoreOnlyField.ebitMarginLTM -> return compsData.ebitMarginLTM
            CoreOnlyField.evEbitdaLTM -> return compsData.evEbitdaLTM
            CoreOnlyField.evEbitLTM -> return compsData.evEbitLTM
            CoreOnlyField.priceEarningsLTM -> return compsData.priceEarningsLTM
            CoreOnlyField.revenueLTM -> return compsData.revenueLTM
            // There are two LTM revenue sources. revenueLTM comes from compsData, while
            // totalRevenueLTM comes from the first entry of the year list.
            CoreOnlyField.totalRevenueLTM -> return ltmCompsDataYear?.totalRevenue
            CoreOnlyField.ebitdaLTM -> return compsData.ebitdaLTM
            CoreOnlyField.ebitLTM -> return compsData.ebitLTM
            CoreOnlyField.epsLTM -> return compsData.epsLTM
            CoreOnlyField.returnOnEquity__FYminus5__FQ0 -> return ltmCompsDataYear?.returnOnEquity
            // From here each metric has a block of branches keyed by year. __FYminusN__ reads the
            // row with fy == -N and __FYN__ the row with fy == N. All of them carry the __FQ0
            // suffix and return null when that year's row is absent.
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
            // The enum constants are spelled operationExpenseMargin while the year property is
            // operationExpensesMargin. Search for both names when changing this metric.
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
            CoreOnlyField.ebitdaGrowth__FYminus5__FQ0 -> return fyMinusF5Data?.ebitGrowth
            CoreOnlyField.ebitdaGrowth__FYminus4__FQ0 -> return fyMinusF4Data?.ebitGrowth
            CoreOnlyField.ebitdaGrowth__FYminus3__FQ0 -> return fyMinusF3Data?.ebitGrowth

            CoreOnlyField.ebitdaGrowth__FYminus2__FQ0 -> return fyMinusF2Data?.ebitGrowth

            CoreOnlyField.ebitdaGrowth__FYminus1__FQ0 -> return fyMinusF1Data?.ebitGrowth

            CoreOnlyField.ebitdaGrowth__FY0__FQ0 -> return fy0Data?.ebitGrowth

            CoreOnlyField.ebitdaGrowth__FY1__FQ0 -> return fyPlusF1Data?.ebitGrowth
            CoreOnlyField.ebitdaGrowth__FY2__FQ0 -> return fyPlusF2Data?.ebitGrowth

            CoreOnlyField.ebitdaGrowth__FY3__FQ0 -> return fyPlusF3Data?.ebitGrowth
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
            // GAAP guidance columns exist only for FY1 and FY2, and these branches show the max
            // end of the guidance range.
            CoreOnlyField.gaapRev__FY1__FQ0 -> return fyPlusF1Data?.gaapRevMaxGuidance
            CoreOnlyField.gaapRev__FY2__FQ0 -> return fyPlusF2Data?.gaapRevMaxGuidance

            CoreOnlyField.gaapEps__FY1__FQ0 -> return fyPlusF1Data?.gaapEpsMaxGuidance

            CoreOnlyField.gaapEps__FY2__FQ0 -> return fyPlusF2Data?.gaapEpsMaxGuidance
            CoreOnlyField.adjRev__FY1__FQ0 -> return fyPlusF1Data?.adjRevMaxGuidance
            CoreOnlyField.adjRev__FY2__FQ0 -> return fyPlusF1Data?.adjRevMinGuidance
            CoreOnlyField.adjEps__FY1__FQ0 -> return fyPlusF1Data?.adjEpsMaxGuidance
            CoreOnlyField.adjEps__FY2__FQ0 -> return fyPlusF2Data?.adjEpsMaxGuidance

            CoreOnlyField.returnOnEquity__FYminus4__FQ0 -> return fyMinusF4Data?.returnOnEquity
            CoreOnlyField.returnOnEquity__FYminus3__FQ0 -> return fyMinusF3Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FYminus2__FQ0 -> return fyMinusF2Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FYminus1__FQ0 -> return fyMinusF1Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FY0__FQ0 -> return fy0Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FY1__FQ0 -> return fyPlusF1Data?.returnOnEquity
            CoreOnlyField.returnOnEquity__FY2__FQ0 -> return fyPlusF2Data?.returnOnEquity

            CoreOnlyField.returnOnEquity__FY3__FQ0 -> return fyPlusF3Data?.returnOnEquity
            CoreOnlyField.fieldName -> return ""

        }

    }

}
