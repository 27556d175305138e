// Part of the stand-in for the app's GraphQL backend (test scope only): fiscal figures, consensus
// estimates, comps data and the formatted overview, all computed from a symbol's "fiscal" block.
@file:Suppress("UNCHECKED_CAST")

package com.pririren.stubs

import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow

/**
 * Figures of one fiscal year: FY0 (the last reported year, `currentFY - 1`) carries the data's
 * revenue; other years grow it by revenueGrowth. Margins, rates and per-share values come from
 * the data; anything the data lacks stays null.
 */
internal class Figures(private val store: BackendStore) {

    fun fiscal(symbol: Obj): Obj? = symbol.obj("fiscal")

    /** Absolute fiscal year of relative year [k] (0 = FY0). */
    fun year(fiscal: Obj, k: Int) = fiscal.int("currentFY")!! - 1 + k

    /** Figures of relative fiscal year [k] (0 = FY0, 1 = the year in progress). */
    fun yearFigures(symbol: Obj, k: Int): Map<String, Double?>? {
        val f = fiscal(symbol) ?: return null
        val growth = 1 + (f.num("revenueGrowth") ?: 0.0)
        val revenue = f.num("revenue")!! * growth.pow(k)
        val grossProfit = f.num("grossMargin")?.let { revenue * it }
        val ebitda = f.num("ebitdaMargin")?.let { revenue * it }
        val ebit = revenue * (f.num("ebitMargin") ?: 0.0)
        val interest = revenue * (f.num("interestRate") ?: 0.0)
        val preTax = ebit - interest
        val taxes = preTax * (f.num("taxRate") ?: 0.0)
        val netIncome = preTax - taxes
        val shares = symbol.num("sharesOutstanding")!! * 0.99.pow(k)
        val operatingCash = f.num("operatingCashMargin")?.let { revenue * it }
        val capex = f.num("capexMargin")?.let { revenue * it }
        val bookValuePerShare = f.num("bookValuePerShare")?.let { it * 1.06.pow(k) }
        val totalAssets = f.num("totalAssets")?.let { it * 1.04.pow(k) }
        val opex = grossProfit?.let { it - ebit }
        val bank = f.obj("bank")
        fun bankValue(key: String) = bank?.num(key)?.let { it * growth.pow(k) }
        val nii = bankValue("netInterestIncome")
        val nie = bankValue("nonInterestExpense")
        val rwa = bankValue("riskWeightedAssets")
        val tier1 = bankValue("tier1Capital")
        return mapOf(
            "revenue" to revenue,
            "grossProfit" to grossProfit,
            "cogs" to grossProfit?.let { revenue - it },
            "opex" to opex,
            "gaExpenses" to opex?.let { it * 0.35 },
            "ebitda" to ebitda,
            "da" to ebitda?.let { it - ebit },
            "ebit" to ebit,
            "interest" to interest,
            "preTax" to preTax,
            "taxes" to taxes,
            "taxRate" to f.num("taxRate"),
            "netIncome" to netIncome,
            "shares" to shares,
            "eps" to netIncome / shares,
            "dps" to f.num("dividendPerShare")?.let { it * 1.05.pow(k) },
            "bvps" to bookValuePerShare,
            "tbvps" to f.num("tangibleBookValuePerShare")?.let { it * 1.06.pow(k) },
            "ocfps" to operatingCash?.let { it / shares },
            "fcfps" to if (operatingCash != null && capex != null) (operatingCash - capex) / shares else null,
            "capex" to capex,
            "totalDebt" to f.num("totalDebt"),
            "totalAssets" to totalAssets,
            "roa" to totalAssets?.let { netIncome / it },
            "roe" to bookValuePerShare?.let { netIncome / (it * shares) },
            "nii" to nii,
            "nie" to nie,
            "llp" to bankValue("loanLossProvisions"),
            "rwa" to rwa,
            "tier1" to tier1,
            "npa" to bankValue("nonPerformingAssets"),
            "tier1Ratio" to if (tier1 != null && rwa != null) tier1 / rwa else null,
            "niiRevenue" to nii?.let { it / revenue },
            "nieRevenue" to nie?.let { it / revenue }
        )
    }

