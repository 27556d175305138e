package com.pririren.hubs.companyTable

import com.lorrovia.MyStocksCompsFxQuery
import com.lorrovia.TopMoversCompsQuery
import com.lorrovia.TrendingCompsQuery
import com.lorrovia.fragment.AllCompsData
import com.lorrovia.fragment.AllYearData
import com.lorrovia.fragment.CompsSymbolData
import com.pririren.common.asMoney
import com.pririren.common.formatChangePercentage
import com.pririren.common.formatMultiplier
import com.pririren.common.time.MarketStatusProvider
import com.pririren.home.toDeltaColor
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CellData
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompDataYear
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompDataYearFragment
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompsDatum
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompsDatumFragment
import com.pririren.hubs.companyTable.MyCompaniesPresenter.CompsTableData
import com.pririren.hubs.companyTable.MyCompaniesPresenter.DataFragment
import com.pririren.hubs.companyTable.MyCompaniesPresenter.ExchangeRates
import com.pririren.hubs.companyTable.MyCompaniesPresenter.ExtendedData
import com.pririren.hubs.companyTable.MyCompaniesPresenter.Metric
import com.pririren.hubs.companyTable.MyCompaniesPresenter.SymbolFragment
import timber.log.Timber

const val USD_TO_CAD_POS = 1

fun TopMoversCompsQuery.TopMoversComp?.toGenericWinnersData() =
    this?.winners?.toGenericWinners()

private fun TopMoversCompsQuery.TopMoversComp?.toGenericLosersCompData() =
    this?.losers?.toGenericLosers()

/**
 * Winner and Loser are distinct generated types with their own nested CompsDatum types. That is
 * why each side needs its own chain of overloads, even though the mapped fields are the same. This
 * table has no currency information, so the mixed flag and rates are null.
 */
private fun List<TopMoversCompsQuery.Winner?>.toGenericWinners() = CompsTableData(
    compDatums = map {
        SymbolFragment(
            fragment = it?.fragments.toGeneric(),
            compsDatum = it?.compsData.toGeneric()
        )
    },
    hasMixedTickers = null,
    exchangeRates = null
)

private fun List<TopMoversCompsQuery.Loser?>.toGenericLosers() = CompsTableData(
    compDatums = map {
        SymbolFragment(
            fragment = it?.fragments.toGeneric(),
            compsDatum = it?.compsData.toGeneric()
        )
    },
    hasMixedTickers = null,
    exchangeRates = null
)

/**
 * compsDataYear is always a list, empty when absent. fragments is null when the response has no
 * fragments, rather than an object with null fields.
 */
private fun TopMoversCompsQuery.CompsDatum?.toGeneric() = CompsDatum(
    compsDataYear = this?.compsDataYears.toGenericWinnerCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)

private fun TopMoversCompsQuery.CompsDatum1?.toGeneric() = CompsDatum(
    compsDataYear = this?.compsDataYears.toGenericLosersCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)


private fun TopMoversCompsQuery.CompsDatum.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericAllCompsData()
)

private fun TopMoversCompsQuery.CompsDatum1.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericAllCompsData()
)

/**
 * A null input still produces an AllCompsData with every field null. Callers must null-check the
 * fields, not the object.
 */
