/*
 * Defines the preset column sets offered for a company table, each pairing a display label with an
 * ordered list of CoreOnlyField values. getColumns builds the list with a when over the constant,
 * and the columns property just calls it. The four fiscal-year financials presets share one
 * template of ten line items and pick the field for the matching year. custom has no preset
 * columns and uses its constant name as its label.
 */
package com.pririren.hubs.companyTable

import com.pririren.hubs.companyTable.CoreOnlyField.*

enum class ColumnOption {
  defaultColumns,
  defaultColumnsFinancialInsitutions,
  returns,
  valuationMultiples,
  marginsAndRatios,
  growth,
  actualFinancialsFY0,
  estimatedFinancialsFY1,
  estimatedFinancialsFY2,
  estimatedFinancialsFY3,
  custom,
  ;

  // Each constant has a fixed label; the when is exhaustive, so a new constant fails to compile
  // until it gets a label here and a list in getColumns.
  fun getLabel(): String {
    return when (this) {
      defaultColumns -> "Default Columns"
      defaultColumnsFinancialInsitutions -> "Default Columns (Financial Institutions)"
      returns -> "Returns"
      valuationMultiples -> "Valuation Multiples"
      marginsAndRatios -> "Margins & Ratios"
      growth -> "Growth"
      actualFinancialsFY0 -> "Actual Financials (FY0)"
      estimatedFinancialsFY1 -> "Estimated Financials (FY1)"
      estimatedFinancialsFY2 -> "Estimated Financials (FY2)"
      estimatedFinancialsFY3 -> "Estimated Financials (FY3)"
      // custom is the only constant whose label is its raw name, which reads "custom".
      custom -> this.name
    }
  }

  val columns: List<CoreOnlyField>
    // Without the JvmName, the property's getter would compile to getColumns(), clashing with the
    // function below on the JVM; Kotlin callers still use columns.
    @JvmName("columnList") get() = getColumns()