    /** Last twelve months: FY0 moved [currentFQ] quarters towards FY1. */
    fun ltmFigures(symbol: Obj): Map<String, Double?>? {
        val f = fiscal(symbol) ?: return null
        val fy0 = yearFigures(symbol, 0)!!
        val fy1 = yearFigures(symbol, 1)!!
        val part = f.int("currentFQ")!! / 4.0
        return fy0.mapValues { (key, v0) -> fy1[key]?.let { v1 -> v0?.let { it + (v1 - it) * part } } }
    }

    // ---- consensus estimates (Symbol.ltmConsensuses / relativeConsensuses)

    fun ltmConsensuses(symbol: Obj, withFy0: Boolean): List<Obj> {
        val f = fiscal(symbol) ?: return emptyList()
        val ltm = consensus(symbol, "LTM", year(f, 1), f.int("currentFQ")!!, true, ltmFigures(symbol)!!, periodEnd(f, 0))
        return if (withFy0) listOf(yearConsensus(symbol, 0), ltm) else listOf(ltm)
    }

    /** Years relative to FY0, from [start] (inclusive) to [end] (exclusive). */
    fun relativeConsensuses(symbol: Obj, start: Int, end: Int): List<Obj> {
        if (fiscal(symbol) == null) return emptyList()
        return (start until end).map { yearConsensus(symbol, it) }
    }

    private fun yearConsensus(symbol: Obj, k: Int): Obj {
        val f = fiscal(symbol)!!
        return consensus(symbol, "FY${year(f, k)}", year(f, k), 0, k <= 0, yearFigures(symbol, k)!!, periodEnd(f, k))
    }

    private fun consensus(symbol: Obj, period: String, fy: Int, fq: Int, actual: Boolean, y: Map<String, Double?>, periodEnd: LocalDate): Obj {
        val heldDay = if (actual) periodEnd.plusDays(45) else store.market.latestWeekday()
        val bank = symbol.str("sectorType") == "FinancialBank"
        return mapOf(
            "id" to "${symbol.str("symbol")}-$period",
            "fq" to fq, "fy" to fy, "isActual" to actual,
            "dateHeld" to store.market.millis(minOf(heldDay, store.market.latestWeekday()), LocalTime.NOON),
            "datePeriodEnds" to store.market.millis(periodEnd, LocalTime.NOON),
            "REV" to y["revenue"], "SAL" to y["revenue"], "EBIT" to y["ebit"], "EBI" to y["ebit"],
            "Atom__EBITDA" to y["ebitda"], "EBITDA" to y["ebitda"], "EBITDAREP" to y["ebitda"],
            "EPS" to y["eps"], "v1_EPS" to y["eps"], "DPS" to y["dps"], "v1_DPS" to y["dps"],
            "BVPS" to y["bvps"], "BPS" to y["bvps"], "TBVPS" to y["tbvps"],
            "CFPS" to y["ocfps"], "FCFPS" to y["fcfps"], "CPX" to y["capex"],
            "NET" to y["netIncome"], "NPROFITREP" to y["netIncome"], "Atom__NPROFIT" to y["netIncome"],
            "PRE" to y["preTax"], "EBT" to y["preTax"], "GROSSINC" to y["grossProfit"],
            "GRM" to y["grossProfit"]?.let { it / y["revenue"]!! },
            "OPREXP" to y["opex"], "GENADMEXP" to y["gaExpenses"], "INTEXP" to y["interest"],
            "TOTDEBT" to y["totalDebt"], "NDT" to symbol.num("netDebt"),
            "ROE" to y["roe"], "v1_ROE" to y["roe"], "ROA" to y["roa"], "v1_ROA" to y["roa"],
            "NII" to y["nii"].takeIf { bank }, "NIE" to y["nie"].takeIf { bank }, "LLP" to y["llp"].takeIf { bank },
            "NPA" to y["npa"].takeIf { bank }, "RWA" to y["rwa"].takeIf { bank }, "TIER1" to y["tier1"].takeIf { bank }
        )
    }

    private fun periodEnd(fiscal: Obj, k: Int): LocalDate {
        val month = fiscal.int("fyEndMonth") ?: 12
        return LocalDate.of(year(fiscal, k), month, 1).plusMonths(1).minusDays(1)
    }

    // ---- comps (CompsData / CompsDataYear)

    /** Rate that turns the reporting currency into the trading currency. */
    fun reportingToTrading(symbol: Obj): Double {
        val trading = symbol.str("currency") ?: "USD"
        val reporting = symbol.str("reportingCurrency") ?: trading
        return store.fxToUsd(reporting) / store.fxToUsd(trading)
    }