private fun AllCompsData?.toGenericAllCompsData() = MyCompaniesPresenter.AllCompsData(
    id = this?.id,
    return1D = this?.return1D,
    return5D = this?.return5D,
    return1M = this?.return1M,
    return3M = this?.return3M,
    return6M = this?.return6M,
    returnYTD = this?.returnYTD,
    return1Y = this?.return1Y,
    return2Y = this?.return2Y,
    return5Y = this?.return5Y,
    monetaryChange1D = this?.monetaryChange1D,
    monetaryChange5D = this?.monetaryChange5D,
    monetaryChange1M = this?.monetaryChange1M,
    monetaryChange3M = this?.monetaryChange3M,
    monetaryChange6M = this?.monetaryChange6M,
    monetaryChangeYTD = this?.monetaryChangeYTD,
    monetaryChange1Y = this?.monetaryChange1Y,
    monetaryChange2Y = this?.monetaryChange2Y,
    monetaryChange5Y = this?.monetaryChange5Y,
    netDebtAndPref = this?.netDebtAndPref,
    ev = this?.ev,
    borrowCost = this?.borrowCost,
    beta = this?.beta,
    averageVolume = this?.averageVolume,
    bookValuePerShareLTM = this?.bookValuePerShareLTM,
    dividendPerShare = this?.dividendPerShare,
    dividendYield = this?.dividendYield,
    nextEarningsDate = this?.nextEarningsDate,
    evRevenueLTM = this?.evRevenueLTM,
    ebitdaMarginLTM = this?.ebitdaMarginLTM,
    ebitMarginLTM = this?.ebitMarginLTM,
    evEbitdaLTM = this?.evEbitdaLTM,
    evEbitLTM = this?.evEbitLTM,
    priceEarningsLTM = this?.priceEarningsLTM,
    revenueLTM = this?.revenueLTM,
    ebitdaLTM = this?.ebitdaLTM,
    ebitLTM = this?.ebitLTM,
    epsLTM = this?.epsLTM,
    week52Low = this?.week52Low,
    week52High = this?.week52High,
    week104Low = this?.week104Low,
    week104High = this?.week104High
)

/**
 * Missing year data gives an empty list. A null entry gives a CompDataYear whose AllYearData
 * fields are all null.
 */
fun List<TopMoversCompsQuery.CompsDataYear?>?.toGenericWinnerCompData() =
    this?.map {
        CompDataYear(
            fragment = it?.fragments.toCompDataYearFragment()
        )
    } ?: emptyList()

fun List<TopMoversCompsQuery.CompsDataYear1?>?.toGenericLosersCompData() =
    this?.map {
        CompDataYear(
            fragment = it?.fragments.toCompDataYearFragment()
        )
    } ?: emptyList()

private fun TopMoversCompsQuery.CompsDataYear.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericAllYearData()
    )

private fun TopMoversCompsQuery.CompsDataYear1.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericAllYearData()
    )

/**
 * Unlike the comps data, a missing compsSymbolData leaves the DataFragment field null instead of
 * producing an object of nulls.
 */
private fun TopMoversCompsQuery.Winner.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericCompsSymbols()
)

private fun TopMoversCompsQuery.Loser.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericCompsSymbols()
)

/**
 * A null response still yields a table with an empty row list, so callers never receive a null
 * CompsTableData. Only the mixed-currency flag and exchange rates stay null then.
 */
private fun MyStocksCompsFxQuery.Data?.toGenericData(): CompsTableData {
    return if (this == null) {
        CompsTableData(
            compDatums = emptyList(),
            hasMixedTickers = null,
            exchangeRates = null
        )
    } else {
        // Both the mixed-currency flag and the rates come from this query. The other sources set
        // them to null.
        CompsTableData(
            hasMixedTickers = this.myStocksCompsFx?.hasMixedCurrencies,
            exchangeRates = this.myStocksCompsFx?.exchangeRates?.toExchangeGeneric(),
            compDatums = this.myStocksCompsFx?.symbols.toGeneric()
        )
    }
}

/**
 * ExchangeRates is built positionally as rate, from, to. Reordering its constructor parameters
 * would silently swap these values. A missing list becomes an empty list.
 */
private fun List<MyStocksCompsFxQuery.ExchangeRate?>?.toExchangeGeneric(): List<ExchangeRates> {
    return this?.map {
        ExchangeRates(
            it?.rate,
            it?.from,
            it?.to
        )
    } ?: listOf()
}

/**
 * Null symbols are not dropped. Each becomes a SymbolFragment whose fields are all null, so the
 * row count matches the response.
 */
private fun List<MyStocksCompsFxQuery.Symbol?>?.toGeneric() = this?.map {
    SymbolFragment(
        fragment = it?.fragments.toGeneric(),
        compsDatum = it?.compsData.toGeneric()
    )
} ?: emptyList()

private fun MyStocksCompsFxQuery.CompsDatum?.toGeneric() = CompsDatum(
    compsDataYear = this?.compsDataYears.toGenericCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)

private fun MyStocksCompsFxQuery.CompsDatum.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericAllCompsData()
)

fun List<MyStocksCompsFxQuery.CompsDataYear?>?.toGenericCompData() =
    this?.map { CompDataYear(it?.fragments.toCompDataYearFragment()) } ?: emptyList()