  // A new list is built on every call; nothing is cached.
  fun getColumns(): List<CoreOnlyField> {
    return when (this) {
      // Seventeen columns: price and daily change, two returns, market cap and EV, then LTM and
      // FY1 pairs of EV/Revenue, EV/EBITDA and P/E, the two FY1 growth figures, and LTM and FY1
      // EBITDA margin.
      defaultColumns -> {
        listOf(
          sharePrice,
          changePercent,
          change,
          return1M,
          returnYTD,
          marketCap,
          ev,
          evRevenueLTM,
          evRevenue__FY1__FQ0,
          evEbitdaLTM,
          evEbitda__FY1__FQ0,
          priceEarningsLTM,
          priceEarnings__FY1__FQ0,
          totalRevenueGrowth__FY1__FQ0,
          epsGrowth__FY1__FQ0,
          ebitdaMarginLTM,
          ebitdaMargin__FY1__FQ0,
        )
      }

      // Keeps the first six default columns, both P/E columns and the two growth columns, drops EV
      // and every EV multiple and EBITDA margin, and adds FY0 and FY1 pairs of the metrics
      // annotated below, for 26 columns in all.
      defaultColumnsFinancialInsitutions -> {
        listOf(
          sharePrice,
          changePercent,
          change,
          return1M,
          returnYTD,
          marketCap,
          priceEarningsLTM,
          priceEarnings__FY1__FQ0,
          priceBookValue__FY0__FQ0, //P/BV (FY0)
          priceBookValue__FY1__FQ0, // P/BV (FY1)
          priceTanBookValue__FY0__FQ0, //P/TBV (FY0)
          priceTanBookValue__FY1__FQ0, //P/TBV (FY1)
          totalRevenueGrowth__FY1__FQ0,
          epsGrowth__FY1__FQ0,
          returnOnAssets__FY0__FQ0, //ROA (FY0)
          returnOnAssets__FY1__FQ0, //ROA (FY1)
          returnOnEquity__FY0__FQ0, //ROE (FY0)
          returnOnEquity__FY1__FQ0, //ROE (FY1)
          netIncomeMargin__FY0__FQ0, //Net Income Margin (FY0)
          netIncomeMargin__FY1__FQ0, //Net Income Margin (FY1)
          niiRevenue__FY0__FQ0, //NII ($mm) (FY0)
          niiRevenue__FY1__FQ0, //NII ($mm) (FY1)
          nieRevenue__FY0__FQ0, //NIE ($mm) (FY0)
          nieRevenue__FY1__FQ0, //NIE ($mm) (FY1)
          tier1CapitalRatio__FY0__FQ0, //Tier 1 Capital Ratio (FY0)
          tier1CapitalRatio__FY1__FQ0, //Tier 1 Capital Ratio (FY1)
        )
      }

      // Thirteen columns: price and daily change, returns from five days to five years, then
      // 52-week and 104-week lows and highs.
      returns -> {
        listOf(
          sharePrice,
          changePercent,
          change,
          return5D,
          return1M,
          return3M,
          returnYTD,
          return1Y,
          return5Y,
          week52Low,
          week52High,
          week104Low,
          week104High,
        )
      }

      // Four metrics, each as LTM followed by FY0, FY1 and FY2, for sixteen columns.
      valuationMultiples -> {
        listOf(
          // EV / Revenue
          evRevenueLTM,
          evRevenue__FY0__FQ0,
          evRevenue__FY1__FQ0,
          evRevenue__FY2__FQ0,
          // EV / EBITDA
          evEbitdaLTM,
          evEbitda__FY0__FQ0,
          evEbitda__FY1__FQ0,
          evEbitda__FY2__FQ0,
          // EV / EBIT
          evEbitLTM,
          evEbit__FY0__FQ0,
          evEbit__FY1__FQ0,
          evEbit__FY2__FQ0,
          // P/E
          priceEarningsLTM,
          priceEarnings__FY0__FQ0,
          priceEarnings__FY1__FQ0,
          priceEarnings__FY2__FQ0,
        )
      }

      // Only the EBITDA and EBIT margins have an LTM column; the other four metrics run FY0 to
      // FY2, for twenty columns in all.
      marginsAndRatios -> {
        listOf(
          // Gross Profit Margin
          grossProfitMargin__FY0__FQ0,
          grossProfitMargin__FY1__FQ0,
          grossProfitMargin__FY2__FQ0,
          // EBITDA Margin
          ebitdaMarginLTM,
          ebitdaMargin__FY0__FQ0,
          ebitdaMargin__FY1__FQ0,
          ebitdaMargin__FY2__FQ0,
          // EBIT Margin
          ebitMarginLTM,
          ebitMargin__FY0__FQ0,
          ebitMargin__FY1__FQ0,
          ebitMargin__FY2__FQ0,
          // Net Income Margin
          netIncomeMargin__FY0__FQ0,
          netIncomeMargin__FY1__FQ0,
          netIncomeMargin__FY2__FQ0,
          // Free Cash Flow / Share
          freeCashFlowPerShare__FY0__FQ0,
          freeCashFlowPerShare__FY1__FQ0,
          freeCashFlowPerShare__FY2__FQ0,
          // Operating Cash / Share
          operatingCashPerShare__FY0__FQ0,
          operatingCashPerShare__FY1__FQ0,
          operatingCashPerShare__FY2__FQ0,
        )
      }

      // Four growth metrics across FY0 to FY2 with no LTM column, for twelve columns.
      growth -> {
        listOf(
          // Total Revenue Growth
          totalRevenueGrowth__FY0__FQ0,
          totalRevenueGrowth__FY1__FQ0,
          totalRevenueGrowth__FY2__FQ0,
          // EBITDA Growth
          ebitdaGrowth__FY0__FQ0,
          ebitdaGrowth__FY1__FQ0,
          ebitdaGrowth__FY2__FQ0,
          // EBIT Growth
          ebitGrowth__FY0__FQ0,
          ebitGrowth__FY1__FQ0,
          ebitGrowth__FY2__FQ0,
          // EPS Growth
          epsGrowth__FY0__FQ0,
          epsGrowth__FY1__FQ0,
          epsGrowth__FY2__FQ0,
        )
      }

      // These four presets differ only in fiscal year, and FY3 fields appear only here, in no
      // other preset.
      actualFinancialsFY0, estimatedFinancialsFY1, estimatedFinancialsFY2, estimatedFinancialsFY3 -> {
        // The else is needed only because a when on this must be exhaustive; inside this branch it
        // is never taken.
        val prefix = when (this) {
          actualFinancialsFY0 -> "FY0"
          estimatedFinancialsFY1 -> "FY1"
          estimatedFinancialsFY2 -> "FY2"
          estimatedFinancialsFY3 -> "FY3"
          else -> "FY0"
        }

        // Ten line items in fixed order, each picked by prefix; for estimatedFinancialsFY2 the
        // list runs totalRevenue__FY2__FQ0, cogs__FY2__FQ0 and so on to eps__FY2__FQ0. The inner
        // else branches can't be reached, since prefix only takes the four values set above.
        listOf(
          // Total Revenue
          when (prefix) {
            "FY0" -> totalRevenue__FY0__FQ0
            "FY1" -> totalRevenue__FY1__FQ0
            "FY2" -> totalRevenue__FY2__FQ0
            "FY3" -> totalRevenue__FY3__FQ0
            else -> totalRevenue__FY0__FQ0
          },
          // COGS
          when (prefix) {
            "FY0" -> cogs__FY0__FQ0
            "FY1" -> cogs__FY1__FQ0
            "FY2" -> cogs__FY2__FQ0
            "FY3" -> cogs__FY3__FQ0
            else -> cogs__FY0__FQ0
          },
          // Gross Profit
          when (prefix) {
            "FY0" -> grossProfit__FY0__FQ0
            "FY1" -> grossProfit__FY1__FQ0
            "FY2" -> grossProfit__FY2__FQ0
            "FY3" -> grossProfit__FY3__FQ0
            else -> grossProfit__FY0__FQ0
          },
          // Operation Expenses
          when (prefix) {
            "FY0" -> operationExpenses__FY0__FQ0
            "FY1" -> operationExpenses__FY1__FQ0
            "FY2" -> operationExpenses__FY2__FQ0
            "FY3" -> operationExpenses__FY3__FQ0
            else -> operationExpenses__FY0__FQ0
          },
          // EBITDA
          when (prefix) {
            "FY0" -> ebitda__FY0__FQ0
            "FY1" -> ebitda__FY1__FQ0
            "FY2" -> ebitda__FY2__FQ0
            "FY3" -> ebitda__FY3__FQ0
            else -> ebitda__FY0__FQ0
          },
          // EBIT
          when (prefix) {
            "FY0" -> ebit__FY0__FQ0
            "FY1" -> ebit__FY1__FQ0
            "FY2" -> ebit__FY2__FQ0
            "FY3" -> ebit__FY3__FQ0
            else -> ebit__FY0__FQ0
          },
          // Interest and Other
          when (prefix) {
            "FY0" -> interestAndOther__FY0__FQ0
            "FY1" -> interestAndOther__FY1__FQ0
            "FY2" -> interestAndOther__FY2__FQ0
            "FY3" -> interestAndOther__FY3__FQ0
            else -> interestAndOther__FY0__FQ0
          },
          // Taxes
          when (prefix) {
            "FY0" -> taxes__FY0__FQ0
            "FY1" -> taxes__FY1__FQ0
            "FY2" -> taxes__FY2__FQ0
            "FY3" -> taxes__FY3__FQ0
            else -> taxes__FY0__FQ0
          },
          // Net Income
          when (prefix) {
            "FY0" -> netIncome__FY0__FQ0
            "FY1" -> netIncome__FY1__FQ0
            "FY2" -> netIncome__FY2__FQ0
            "FY3" -> netIncome__FY3__FQ0
            else -> netIncome__FY0__FQ0
          },
          // EPS
          when (prefix) {
            "FY0" -> eps__FY0__FQ0
            "FY1" -> eps__FY1__FQ0
            "FY2" -> eps__FY2__FQ0
            "FY3" -> eps__FY3__FQ0
            else -> eps__FY0__FQ0
          },
        )
      }

      // custom has no preset columns.
      custom -> emptyList()
    }
  }
}