    fun compsData(symbol: Obj): Obj {
        val market = store.market
        val bars = market.bars(symbol)
        val price = symbol.num("price")!!
        val last = bars.last().day
        val fx = reportingToTrading(symbol)
        val netDebt = symbol.num("netDebt")?.let { it * fx }
        val marketCap = price * symbol.num("sharesOutstanding")!!
        val ev = marketCap + (netDebt ?: 0.0)
        val bases = linkedMapOf(
            "1D" to bars[bars.size - 2].close,
            "5D" to bars[maxOf(0, bars.size - 6)].close,
            "1M" to market.closeOnOrBefore(bars, last.minusMonths(1)),
            "3M" to market.closeOnOrBefore(bars, last.minusMonths(3)),
            "6M" to market.closeOnOrBefore(bars, last.minusMonths(6)),
            "YTD" to market.closeOnOrBefore(bars, LocalDate.of(last.year - 1, 12, 31)),
            "1Y" to market.closeOnOrBefore(bars, last.minusYears(1)),
            "2Y" to market.closeOnOrBefore(bars, last.minusYears(2)),
            "5Y" to market.closeOnOrBefore(bars, last.minusYears(5))
        )
        val ltm = ltmFigures(symbol)
        val fiscal = fiscal(symbol)
        val data = LinkedHashMap<String, Any?>()
        data["id"] = "comps-${symbol.str("symbol")}"
        bases.forEach { (period, base) ->
            data["return$period"] = price / base - 1
            data["monetaryChange$period"] = price - base
        }
        data += mapOf(
            "netDebtAndPref" to netDebt, "ev" to ev,
            "borrowCost" to symbol.num("borrowCost"), "beta" to symbol.num("beta"),
            "averageVolume" to symbol.num("averageVolume"),
            "bookValuePerShareLTM" to ltm?.get("bvps"),
            "dividendPerShare" to symbol.num("dividendPerShare"),
            "dividendYield" to symbol.num("dividendPerShare")?.let { it / price },
            "nextEarningsDate" to store.nextEarningsDate(symbol),
            "revenueLTM" to ltm?.get("revenue"), "ebitdaLTM" to ltm?.get("ebitda"),
            "ebitLTM" to ltm?.get("ebit"), "epsLTM" to ltm?.get("eps"),
            "ebitdaMarginLTM" to ltm?.let { ratio(it["ebitda"], it["revenue"]) },
            "ebitMarginLTM" to ltm?.let { ratio(it["ebit"], it["revenue"]) },
            "evRevenueLTM" to ltm?.let { ratio(ev, it["revenue"]?.times(fx)) },
            "evEbitdaLTM" to ltm?.let { ratio(ev, it["ebitda"]?.times(fx)) },
            "evEbitLTM" to ltm?.let { ratio(ev, it["ebit"]?.times(fx)) },
            "priceEarningsLTM" to ltm?.let { ratio(price, it["eps"]?.times(fx)) },
            "week52Low" to bars.takeLast(252).minOf { it.low },
            "week52High" to bars.takeLast(252).maxOf { it.high },
            "week104Low" to bars.takeLast(504).minOf { it.low },
            "week104High" to bars.takeLast(504).maxOf { it.high }
        )
        // The app reads the first row as the LTM row, then picks the others by fy offset (-5..3).
        data["compsDataYears"] = if (fiscal == null) emptyList() else
            listOf(compsYear(symbol, null, ltm!!, null, ev, price)) +
                (-5..3).map { k -> compsYear(symbol, k, yearFigures(symbol, k)!!, yearFigures(symbol, k - 1), ev, price) }
        return data
    }