private fun MyStocksCompsFxQuery.CompsDataYear.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericAllYearData()
    )

/**
 * Field-by-field copy. A null input gives an AllYearData with every field null.
 */
private fun AllYearData?.toGenericAllYearData() = MyCompaniesPresenter.AllYearData(
    id = this?.id,
    fy = this?.fy,
    fq = this?.fq,
    year = this?.year,
    isActual = this?.isActual,
    evRevenue = this?.evRevenue,
    evEbitda = this?.evEbitda,
    evEbit = this?.evEbit,
    priceEarnings = this?.priceEarnings,
    operatingCashPerShare = this?.operatingCashPerShare,
    freeCashFlowPerShare = this?.freeCashFlowPerShare,
    dividendPerShare = this?.dividendPerShare,
    returnOnAssets = this?.returnOnAssets,
    returnOnEquity = this?.returnOnEquity,
    priceBookValue = this?.priceBookValue,
    priceTanBookValue = this?.priceTanBookValue,
    priceNAV = this?.priceNAV,
    netInvestmentIncome = this?.netInvestmentIncome,
    interestExpenses = this?.interestExpenses,
    interestExpensesMargin = this?.interestExpensesMargin,
    totalDebt = this?.totalDebt,
    bookValuePerShare = this?.bookValuePerShare,
    navPerShare = this?.navPerShare,
    gaExpenses = this?.gaExpenses,
    loadLossProvisions = this?.loadLossProvisions,
    nonInterestExpense = this?.nonInterestExpense,
    tanBookValuePerShare = this?.tanBookValuePerShare,
    riskWeightedAssets = this?.riskWeightedAssets,
    tier1Capital = this?.tier1Capital,
    nonPerformingAssets = this?.nonPerformingAssets,
    niiRevenue = this?.niiRevenue,
    nieRevenue = this?.nieRevenue,
    tier1CapitalRatio = this?.tier1CapitalRatio,
    totalRevenue = this?.totalRevenue,
    totalRevenueGrowth = this?.totalRevenueGrowth,
    cogs = this?.cogs,
    cogsMargin = this?.cogsMargin,
    grossProfit = this?.grossProfit,
    grossProfitMargin = this?.grossProfitMargin,
    grossProfitGrowth = this?.grossProfitGrowth,
    operationExpenses = this?.operationExpenses,
    operationExpensesMargin = this?.operationExpensesMargin,
    operationExpensesGrowth = this?.operationExpensesGrowth,
    ebit = this?.ebit,
    ebitMargin = this?.ebitMargin,
    ebitGrowth = this?.ebitGrowth,
    ebitda = this?.ebitda,
    ebitdaMargin = this?.ebitdaMargin,
    ebitdaGrowth = this?.ebitdaGrowth,
    da = this?.da,
    daMargin = this?.daMargin,
    interestAndOther = this?.interestAndOther,
    preTaxIncome = this?.preTaxIncome,
    taxes = this?.taxes,
    taxRate = this?.taxRate,
    netIncome = this?.netIncome,
    netIncomeMargin = this?.netIncomeMargin,
    netIncomeGrowth = this?.netIncomeGrowth,
    shares = this?.shares,
    eps = this?.eps,
    epsGrowth = this?.epsGrowth,
    adjEpsMaxGuidance = this?.adjEpsMaxGuidance,
    adjEpsMinGuidance = this?.adjEpsMinGuidance,
    gaapEpsMaxGuidance = this?.gaapEpsMaxGuidance,
    gaapEpsMinGuidance = this?.gaapEpsMinGuidance,
    adjRevMaxGuidance = this?.adjRevMaxGuidance,
    adjRevMinGuidance = this?.adjRevMinGuidance,
    gaapRevMinGuidance = this?.gaapRevMinGuidance,
    gaapRevMaxGuidance = this?.gaapRevMaxGuidance
)

private fun MyStocksCompsFxQuery.Symbol.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericCompsSymbols()
)


/**
 * The generic id is taken from the symbol, not from any id on the fragment. shares comes from
 * portfolioStats and is null whenever that block is absent.
 */
private fun CompsSymbolData?.toGenericCompsSymbols() = MyCompaniesPresenter.CompsSymbolData(
    id = this?.symbol,
    metric = this?.metric?.toGenericMetric(),
    sector = this?.sector,
    shares = this?.portfolioStats?.shares,
    market = this?.market
)

private fun CompsSymbolData.Metric?.toGenericMetric() = Metric(
    id = this?.id,
    sharePrice = this?.sharePrice,
    change = this?.change,
    extendedPrice = this?.extendedPrice,
    extendedChange = this?.extendedChange,
    extendedChangePercent = this?.extendedChangePercent,
    price = this?.price,
    changePercent = this?.changePercent,
    marketCap = this?.marketCap
)

/**
 * Trending data carries no currency information, so the mixed flag is always null and Canadian
 * prices are never prefixed with "$C".
 */
private fun TrendingCompsQuery.Data?.toGenericData(): CompsTableData {
    return if (this == null) {
        CompsTableData(
            compDatums = emptyList(),
            hasMixedTickers = null,
            exchangeRates = null
        )
    } else {
        CompsTableData(
            hasMixedTickers = null,
            exchangeRates = null,
            compDatums = this.symbols.toTrendingGeneric()
        )
    }
}

private fun List<TrendingCompsQuery.Symbol?>?.toTrendingGeneric() = this?.map {
    SymbolFragment(
        fragment = it?.fragments.toGeneric(),
        compsDatum = it?.compsData.toTrendingGeneric()
    )
} ?: emptyList()

private fun TrendingCompsQuery.CompsDatum?.toTrendingGeneric() = CompsDatum(
    compsDataYear = this?.compsDataYears.toGenericTrendingCompData(),
    fragments = this?.fragments?.toCompsDatumFragments()
)

private fun TrendingCompsQuery.CompsDatum.Fragments?.toCompsDatumFragments() = CompsDatumFragment(
    allCompsData = this?.allCompsData.toGenericTrendingAllCompsData()
)

/**
 * Maps the same fields as toGenericAllCompsData. A change to one mapping does not reach the other.
 */
private fun AllCompsData?.toGenericTrendingAllCompsData() = MyCompaniesPresenter.AllCompsData(
    id = this?.id,
    return1D = this?.return1D,
    return5D = this?.return5D,
    return1M = this?.return1M,
    return3M = this?.return3M,
    return6M = this?.return6M,
    returnYTD = this?.returnYTD,
    return1Y = this?.return1Y,
    return2Y = this?.return2Y,
    return5Y = this?.return5Y,
    monetaryChange1D = this?.monetaryChange1D,
    monetaryChange5D = this?.monetaryChange5D,
    monetaryChange1M = this?.monetaryChange1M,
    monetaryChange3M = this?.monetaryChange3M,
    monetaryChange6M = this?.monetaryChange6M,
    monetaryChangeYTD = this?.monetaryChangeYTD,
    monetaryChange1Y = this?.monetaryChange1Y,
    monetaryChange2Y = this?.monetaryChange2Y,
    monetaryChange5Y = this?.monetaryChange5Y,
    netDebtAndPref = this?.netDebtAndPref,
    ev = this?.ev,
    borrowCost = this?.borrowCost,
    beta = this?.beta,
    averageVolume = this?.averageVolume,
    bookValuePerShareLTM = this?.bookValuePerShareLTM,
    dividendPerShare = this?.dividendPerShare,
    dividendYield = this?.dividendYield,
    nextEarningsDate = this?.nextEarningsDate,
    evRevenueLTM = this?.evRevenueLTM,
    ebitdaMarginLTM = this?.ebitdaMarginLTM,
    ebitMarginLTM = this?.ebitMarginLTM,
    evEbitdaLTM = this?.evEbitdaLTM,
    evEbitLTM = this?.evEbitLTM,
    priceEarningsLTM = this?.priceEarningsLTM,
    revenueLTM = this?.revenueLTM,
    ebitdaLTM = this?.ebitdaLTM,
    ebitLTM = this?.ebitLTM,
    epsLTM = this?.epsLTM,
    week52Low = this?.week52Low,
    week52High = this?.week52High,
    week104Low = this?.week104Low,
    week104High = this?.week104High
)

fun List<TrendingCompsQuery.CompsDataYear?>?.toGenericTrendingCompData() =
    this?.map { CompDataYear(it?.fragments.toCompDataYearFragment()) } ?: emptyList()