    private fun compsYear(symbol: Obj, k: Int?, y: Map<String, Double?>, before: Map<String, Double?>?, ev: Double, price: Double): Obj {
        val f = fiscal(symbol)!!
        val fx = reportingToTrading(symbol)
        val revenue = y["revenue"]
        fun margin(key: String) = ratio(y[key], revenue)
        fun growth(key: String) = before?.let { b -> ratio(y[key], b[key])?.minus(1) }
        val guidance = if (k == 1) f.obj("guidance") else null
        fun guide(key: String, index: Int) = guidance?.let { (it[key] as List<*>?)?.get(index) as Number? }?.toDouble()
        return mapOf(
            "id" to "${symbol.str("symbol")}-${k?.let { "FY$it" } ?: "LTM"}",
            "fy" to k, "fq" to if (k == null) f.int("currentFQ") else 0,
            "year" to year(f, k ?: 1), "isActual" to (k == null || k <= 0),
            "evRevenue" to ratio(ev, revenue?.times(fx)), "evEbitda" to ratio(ev, y["ebitda"]?.times(fx)),
            "evEbit" to ratio(ev, y["ebit"]?.times(fx)), "priceEarnings" to ratio(price, y["eps"]?.times(fx)),
            "priceBookValue" to ratio(price, y["bvps"]?.times(fx)), "priceTanBookValue" to ratio(price, y["tbvps"]?.times(fx)),
            "operatingCashPerShare" to y["ocfps"], "freeCashFlowPerShare" to y["fcfps"], "dividendPerShare" to y["dps"],
            "returnOnAssets" to y["roa"], "returnOnEquity" to y["roe"],
            "interestExpenses" to y["interest"], "interestExpensesMargin" to margin("interest"),
            "totalDebt" to y["totalDebt"], "bookValuePerShare" to y["bvps"], "tanBookValuePerShare" to y["tbvps"],
            "gaExpenses" to y["gaExpenses"],
            "netInvestmentIncome" to null, "navPerShare" to null, "priceNAV" to null,
            "loadLossProvisions" to y["llp"], "nonInterestExpense" to y["nie"], "riskWeightedAssets" to y["rwa"],
            "tier1Capital" to y["tier1"], "nonPerformingAssets" to y["npa"], "niiRevenue" to y["niiRevenue"],
            "nieRevenue" to y["nieRevenue"], "tier1CapitalRatio" to y["tier1Ratio"],
            "totalRevenue" to revenue, "totalRevenueGrowth" to growth("revenue"),
            "cogs" to y["cogs"], "cogsMargin" to margin("cogs"),
            "grossProfit" to y["grossProfit"], "grossProfitMargin" to margin("grossProfit"), "grossProfitGrowth" to growth("grossProfit"),
            "operationExpenses" to y["opex"], "operationExpensesMargin" to margin("opex"), "operationExpensesGrowth" to growth("opex"),
            "ebit" to y["ebit"], "ebitMargin" to margin("ebit"), "ebitGrowth" to growth("ebit"),
            "ebitda" to y["ebitda"], "ebitdaMargin" to margin("ebitda"), "ebitdaGrowth" to growth("ebitda"),
            "da" to y["da"], "daMargin" to margin("da"), "interestAndOther" to y["interest"]?.let { 0.0 - it },
            "preTaxIncome" to y["preTax"], "taxes" to y["taxes"], "taxRate" to y["taxRate"],
            "netIncome" to y["netIncome"], "netIncomeMargin" to margin("netIncome"), "netIncomeGrowth" to growth("netIncome"),
            "shares" to y["shares"], "eps" to y["eps"], "epsGrowth" to growth("eps"),
            "adjEpsMinGuidance" to guide("adjEps", 0), "adjEpsMaxGuidance" to guide("adjEps", 1),
            "gaapEpsMinGuidance" to guide("gaapEps", 0), "gaapEpsMaxGuidance" to guide("gaapEps", 1),
            "adjRevMinGuidance" to guide("adjRevenue", 0), "adjRevMaxGuidance" to guide("adjRevenue", 1),
            "gaapRevMinGuidance" to guide("gaapRevenue", 0), "gaapRevMaxGuidance" to guide("gaapRevenue", 1)
        )
    }

    // ---- symbolOverviewFormattedData