private fun TrendingCompsQuery.CompsDataYear.Fragments?.toCompDataYearFragment() =
    CompDataYearFragment(
        allYearData = this?.allYearData.toGenericTrendingAllYearData()
    )

/**
 * Maps the same fields as toGenericAllYearData. Both must be edited to keep the tables consistent.
 */
private fun AllYearData?.toGenericTrendingAllYearData() = MyCompaniesPresenter.AllYearData(
    id = this?.id,
    fy = this?.fy,
    fq = this?.fq,
    year = this?.year,
    isActual = this?.isActual,
    evRevenue = this?.evRevenue,
    evEbitda = this?.evEbitda,
    evEbit = this?.evEbit,
    priceEarnings = this?.priceEarnings,
    operatingCashPerShare = this?.operatingCashPerShare,
    freeCashFlowPerShare = this?.freeCashFlowPerShare,
    dividendPerShare = this?.dividendPerShare,
    returnOnAssets = this?.returnOnAssets,
    returnOnEquity = this?.returnOnEquity,
    priceBookValue = this?.priceBookValue,
    priceTanBookValue = this?.priceTanBookValue,
    priceNAV = this?.priceNAV,
    netInvestmentIncome = this?.netInvestmentIncome,
    interestExpenses = this?.interestExpenses,
    interestExpensesMargin = this?.interestExpensesMargin,
    totalDebt = this?.totalDebt,
    bookValuePerShare = this?.bookValuePerShare,
    navPerShare = this?.navPerShare,
    gaExpenses = this?.gaExpenses,
    loadLossProvisions = this?.loadLossProvisions,
    nonInterestExpense = this?.nonInterestExpense,
    tanBookValuePerShare = this?.tanBookValuePerShare,
    riskWeightedAssets = this?.riskWeightedAssets,
    tier1Capital = this?.tier1Capital,
    nonPerformingAssets = this?.nonPerformingAssets,
    niiRevenue = this?.niiRevenue,
    nieRevenue = this?.nieRevenue,
    tier1CapitalRatio = this?.tier1CapitalRatio,
    totalRevenue = this?.totalRevenue,
    totalRevenueGrowth = this?.totalRevenueGrowth,
    cogs = this?.cogs,
    cogsMargin = this?.cogsMargin,
    grossProfit = this?.grossProfit,
    grossProfitMargin = this?.grossProfitMargin,
    grossProfitGrowth = this?.grossProfitGrowth,
    operationExpenses = this?.operationExpenses,
    operationExpensesMargin = this?.operationExpensesMargin,
    operationExpensesGrowth = this?.operationExpensesGrowth,
    ebit = this?.ebit,
    ebitMargin = this?.ebitMargin,
    ebitGrowth = this?.ebitGrowth,
    ebitda = this?.ebitda,
    ebitdaMargin = this?.ebitdaMargin,
    ebitdaGrowth = this?.ebitdaGrowth,
    da = this?.da,
    daMargin = this?.daMargin,
    interestAndOther = this?.interestAndOther,
    preTaxIncome = this?.preTaxIncome,
    taxes = this?.taxes,
    taxRate = this?.taxRate,
    netIncome = this?.netIncome,
    netIncomeMargin = this?.netIncomeMargin,
    netIncomeGrowth = this?.netIncomeGrowth,
    shares = this?.shares,
    eps = this?.eps,
    epsGrowth = this?.epsGrowth,
    adjEpsMaxGuidance = this?.adjEpsMaxGuidance,
    adjEpsMinGuidance = this?.adjEpsMinGuidance,
    gaapEpsMaxGuidance = this?.gaapEpsMaxGuidance,
    gaapEpsMinGuidance = this?.gaapEpsMinGuidance,
    adjRevMaxGuidance = this?.adjRevMaxGuidance,
    adjRevMinGuidance = this?.adjRevMinGuidance,
    gaapRevMinGuidance = this?.gaapRevMinGuidance,
    gaapRevMaxGuidance = this?.gaapRevMaxGuidance
)

private fun TrendingCompsQuery.Symbol.Fragments?.toGeneric() = DataFragment(
    compsSymbolData = this?.compsSymbolData?.toGenericTrendingCompsSymbols()
)

/**
 * Same mapping as toGenericCompsSymbols: the id comes from the symbol and shares from
 * portfolioStats.
 */
private fun CompsSymbolData?.toGenericTrendingCompsSymbols() = MyCompaniesPresenter.CompsSymbolData(
    id = this?.symbol,
    metric = this?.metric?.toGenericMetric(),
    sector = this?.sector,
    shares = this?.portfolioStats?.shares,
    market = this?.market
)


/**
 * Only change and changePercent cells get a delta colour, and only when the text parses as a
 * Double. Every other field, and any non-numeric value such as "null", gets no colour.
 */
private fun getTextColor(coreOnlyField: CoreOnlyField, value: String): Int? {
    val doubleVal = value.toDoubleOrNull() ?: return null
    return when (coreOnlyField) {
        CoreOnlyField.changePercent -> doubleVal.toDeltaColor()
        CoreOnlyField.change -> doubleVal.toDeltaColor()
        else -> null
    }
}

fun generateCellData(
    rawValue: Any?,
    coreOnlyField: CoreOnlyField,
    extendedData: ExtendedData? = null,
    symbol: String,
    hasMixedTicker: Boolean?,
    exchangeValueForCad: ExchangeRates?
): CellData {
    // The string form feeds both formatting and colour. rawValue itself is kept unchanged in
    // CellData.
    val rawCellVale = rawValue.toString()
    return CellData(
        formattedValue = formatCoreOnlyField(
            rawCellVale,
            coreOnlyField,
            symbol,
            hasMixedTicker,
            false
        ),
        valueColor = getTextColor(coreOnlyField, rawCellVale),
        coreOnlyField = coreOnlyField,
        rawValue = rawValue,
        extendedData = extendedData
    )
}

/**
 * Returns "N/A" for blank text and for the literal "null". generateCellData passes
 * rawValue.toString(), so a null raw value arrives here as "null" and still shows as "N/A" instead
 * of the word itself. Each `?: return text` below leaves this function at once and shows the
 * unparsed text unchanged when it is not a number.
 */
fun formatCoreOnlyField(
    text: String,
    coreOnlyField: CoreOnlyField,
    symbol: String?,
    hasMixedTicker: Boolean?,
    extendedPrice: Boolean?
): String = if (text.isBlank() || text.trim().equals("null", ignoreCase = true)) {
    "N/A"
} else {
    when (coreOnlyField.displayType()) {
        DisplayType.simpleMultiplier -> {
            val value = text.toDoubleOrNull() ?: return text
            formatMultiplier(value)
        }
        DisplayType.simpleMoney,
        DisplayType.currencyMoney,
        DisplayType.simpleMoneyChange -> {
            // Logs once per money-typed cell, so a full table refresh writes one debug line for
            // each such cell.
            Timber.d("DOLLAR $coreOnlyField $symbol")
            val value = text.toDoubleOrNull() ?: return text
            // Canadian listings get a "$C" prefix unless the table mixes currencies
            if (symbol?.contains(":CA") == true && hasMixedTicker == false) {
                "\$C ${asMoney(value, withDecimals = true, withLargeSymbols = true).replace(
                    "\$",
                    ""
                )}"
            } else if (symbol?.contains(":CA") == true && hasMixedTicker == false && extendedPrice == true) {
                "\$C ${asMoney(value, withDecimals = true, withLargeSymbols = true).replace(
                    "\$",
                    ""
                )}"
            } else asMoney(value, withDecimals = true, withLargeSymbols = true)
        }
        // Signed change percentages use two decimals. Every other non-money type falls to the else
        // branch: one decimal and no sign.
        DisplayType.simpleChangePercent -> {
            val value = text.toDoubleOrNull() ?: return text
            formatChangePercentage(
                value,
                withDecimals = 2,
                appendSign = true,
                withParentheses = true
            )
        }
        else -> {
            val value = text.toDoubleOrNull() ?: return text
            formatChangePercentage(
                value,
                withDecimals = 1,
                appendSign = false,
                withParentheses = true
            )
        }
    }
}

/**
 * The open market has no label. Only pre-market and after-hours sessions are named in the table.
 */
fun MarketStatusProvider.MarketStatus.toCompTableDisplayName() =
    when (this) {
        MarketStatusProvider.MarketStatus.PRE -> "pre"
        MarketStatusProvider.MarketStatus.OPEN -> ""
        MarketStatusProvider.MarketStatus.AFTER -> "after"
    }