    fun overviewFormatted(symbol: Obj): Obj {
        val comps = compsData(symbol)
        val sector = store.sectorByMnemonic(symbol.str("sector"))
        val trading = symbol.str("currency") ?: "USD"
        val reporting = symbol.str("reportingCurrency") ?: trading
        val price = symbol.num("price")!!
        // No Market Cap row: the app puts its own (from the symbol's metric) above these.
        val overview = listOfNotNull(
            pair("Price", money(price, trading)),
            (comps["priceEarningsLTM"] as Double?)?.let { pair("P/E (LTM)", multiple(it)) },
            (comps["dividendYield"] as Double?)?.let { pair("Dividend Yield", percent(it)) },
            symbol.num("beta")?.let { pair("Beta", "%.2f".format(Locale.US, it)) },
            symbol.num("averageVolume")?.takeIf { it > 0 }?.let { pair("Avg Volume", abbreviate(it)) },
            pair("52W Range", money(comps["week52Low"] as Double, trading) + " - " + money(comps["week52High"] as Double, trading))
        )
        val fiscal = fiscal(symbol)
        val years = if (fiscal == null) emptyList() else (0..1)
        // One group per figure (a row of the app's table), holding one value per fiscal year (its
        // two columns), as the app reads these sections.
        fun section(label: String, rows: (Map<String, Double?>, Obj) -> List<Obj>): Obj {
            val columns = years.map { k ->
                val y = yearFigures(symbol, k)!!
                val row = (comps["compsDataYears"] as List<*>).map { it as Obj }.first { it["fy"] == k }
                ("FY${year(fiscal!!, k)}" + if (k >= 1) "E" else "") to rows(y, row)
            }
            val figures = columns.flatMap { (_, pairs) -> pairs.map { it.str("label")!! } }.distinct()
            return group(label, figures.map { figure ->
                group(figure, columns.mapNotNull { (fy, pairs) -> pairs.firstOrNull { it["label"] == figure }?.let { pair(fy, it.str("value")!!) } })
            })
        }
        val financials = section("Financials") { y, row ->
            listOfNotNull(pair("Revenue", money(y["revenue"]!!, reporting)),
                y["ebitda"]?.let { pair("EBITDA", money(it, reporting)) },
                pair("Net Income", money(y["netIncome"]!!, reporting)),
                (row["netIncomeMargin"] as Double?)?.let { pair("Net Margin", percent(it)) })
        }
        return mapOf(
            "sectorLink" to sector?.str("mnemonic"),
            "sector" to sector?.str("title"),
            "industry" to symbol.str("industry"),
            "description" to symbol.str("description"),
            "overview" to group("Overview", overview),
            "earnings" to section("Earnings") { y, _ ->
                listOfNotNull(pair("EPS", money(y["eps"]!!, reporting)), pair("Revenue", money(y["revenue"]!!, reporting)),
                    y["dps"]?.let { pair("Dividend", money(it, reporting)) })
            },
            "valuation" to section("Valuation") { _, row ->
                listOf("EV/Revenue" to "evRevenue", "EV/EBITDA" to "evEbitda", "P/E" to "priceEarnings")
                    .mapNotNull { (label, key) -> (row[key] as Double?)?.let { pair(label, multiple(it)) } }
            },
            "financials" to financials,
            // One entry per Financials row, in its order (the app pairs them by position); null
            // for a figure the company gives no guidance for.
            "guidance" to fiscal?.obj("guidance")?.let { g ->
                val keys = mapOf("EPS" to "adjEps", "Revenue" to "adjRevenue")
                group("FY${year(fiscal, 1)} Guidance", (financials["value"] as List<*>).map { (it as Obj).str("label") }.map { label ->
                    keys[label]?.let { key ->
                        val range = (g[key] as List<*>).map { (it as Number).toDouble() }
                        pair(label!!, money(range[0], reporting) + " - " + money(range[1], reporting))
                    }
                })
            }
        )
    }

    private fun group(label: String, value: List<Obj?>): Obj = mapOf("label" to label, "value" to value)
    private fun pair(label: String, value: String): Obj = mapOf("label" to label, "value" to value)

    private fun money(value: Double, currency: String): String {
        val sign = if (value < 0) "-" else ""
        return sign + store.currencySymbol(currency) + if (abs(value) >= 1e6) abbreviate(abs(value)) else "%.2f".format(Locale.US, abs(value))
    }

    private fun abbreviate(value: Double): String = when {
        value >= 1e12 -> "%.2fT".format(Locale.US, value / 1e12)
        value >= 1e9 -> "%.2fB".format(Locale.US, value / 1e9)
        value >= 1e6 -> "%.2fM".format(Locale.US, value / 1e6)
        value >= 1e3 -> "%.1fK".format(Locale.US, value / 1e3)
        else -> "%.0f".format(Locale.US, value)
    }

    private fun multiple(value: Double) = "%.1fx".format(Locale.US, value)
    private fun percent(fraction: Double) = "%.2f%%".format(Locale.US, fraction * 100)
}

/** a / b, or null where either is missing or b is zero (JSON has no NaN or Infinity). */
internal fun ratio(a: Double?, b: Double?): Double? = if (a == null || b == null || b == 0.0) null else a / b
