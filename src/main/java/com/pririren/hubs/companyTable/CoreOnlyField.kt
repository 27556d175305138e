/*
 * Defines a fixed catalogue of financial fields as enum constants. For each constant it answers
 * two separate questions through exhaustive `when` switches: which `DisplayType` its values use,
 * and which header text it shows. Most constants come in families of nine period variants, FY-5
 * through FY3. The variants below FY0 carry a hyphenated key in `displayName`, because a plain
 * Kotlin identifier cannot contain a minus sign. `displayType()` and `label` read only the
 * constant itself and share no state, so they can be called in any order and always give the same
 * answer for the same constant. Adding a field means adding a constant, a `label` branch and,
 * unless string rendering is intended, a `displayType()` branch.
 */
package com.pririren.hubs.companyTable

/**
 * `displayName` defaults to the empty string, so only constants given an argument carry non-empty
 * text. Each argument shown is the constant's own name with "minus" replaced by "-". For example,
 * `evEbit__FYminus3__FQ0` holds "evEbit__FY-3__FQ0", while `evEbit__FY3__FQ0` holds "".
 * Declaration order fixes each constant's ordinal and its position in `values()`, so inserting a
 * constant shifts every constant declared after it.
 */
enum class CoreOnlyField(val displayName: String = "") {
    /**
     * `symbol`, `fieldName`, `sector` and `market` are the four constants that `displayType()`
     * sends to its explicit string branch. They are also the only text-valued columns here whose
     * labels are single plain words.
     */
    symbol,
    /**
     * The constant is named `fieldName`, but its header comes out as "Name", and it renders as a
     * string. The label is chosen by `label`'s `when`, not derived from the constant name, so
     * renaming either one leaves the other untouched.
     */
    fieldName,
    /**
     * `displayType()` returns `simpleMoney` here, because the first branch that lists `sharePrice`
     * wins. The label getter gives it the short header "Price".
     */
    sharePrice,
    /**
     * `change` is grouped with the monetary change columns under `simpleMoney`, while its percent
     * partner on the next line gets a different display type. The two share the "Today" prefix in
     * their labels, "Today $ Chg" versus "Today % Chg".
     */
    change,
    /**
     * `changePercent` is the only constant that `displayType()` maps to `percentage2Decimals`.
     * Every other percent-like constant, including the `return*` series, maps to plain
     * `percentage`.
     */
    changePercent,
    /**
     * There are nine `monetaryChange*` constants: 1D, 5D, 1M, 3M, 6M, YTD, 1Y, 2Y and 5Y. All of
     * them map to `simpleMoney`. Each label is the period followed by "$ Chg", so
     * `monetaryChangeYTD` becomes "YTD $ Chg". None takes a `displayName` argument.
     */
    monetaryChange1D,
    monetaryChange5D,
    monetaryChange1M,
    monetaryChange3M,
    monetaryChange6M,
    monetaryChangeYTD,
    monetaryChange1Y,
    monetaryChange2Y,
    monetaryChange5Y,
    /**
     * The nine `return*` constants use the same period suffixes as the `monetaryChange*` series,
     * in the same order. They map to `percentage` instead of `simpleMoney`, and each label is
     * "<period> Return", so `return6M` becomes "6M Return".
     */
    return1D,
    return5D,
    return1M,
    return3M,
    return6M,
    returnYTD,
    return1Y,
    return2Y,
    return5Y,
    /**
     * `sector` and `market` render as strings, with labels "Sector" and "Market". Like every
     * constant without a period suffix, they keep the empty default `displayName`.
     */
    sector,
    market,
    /**
     * `marketCap` sits in the `simpleMoney` group with price and change amounts, not in the
     * `currencyMoney` group used for the statement-style families. Its header is "Market Cap".
     */
    marketCap,
    /**
     * The `gaapRev`, `gaapEps`, `adjRev` and `adjEps` constants exist only for FY1 and FY2, so
     * none has a minus form or a `displayName` argument. The two revenue pairs map to
     * `simpleMoney`. For example, `gaapRev__FY2__FQ0` shows as "Guid. GAAP Revenue (FY2)" with
     * `simpleMoney`.
     */
    gaapRev__FY1__FQ0,
    gaapRev__FY2__FQ0,
    /**
     * The EPS pair maps to `currencyMoney`, unlike the revenue pair just above, which maps to
     * `simpleMoney`. Moving a constant between the two only requires editing the matching list in
     * `displayType()`.
     */
    gaapEps__FY1__FQ0,
    gaapEps__FY2__FQ0,
    /**
     * `adjRev` follows the same split as the GAAP constants: the revenue pair is `simpleMoney`,
     * and the `adjEps` pair two lines down is `currencyMoney`. Their labels swap "GAAP" for
     * "Adj.", giving "Guid. Adj. Revenue (FY1)".
     */
    adjRev__FY1__FQ0,
    adjRev__FY2__FQ0,
    adjEps__FY1__FQ0,
    adjEps__FY2__FQ0,
    /**
     * `netDebtAndPref` and `ev` join `marketCap` in the `simpleMoney` branch. Their headers are
     * abbreviated: "Net Debt & Pref." and "Entprs. Val (EV)".
     */
    netDebtAndPref,
    ev,
    /**
     * `borrowCost` maps to `percentage`, sharing that branch with the `return*` series and the
     * margin and growth families. Its header is "Borrow Cost".
     */
    borrowCost,
    /**
     * `averageVolume` is one of the constants `displayType()` maps to `number`. The others in that
     * branch are the `riskWeightedAssets`, `nonPerformingAssets` and `shares` families. Its header
     * is "Avg. Vol".
     */
    averageVolume,
    /**
     * `beta` is the only non-valuation constant in the `multiplier` branch. It shares that branch
     * with the EV and price ratio families and the LTM ratios.
     */
    beta,
    /**
     * The `dividendPerShare` family has nine constants, FY-5 through FY3, and all of them map to
     * `currencyMoney`. Only the five minus-period constants carry a `displayName`. For example,
     * `dividendPerShare__FYminus2__FQ0` gives `displayName` "dividendPerShare__FY-2__FQ0" and
     * label "Dividend / Shr. (FY-2)". The FY-n text in the label matches the `displayName` suffix,
     * and FQ0 never appears in any label.
     */
    dividendPerShare__FYminus5__FQ0("dividendPerShare__FY-5__FQ0"),
    dividendPerShare__FYminus4__FQ0("dividendPerShare__FY-4__FQ0"),
    dividendPerShare__FYminus3__FQ0("dividendPerShare__FY-3__FQ0"),
    dividendPerShare__FYminus2__FQ0("dividendPerShare__FY-2__FQ0"),
    dividendPerShare__FYminus1__FQ0("dividendPerShare__FY-1__FQ0"),
    /**
     * From FY0 onward the constant names contain no "minus", so they take the default empty
     * `displayName`. `dividendPerShare__FY0__FQ0` therefore has `displayName` "" and label
     * "Dividend / Shr. (FY0)".
     */
    dividendPerShare__FY0__FQ0,
    dividendPerShare__FY1__FQ0,
    dividendPerShare__FY2__FQ0,
    dividendPerShare__FY3__FQ0,
    /**
     * `dividendYield` maps to `percentage`, while the per-share dividend family just above maps to
     * `currencyMoney`. Its header is "Dividend Yield".
     */
    dividendYield,
    /**
     * `nextEarningsDate` is the only constant that `displayType()` maps to `date`. Its header is
     * "Next Earnings".
     */
    nextEarningsDate,
    /**
     * The LTM constants split by kind in `displayType()`. `evRevenueLTM`, `evEbitdaLTM`,
     * `evEbitLTM` and `priceEarningsLTM` are `multiplier`. `ebitdaMarginLTM` and `ebitMarginLTM`
     * are `percentage`. `revenueLTM`, `totalRevenueLTM`, `ebitdaLTM`, `ebitLTM` and `epsLTM` are
     * `currencyMoney`.
     */
    evRevenueLTM,
    ebitdaMarginLTM,
    ebitMarginLTM,
    evEbitdaLTM,
    evEbitLTM,
    priceEarningsLTM,
    /**
     * `revenueLTM` and the `totalRevenueLTM` constant on the next line both map to
     * `currencyMoney`. Both also come out of `label` as "Revenue (LTM)", so their headers alone
     * cannot tell them apart.
     */
    revenueLTM,
    totalRevenueLTM,
    /**
     * `ebitdaLTM`, `ebitLTM` and `epsLTM` are single LTM values with no period family. Their
     * labels are "EBITDA (LTM)", "EBIT (LTM)" and "EPS (LTM)".
     */
    ebitdaLTM,
    ebitLTM,
    epsLTM,
    /**
     * All nine `evRevenue` constants map to `multiplier`, and their labels use the stem "EV /
     * Rev". For example, `evRevenue__FYminus1__FQ0` reads "EV / Rev (FY-1)", and its key form in
     * `displayName` is "evRevenue__FY-1__FQ0".
     */
    evRevenue__FYminus5__FQ0("evRevenue__FY-5__FQ0"),
    evRevenue__FYminus4__FQ0("evRevenue__FY-4__FQ0"),
    evRevenue__FYminus3__FQ0("evRevenue__FY-3__FQ0"),
    evRevenue__FYminus2__FQ0("evRevenue__FY-2__FQ0"),
    evRevenue__FYminus1__FQ0("evRevenue__FY-1__FQ0"),
    evRevenue__FY0__FQ0,
    evRevenue__FY1__FQ0,
    evRevenue__FY2__FQ0,
    evRevenue__FY3__FQ0,
    /**
     * The `evEbitda` family repeats the nine-period layout under `multiplier`. Its labels are "EV
     * / EBITDA (FY-5)" through "EV / EBITDA (FY3)", and its minus-period keys are stored in
     * `displayName`.
     */
    evEbitda__FYminus5__FQ0("evEbitda__FY-5__FQ0"),
    evEbitda__FYminus4__FQ0("evEbitda__FY-4__FQ0"),
    evEbitda__FYminus3__FQ0("evEbitda__FY-3__FQ0"),
    evEbitda__FYminus2__FQ0("evEbitda__FY-2__FQ0"),
    evEbitda__FYminus1__FQ0("evEbitda__FY-1__FQ0"),
    evEbitda__FY0__FQ0,
    evEbitda__FY1__FQ0,
    evEbitda__FY2__FQ0,
    evEbitda__FY3__FQ0,
    /**
     * The `evEbit` family follows the same pattern: nine constants, all `multiplier`, with the
     * label stem "EV / EBIT". `evEbit__FY2__FQ0` reads "EV / EBIT (FY2)" and has an empty
     * `displayName`.
     */
    evEbit__FYminus5__FQ0("evEbit__FY-5__FQ0"),
    evEbit__FYminus4__FQ0("evEbit__FY-4__FQ0"),
    evEbit__FYminus3__FQ0("evEbit__FY-3__FQ0"),
    evEbit__FYminus2__FQ0("evEbit__FY-2__FQ0"),
    evEbit__FYminus1__FQ0("evEbit__FY-1__FQ0"),
    evEbit__FY0__FQ0,
    evEbit__FY1__FQ0,
    evEbit__FY2__FQ0,
    evEbit__FY3__FQ0,
    /**
     * All `priceEarnings` constants map to `multiplier` and are labelled "P/E (FY…)". This matches
     * `priceEarningsLTM`, which is also `multiplier` and is labelled "P/E (LTM)".
     */
    priceEarnings__FYminus5__FQ0("priceEarnings__FY-5__FQ0"),
    priceEarnings__FYminus4__FQ0("priceEarnings__FY-4__FQ0"),
    priceEarnings__FYminus3__FQ0("priceEarnings__FY-3__FQ0"),
    priceEarnings__FYminus2__FQ0("priceEarnings__FY-2__FQ0"),
    priceEarnings__FYminus1__FQ0("priceEarnings__FY-1__FQ0"),
    priceEarnings__FY0__FQ0,
    priceEarnings__FY1__FQ0,
    priceEarnings__FY2__FQ0,
    priceEarnings__FY3__FQ0,
    /**
     * The `operatingCashPerShare` family maps to `currencyMoney` and uses the label stem "Oper.
     * Cash Flow / Shr.". For example, `operatingCashPerShare__FYminus4__FQ0` reads "Oper. Cash
     * Flow / Shr. (FY-4)".
     */
    operatingCashPerShare__FYminus5__FQ0("operatingCashPerShare__FY-5__FQ0"),
    operatingCashPerShare__FYminus4__FQ0("operatingCashPerShare__FY-4__FQ0"),
    operatingCashPerShare__FYminus3__FQ0("operatingCashPerShare__FY-3__FQ0"),
    operatingCashPerShare__FYminus2__FQ0("operatingCashPerShare__FY-2__FQ0"),
    operatingCashPerShare__FYminus1__FQ0("operatingCashPerShare__FY-1__FQ0"),
    operatingCashPerShare__FY0__FQ0,
    operatingCashPerShare__FY1__FQ0,
    operatingCashPerShare__FY2__FQ0,
    operatingCashPerShare__FY3__FQ0,
    /**
     * The `freeCashFlowPerShare` family also maps to `currencyMoney`, with the stem "Free Cash
     * Flow / Shr.". Its five minus-period entries carry hyphenated `displayName` keys such as
     * "freeCashFlowPerShare__FY-1__FQ0".
     */
    freeCashFlowPerShare__FYminus5__FQ0("freeCashFlowPerShare__FY-5__FQ0"),
    freeCashFlowPerShare__FYminus4__FQ0("freeCashFlowPerShare__FY-4__FQ0"),
    freeCashFlowPerShare__FYminus3__FQ0("freeCashFlowPerShare__FY-3__FQ0"),
    freeCashFlowPerShare__FYminus2__FQ0("freeCashFlowPerShare__FY-2__FQ0"),
    freeCashFlowPerShare__FYminus1__FQ0("freeCashFlowPerShare__FY-1__FQ0"),
    freeCashFlowPerShare__FY0__FQ0,
    freeCashFlowPerShare__FY1__FQ0,
    freeCashFlowPerShare__FY2__FQ0,
    freeCashFlowPerShare__FY3__FQ0,
    /**
     * All nine `returnOnAssets` constants are in the `percentage` branch and are labelled "Return
     * on Assets (FY…)". `returnOnAssets__FY1__FQ0`, for instance, has an empty `displayName`.
     */
    returnOnAssets__FYminus5__FQ0("returnOnAssets__FY-5__FQ0"),
    returnOnAssets__FYminus4__FQ0("returnOnAssets__FY-4__FQ0"),
    returnOnAssets__FYminus3__FQ0("returnOnAssets__FY-3__FQ0"),
    returnOnAssets__FYminus2__FQ0("returnOnAssets__FY-2__FQ0"),
    returnOnAssets__FYminus1__FQ0("returnOnAssets__FY-1__FQ0"),
    returnOnAssets__FY0__FQ0,
    returnOnAssets__FY1__FQ0,
    returnOnAssets__FY2__FQ0,
    returnOnAssets__FY3__FQ0,
    /**
     * The `returnOnEquity` family mirrors `returnOnAssets`: `percentage` display and the label
     * stem "Return on Equity". Its minus-period keys are held in `displayName`.
     */
    returnOnEquity__FYminus5__FQ0("returnOnEquity__FY-5__FQ0"),
    returnOnEquity__FYminus4__FQ0("returnOnEquity__FY-4__FQ0"),
    returnOnEquity__FYminus3__FQ0("returnOnEquity__FY-3__FQ0"),
    returnOnEquity__FYminus2__FQ0("returnOnEquity__FY-2__FQ0"),
    returnOnEquity__FYminus1__FQ0("returnOnEquity__FY-1__FQ0"),
    returnOnEquity__FY0__FQ0,
    returnOnEquity__FY1__FQ0,
    returnOnEquity__FY2__FQ0,
    returnOnEquity__FY3__FQ0,
    /**
     * The `priceBookValue` family is in the `multiplier` branch and uses the label stem "Price /
     * Book". For example, `priceBookValue__FYminus3__FQ0` reads "Price / Book (FY-3)".
     */
    priceBookValue__FYminus5__FQ0("priceBookValue__FY-5__FQ0"),
    priceBookValue__FYminus4__FQ0("priceBookValue__FY-4__FQ0"),
    priceBookValue__FYminus3__FQ0("priceBookValue__FY-3__FQ0"),
    priceBookValue__FYminus2__FQ0("priceBookValue__FY-2__FQ0"),
    priceBookValue__FYminus1__FQ0("priceBookValue__FY-1__FQ0"),
    priceBookValue__FY0__FQ0,
    priceBookValue__FY1__FQ0,
    priceBookValue__FY2__FQ0,
    priceBookValue__FY3__FQ0,
    /**
     * The `priceTanBookValue` family maps to `multiplier`, labelled "Price / Tan Book (FY…)". The
     * per-share book families further down use `currencyMoney` instead.
     */
    priceTanBookValue__FYminus5__FQ0("priceTanBookValue__FY-5__FQ0"),
    priceTanBookValue__FYminus4__FQ0("priceTanBookValue__FY-4__FQ0"),
    priceTanBookValue__FYminus3__FQ0("priceTanBookValue__FY-3__FQ0"),
    priceTanBookValue__FYminus2__FQ0("priceTanBookValue__FY-2__FQ0"),
    priceTanBookValue__FYminus1__FQ0("priceTanBookValue__FY-1__FQ0"),
    priceTanBookValue__FY0__FQ0,
    priceTanBookValue__FY1__FQ0,
    priceTanBookValue__FY2__FQ0,
    priceTanBookValue__FY3__FQ0,
    /**
     * The nine `priceNAV` constants map to `multiplier` with labels "Price / NAV (FY…)". The
     * `navPerShare` family below uses `currencyMoney` and "NAV / Shr." instead.
     */
    priceNAV__FYminus5__FQ0("priceNAV__FY-5__FQ0"),
    priceNAV__FYminus4__FQ0("priceNAV__FY-4__FQ0"),
    priceNAV__FYminus3__FQ0("priceNAV__FY-3__FQ0"),
    priceNAV__FYminus2__FQ0("priceNAV__FY-2__FQ0"),
    priceNAV__FYminus1__FQ0("priceNAV__FY-1__FQ0"),
    priceNAV__FY0__FQ0,
    priceNAV__FY1__FQ0,
    priceNAV__FY2__FQ0,
    priceNAV__FY3__FQ0,
    /**
     * The `netInvestmentIncome` family maps to `currencyMoney` and is labelled "Net Investment
     * Income (FY…)". `netInvestmentIncome__FY0__FQ0` is the first of its family with an empty
     * `displayName`.
     */
    netInvestmentIncome__FYminus5__FQ0("netInvestmentIncome__FY-5__FQ0"),
    netInvestmentIncome__FYminus4__FQ0("netInvestmentIncome__FY-4__FQ0"),
    netInvestmentIncome__FYminus3__FQ0("netInvestmentIncome__FY-3__FQ0"),
    netInvestmentIncome__FYminus2__FQ0("netInvestmentIncome__FY-2__FQ0"),
    netInvestmentIncome__FYminus1__FQ0("netInvestmentIncome__FY-1__FQ0"),
    netInvestmentIncome__FY0__FQ0,
    netInvestmentIncome__FY1__FQ0,
    netInvestmentIncome__FY2__FQ0,
    netInvestmentIncome__FY3__FQ0,
    /**
     * The `interestExpenses` constants map to `currencyMoney`. The `interestExpensesMargin` family
     * right after them maps to `percentage`, so the two families differ only by the "Margin" stem
     * and their display type.
     */
    interestExpenses__FYminus5__FQ0("interestExpenses__FY-5__FQ0"),
    interestExpenses__FYminus4__FQ0("interestExpenses__FY-4__FQ0"),
    interestExpenses__FYminus3__FQ0("interestExpenses__FY-3__FQ0"),
    interestExpenses__FYminus2__FQ0("interestExpenses__FY-2__FQ0"),
    interestExpenses__FYminus1__FQ0("interestExpenses__FY-1__FQ0"),
    interestExpenses__FY0__FQ0,
    interestExpenses__FY1__FQ0,
    interestExpenses__FY2__FQ0,
    interestExpenses__FY3__FQ0,
    /**
     * `interestExpensesMargin` is in the `percentage` branch, with labels "Interest Expenses
     * Margin (FY…)". For example, `interestExpensesMargin__FYminus5__FQ0` keeps
     * "interestExpensesMargin__FY-5__FQ0" as its `displayName`.
     */
    interestExpensesMargin__FYminus5__FQ0("interestExpensesMargin__FY-5__FQ0"),
    interestExpensesMargin__FYminus4__FQ0("interestExpensesMargin__FY-4__FQ0"),
    interestExpensesMargin__FYminus3__FQ0("interestExpensesMargin__FY-3__FQ0"),
    interestExpensesMargin__FYminus2__FQ0("interestExpensesMargin__FY-2__FQ0"),
    interestExpensesMargin__FYminus1__FQ0("interestExpensesMargin__FY-1__FQ0"),
    interestExpensesMargin__FY0__FQ0,
    interestExpensesMargin__FY1__FQ0,
    interestExpensesMargin__FY2__FQ0,
    interestExpensesMargin__FY3__FQ0,
    /**
     * All `totalDebt` constants map to `currencyMoney` and are labelled "Total Debt (FY…)". They
     * are not in the `simpleMoney` group that holds `netDebtAndPref`.
     */
    totalDebt__FYminus5__FQ0("totalDebt__FY-5__FQ0"),
    totalDebt__FYminus4__FQ0("totalDebt__FY-4__FQ0"),
    totalDebt__FYminus3__FQ0("totalDebt__FY-3__FQ0"),
    totalDebt__FYminus2__FQ0("totalDebt__FY-2__FQ0"),
    totalDebt__FYminus1__FQ0("totalDebt__FY-1__FQ0"),
    totalDebt__FY0__FQ0,
    totalDebt__FY1__FQ0,
    totalDebt__FY2__FQ0,
    totalDebt__FY3__FQ0,
    /**
     * The `navPerShare` family is `currencyMoney` and uses the label stem "NAV / Shr.". For
     * example, `navPerShare__FY3__FQ0` reads "NAV / Shr. (FY3)".
     */
    navPerShare__FYminus5__FQ0("navPerShare__FY-5__FQ0"),
    navPerShare__FYminus4__FQ0("navPerShare__FY-4__FQ0"),
    navPerShare__FYminus3__FQ0("navPerShare__FY-3__FQ0"),
    navPerShare__FYminus2__FQ0("navPerShare__FY-2__FQ0"),
    navPerShare__FYminus1__FQ0("navPerShare__FY-1__FQ0"),
    navPerShare__FY0__FQ0,
    navPerShare__FY1__FQ0,
    navPerShare__FY2__FQ0,
    navPerShare__FY3__FQ0,
    /**
     * The `gaExpenses` family maps to `currencyMoney`, and its labels spell the stem as "G&A
     * Expenses". The ampersand is ordinary text in a Kotlin string and needs no escaping.
     */
    gaExpenses__FYminus5__FQ0("gaExpenses__FY-5__FQ0"),
    gaExpenses__FYminus4__FQ0("gaExpenses__FY-4__FQ0"),
    gaExpenses__FYminus3__FQ0("gaExpenses__FY-3__FQ0"),
    gaExpenses__FYminus2__FQ0("gaExpenses__FY-2__FQ0"),
    gaExpenses__FYminus1__FQ0("gaExpenses__FY-1__FQ0"),
    gaExpenses__FY0__FQ0,
    gaExpenses__FY1__FQ0,
    gaExpenses__FY2__FQ0,
    gaExpenses__FY3__FQ0,
    /**
     * These constants' labels read "Loan Loss Provisions (FY…)", and all nine map to
     * `currencyMoney`. The label text is chosen independently of the constant name, and the
     * `displayName` keys keep the constant's own spelling, for example
     * "loadLossProvisions__FY-2__FQ0".
     */
    loadLossProvisions__FYminus5__FQ0("loadLossProvisions__FY-5__FQ0"),
    loadLossProvisions__FYminus4__FQ0("loadLossProvisions__FY-4__FQ0"),
    loadLossProvisions__FYminus3__FQ0("loadLossProvisions__FY-3__FQ0"),
    loadLossProvisions__FYminus2__FQ0("loadLossProvisions__FY-2__FQ0"),
    loadLossProvisions__FYminus1__FQ0("loadLossProvisions__FY-1__FQ0"),
    loadLossProvisions__FY0__FQ0,
    loadLossProvisions__FY1__FQ0,
    loadLossProvisions__FY2__FQ0,
    loadLossProvisions__FY3__FQ0,
    /**
     * The `nonInterestExpense` family is `currencyMoney`, with the plural label stem "Non Interest
     * Expenses". Its minus-period keys in `displayName` keep the singular spelling, for example
     * "nonInterestExpense__FY-4__FQ0".
     */
    nonInterestExpense__FYminus5__FQ0("nonInterestExpense__FY-5__FQ0"),
    nonInterestExpense__FYminus4__FQ0("nonInterestExpense__FY-4__FQ0"),
    nonInterestExpense__FYminus3__FQ0("nonInterestExpense__FY-3__FQ0"),
    nonInterestExpense__FYminus2__FQ0("nonInterestExpense__FY-2__FQ0"),
    nonInterestExpense__FYminus1__FQ0("nonInterestExpense__FY-1__FQ0"),
    nonInterestExpense__FY0__FQ0,
    nonInterestExpense__FY1__FQ0,
    nonInterestExpense__FY2__FQ0,
    nonInterestExpense__FY3__FQ0,
    /**
     * The `bookValuePerShare` family maps to `currencyMoney`, labelled "Book / Shr. (FY…)". The
     * related `priceBookValue` ratio family is `multiplier`.
     */
    bookValuePerShare__FYminus5__FQ0("bookValuePerShare__FY-5__FQ0"),
    bookValuePerShare__FYminus4__FQ0("bookValuePerShare__FY-4__FQ0"),
    bookValuePerShare__FYminus3__FQ0("bookValuePerShare__FY-3__FQ0"),
    bookValuePerShare__FYminus2__FQ0("bookValuePerShare__FY-2__FQ0"),
    bookValuePerShare__FYminus1__FQ0("bookValuePerShare__FY-1__FQ0"),
    bookValuePerShare__FY0__FQ0,
    bookValuePerShare__FY1__FQ0,
    bookValuePerShare__FY2__FQ0,
    bookValuePerShare__FY3__FQ0,
    /**
     * The `tanBookValuePerShare` family is `currencyMoney` with the stem "Tan Book / Shr.". For
     * example, `tanBookValuePerShare__FYminus1__FQ0` reads "Tan Book / Shr. (FY-1)".
     */
    tanBookValuePerShare__FYminus5__FQ0("tanBookValuePerShare__FY-5__FQ0"),
    tanBookValuePerShare__FYminus4__FQ0("tanBookValuePerShare__FY-4__FQ0"),
    tanBookValuePerShare__FYminus3__FQ0("tanBookValuePerShare__FY-3__FQ0"),
    tanBookValuePerShare__FYminus2__FQ0("tanBookValuePerShare__FY-2__FQ0"),
    tanBookValuePerShare__FYminus1__FQ0("tanBookValuePerShare__FY-1__FQ0"),
    tanBookValuePerShare__FY0__FQ0,
    tanBookValuePerShare__FY1__FQ0,
    tanBookValuePerShare__FY2__FQ0,
    tanBookValuePerShare__FY3__FQ0,
    /**
     * The `riskWeightedAssets` family is one of three nine-period families that `displayType()`
     * maps to `number` rather than a money type. The other two are `nonPerformingAssets` and
     * `shares`.
     */
    riskWeightedAssets__FYminus5__FQ0("riskWeightedAssets__FY-5__FQ0"),
    riskWeightedAssets__FYminus4__FQ0("riskWeightedAssets__FY-4__FQ0"),
    riskWeightedAssets__FYminus3__FQ0("riskWeightedAssets__FY-3__FQ0"),
    riskWeightedAssets__FYminus2__FQ0("riskWeightedAssets__FY-2__FQ0"),
    riskWeightedAssets__FYminus1__FQ0("riskWeightedAssets__FY-1__FQ0"),
    riskWeightedAssets__FY0__FQ0,
    riskWeightedAssets__FY1__FQ0,
    riskWeightedAssets__FY2__FQ0,
    riskWeightedAssets__FY3__FQ0,
    /**
     * The `tier1Capital` family maps to `currencyMoney` with labels "Tier 1 Capital (FY…)". The
     * `tier1CapitalRatio` family further down maps to `percentage` and is labelled "Tier 1 Ratio".
     */
    tier1Capital__FYminus5__FQ0("tier1Capital__FY-5__FQ0"),
    tier1Capital__FYminus4__FQ0("tier1Capital__FY-4__FQ0"),
    tier1Capital__FYminus3__FQ0("tier1Capital__FY-3__FQ0"),
    tier1Capital__FYminus2__FQ0("tier1Capital__FY-2__FQ0"),
    tier1Capital__FYminus1__FQ0("tier1Capital__FY-1__FQ0"),
    tier1Capital__FY0__FQ0,
    tier1Capital__FY1__FQ0,
    tier1Capital__FY2__FQ0,
    tier1Capital__FY3__FQ0,
    /**
     * The `nonPerformingAssets` constants map to `number`, like `riskWeightedAssets`. Their label
     * stem is "Non Performing Assets".
     */
    nonPerformingAssets__FYminus5__FQ0("nonPerformingAssets__FY-5__FQ0"),
    nonPerformingAssets__FYminus4__FQ0("nonPerformingAssets__FY-4__FQ0"),
    nonPerformingAssets__FYminus3__FQ0("nonPerformingAssets__FY-3__FQ0"),
    nonPerformingAssets__FYminus2__FQ0("nonPerformingAssets__FY-2__FQ0"),
    nonPerformingAssets__FYminus1__FQ0("nonPerformingAssets__FY-1__FQ0"),
    nonPerformingAssets__FY0__FQ0,
    nonPerformingAssets__FY1__FQ0,
    nonPerformingAssets__FY2__FQ0,
    nonPerformingAssets__FY3__FQ0,
    /**
     * The nine `niiRevenue` constants are in the `percentage` branch. Their labels keep the name's
     * prefix in capitals: "NII / Revenue (FY…)".
     */
    niiRevenue__FYminus5__FQ0("niiRevenue__FY-5__FQ0"),
    niiRevenue__FYminus4__FQ0("niiRevenue__FY-4__FQ0"),
    niiRevenue__FYminus3__FQ0("niiRevenue__FY-3__FQ0"),
    niiRevenue__FYminus2__FQ0("niiRevenue__FY-2__FQ0"),
    niiRevenue__FYminus1__FQ0("niiRevenue__FY-1__FQ0"),
    niiRevenue__FY0__FQ0,
    niiRevenue__FY1__FQ0,
    niiRevenue__FY2__FQ0,
    niiRevenue__FY3__FQ0,
    /**
     * The `nieRevenue` family mirrors `niiRevenue`: `percentage` display and labels "NIE / Revenue
     * (FY…)", for example "NIE / Revenue (FY-3)".
     */
    nieRevenue__FYminus5__FQ0("nieRevenue__FY-5__FQ0"),
    nieRevenue__FYminus4__FQ0("nieRevenue__FY-4__FQ0"),
    nieRevenue__FYminus3__FQ0("nieRevenue__FY-3__FQ0"),
    nieRevenue__FYminus2__FQ0("nieRevenue__FY-2__FQ0"),
    nieRevenue__FYminus1__FQ0("nieRevenue__FY-1__FQ0"),
    nieRevenue__FY0__FQ0,
    nieRevenue__FY1__FQ0,
    nieRevenue__FY2__FQ0,
    nieRevenue__FY3__FQ0,
    /**
     * `tier1CapitalRatio` maps to `percentage`. Its labels shorten the stem to "Tier 1 Ratio", so
     * `tier1CapitalRatio__FY0__FQ0` reads "Tier 1 Ratio (FY0)".
     */
    tier1CapitalRatio__FYminus5__FQ0("tier1CapitalRatio__FY-5__FQ0"),
    tier1CapitalRatio__FYminus4__FQ0("tier1CapitalRatio__FY-4__FQ0"),
    tier1CapitalRatio__FYminus3__FQ0("tier1CapitalRatio__FY-3__FQ0"),
    tier1CapitalRatio__FYminus2__FQ0("tier1CapitalRatio__FY-2__FQ0"),
    tier1CapitalRatio__FYminus1__FQ0("tier1CapitalRatio__FY-1__FQ0"),
    tier1CapitalRatio__FY0__FQ0,
    tier1CapitalRatio__FY1__FQ0,
    tier1CapitalRatio__FY2__FQ0,
    tier1CapitalRatio__FY3__FQ0,
    /**
     * The `totalRevenue` family maps to `currencyMoney`. Its labels drop "Total", so
     * `totalRevenue__FY1__FQ0` reads "Revenue (FY1)", the same stem the LTM revenue constants use.
     */
    totalRevenue__FYminus5__FQ0("totalRevenue__FY-5__FQ0"),
    totalRevenue__FYminus4__FQ0("totalRevenue__FY-4__FQ0"),
    totalRevenue__FYminus3__FQ0("totalRevenue__FY-3__FQ0"),
    totalRevenue__FYminus2__FQ0("totalRevenue__FY-2__FQ0"),
    totalRevenue__FYminus1__FQ0("totalRevenue__FY-1__FQ0"),
    totalRevenue__FY0__FQ0,
    totalRevenue__FY1__FQ0,
    totalRevenue__FY2__FQ0,
    totalRevenue__FY3__FQ0,
    /**
     * The `totalRevenueGrowth` family is `percentage`, labelled "Revenue Growth (FY…)". Every
     * constant whose name ends in Growth, from revenue through EPS, is in the `percentage` branch.
     */
    totalRevenueGrowth__FYminus5__FQ0("totalRevenueGrowth__FY-5__FQ0"),
    totalRevenueGrowth__FYminus4__FQ0("totalRevenueGrowth__FY-4__FQ0"),
    totalRevenueGrowth__FYminus3__FQ0("totalRevenueGrowth__FY-3__FQ0"),
    totalRevenueGrowth__FYminus2__FQ0("totalRevenueGrowth__FY-2__FQ0"),
    totalRevenueGrowth__FYminus1__FQ0("totalRevenueGrowth__FY-1__FQ0"),
    totalRevenueGrowth__FY0__FQ0,
    totalRevenueGrowth__FY1__FQ0,
    totalRevenueGrowth__FY2__FQ0,
    totalRevenueGrowth__FY3__FQ0,
    /**
     * The `cogs` family maps to `currencyMoney` with labels "COGS (FY…)". The `cogsMargin` family
     * that follows maps to `percentage`.
     */
    cogs__FYminus5__FQ0("cogs__FY-5__FQ0"),
    cogs__FYminus4__FQ0("cogs__FY-4__FQ0"),
    cogs__FYminus3__FQ0("cogs__FY-3__FQ0"),
    cogs__FYminus2__FQ0("cogs__FY-2__FQ0"),
    cogs__FYminus1__FQ0("cogs__FY-1__FQ0"),
    cogs__FY0__FQ0,
    cogs__FY1__FQ0,
    cogs__FY2__FQ0,
    cogs__FY3__FQ0,
    /**
     * The `cogsMargin` constants are `percentage`, labelled "COGS Margin (FY…)". For example,
     * `cogsMargin__FYminus2__FQ0` keeps "cogsMargin__FY-2__FQ0" in `displayName`.
     */
    cogsMargin__FYminus5__FQ0("cogsMargin__FY-5__FQ0"),
    cogsMargin__FYminus4__FQ0("cogsMargin__FY-4__FQ0"),
    cogsMargin__FYminus3__FQ0("cogsMargin__FY-3__FQ0"),
    cogsMargin__FYminus2__FQ0("cogsMargin__FY-2__FQ0"),
    cogsMargin__FYminus1__FQ0("cogsMargin__FY-1__FQ0"),
    cogsMargin__FY0__FQ0,
    cogsMargin__FY1__FQ0,
    cogsMargin__FY2__FQ0,
    cogsMargin__FY3__FQ0,
    /**
     * The `grossProfit` family is `currencyMoney`, labelled "Gross Profit (FY…)". It starts a
     * block of three related families: amount, margin and growth.
     */
    grossProfit__FYminus5__FQ0("grossProfit__FY-5__FQ0"),
    grossProfit__FYminus4__FQ0("grossProfit__FY-4__FQ0"),
    grossProfit__FYminus3__FQ0("grossProfit__FY-3__FQ0"),
    grossProfit__FYminus2__FQ0("grossProfit__FY-2__FQ0"),
    grossProfit__FYminus1__FQ0("grossProfit__FY-1__FQ0"),
    grossProfit__FY0__FQ0,
    grossProfit__FY1__FQ0,
    grossProfit__FY2__FQ0,
    grossProfit__FY3__FQ0,
    /**
     * The `grossProfitMargin` labels read "Gross Margin (FY…)", without "Profit". All nine
     * constants map to `percentage`.
     */
    grossProfitMargin__FYminus5__FQ0("grossProfitMargin__FY-5__FQ0"),
    grossProfitMargin__FYminus4__FQ0("grossProfitMargin__FY-4__FQ0"),
    grossProfitMargin__FYminus3__FQ0("grossProfitMargin__FY-3__FQ0"),
    grossProfitMargin__FYminus2__FQ0("grossProfitMargin__FY-2__FQ0"),
    grossProfitMargin__FYminus1__FQ0("grossProfitMargin__FY-1__FQ0"),
    grossProfitMargin__FY0__FQ0,
    grossProfitMargin__FY1__FQ0,
    grossProfitMargin__FY2__FQ0,
    grossProfitMargin__FY3__FQ0,
    /**
     * The `grossProfitGrowth` family is `percentage` and keeps the full stem in its labels, "Gross
     * Profit Growth (FY…)".
     */
    grossProfitGrowth__FYminus5__FQ0("grossProfitGrowth__FY-5__FQ0"),
    grossProfitGrowth__FYminus4__FQ0("grossProfitGrowth__FY-4__FQ0"),
    grossProfitGrowth__FYminus3__FQ0("grossProfitGrowth__FY-3__FQ0"),
    grossProfitGrowth__FYminus2__FQ0("grossProfitGrowth__FY-2__FQ0"),
    grossProfitGrowth__FYminus1__FQ0("grossProfitGrowth__FY-1__FQ0"),
    grossProfitGrowth__FY0__FQ0,
    grossProfitGrowth__FY1__FQ0,
    grossProfitGrowth__FY2__FQ0,
    grossProfitGrowth__FY3__FQ0,
    /**
     * The `operationExpenses` family maps to `currencyMoney`, and its labels shorten the stem to
     * "OpEx", so `operationExpenses__FY2__FQ0` reads "OpEx (FY2)".
     */
    operationExpenses__FYminus5__FQ0("operationExpenses__FY-5__FQ0"),
    operationExpenses__FYminus4__FQ0("operationExpenses__FY-4__FQ0"),
    operationExpenses__FYminus3__FQ0("operationExpenses__FY-3__FQ0"),
    operationExpenses__FYminus2__FQ0("operationExpenses__FY-2__FQ0"),
    operationExpenses__FYminus1__FQ0("operationExpenses__FY-1__FQ0"),
    operationExpenses__FY0__FQ0,
    operationExpenses__FY1__FQ0,
    operationExpenses__FY2__FQ0,
    operationExpenses__FY3__FQ0,
    /**
     * The `operationExpenseMargin` constants are `percentage` with labels "OpEx Margin (FY…)".
     * Their `displayName` keys use the singular name as declared, for example
     * "operationExpenseMargin__FY-1__FQ0".
     */
    operationExpenseMargin__FYminus5__FQ0("operationExpenseMargin__FY-5__FQ0"),
    operationExpenseMargin__FYminus4__FQ0("operationExpenseMargin__FY-4__FQ0"),
    operationExpenseMargin__FYminus3__FQ0("operationExpenseMargin__FY-3__FQ0"),
    operationExpenseMargin__FYminus2__FQ0("operationExpenseMargin__FY-2__FQ0"),
    operationExpenseMargin__FYminus1__FQ0("operationExpenseMargin__FY-1__FQ0"),
    operationExpenseMargin__FY0__FQ0,
    operationExpenseMargin__FY1__FQ0,
    operationExpenseMargin__FY2__FQ0,
    operationExpenseMargin__FY3__FQ0,
    /**
     * The `operationExpensesGrowth` family maps to `percentage`, labelled "OpEx Growth (FY…)".
     */
    operationExpensesGrowth__FYminus5__FQ0("operationExpensesGrowth__FY-5__FQ0"),
    operationExpensesGrowth__FYminus4__FQ0("operationExpensesGrowth__FY-4__FQ0"),
    operationExpensesGrowth__FYminus3__FQ0("operationExpensesGrowth__FY-3__FQ0"),
    operationExpensesGrowth__FYminus2__FQ0("operationExpensesGrowth__FY-2__FQ0"),
    operationExpensesGrowth__FYminus1__FQ0("operationExpensesGrowth__FY-1__FQ0"),
    operationExpensesGrowth__FY0__FQ0,
    operationExpensesGrowth__FY1__FQ0,
    operationExpensesGrowth__FY2__FQ0,
    operationExpensesGrowth__FY3__FQ0,
    /**
     * The `ebit` family is `currencyMoney`, labelled "EBIT (FY…)". It is followed by its margin
     * and growth families, which are both `percentage`.
     */
    ebit__FYminus5__FQ0("ebit__FY-5__FQ0"),
    ebit__FYminus4__FQ0("ebit__FY-4__FQ0"),
    ebit__FYminus3__FQ0("ebit__FY-3__FQ0"),
    ebit__FYminus2__FQ0("ebit__FY-2__FQ0"),
    ebit__FYminus1__FQ0("ebit__FY-1__FQ0"),
    ebit__FY0__FQ0,
    ebit__FY1__FQ0,
    ebit__FY2__FQ0,
    ebit__FY3__FQ0,
    /**
     * The nine `ebitMargin` constants map to `percentage`, like `ebitMarginLTM`, and are labelled
     * "EBIT Margin (FY…)".
     */
    ebitMargin__FYminus5__FQ0("ebitMargin__FY-5__FQ0"),
    ebitMargin__FYminus4__FQ0("ebitMargin__FY-4__FQ0"),
    ebitMargin__FYminus3__FQ0("ebitMargin__FY-3__FQ0"),
    ebitMargin__FYminus2__FQ0("ebitMargin__FY-2__FQ0"),
    ebitMargin__FYminus1__FQ0("ebitMargin__FY-1__FQ0"),
    ebitMargin__FY0__FQ0,
    ebitMargin__FY1__FQ0,
    ebitMargin__FY2__FQ0,
    ebitMargin__FY3__FQ0,
    /**
     * The `ebitGrowth` family is `percentage`, for example `ebitGrowth__FYminus5__FQ0` reads "EBIT
     * Growth (FY-5)".
     */
    ebitGrowth__FYminus5__FQ0("ebitGrowth__FY-5__FQ0"),
    ebitGrowth__FYminus4__FQ0("ebitGrowth__FY-4__FQ0"),
    ebitGrowth__FYminus3__FQ0("ebitGrowth__FY-3__FQ0"),
    ebitGrowth__FYminus2__FQ0("ebitGrowth__FY-2__FQ0"),
    ebitGrowth__FYminus1__FQ0("ebitGrowth__FY-1__FQ0"),
    ebitGrowth__FY0__FQ0,
    ebitGrowth__FY1__FQ0,
    ebitGrowth__FY2__FQ0,
    ebitGrowth__FY3__FQ0,
    /**
     * The `ebitda` family maps to `currencyMoney` with labels "EBITDA (FY…)". `ebitda__FY0__FQ0`
     * starts the part of the family with an empty `displayName`.
     */
    ebitda__FYminus5__FQ0("ebitda__FY-5__FQ0"),
    ebitda__FYminus4__FQ0("ebitda__FY-4__FQ0"),
    ebitda__FYminus3__FQ0("ebitda__FY-3__FQ0"),
    ebitda__FYminus2__FQ0("ebitda__FY-2__FQ0"),
    ebitda__FYminus1__FQ0("ebitda__FY-1__FQ0"),
    ebitda__FY0__FQ0,
    ebitda__FY1__FQ0,
    ebitda__FY2__FQ0,
    ebitda__FY3__FQ0,
    /**
     * The `ebitdaMargin` family is `percentage` with the stem "EBITDA Margin". For example,
     * `ebitdaMargin__FYminus3__FQ0` stores "ebitdaMargin__FY-3__FQ0" in `displayName`.
     */
    ebitdaMargin__FYminus5__FQ0("ebitdaMargin__FY-5__FQ0"),
    ebitdaMargin__FYminus4__FQ0("ebitdaMargin__FY-4__FQ0"),
    ebitdaMargin__FYminus3__FQ0("ebitdaMargin__FY-3__FQ0"),
    ebitdaMargin__FYminus2__FQ0("ebitdaMargin__FY-2__FQ0"),
    ebitdaMargin__FYminus1__FQ0("ebitdaMargin__FY-1__FQ0"),
    ebitdaMargin__FY0__FQ0,
    ebitdaMargin__FY1__FQ0,
    ebitdaMargin__FY2__FQ0,
    ebitdaMargin__FY3__FQ0,
    /**
     * The `ebitdaGrowth` constants map to `percentage`, labelled "EBITDA Growth (FY…)".
     */
    ebitdaGrowth__FYminus5__FQ0("ebitdaGrowth__FY-5__FQ0"),
    ebitdaGrowth__FYminus4__FQ0("ebitdaGrowth__FY-4__FQ0"),
    ebitdaGrowth__FYminus3__FQ0("ebitdaGrowth__FY-3__FQ0"),
    ebitdaGrowth__FYminus2__FQ0("ebitdaGrowth__FY-2__FQ0"),
    ebitdaGrowth__FYminus1__FQ0("ebitdaGrowth__FY-1__FQ0"),
    ebitdaGrowth__FY0__FQ0,
    ebitdaGrowth__FY1__FQ0,
    ebitdaGrowth__FY2__FQ0,
    ebitdaGrowth__FY3__FQ0,
    /**
     * The `da` family is `currencyMoney`, and its labels read "D&A (FY…)". This is the shortest
     * constant stem, so its minus keys look like "da__FY-4__FQ0".
     */
    da__FYminus5__FQ0("da__FY-5__FQ0"),
    da__FYminus4__FQ0("da__FY-4__FQ0"),
    da__FYminus3__FQ0("da__FY-3__FQ0"),
    da__FYminus2__FQ0("da__FY-2__FQ0"),
    da__FYminus1__FQ0("da__FY-1__FQ0"),
    da__FY0__FQ0,
    da__FY1__FQ0,
    da__FY2__FQ0,
    da__FY3__FQ0,
    /**
     * The `daMargin` family maps to `percentage` and is labelled "D&A Margin (FY…)".
     */
    daMargin__FYminus5__FQ0("daMargin__FY-5__FQ0"),
    daMargin__FYminus4__FQ0("daMargin__FY-4__FQ0"),
    daMargin__FYminus3__FQ0("daMargin__FY-3__FQ0"),
    daMargin__FYminus2__FQ0("daMargin__FY-2__FQ0"),
    daMargin__FYminus1__FQ0("daMargin__FY-1__FQ0"),
    daMargin__FY0__FQ0,
    daMargin__FY1__FQ0,
    daMargin__FY2__FQ0,
    daMargin__FY3__FQ0,
    /**
     * The `interestAndOther` family maps to `currencyMoney`, with labels "Interest & Other (FY…)".
     */
    interestAndOther__FYminus5__FQ0("interestAndOther__FY-5__FQ0"),
    interestAndOther__FYminus4__FQ0("interestAndOther__FY-4__FQ0"),
    interestAndOther__FYminus3__FQ0("interestAndOther__FY-3__FQ0"),
    interestAndOther__FYminus2__FQ0("interestAndOther__FY-2__FQ0"),
    interestAndOther__FYminus1__FQ0("interestAndOther__FY-1__FQ0"),
    interestAndOther__FY0__FQ0,
    interestAndOther__FY1__FQ0,
    interestAndOther__FY2__FQ0,
    interestAndOther__FY3__FQ0,
    /**
     * The `preTaxIncome` constants are `currencyMoney`, and their labels read "Pre Tax Income
     * (FY…)", without hyphens.
     */
    preTaxIncome__FYminus5__FQ0("preTaxIncome__FY-5__FQ0"),
    preTaxIncome__FYminus4__FQ0("preTaxIncome__FY-4__FQ0"),
    preTaxIncome__FYminus3__FQ0("preTaxIncome__FY-3__FQ0"),
    preTaxIncome__FYminus2__FQ0("preTaxIncome__FY-2__FQ0"),
    preTaxIncome__FYminus1__FQ0("preTaxIncome__FY-1__FQ0"),
    preTaxIncome__FY0__FQ0,
    preTaxIncome__FY1__FQ0,
    preTaxIncome__FY2__FQ0,
    preTaxIncome__FY3__FQ0,
    /**
     * The `taxes` family is `currencyMoney`, labelled "Taxes (FY…)". The `taxRate` family that
     * follows is `percentage`.
     */
    taxes__FYminus5__FQ0("taxes__FY-5__FQ0"),
    taxes__FYminus4__FQ0("taxes__FY-4__FQ0"),
    taxes__FYminus3__FQ0("taxes__FY-3__FQ0"),
    taxes__FYminus2__FQ0("taxes__FY-2__FQ0"),
    taxes__FYminus1__FQ0("taxes__FY-1__FQ0"),
    taxes__FY0__FQ0,
    taxes__FY1__FQ0,
    taxes__FY2__FQ0,
    taxes__FY3__FQ0,
    /**
     * The `taxRate` constants map to `percentage`. For example, `taxRate__FY3__FQ0` reads "Tax
     * Rate (FY3)" and has an empty `displayName`.
     */
    taxRate__FYminus5__FQ0("taxRate__FY-5__FQ0"),
    taxRate__FYminus4__FQ0("taxRate__FY-4__FQ0"),
    taxRate__FYminus3__FQ0("taxRate__FY-3__FQ0"),
    taxRate__FYminus2__FQ0("taxRate__FY-2__FQ0"),
    taxRate__FYminus1__FQ0("taxRate__FY-1__FQ0"),
    taxRate__FY0__FQ0,
    taxRate__FY1__FQ0,
    taxRate__FY2__FQ0,
    taxRate__FY3__FQ0,
    /**
     * The `netIncome` family maps to `currencyMoney` and is labelled "Net Income (FY…)". Its
     * margin and growth families follow as `percentage`.
     */
    netIncome__FYminus5__FQ0("netIncome__FY-5__FQ0"),
    netIncome__FYminus4__FQ0("netIncome__FY-4__FQ0"),
    netIncome__FYminus3__FQ0("netIncome__FY-3__FQ0"),
    netIncome__FYminus2__FQ0("netIncome__FY-2__FQ0"),
    netIncome__FYminus1__FQ0("netIncome__FY-1__FQ0"),
    netIncome__FY0__FQ0,
    netIncome__FY1__FQ0,
    netIncome__FY2__FQ0,
    netIncome__FY3__FQ0,
    /**
     * The `netIncomeMargin` family is `percentage`, with the label stem "Net Income Margin".
     */
    netIncomeMargin__FYminus5__FQ0("netIncomeMargin__FY-5__FQ0"),
    netIncomeMargin__FYminus4__FQ0("netIncomeMargin__FY-4__FQ0"),
    netIncomeMargin__FYminus3__FQ0("netIncomeMargin__FY-3__FQ0"),
    netIncomeMargin__FYminus2__FQ0("netIncomeMargin__FY-2__FQ0"),
    netIncomeMargin__FYminus1__FQ0("netIncomeMargin__FY-1__FQ0"),
    netIncomeMargin__FY0__FQ0,
    netIncomeMargin__FY1__FQ0,
    netIncomeMargin__FY2__FQ0,
    netIncomeMargin__FY3__FQ0,
    /**
     * The `netIncomeGrowth` family is `percentage`. For example, `netIncomeGrowth__FYminus1__FQ0`
     * has `displayName` "netIncomeGrowth__FY-1__FQ0".
     */
    netIncomeGrowth__FYminus5__FQ0("netIncomeGrowth__FY-5__FQ0"),
    netIncomeGrowth__FYminus4__FQ0("netIncomeGrowth__FY-4__FQ0"),
    netIncomeGrowth__FYminus3__FQ0("netIncomeGrowth__FY-3__FQ0"),
    netIncomeGrowth__FYminus2__FQ0("netIncomeGrowth__FY-2__FQ0"),
    netIncomeGrowth__FYminus1__FQ0("netIncomeGrowth__FY-1__FQ0"),
    netIncomeGrowth__FY0__FQ0,
    netIncomeGrowth__FY1__FQ0,
    netIncomeGrowth__FY2__FQ0,
    netIncomeGrowth__FY3__FQ0,
    /**
     * The `shares` family maps to `number`, not a money type, and its labels read "Shares (FY…)".
     */
    shares__FYminus5__FQ0("shares__FY-5__FQ0"),
    shares__FYminus4__FQ0("shares__FY-4__FQ0"),
    shares__FYminus3__FQ0("shares__FY-3__FQ0"),
    shares__FYminus2__FQ0("shares__FY-2__FQ0"),
    shares__FYminus1__FQ0("shares__FY-1__FQ0"),
    shares__FY0__FQ0,
    shares__FY1__FQ0,
    shares__FY2__FQ0,
    shares__FY3__FQ0,
    /**
     * The `eps` family maps to `currencyMoney`, alongside `epsLTM` and the guidance EPS pairs. Its
     * labels read "EPS (FY…)".
     */
    eps__FYminus5__FQ0("eps__FY-5__FQ0"),
    eps__FYminus4__FQ0("eps__FY-4__FQ0"),
    eps__FYminus3__FQ0("eps__FY-3__FQ0"),
    eps__FYminus2__FQ0("eps__FY-2__FQ0"),
    eps__FYminus1__FQ0("eps__FY-1__FQ0"),
    eps__FY0__FQ0,
    eps__FY1__FQ0,
    eps__FY2__FQ0,
    eps__FY3__FQ0,
    /**
     * The `epsGrowth` family is the last nine-period family. All of it maps to `percentage`, with
     * labels "EPS Growth (FY…)".
     */
    epsGrowth__FYminus5__FQ0("epsGrowth__FY-5__FQ0"),
    epsGrowth__FYminus4__FQ0("epsGrowth__FY-4__FQ0"),
    epsGrowth__FYminus3__FQ0("epsGrowth__FY-3__FQ0"),
    epsGrowth__FYminus2__FQ0("epsGrowth__FY-2__FQ0"),
    epsGrowth__FYminus1__FQ0("epsGrowth__FY-1__FQ0"),
    epsGrowth__FY0__FQ0,
    epsGrowth__FY1__FQ0,
    epsGrowth__FY2__FQ0,
    epsGrowth__FY3__FQ0,
    /**
     * The four week-range constants all map to `currencyMoney` and have no period family or
     * `displayName` argument. Their labels spell out "52 Week" and "104 Week".
     */
    week52Low,
    week52High,
    week104Low,
    /**
     * The semicolon after the last constant is required because the enum declares members after
     * its entries. Without it, the function below would not compile.
     */
    week104High;

    /**
     * `displayType()` tests its branches from top to bottom and returns the first branch that
     * lists the constant, so where a constant is listed twice the earlier branch decides. Each
     * branch is a comma-separated set of constants. Unlike `label`, this `when` ends in an else,
     * so a constant missing from every list still compiles.
     */
    fun displayType(): DisplayType {
        return when (this) {
            // This is the `simpleMoney` set: share price, today's change, the nine
            // `monetaryChange*` periods, `marketCap`, the FY1 and FY2 GAAP and adjusted revenue
            // guidance, `netDebtAndPref` and `ev`. Per-share and statement families are handled
            // later under `currencyMoney`.
            sharePrice, change, monetaryChange1D, monetaryChange5D, monetaryChange1M, monetaryChange3M, monetaryChange6M, monetaryChangeYTD, monetaryChange1Y, monetaryChange2Y, monetaryChange5Y, marketCap, gaapRev__FY1__FQ0, gaapRev__FY2__FQ0, adjRev__FY1__FQ0, adjRev__FY2__FQ0, netDebtAndPref, ev -> {
                DisplayType.simpleMoney
            }

            // never reached: sharePrice is already matched as simpleMoney
            sharePrice -> DisplayType.simpleMoneyChange

            // This branch holds only `changePercent`. Moving another constant here would also
            // require removing it from any earlier branch that lists it, or this branch would not
            // take effect for it.
            changePercent -> DisplayType.percentage2Decimals
            // The `percentage` list runs across two physical lines. It covers the nine `return*`
            // periods, `borrowCost`, `dividendYield`, the two LTM margins, and every nine-period
            // family whose name is a return, margin, growth, ratio or revenue share. `taxRate` is
            // included. For example, `grossProfitMargin__FY1__FQ0` lands here.
            return1D, return5D, return1M, return3M, return6M, returnYTD, return1Y, return2Y, return5Y, borrowCost, dividendYield, ebitdaMarginLTM, ebitMarginLTM, returnOnAssets__FYminus5__FQ0, returnOnAssets__FYminus4__FQ0, returnOnAssets__FYminus3__FQ0
            , returnOnAssets__FYminus2__FQ0, returnOnAssets__FYminus1__FQ0, returnOnAssets__FY0__FQ0, returnOnAssets__FY1__FQ0, returnOnAssets__FY2__FQ0, returnOnAssets__FY3__FQ0, returnOnEquity__FYminus5__FQ0, returnOnEquity__FYminus4__FQ0, returnOnEquity__FYminus3__FQ0, returnOnEquity__FYminus2__FQ0, returnOnEquity__FYminus1__FQ0, returnOnEquity__FY0__FQ0, returnOnEquity__FY1__FQ0, returnOnEquity__FY2__FQ0, returnOnEquity__FY3__FQ0, interestExpensesMargin__FYminus5__FQ0, interestExpensesMargin__FYminus4__FQ0, interestExpensesMargin__FYminus3__FQ0, interestExpensesMargin__FYminus2__FQ0, interestExpensesMargin__FYminus1__FQ0, interestExpensesMargin__FY0__FQ0, interestExpensesMargin__FY1__FQ0, interestExpensesMargin__FY2__FQ0, interestExpensesMargin__FY3__FQ0, niiRevenue__FYminus5__FQ0, niiRevenue__FYminus4__FQ0, niiRevenue__FYminus3__FQ0, niiRevenue__FYminus2__FQ0, niiRevenue__FYminus1__FQ0, niiRevenue__FY0__FQ0, niiRevenue__FY1__FQ0, niiRevenue__FY2__FQ0, niiRevenue__FY3__FQ0, nieRevenue__FYminus5__FQ0, nieRevenue__FYminus4__FQ0, nieRevenue__FYminus3__FQ0, nieRevenue__FYminus2__FQ0, nieRevenue__FYminus1__FQ0, nieRevenue__FY0__FQ0, nieRevenue__FY1__FQ0, nieRevenue__FY2__FQ0, nieRevenue__FY3__FQ0, tier1CapitalRatio__FYminus5__FQ0, tier1CapitalRatio__FYminus4__FQ0, tier1CapitalRatio__FYminus3__FQ0, tier1CapitalRatio__FYminus2__FQ0, tier1CapitalRatio__FYminus1__FQ0, tier1CapitalRatio__FY0__FQ0, tier1CapitalRatio__FY1__FQ0, tier1CapitalRatio__FY2__FQ0, tier1CapitalRatio__FY3__FQ0, totalRevenueGrowth__FYminus5__FQ0, totalRevenueGrowth__FYminus4__FQ0, totalRevenueGrowth__FYminus3__FQ0, totalRevenueGrowth__FYminus2__FQ0, totalRevenueGrowth__FYminus1__FQ0, totalRevenueGrowth__FY0__FQ0, totalRevenueGrowth__FY1__FQ0, totalRevenueGrowth__FY2__FQ0, totalRevenueGrowth__FY3__FQ0, cogsMargin__FYminus5__FQ0, cogsMargin__FYminus4__FQ0, cogsMargin__FYminus3__FQ0, cogsMargin__FYminus2__FQ0, cogsMargin__FYminus1__FQ0, cogsMargin__FY0__FQ0, cogsMargin__FY1__FQ0, cogsMargin__FY2__FQ0, cogsMargin__FY3__FQ0, grossProfitMargin__FYminus5__FQ0, grossProfitMargin__FYminus4__FQ0, grossProfitMargin__FYminus3__FQ0, grossProfitMargin__FYminus2__FQ0, grossProfitMargin__FYminus1__FQ0, grossProfitMargin__FY0__FQ0, grossProfitMargin__FY1__FQ0, grossProfitMargin__FY2__FQ0, grossProfitMargin__FY3__FQ0, grossProfitGrowth__FYminus5__FQ0, grossProfitGrowth__FYminus4__FQ0, grossProfitGrowth__FYminus3__FQ0, grossProfitGrowth__FYminus2__FQ0, grossProfitGrowth__FYminus1__FQ0, grossProfitGrowth__FY0__FQ0, grossProfitGrowth__FY1__FQ0, grossProfitGrowth__FY2__FQ0, grossProfitGrowth__FY3__FQ0, operationExpenseMargin__FYminus5__FQ0, operationExpenseMargin__FYminus4__FQ0, operationExpenseMargin__FYminus3__FQ0, operationExpenseMargin__FYminus2__FQ0, operationExpenseMargin__FYminus1__FQ0, operationExpenseMargin__FY0__FQ0, operationExpenseMargin__FY1__FQ0, operationExpenseMargin__FY2__FQ0, operationExpenseMargin__FY3__FQ0, operationExpensesGrowth__FYminus5__FQ0, operationExpensesGrowth__FYminus4__FQ0, operationExpensesGrowth__FYminus3__FQ0, operationExpensesGrowth__FYminus2__FQ0, operationExpensesGrowth__FYminus1__FQ0, operationExpensesGrowth__FY0__FQ0, operationExpensesGrowth__FY1__FQ0, operationExpensesGrowth__FY2__FQ0, operationExpensesGrowth__FY3__FQ0, ebitMargin__FYminus5__FQ0, ebitMargin__FYminus4__FQ0, ebitMargin__FYminus3__FQ0, ebitMargin__FYminus2__FQ0, ebitMargin__FYminus1__FQ0, ebitMargin__FY0__FQ0, ebitMargin__FY1__FQ0, ebitMargin__FY2__FQ0, ebitMargin__FY3__FQ0, ebitGrowth__FYminus5__FQ0, ebitGrowth__FYminus4__FQ0, ebitGrowth__FYminus3__FQ0, ebitGrowth__FYminus2__FQ0, ebitGrowth__FYminus1__FQ0, ebitGrowth__FY0__FQ0, ebitGrowth__FY1__FQ0, ebitGrowth__FY2__FQ0, ebitGrowth__FY3__FQ0, ebitdaMargin__FYminus5__FQ0, ebitdaMargin__FYminus4__FQ0, ebitdaMargin__FYminus3__FQ0, ebitdaMargin__FYminus2__FQ0, ebitdaMargin__FYminus1__FQ0, ebitdaMargin__FY0__FQ0, ebitdaMargin__FY1__FQ0, ebitdaMargin__FY2__FQ0, ebitdaMargin__FY3__FQ0, ebitdaGrowth__FYminus5__FQ0, ebitdaGrowth__FYminus4__FQ0, ebitdaGrowth__FYminus3__FQ0, ebitdaGrowth__FYminus2__FQ0, ebitdaGrowth__FYminus1__FQ0, ebitdaGrowth__FY0__FQ0, ebitdaGrowth__FY1__FQ0, ebitdaGrowth__FY2__FQ0, ebitdaGrowth__FY3__FQ0, daMargin__FYminus5__FQ0, daMargin__FYminus4__FQ0, daMargin__FYminus3__FQ0, daMargin__FYminus2__FQ0, daMargin__FYminus1__FQ0, daMargin__FY0__FQ0, daMargin__FY1__FQ0, daMargin__FY2__FQ0, daMargin__FY3__FQ0, taxRate__FYminus5__FQ0, taxRate__FYminus4__FQ0, taxRate__FYminus3__FQ0, taxRate__FYminus2__FQ0, taxRate__FYminus1__FQ0, taxRate__FY0__FQ0, taxRate__FY1__FQ0, taxRate__FY2__FQ0, taxRate__FY3__FQ0, netIncomeMargin__FYminus5__FQ0, netIncomeMargin__FYminus4__FQ0, netIncomeMargin__FYminus3__FQ0, netIncomeMargin__FYminus2__FQ0, netIncomeMargin__FYminus1__FQ0, netIncomeMargin__FY0__FQ0, netIncomeMargin__FY1__FQ0, netIncomeMargin__FY2__FQ0, netIncomeMargin__FY3__FQ0, netIncomeGrowth__FYminus5__FQ0, netIncomeGrowth__FYminus4__FQ0, netIncomeGrowth__FYminus3__FQ0, netIncomeGrowth__FYminus2__FQ0, netIncomeGrowth__FYminus1__FQ0, netIncomeGrowth__FY0__FQ0, netIncomeGrowth__FY1__FQ0, netIncomeGrowth__FY2__FQ0, netIncomeGrowth__FY3__FQ0, epsGrowth__FYminus5__FQ0, epsGrowth__FYminus4__FQ0, epsGrowth__FYminus3__FQ0, epsGrowth__FYminus2__FQ0, epsGrowth__FYminus1__FQ0, epsGrowth__FY0__FQ0, epsGrowth__FY1__FQ0, epsGrowth__FY2__FQ0, epsGrowth__FY3__FQ0 -> {
                DisplayType.percentage
            }

            // The `multiplier` set is `beta`, the four LTM valuation ratios, and the `evRevenue`,
            // `evEbitda`, `evEbit`, `priceEarnings`, `priceBookValue`, `priceTanBookValue` and
            // `priceNAV` families. `priceNAV__FYminus2__FQ0`, for example, returns `multiplier`
            // here.
            beta, evRevenueLTM, evEbitdaLTM, evEbitLTM, priceEarningsLTM, evRevenue__FYminus5__FQ0, evRevenue__FYminus4__FQ0, evRevenue__FYminus3__FQ0, evRevenue__FYminus2__FQ0, evRevenue__FYminus1__FQ0, evRevenue__FY0__FQ0, evRevenue__FY1__FQ0, evRevenue__FY2__FQ0, evRevenue__FY3__FQ0, evEbitda__FYminus5__FQ0, evEbitda__FYminus4__FQ0, evEbitda__FYminus3__FQ0, evEbitda__FYminus2__FQ0, evEbitda__FYminus1__FQ0, evEbitda__FY0__FQ0, evEbitda__FY1__FQ0, evEbitda__FY2__FQ0, evEbitda__FY3__FQ0, evEbit__FYminus5__FQ0, evEbit__FYminus4__FQ0, evEbit__FYminus3__FQ0, evEbit__FYminus2__FQ0, evEbit__FYminus1__FQ0, evEbit__FY0__FQ0, evEbit__FY1__FQ0, evEbit__FY2__FQ0, evEbit__FY3__FQ0, priceEarnings__FYminus5__FQ0, priceEarnings__FYminus4__FQ0, priceEarnings__FYminus3__FQ0, priceEarnings__FYminus2__FQ0, priceEarnings__FYminus1__FQ0, priceEarnings__FY0__FQ0, priceEarnings__FY1__FQ0, priceEarnings__FY2__FQ0, priceEarnings__FY3__FQ0, priceBookValue__FYminus5__FQ0, priceBookValue__FYminus4__FQ0, priceBookValue__FYminus3__FQ0, priceBookValue__FYminus2__FQ0, priceBookValue__FYminus1__FQ0, priceBookValue__FY0__FQ0, priceBookValue__FY1__FQ0, priceBookValue__FY2__FQ0, priceBookValue__FY3__FQ0, priceTanBookValue__FYminus5__FQ0, priceTanBookValue__FYminus4__FQ0, priceTanBookValue__FYminus3__FQ0, priceTanBookValue__FYminus2__FQ0, priceTanBookValue__FYminus1__FQ0, priceTanBookValue__FY0__FQ0, priceTanBookValue__FY1__FQ0, priceTanBookValue__FY2__FQ0, priceTanBookValue__FY3__FQ0, priceNAV__FYminus5__FQ0, priceNAV__FYminus4__FQ0, priceNAV__FYminus3__FQ0, priceNAV__FYminus2__FQ0, priceNAV__FYminus1__FQ0, priceNAV__FY0__FQ0, priceNAV__FY1__FQ0, priceNAV__FY2__FQ0, priceNAV__FY3__FQ0 -> {
                DisplayType.multiplier
            }

            // The `number` set is `averageVolume` plus every period of `riskWeightedAssets`,
            // `nonPerformingAssets` and `shares`. These are counts and asset totals rendered
            // without a money format.
            averageVolume, riskWeightedAssets__FYminus5__FQ0, riskWeightedAssets__FYminus4__FQ0, riskWeightedAssets__FYminus3__FQ0, riskWeightedAssets__FYminus2__FQ0, riskWeightedAssets__FYminus1__FQ0, riskWeightedAssets__FY0__FQ0, riskWeightedAssets__FY1__FQ0, riskWeightedAssets__FY2__FQ0, riskWeightedAssets__FY3__FQ0, nonPerformingAssets__FYminus5__FQ0, nonPerformingAssets__FYminus4__FQ0, nonPerformingAssets__FYminus3__FQ0, nonPerformingAssets__FYminus2__FQ0, nonPerformingAssets__FYminus1__FQ0, nonPerformingAssets__FY0__FQ0, nonPerformingAssets__FY1__FQ0, nonPerformingAssets__FY2__FQ0, nonPerformingAssets__FY3__FQ0, shares__FYminus5__FQ0, shares__FYminus4__FQ0, shares__FYminus3__FQ0, shares__FYminus2__FQ0, shares__FYminus1__FQ0, shares__FY0__FQ0, shares__FY1__FQ0, shares__FY2__FQ0, shares__FY3__FQ0 -> {
                DisplayType.number
            }

            // These four constants are the explicit string cases. The else branch further down
            // also returns string, so leaving one of them out of this list would not change its
            // result.
            symbol, fieldName, sector, market -> {
                DisplayType.string
            }

            // `nextEarningsDate` is the single `date` case. No other constant in the enum reaches
            // this branch.
            nextEarningsDate -> {
                DisplayType.date
            }

            // The `currencyMoney` set covers the guidance EPS pairs, the `dividendPerShare`,
            // per-share cash, book and NAV families, and the LTM amount constants. It also covers
            // every nine-period amount family from `netInvestmentIncome` through `eps`, except
            // those already sent to `number`, plus the four week-range constants.
            gaapEps__FY1__FQ0, gaapEps__FY2__FQ0, adjEps__FY1__FQ0, adjEps__FY2__FQ0, dividendPerShare__FYminus5__FQ0, dividendPerShare__FYminus4__FQ0, dividendPerShare__FYminus3__FQ0, dividendPerShare__FYminus2__FQ0, dividendPerShare__FYminus1__FQ0, dividendPerShare__FY0__FQ0, dividendPerShare__FY1__FQ0, dividendPerShare__FY2__FQ0, dividendPerShare__FY3__FQ0, revenueLTM, totalRevenueLTM, ebitdaLTM, ebitLTM, epsLTM, operatingCashPerShare__FYminus5__FQ0, operatingCashPerShare__FYminus4__FQ0, operatingCashPerShare__FYminus3__FQ0, operatingCashPerShare__FYminus2__FQ0, operatingCashPerShare__FYminus1__FQ0, operatingCashPerShare__FY0__FQ0, operatingCashPerShare__FY1__FQ0, operatingCashPerShare__FY2__FQ0, operatingCashPerShare__FY3__FQ0, freeCashFlowPerShare__FYminus5__FQ0, freeCashFlowPerShare__FYminus4__FQ0, freeCashFlowPerShare__FYminus3__FQ0, freeCashFlowPerShare__FYminus2__FQ0, freeCashFlowPerShare__FYminus1__FQ0, freeCashFlowPerShare__FY0__FQ0, freeCashFlowPerShare__FY1__FQ0, freeCashFlowPerShare__FY2__FQ0, freeCashFlowPerShare__FY3__FQ0, netInvestmentIncome__FYminus5__FQ0, netInvestmentIncome__FYminus4__FQ0, netInvestmentIncome__FYminus3__FQ0, netInvestmentIncome__FYminus2__FQ0, netInvestmentIncome__FYminus1__FQ0, netInvestmentIncome__FY0__FQ0, netInvestmentIncome__FY1__FQ0, netInvestmentIncome__FY2__FQ0, netInvestmentIncome__FY3__FQ0, interestExpenses__FYminus5__FQ0, interestExpenses__FYminus4__FQ0, interestExpenses__FYminus3__FQ0, interestExpenses__FYminus2__FQ0, interestExpenses__FYminus1__FQ0, interestExpenses__FY0__FQ0, interestExpenses__FY1__FQ0, interestExpenses__FY2__FQ0, interestExpenses__FY3__FQ0, totalDebt__FYminus5__FQ0, totalDebt__FYminus4__FQ0, totalDebt__FYminus3__FQ0, totalDebt__FYminus2__FQ0, totalDebt__FYminus1__FQ0, totalDebt__FY0__FQ0, totalDebt__FY1__FQ0, totalDebt__FY2__FQ0, totalDebt__FY3__FQ0, navPerShare__FYminus5__FQ0, navPerShare__FYminus4__FQ0, navPerShare__FYminus3__FQ0, navPerShare__FYminus2__FQ0, navPerShare__FYminus1__FQ0, navPerShare__FY0__FQ0, navPerShare__FY1__FQ0, navPerShare__FY2__FQ0, navPerShare__FY3__FQ0, gaExpenses__FYminus5__FQ0, gaExpenses__FYminus4__FQ0, gaExpenses__FYminus3__FQ0, gaExpenses__FYminus2__FQ0, gaExpenses__FYminus1__FQ0, gaExpenses__FY0__FQ0, gaExpenses__FY1__FQ0, gaExpenses__FY2__FQ0, gaExpenses__FY3__FQ0, loadLossProvisions__FYminus5__FQ0, loadLossProvisions__FYminus4__FQ0, loadLossProvisions__FYminus3__FQ0, loadLossProvisions__FYminus2__FQ0, loadLossProvisions__FYminus1__FQ0, loadLossProvisions__FY0__FQ0, loadLossProvisions__FY1__FQ0, loadLossProvisions__FY2__FQ0, loadLossProvisions__FY3__FQ0, nonInterestExpense__FYminus5__FQ0, nonInterestExpense__FYminus4__FQ0, nonInterestExpense__FYminus3__FQ0, nonInterestExpense__FYminus2__FQ0, nonInterestExpense__FYminus1__FQ0, nonInterestExpense__FY0__FQ0, nonInterestExpense__FY1__FQ0, nonInterestExpense__FY2__FQ0, nonInterestExpense__FY3__FQ0, bookValuePerShare__FYminus5__FQ0, bookValuePerShare__FYminus4__FQ0, bookValuePerShare__FYminus3__FQ0, bookValuePerShare__FYminus2__FQ0, bookValuePerShare__FYminus1__FQ0, bookValuePerShare__FY0__FQ0, bookValuePerShare__FY1__FQ0, bookValuePerShare__FY2__FQ0, bookValuePerShare__FY3__FQ0, tanBookValuePerShare__FYminus5__FQ0, tanBookValuePerShare__FYminus4__FQ0, tanBookValuePerShare__FYminus3__FQ0, tanBookValuePerShare__FYminus2__FQ0, tanBookValuePerShare__FYminus1__FQ0, tanBookValuePerShare__FY0__FQ0, tanBookValuePerShare__FY1__FQ0, tanBookValuePerShare__FY2__FQ0, tanBookValuePerShare__FY3__FQ0, tier1Capital__FYminus5__FQ0, tier1Capital__FYminus4__FQ0, tier1Capital__FYminus3__FQ0, tier1Capital__FYminus2__FQ0, tier1Capital__FYminus1__FQ0, tier1Capital__FY0__FQ0, tier1Capital__FY1__FQ0, tier1Capital__FY2__FQ0, tier1Capital__FY3__FQ0, totalRevenue__FYminus5__FQ0, totalRevenue__FYminus4__FQ0, totalRevenue__FYminus3__FQ0, totalRevenue__FYminus2__FQ0, totalRevenue__FYminus1__FQ0, totalRevenue__FY0__FQ0, totalRevenue__FY1__FQ0, totalRevenue__FY2__FQ0, totalRevenue__FY3__FQ0, cogs__FYminus5__FQ0, cogs__FYminus4__FQ0, cogs__FYminus3__FQ0, cogs__FYminus2__FQ0, cogs__FYminus1__FQ0, cogs__FY0__FQ0, cogs__FY1__FQ0, cogs__FY2__FQ0, cogs__FY3__FQ0, grossProfit__FYminus5__FQ0, grossProfit__FYminus4__FQ0, grossProfit__FYminus3__FQ0, grossProfit__FYminus2__FQ0, grossProfit__FYminus1__FQ0, grossProfit__FY0__FQ0, grossProfit__FY1__FQ0, grossProfit__FY2__FQ0, grossProfit__FY3__FQ0, operationExpenses__FYminus5__FQ0, operationExpenses__FYminus4__FQ0, operationExpenses__FYminus3__FQ0, operationExpenses__FYminus2__FQ0, operationExpenses__FYminus1__FQ0, operationExpenses__FY0__FQ0, operationExpenses__FY1__FQ0, operationExpenses__FY2__FQ0, operationExpenses__FY3__FQ0, ebit__FYminus5__FQ0, ebit__FYminus4__FQ0, ebit__FYminus3__FQ0, ebit__FYminus2__FQ0, ebit__FYminus1__FQ0, ebit__FY0__FQ0, ebit__FY1__FQ0, ebit__FY2__FQ0, ebit__FY3__FQ0, ebitda__FYminus5__FQ0, ebitda__FYminus4__FQ0, ebitda__FYminus3__FQ0, ebitda__FYminus2__FQ0, ebitda__FYminus1__FQ0, ebitda__FY0__FQ0, ebitda__FY1__FQ0, ebitda__FY2__FQ0, ebitda__FY3__FQ0, da__FYminus5__FQ0, da__FYminus4__FQ0, da__FYminus3__FQ0, da__FYminus2__FQ0, da__FYminus1__FQ0, da__FY0__FQ0, da__FY1__FQ0, da__FY2__FQ0, da__FY3__FQ0, interestAndOther__FYminus5__FQ0, interestAndOther__FYminus4__FQ0, interestAndOther__FYminus3__FQ0, interestAndOther__FYminus2__FQ0, interestAndOther__FYminus1__FQ0, interestAndOther__FY0__FQ0, interestAndOther__FY1__FQ0, interestAndOther__FY2__FQ0, interestAndOther__FY3__FQ0, preTaxIncome__FYminus5__FQ0, preTaxIncome__FYminus4__FQ0, preTaxIncome__FYminus3__FQ0, preTaxIncome__FYminus2__FQ0, preTaxIncome__FYminus1__FQ0, preTaxIncome__FY0__FQ0, preTaxIncome__FY1__FQ0, preTaxIncome__FY2__FQ0, preTaxIncome__FY3__FQ0, taxes__FYminus5__FQ0, taxes__FYminus4__FQ0, taxes__FYminus3__FQ0, taxes__FYminus2__FQ0, taxes__FYminus1__FQ0, taxes__FY0__FQ0, taxes__FY1__FQ0, taxes__FY2__FQ0, taxes__FY3__FQ0, netIncome__FYminus5__FQ0, netIncome__FYminus4__FQ0, netIncome__FYminus3__FQ0, netIncome__FYminus2__FQ0, netIncome__FYminus1__FQ0, netIncome__FY0__FQ0, netIncome__FY1__FQ0, netIncome__FY2__FQ0, netIncome__FY3__FQ0, eps__FYminus5__FQ0, eps__FYminus4__FQ0, eps__FYminus3__FQ0, eps__FYminus2__FQ0, eps__FYminus1__FQ0, eps__FY0__FQ0, eps__FY1__FQ0, eps__FY2__FQ0, eps__FY3__FQ0, week52Low, week52High, week104Low, week104High -> {
                DisplayType.currencyMoney
            }

            else -> {
                // This is the fallback: any constant not named in an earlier branch renders as
                // string instead of failing to compile. A new numeric constant added to the enum
                // but left out of every list above would therefore silently show as string.
                DisplayType.string
            }
        }
    }

    /**
     * `label` is a computed property, so its `when` runs on every access and nothing is stored.
     * The `when` has no else branch, so as an expression over the enum it must cover every
     * constant. Leaving a new constant out is a compile error here, unlike in `displayType()`.
     */
    val label: String
        get() = when (this) {
            // Labels are written by hand and are not derived from the constant name or from
            // `displayName`. Changing a header only means editing its string here.
            symbol -> "Symbol"
            fieldName -> "Name"
            sharePrice -> "Price"
            // A "$" followed by a space is not a Kotlin string template, so it stays literal.
            // Writing it directly before a letter, as in "$Chg", would be parsed as a template
            // reference.
            change -> "Today $ Chg"
            changePercent -> "Today % Chg"
            // The monetary change headers follow the pattern "<period> $ Chg". For example,
            // `monetaryChange1M` shows "1M $ Chg", which lines up with "1M Return" for `return1M`.
            monetaryChange1D -> "1D $ Chg"
            monetaryChange5D -> "5D $ Chg"
            monetaryChange1M -> "1M $ Chg"
            monetaryChange3M -> "3M $ Chg"
            monetaryChange6M -> "6M $ Chg"
            monetaryChangeYTD -> "YTD $ Chg"
            monetaryChange1Y -> "1Y $ Chg"
            monetaryChange2Y -> "2Y $ Chg"
            monetaryChange5Y -> "5Y $ Chg"
            return1D -> "1D Return"
            return5D -> "5D Return"
            return1M -> "1M Return"
            return3M -> "3M Return"
            return6M -> "6M Return"
            returnYTD -> "YTD Return"
            return1Y -> "1Y Return"
            return2Y -> "2Y Return"
            return5Y -> "5Y Return"
            sector -> "Sector"
            market -> "Market"
            marketCap -> "Market Cap"
            // The guidance labels begin "Guid." and end with the single period the constant
            // covers. Only FY1 and FY2 exist for these constants, so there are no minus-period
            // headers for them.
            gaapRev__FY1__FQ0 -> "Guid. GAAP Revenue (FY1)"
            gaapRev__FY2__FQ0 -> "Guid. GAAP Revenue (FY2)"
            gaapEps__FY1__FQ0 -> "Guid. GAAP EPS (FY1)"
            gaapEps__FY2__FQ0 -> "Guid. GAAP EPS (FY2)"
            adjRev__FY1__FQ0 -> "Guid. Adj. Revenue (FY1)"
            adjRev__FY2__FQ0 -> "Guid. Adj. Revenue (FY2)"
            adjEps__FY1__FQ0 -> "Guid. Adj. EPS (FY1)"
            adjEps__FY2__FQ0 -> "Guid. Adj. EPS (FY2)"
            // `netDebtAndPref` and `ev` use abbreviated headers that do not follow the constant
            // names word for word. Both are `simpleMoney` in `displayType()`.
            netDebtAndPref -> "Net Debt & Pref."
            ev -> "Entprs. Val (EV)"
            borrowCost -> "Borrow Cost"
            averageVolume -> "Avg. Vol"
            beta -> "Beta"
            // For minus periods, the parenthesised suffix matches the period part of
            // `displayName`. The `displayName` "dividendPerShare__FY-5__FQ0" pairs with the header
            // "Dividend / Shr. (FY-5)", but FQ0 is dropped from every label.
            dividendPerShare__FYminus5__FQ0 -> "Dividend / Shr. (FY-5)"
            dividendPerShare__FYminus4__FQ0 -> "Dividend / Shr. (FY-4)"
            dividendPerShare__FYminus3__FQ0 -> "Dividend / Shr. (FY-3)"
            dividendPerShare__FYminus2__FQ0 -> "Dividend / Shr. (FY-2)"
            dividendPerShare__FYminus1__FQ0 -> "Dividend / Shr. (FY-1)"
            dividendPerShare__FY0__FQ0 -> "Dividend / Shr. (FY0)"
            dividendPerShare__FY1__FQ0 -> "Dividend / Shr. (FY1)"
            dividendPerShare__FY2__FQ0 -> "Dividend / Shr. (FY2)"
            dividendPerShare__FY3__FQ0 -> "Dividend / Shr. (FY3)"
            dividendYield -> "Dividend Yield"
            nextEarningsDate -> "Next Earnings"
            evRevenueLTM -> "EV / Rev (LTM)"
            ebitdaMarginLTM -> "EBITDA Margin (LTM)"
            ebitMarginLTM -> "EBIT Margin (LTM)"
            evEbitdaLTM -> "EV / EBITDA (LTM)"
            evEbitLTM -> "EV / EBIT (LTM)"
            priceEarningsLTM -> "P/E (LTM)"
            // Both LTM revenue constants share this one branch and produce the same header text.
            // Any mapping from header text back to a constant would find two candidates here.
            revenueLTM, totalRevenueLTM -> "Revenue (LTM)"
            ebitdaLTM -> "EBITDA (LTM)"
            ebitLTM -> "EBIT (LTM)"
            epsLTM -> "EPS (LTM)"
            // Each family's labels are a fixed stem plus "(FY-5)" through "(FY3)", in declaration
            // order. Adding a tenth period would need a new constant, a label line here, and a
            // place in the `displayType()` list for its family.
            evRevenue__FYminus5__FQ0 -> "EV / Rev (FY-5)"
            evRevenue__FYminus4__FQ0 -> "EV / Rev (FY-4)"
            evRevenue__FYminus3__FQ0 -> "EV / Rev (FY-3)"
            evRevenue__FYminus2__FQ0 -> "EV / Rev (FY-2)"
            evRevenue__FYminus1__FQ0 -> "EV / Rev (FY-1)"
            evRevenue__FY0__FQ0 -> "EV / Rev (FY0)"
            evRevenue__FY1__FQ0 -> "EV / Rev (FY1)"
            evRevenue__FY2__FQ0 -> "EV / Rev (FY2)"
            evRevenue__FY3__FQ0 -> "EV / Rev (FY3)"
            evEbitda__FYminus5__FQ0 -> "EV / EBITDA (FY-5)"
            evEbitda__FYminus4__FQ0 -> "EV / EBITDA (FY-4)"
            evEbitda__FYminus3__FQ0 -> "EV / EBITDA (FY-3)"
            evEbitda__FYminus2__FQ0 -> "EV / EBITDA (FY-2)"
            evEbitda__FYminus1__FQ0 -> "EV / EBITDA (FY-1)"
            evEbitda__FY0__FQ0 -> "EV / EBITDA (FY0)"
            evEbitda__FY1__FQ0 -> "EV / EBITDA (FY1)"
            evEbitda__FY2__FQ0 -> "EV / EBITDA (FY2)"
            evEbitda__FY3__FQ0 -> "EV / EBITDA (FY3)"
            evEbit__FYminus5__FQ0 -> "EV / EBIT (FY-5)"
            evEbit__FYminus4__FQ0 -> "EV / EBIT (FY-4)"
            evEbit__FYminus3__FQ0 -> "EV / EBIT (FY-3)"
            evEbit__FYminus2__FQ0 -> "EV / EBIT (FY-2)"
            evEbit__FYminus1__FQ0 -> "EV / EBIT (FY-1)"
            evEbit__FY0__FQ0 -> "EV / EBIT (FY0)"
            evEbit__FY1__FQ0 -> "EV / EBIT (FY1)"
            evEbit__FY2__FQ0 -> "EV / EBIT (FY2)"
            evEbit__FY3__FQ0 -> "EV / EBIT (FY3)"
            priceEarnings__FYminus5__FQ0 -> "P/E (FY-5)"
            priceEarnings__FYminus4__FQ0 -> "P/E (FY-4)"
            priceEarnings__FYminus3__FQ0 -> "P/E (FY-3)"
            priceEarnings__FYminus2__FQ0 -> "P/E (FY-2)"
            priceEarnings__FYminus1__FQ0 -> "P/E (FY-1)"
            priceEarnings__FY0__FQ0 -> "P/E (FY0)"
            priceEarnings__FY1__FQ0 -> "P/E (FY1)"
            priceEarnings__FY2__FQ0 -> "P/E (FY2)"
            priceEarnings__FY3__FQ0 -> "P/E (FY3)"
            operatingCashPerShare__FYminus5__FQ0 -> "Oper. Cash Flow / Shr. (FY-5)"
            operatingCashPerShare__FYminus4__FQ0 -> "Oper. Cash Flow / Shr. (FY-4)"
            operatingCashPerShare__FYminus3__FQ0 -> "Oper. Cash Flow / Shr. (FY-3)"
            operatingCashPerShare__FYminus2__FQ0 -> "Oper. Cash Flow / Shr. (FY-2)"
            operatingCashPerShare__FYminus1__FQ0 -> "Oper. Cash Flow / Shr. (FY-1)"
            operatingCashPerShare__FY0__FQ0 -> "Oper. Cash Flow / Shr. (FY0)"
            operatingCashPerShare__FY1__FQ0 -> "Oper. Cash Flow / Shr. (FY1)"
            operatingCashPerShare__FY2__FQ0 -> "Oper. Cash Flow / Shr. (FY2)"
            operatingCashPerShare__FY3__FQ0 -> "Oper. Cash Flow / Shr. (FY3)"
            freeCashFlowPerShare__FYminus5__FQ0 -> "Free Cash Flow / Shr. (FY-5)"
            freeCashFlowPerShare__FYminus4__FQ0 -> "Free Cash Flow / Shr. (FY-4)"
            freeCashFlowPerShare__FYminus3__FQ0 -> "Free Cash Flow / Shr. (FY-3)"
            freeCashFlowPerShare__FYminus2__FQ0 -> "Free Cash Flow / Shr. (FY-2)"
            freeCashFlowPerShare__FYminus1__FQ0 -> "Free Cash Flow / Shr. (FY-1)"
            freeCashFlowPerShare__FY0__FQ0 -> "Free Cash Flow / Shr. (FY0)"
            freeCashFlowPerShare__FY1__FQ0 -> "Free Cash Flow / Shr. (FY1)"
            freeCashFlowPerShare__FY2__FQ0 -> "Free Cash Flow / Shr. (FY2)"
            freeCashFlowPerShare__FY3__FQ0 -> "Free Cash Flow / Shr. (FY3)"
            returnOnAssets__FYminus5__FQ0 -> "Return on Assets (FY-5)"
            returnOnAssets__FYminus4__FQ0 -> "Return on Assets (FY-4)"
            returnOnAssets__FYminus3__FQ0 -> "Return on Assets (FY-3)"
            returnOnAssets__FYminus2__FQ0 -> "Return on Assets (FY-2)"
            returnOnAssets__FYminus1__FQ0 -> "Return on Assets (FY-1)"
            returnOnAssets__FY0__FQ0 -> "Return on Assets (FY0)"
            returnOnAssets__FY1__FQ0 -> "Return on Assets (FY1)"
            returnOnAssets__FY2__FQ0 -> "Return on Assets (FY2)"
            returnOnAssets__FY3__FQ0 -> "Return on Assets (FY3)"
            returnOnEquity__FYminus5__FQ0 -> "Return on Equity (FY-5)"
            returnOnEquity__FYminus4__FQ0 -> "Return on Equity (FY-4)"
            returnOnEquity__FYminus3__FQ0 -> "Return on Equity (FY-3)"
            returnOnEquity__FYminus2__FQ0 -> "Return on Equity (FY-2)"
            returnOnEquity__FYminus1__FQ0 -> "Return on Equity (FY-1)"
            returnOnEquity__FY0__FQ0 -> "Return on Equity (FY0)"
            returnOnEquity__FY1__FQ0 -> "Return on Equity (FY1)"
            returnOnEquity__FY2__FQ0 -> "Return on Equity (FY2)"
            returnOnEquity__FY3__FQ0 -> "Return on Equity (FY3)"
            priceBookValue__FYminus5__FQ0 -> "Price / Book (FY-5)"
            priceBookValue__FYminus4__FQ0 -> "Price / Book (FY-4)"
            priceBookValue__FYminus3__FQ0 -> "Price / Book (FY-3)"
            priceBookValue__FYminus2__FQ0 -> "Price / Book (FY-2)"
            priceBookValue__FYminus1__FQ0 -> "Price / Book (FY-1)"
            priceBookValue__FY0__FQ0 -> "Price / Book (FY0)"
            priceBookValue__FY1__FQ0 -> "Price / Book (FY1)"
            priceBookValue__FY2__FQ0 -> "Price / Book (FY2)"
            priceBookValue__FY3__FQ0 -> "Price / Book (FY3)"
            priceTanBookValue__FYminus5__FQ0 -> "Price / Tan Book (FY-5)"
            priceTanBookValue__FYminus4__FQ0 -> "Price / Tan Book (FY-4)"
            priceTanBookValue__FYminus3__FQ0 -> "Price / Tan Book (FY-3)"
            priceTanBookValue__FYminus2__FQ0 -> "Price / Tan Book (FY-2)"
            priceTanBookValue__FYminus1__FQ0 -> "Price / Tan Book (FY-1)"
            priceTanBookValue__FY0__FQ0 -> "Price / Tan Book (FY0)"
            priceTanBookValue__FY1__FQ0 -> "Price / Tan Book (FY1)"
            priceTanBookValue__FY2__FQ0 -> "Price / Tan Book (FY2)"
            priceTanBookValue__FY3__FQ0 -> "Price / Tan Book (FY3)"
            priceNAV__FYminus5__FQ0 -> "Price / NAV (FY-5)"
            priceNAV__FYminus4__FQ0 -> "Price / NAV (FY-4)"
            priceNAV__FYminus3__FQ0 -> "Price / NAV (FY-3)"
            priceNAV__FYminus2__FQ0 -> "Price / NAV (FY-2)"
            priceNAV__FYminus1__FQ0 -> "Price / NAV (FY-1)"
            priceNAV__FY0__FQ0 -> "Price / NAV (FY0)"
            priceNAV__FY1__FQ0 -> "Price / NAV (FY1)"
            priceNAV__FY2__FQ0 -> "Price / NAV (FY2)"
            priceNAV__FY3__FQ0 -> "Price / NAV (FY3)"
            netInvestmentIncome__FYminus5__FQ0 -> "Net Investment Income (FY-5)"
            netInvestmentIncome__FYminus4__FQ0 -> "Net Investment Income (FY-4)"
            netInvestmentIncome__FYminus3__FQ0 -> "Net Investment Income (FY-3)"
            netInvestmentIncome__FYminus2__FQ0 -> "Net Investment Income (FY-2)"
            netInvestmentIncome__FYminus1__FQ0 -> "Net Investment Income (FY-1)"
            netInvestmentIncome__FY0__FQ0 -> "Net Investment Income (FY0)"
            netInvestmentIncome__FY1__FQ0 -> "Net Investment Income (FY1)"
            netInvestmentIncome__FY2__FQ0 -> "Net Investment Income (FY2)"
            netInvestmentIncome__FY3__FQ0 -> "Net Investment Income (FY3)"
            interestExpenses__FYminus5__FQ0 -> "Interest Expenses (FY-5)"
            interestExpenses__FYminus4__FQ0 -> "Interest Expenses (FY-4)"
            interestExpenses__FYminus3__FQ0 -> "Interest Expenses (FY-3)"
            interestExpenses__FYminus2__FQ0 -> "Interest Expenses (FY-2)"
            interestExpenses__FYminus1__FQ0 -> "Interest Expenses (FY-1)"
            interestExpenses__FY0__FQ0 -> "Interest Expenses (FY0)"
            interestExpenses__FY1__FQ0 -> "Interest Expenses (FY1)"
            interestExpenses__FY2__FQ0 -> "Interest Expenses (FY2)"
            interestExpenses__FY3__FQ0 -> "Interest Expenses (FY3)"
            interestExpensesMargin__FYminus5__FQ0 -> "Interest Expenses Margin (FY-5)"
            interestExpensesMargin__FYminus4__FQ0 -> "Interest Expenses Margin (FY-4)"
            interestExpensesMargin__FYminus3__FQ0 -> "Interest Expenses Margin (FY-3)"
            interestExpensesMargin__FYminus2__FQ0 -> "Interest Expenses Margin (FY-2)"
            interestExpensesMargin__FYminus1__FQ0 -> "Interest Expenses Margin (FY-1)"
            interestExpensesMargin__FY0__FQ0 -> "Interest Expenses Margin (FY0)"
            interestExpensesMargin__FY1__FQ0 -> "Interest Expenses Margin (FY1)"
            interestExpensesMargin__FY2__FQ0 -> "Interest Expenses Margin (FY2)"
            interestExpensesMargin__FY3__FQ0 -> "Interest Expenses Margin (FY3)"
            totalDebt__FYminus5__FQ0 -> "Total Debt (FY-5)"
            totalDebt__FYminus4__FQ0 -> "Total Debt (FY-4)"
            totalDebt__FYminus3__FQ0 -> "Total Debt (FY-3)"
            totalDebt__FYminus2__FQ0 -> "Total Debt (FY-2)"
            totalDebt__FYminus1__FQ0 -> "Total Debt (FY-1)"
            totalDebt__FY0__FQ0 -> "Total Debt (FY0)"
            totalDebt__FY1__FQ0 -> "Total Debt (FY1)"
            totalDebt__FY2__FQ0 -> "Total Debt (FY2)"
            totalDebt__FY3__FQ0 -> "Total Debt (FY3)"
            navPerShare__FYminus5__FQ0 -> "NAV / Shr. (FY-5)"
            navPerShare__FYminus4__FQ0 -> "NAV / Shr. (FY-4)"
            navPerShare__FYminus3__FQ0 -> "NAV / Shr. (FY-3)"
            navPerShare__FYminus2__FQ0 -> "NAV / Shr. (FY-2)"
            navPerShare__FYminus1__FQ0 -> "NAV / Shr. (FY-1)"
            navPerShare__FY0__FQ0 -> "NAV / Shr. (FY0)"
            navPerShare__FY1__FQ0 -> "NAV / Shr. (FY1)"
            navPerShare__FY2__FQ0 -> "NAV / Shr. (FY2)"
            navPerShare__FY3__FQ0 -> "NAV / Shr. (FY3)"
            gaExpenses__FYminus5__FQ0 -> "G&A Expenses (FY-5)"
            gaExpenses__FYminus4__FQ0 -> "G&A Expenses (FY-4)"
            gaExpenses__FYminus3__FQ0 -> "G&A Expenses (FY-3)"
            gaExpenses__FYminus2__FQ0 -> "G&A Expenses (FY-2)"
            gaExpenses__FYminus1__FQ0 -> "G&A Expenses (FY-1)"
            gaExpenses__FY0__FQ0 -> "G&A Expenses (FY0)"
            gaExpenses__FY1__FQ0 -> "G&A Expenses (FY1)"
            gaExpenses__FY2__FQ0 -> "G&A Expenses (FY2)"
            gaExpenses__FY3__FQ0 -> "G&A Expenses (FY3)"
            // The header text reads "Loan" while the constant and its `displayName` keep their
            // declared spelling. Only this string changes what a reader sees.
            loadLossProvisions__FYminus5__FQ0 -> "Loan Loss Provisions (FY-5)"
            loadLossProvisions__FYminus4__FQ0 -> "Loan Loss Provisions (FY-4)"
            loadLossProvisions__FYminus3__FQ0 -> "Loan Loss Provisions (FY-3)"
            loadLossProvisions__FYminus2__FQ0 -> "Loan Loss Provisions (FY-2)"
            loadLossProvisions__FYminus1__FQ0 -> "Loan Loss Provisions (FY-1)"
            loadLossProvisions__FY0__FQ0 -> "Loan Loss Provisions (FY0)"
            loadLossProvisions__FY1__FQ0 -> "Loan Loss Provisions (FY1)"
            loadLossProvisions__FY2__FQ0 -> "Loan Loss Provisions (FY2)"
            loadLossProvisions__FY3__FQ0 -> "Loan Loss Provisions (FY3)"
            nonInterestExpense__FYminus5__FQ0 -> "Non Interest Expenses (FY-5)"
            nonInterestExpense__FYminus4__FQ0 -> "Non Interest Expenses (FY-4)"
            nonInterestExpense__FYminus3__FQ0 -> "Non Interest Expenses (FY-3)"
            nonInterestExpense__FYminus2__FQ0 -> "Non Interest Expenses (FY-2)"
            nonInterestExpense__FYminus1__FQ0 -> "Non Interest Expenses (FY-1)"
            nonInterestExpense__FY0__FQ0 -> "Non Interest Expenses (FY0)"
            nonInterestExpense__FY1__FQ0 -> "Non Interest Expenses (FY1)"
            nonInterestExpense__FY2__FQ0 -> "Non Interest Expenses (FY2)"
            nonInterestExpense__FY3__FQ0 -> "Non Interest Expenses (FY3)"
            bookValuePerShare__FYminus5__FQ0 -> "Book / Shr. (FY-5)"
            bookValuePerShare__FYminus4__FQ0 -> "Book / Shr. (FY-4)"
            bookValuePerShare__FYminus3__FQ0 -> "Book / Shr. (FY-3)"
            bookValuePerShare__FYminus2__FQ0 -> "Book / Shr. (FY-2)"
            bookValuePerShare__FYminus1__FQ0 -> "Book / Shr. (FY-1)"
            bookValuePerShare__FY0__FQ0 -> "Book / Shr. (FY0)"
            bookValuePerShare__FY1__FQ0 -> "Book / Shr. (FY1)"
            bookValuePerShare__FY2__FQ0 -> "Book / Shr. (FY2)"
            bookValuePerShare__FY3__FQ0 -> "Book / Shr. (FY3)"
            tanBookValuePerShare__FYminus5__FQ0 -> "Tan Book / Shr. (FY-5)"
            tanBookValuePerShare__FYminus4__FQ0 -> "Tan Book / Shr. (FY-4)"
            tanBookValuePerShare__FYminus3__FQ0 -> "Tan Book / Shr. (FY-3)"
            tanBookValuePerShare__FYminus2__FQ0 -> "Tan Book / Shr. (FY-2)"
            tanBookValuePerShare__FYminus1__FQ0 -> "Tan Book / Shr. (FY-1)"
            tanBookValuePerShare__FY0__FQ0 -> "Tan Book / Shr. (FY0)"
            tanBookValuePerShare__FY1__FQ0 -> "Tan Book / Shr. (FY1)"
            tanBookValuePerShare__FY2__FQ0 -> "Tan Book / Shr. (FY2)"
            tanBookValuePerShare__FY3__FQ0 -> "Tan Book / Shr. (FY3)"
            riskWeightedAssets__FYminus5__FQ0 -> "Risk Weighted Assets (FY-5)"
            riskWeightedAssets__FYminus4__FQ0 -> "Risk Weighted Assets (FY-4)"
            riskWeightedAssets__FYminus3__FQ0 -> "Risk Weighted Assets (FY-3)"
            riskWeightedAssets__FYminus2__FQ0 -> "Risk Weighted Assets (FY-2)"
            riskWeightedAssets__FYminus1__FQ0 -> "Risk Weighted Assets (FY-1)"
            riskWeightedAssets__FY0__FQ0 -> "Risk Weighted Assets (FY0)"
            riskWeightedAssets__FY1__FQ0 -> "Risk Weighted Assets (FY1)"
            riskWeightedAssets__FY2__FQ0 -> "Risk Weighted Assets (FY2)"
            riskWeightedAssets__FY3__FQ0 -> "Risk Weighted Assets (FY3)"
            tier1Capital__FYminus5__FQ0 -> "Tier 1 Capital (FY-5)"
            tier1Capital__FYminus4__FQ0 -> "Tier 1 Capital (FY-4)"
            tier1Capital__FYminus3__FQ0 -> "Tier 1 Capital (FY-3)"
            tier1Capital__FYminus2__FQ0 -> "Tier 1 Capital (FY-2)"
            tier1Capital__FYminus1__FQ0 -> "Tier 1 Capital (FY-1)"
            tier1Capital__FY0__FQ0 -> "Tier 1 Capital (FY0)"
            tier1Capital__FY1__FQ0 -> "Tier 1 Capital (FY1)"
            tier1Capital__FY2__FQ0 -> "Tier 1 Capital (FY2)"
            tier1Capital__FY3__FQ0 -> "Tier 1 Capital (FY3)"
            nonPerformingAssets__FYminus5__FQ0 -> "Non Performing Assets (FY-5)"
            nonPerformingAssets__FYminus4__FQ0 -> "Non Performing Assets (FY-4)"
            nonPerformingAssets__FYminus3__FQ0 -> "Non Performing Assets (FY-3)"
            nonPerformingAssets__FYminus2__FQ0 -> "Non Performing Assets (FY-2)"
            nonPerformingAssets__FYminus1__FQ0 -> "Non Performing Assets (FY-1)"
            nonPerformingAssets__FY0__FQ0 -> "Non Performing Assets (FY0)"
            nonPerformingAssets__FY1__FQ0 -> "Non Performing Assets (FY1)"
            nonPerformingAssets__FY2__FQ0 -> "Non Performing Assets (FY2)"
            nonPerformingAssets__FY3__FQ0 -> "Non Performing Assets (FY3)"
            // The `niiRevenue` and `nieRevenue` headers keep the prefixes in capitals, as "NII /
            // Revenue" and "NIE / Revenue". Both families are `percentage` in `displayType()`.
            niiRevenue__FYminus5__FQ0 -> "NII / Revenue (FY-5)"
            niiRevenue__FYminus4__FQ0 -> "NII / Revenue (FY-4)"
            niiRevenue__FYminus3__FQ0 -> "NII / Revenue (FY-3)"
            niiRevenue__FYminus2__FQ0 -> "NII / Revenue (FY-2)"
            niiRevenue__FYminus1__FQ0 -> "NII / Revenue (FY-1)"
            niiRevenue__FY0__FQ0 -> "NII / Revenue (FY0)"
            niiRevenue__FY1__FQ0 -> "NII / Revenue (FY1)"
            niiRevenue__FY2__FQ0 -> "NII / Revenue (FY2)"
            niiRevenue__FY3__FQ0 -> "NII / Revenue (FY3)"
            nieRevenue__FYminus5__FQ0 -> "NIE / Revenue (FY-5)"
            nieRevenue__FYminus4__FQ0 -> "NIE / Revenue (FY-4)"
            nieRevenue__FYminus3__FQ0 -> "NIE / Revenue (FY-3)"
            nieRevenue__FYminus2__FQ0 -> "NIE / Revenue (FY-2)"
            nieRevenue__FYminus1__FQ0 -> "NIE / Revenue (FY-1)"
            nieRevenue__FY0__FQ0 -> "NIE / Revenue (FY0)"
            nieRevenue__FY1__FQ0 -> "NIE / Revenue (FY1)"
            nieRevenue__FY2__FQ0 -> "NIE / Revenue (FY2)"
            nieRevenue__FY3__FQ0 -> "NIE / Revenue (FY3)"
            tier1CapitalRatio__FYminus5__FQ0 -> "Tier 1 Ratio (FY-5)"
            tier1CapitalRatio__FYminus4__FQ0 -> "Tier 1 Ratio (FY-4)"
            tier1CapitalRatio__FYminus3__FQ0 -> "Tier 1 Ratio (FY-3)"
            tier1CapitalRatio__FYminus2__FQ0 -> "Tier 1 Ratio (FY-2)"
            tier1CapitalRatio__FYminus1__FQ0 -> "Tier 1 Ratio (FY-1)"
            tier1CapitalRatio__FY0__FQ0 -> "Tier 1 Ratio (FY0)"
            tier1CapitalRatio__FY1__FQ0 -> "Tier 1 Ratio (FY1)"
            tier1CapitalRatio__FY2__FQ0 -> "Tier 1 Ratio (FY2)"
            tier1CapitalRatio__FY3__FQ0 -> "Tier 1 Ratio (FY3)"
            // The `totalRevenue` headers drop "Total", so "Revenue (FY0)" here and "Revenue (LTM)"
            // for the LTM constants share one stem.
            totalRevenue__FYminus5__FQ0 -> "Revenue (FY-5)"
            totalRevenue__FYminus4__FQ0 -> "Revenue (FY-4)"
            totalRevenue__FYminus3__FQ0 -> "Revenue (FY-3)"
            totalRevenue__FYminus2__FQ0 -> "Revenue (FY-2)"
            totalRevenue__FYminus1__FQ0 -> "Revenue (FY-1)"
            totalRevenue__FY0__FQ0 -> "Revenue (FY0)"
            totalRevenue__FY1__FQ0 -> "Revenue (FY1)"
            totalRevenue__FY2__FQ0 -> "Revenue (FY2)"
            totalRevenue__FY3__FQ0 -> "Revenue (FY3)"
            totalRevenueGrowth__FYminus5__FQ0 -> "Revenue Growth (FY-5)"
            totalRevenueGrowth__FYminus4__FQ0 -> "Revenue Growth (FY-4)"
            totalRevenueGrowth__FYminus3__FQ0 -> "Revenue Growth (FY-3)"
            totalRevenueGrowth__FYminus2__FQ0 -> "Revenue Growth (FY-2)"
            totalRevenueGrowth__FYminus1__FQ0 -> "Revenue Growth (FY-1)"
            totalRevenueGrowth__FY0__FQ0 -> "Revenue Growth (FY0)"
            totalRevenueGrowth__FY1__FQ0 -> "Revenue Growth (FY1)"
            totalRevenueGrowth__FY2__FQ0 -> "Revenue Growth (FY2)"
            totalRevenueGrowth__FY3__FQ0 -> "Revenue Growth (FY3)"
            cogs__FYminus5__FQ0 -> "COGS (FY-5)"
            cogs__FYminus4__FQ0 -> "COGS (FY-4)"
            cogs__FYminus3__FQ0 -> "COGS (FY-3)"
            cogs__FYminus2__FQ0 -> "COGS (FY-2)"
            cogs__FYminus1__FQ0 -> "COGS (FY-1)"
            cogs__FY0__FQ0 -> "COGS (FY0)"
            cogs__FY1__FQ0 -> "COGS (FY1)"
            cogs__FY2__FQ0 -> "COGS (FY2)"
            cogs__FY3__FQ0 -> "COGS (FY3)"
            cogsMargin__FYminus5__FQ0 -> "COGS Margin (FY-5)"
            cogsMargin__FYminus4__FQ0 -> "COGS Margin (FY-4)"
            cogsMargin__FYminus3__FQ0 -> "COGS Margin (FY-3)"
            cogsMargin__FYminus2__FQ0 -> "COGS Margin (FY-2)"
            cogsMargin__FYminus1__FQ0 -> "COGS Margin (FY-1)"
            cogsMargin__FY0__FQ0 -> "COGS Margin (FY0)"
            cogsMargin__FY1__FQ0 -> "COGS Margin (FY1)"
            cogsMargin__FY2__FQ0 -> "COGS Margin (FY2)"
            cogsMargin__FY3__FQ0 -> "COGS Margin (FY3)"
            grossProfit__FYminus5__FQ0 -> "Gross Profit (FY-5)"
            grossProfit__FYminus4__FQ0 -> "Gross Profit (FY-4)"
            grossProfit__FYminus3__FQ0 -> "Gross Profit (FY-3)"
            grossProfit__FYminus2__FQ0 -> "Gross Profit (FY-2)"
            grossProfit__FYminus1__FQ0 -> "Gross Profit (FY-1)"
            grossProfit__FY0__FQ0 -> "Gross Profit (FY0)"
            grossProfit__FY1__FQ0 -> "Gross Profit (FY1)"
            grossProfit__FY2__FQ0 -> "Gross Profit (FY2)"
            grossProfit__FY3__FQ0 -> "Gross Profit (FY3)"
            // Gross margin headers omit "Profit", so `grossProfitMargin__FY2__FQ0` reads "Gross
            // Margin (FY2)" while the growth family keeps "Gross Profit Growth".
            grossProfitMargin__FYminus5__FQ0 -> "Gross Margin (FY-5)"
            grossProfitMargin__FYminus4__FQ0 -> "Gross Margin (FY-4)"
            grossProfitMargin__FYminus3__FQ0 -> "Gross Margin (FY-3)"
            grossProfitMargin__FYminus2__FQ0 -> "Gross Margin (FY-2)"
            grossProfitMargin__FYminus1__FQ0 -> "Gross Margin (FY-1)"
            grossProfitMargin__FY0__FQ0 -> "Gross Margin (FY0)"
            grossProfitMargin__FY1__FQ0 -> "Gross Margin (FY1)"
            grossProfitMargin__FY2__FQ0 -> "Gross Margin (FY2)"
            grossProfitMargin__FY3__FQ0 -> "Gross Margin (FY3)"
            grossProfitGrowth__FYminus5__FQ0 -> "Gross Profit Growth (FY-5)"
            grossProfitGrowth__FYminus4__FQ0 -> "Gross Profit Growth (FY-4)"
            grossProfitGrowth__FYminus3__FQ0 -> "Gross Profit Growth (FY-3)"
            grossProfitGrowth__FYminus2__FQ0 -> "Gross Profit Growth (FY-2)"
            grossProfitGrowth__FYminus1__FQ0 -> "Gross Profit Growth (FY-1)"
            grossProfitGrowth__FY0__FQ0 -> "Gross Profit Growth (FY0)"
            grossProfitGrowth__FY1__FQ0 -> "Gross Profit Growth (FY1)"
            grossProfitGrowth__FY2__FQ0 -> "Gross Profit Growth (FY2)"
            grossProfitGrowth__FY3__FQ0 -> "Gross Profit Growth (FY3)"
            // The three operating expense families all use the shortened stem "OpEx", so their
            // headers differ only by "Margin" or "Growth".
            operationExpenses__FYminus5__FQ0 -> "OpEx (FY-5)"
            operationExpenses__FYminus4__FQ0 -> "OpEx (FY-4)"
            operationExpenses__FYminus3__FQ0 -> "OpEx (FY-3)"
            operationExpenses__FYminus2__FQ0 -> "OpEx (FY-2)"
            operationExpenses__FYminus1__FQ0 -> "OpEx (FY-1)"
            operationExpenses__FY0__FQ0 -> "OpEx (FY0)"
            operationExpenses__FY1__FQ0 -> "OpEx (FY1)"
            operationExpenses__FY2__FQ0 -> "OpEx (FY2)"
            operationExpenses__FY3__FQ0 -> "OpEx (FY3)"
            operationExpenseMargin__FYminus5__FQ0 -> "OpEx Margin (FY-5)"
            operationExpenseMargin__FYminus4__FQ0 -> "OpEx Margin (FY-4)"
            operationExpenseMargin__FYminus3__FQ0 -> "OpEx Margin (FY-3)"
            operationExpenseMargin__FYminus2__FQ0 -> "OpEx Margin (FY-2)"
            operationExpenseMargin__FYminus1__FQ0 -> "OpEx Margin (FY-1)"
            operationExpenseMargin__FY0__FQ0 -> "OpEx Margin (FY0)"
            operationExpenseMargin__FY1__FQ0 -> "OpEx Margin (FY1)"
            operationExpenseMargin__FY2__FQ0 -> "OpEx Margin (FY2)"
            operationExpenseMargin__FY3__FQ0 -> "OpEx Margin (FY3)"
            operationExpensesGrowth__FYminus5__FQ0 -> "OpEx Growth (FY-5)"
            operationExpensesGrowth__FYminus4__FQ0 -> "OpEx Growth (FY-4)"
            operationExpensesGrowth__FYminus3__FQ0 -> "OpEx Growth (FY-3)"
            operationExpensesGrowth__FYminus2__FQ0 -> "OpEx Growth (FY-2)"
            operationExpensesGrowth__FYminus1__FQ0 -> "OpEx Growth (FY-1)"
            operationExpensesGrowth__FY0__FQ0 -> "OpEx Growth (FY0)"
            operationExpensesGrowth__FY1__FQ0 -> "OpEx Growth (FY1)"
            operationExpensesGrowth__FY2__FQ0 -> "OpEx Growth (FY2)"
            operationExpensesGrowth__FY3__FQ0 -> "OpEx Growth (FY3)"
            ebit__FYminus5__FQ0 -> "EBIT (FY-5)"
            ebit__FYminus4__FQ0 -> "EBIT (FY-4)"
            ebit__FYminus3__FQ0 -> "EBIT (FY-3)"
            ebit__FYminus2__FQ0 -> "EBIT (FY-2)"
            ebit__FYminus1__FQ0 -> "EBIT (FY-1)"
            ebit__FY0__FQ0 -> "EBIT (FY0)"
            ebit__FY1__FQ0 -> "EBIT (FY1)"
            ebit__FY2__FQ0 -> "EBIT (FY2)"
            ebit__FY3__FQ0 -> "EBIT (FY3)"
            ebitMargin__FYminus5__FQ0 -> "EBIT Margin (FY-5)"
            ebitMargin__FYminus4__FQ0 -> "EBIT Margin (FY-4)"
            ebitMargin__FYminus3__FQ0 -> "EBIT Margin (FY-3)"
            ebitMargin__FYminus2__FQ0 -> "EBIT Margin (FY-2)"
            ebitMargin__FYminus1__FQ0 -> "EBIT Margin (FY-1)"
            ebitMargin__FY0__FQ0 -> "EBIT Margin (FY0)"
            ebitMargin__FY1__FQ0 -> "EBIT Margin (FY1)"
            ebitMargin__FY2__FQ0 -> "EBIT Margin (FY2)"
            ebitMargin__FY3__FQ0 -> "EBIT Margin (FY3)"
            ebitGrowth__FYminus5__FQ0 -> "EBIT Growth (FY-5)"
            ebitGrowth__FYminus4__FQ0 -> "EBIT Growth (FY-4)"
            ebitGrowth__FYminus3__FQ0 -> "EBIT Growth (FY-3)"
            ebitGrowth__FYminus2__FQ0 -> "EBIT Growth (FY-2)"
            ebitGrowth__FYminus1__FQ0 -> "EBIT Growth (FY-1)"
            ebitGrowth__FY0__FQ0 -> "EBIT Growth (FY0)"
            ebitGrowth__FY1__FQ0 -> "EBIT Growth (FY1)"
            ebitGrowth__FY2__FQ0 -> "EBIT Growth (FY2)"
            ebitGrowth__FY3__FQ0 -> "EBIT Growth (FY3)"
            ebitda__FYminus5__FQ0 -> "EBITDA (FY-5)"
            ebitda__FYminus4__FQ0 -> "EBITDA (FY-4)"
            ebitda__FYminus3__FQ0 -> "EBITDA (FY-3)"
            ebitda__FYminus2__FQ0 -> "EBITDA (FY-2)"
            ebitda__FYminus1__FQ0 -> "EBITDA (FY-1)"
            ebitda__FY0__FQ0 -> "EBITDA (FY0)"
            ebitda__FY1__FQ0 -> "EBITDA (FY1)"
            ebitda__FY2__FQ0 -> "EBITDA (FY2)"
            ebitda__FY3__FQ0 -> "EBITDA (FY3)"
            ebitdaMargin__FYminus5__FQ0 -> "EBITDA Margin (FY-5)"
            ebitdaMargin__FYminus4__FQ0 -> "EBITDA Margin (FY-4)"
            ebitdaMargin__FYminus3__FQ0 -> "EBITDA Margin (FY-3)"
            ebitdaMargin__FYminus2__FQ0 -> "EBITDA Margin (FY-2)"
            ebitdaMargin__FYminus1__FQ0 -> "EBITDA Margin (FY-1)"
            ebitdaMargin__FY0__FQ0 -> "EBITDA Margin (FY0)"
            ebitdaMargin__FY1__FQ0 -> "EBITDA Margin (FY1)"
            ebitdaMargin__FY2__FQ0 -> "EBITDA Margin (FY2)"
            ebitdaMargin__FY3__FQ0 -> "EBITDA Margin (FY3)"
            ebitdaGrowth__FYminus5__FQ0 -> "EBITDA Growth (FY-5)"
            ebitdaGrowth__FYminus4__FQ0 -> "EBITDA Growth (FY-4)"
            ebitdaGrowth__FYminus3__FQ0 -> "EBITDA Growth (FY-3)"
            ebitdaGrowth__FYminus2__FQ0 -> "EBITDA Growth (FY-2)"
            ebitdaGrowth__FYminus1__FQ0 -> "EBITDA Growth (FY-1)"
            ebitdaGrowth__FY0__FQ0 -> "EBITDA Growth (FY0)"
            ebitdaGrowth__FY1__FQ0 -> "EBITDA Growth (FY1)"
            ebitdaGrowth__FY2__FQ0 -> "EBITDA Growth (FY2)"
            ebitdaGrowth__FY3__FQ0 -> "EBITDA Growth (FY3)"
            // "D&A" is the header stem for both the `da` and `daMargin` families. They are told
            // apart by the trailing "Margin" and by `displayType()`, which maps them to
            // `currencyMoney` and `percentage` respectively.
            da__FYminus5__FQ0 -> "D&A (FY-5)"
            da__FYminus4__FQ0 -> "D&A (FY-4)"
            da__FYminus3__FQ0 -> "D&A (FY-3)"
            da__FYminus2__FQ0 -> "D&A (FY-2)"
            da__FYminus1__FQ0 -> "D&A (FY-1)"
            da__FY0__FQ0 -> "D&A (FY0)"
            da__FY1__FQ0 -> "D&A (FY1)"
            da__FY2__FQ0 -> "D&A (FY2)"
            da__FY3__FQ0 -> "D&A (FY3)"
            daMargin__FYminus5__FQ0 -> "D&A Margin (FY-5)"
            daMargin__FYminus4__FQ0 -> "D&A Margin (FY-4)"
            daMargin__FYminus3__FQ0 -> "D&A Margin (FY-3)"
            daMargin__FYminus2__FQ0 -> "D&A Margin (FY-2)"
            daMargin__FYminus1__FQ0 -> "D&A Margin (FY-1)"
            daMargin__FY0__FQ0 -> "D&A Margin (FY0)"
            daMargin__FY1__FQ0 -> "D&A Margin (FY1)"
            daMargin__FY2__FQ0 -> "D&A Margin (FY2)"
            daMargin__FY3__FQ0 -> "D&A Margin (FY3)"
            interestAndOther__FYminus5__FQ0 -> "Interest & Other (FY-5)"
            interestAndOther__FYminus4__FQ0 -> "Interest & Other (FY-4)"
            interestAndOther__FYminus3__FQ0 -> "Interest & Other (FY-3)"
            interestAndOther__FYminus2__FQ0 -> "Interest & Other (FY-2)"
            interestAndOther__FYminus1__FQ0 -> "Interest & Other (FY-1)"
            interestAndOther__FY0__FQ0 -> "Interest & Other (FY0)"
            interestAndOther__FY1__FQ0 -> "Interest & Other (FY1)"
            interestAndOther__FY2__FQ0 -> "Interest & Other (FY2)"
            interestAndOther__FY3__FQ0 -> "Interest & Other (FY3)"
            preTaxIncome__FYminus5__FQ0 -> "Pre Tax Income (FY-5)"
            preTaxIncome__FYminus4__FQ0 -> "Pre Tax Income (FY-4)"
            preTaxIncome__FYminus3__FQ0 -> "Pre Tax Income (FY-3)"
            preTaxIncome__FYminus2__FQ0 -> "Pre Tax Income (FY-2)"
            preTaxIncome__FYminus1__FQ0 -> "Pre Tax Income (FY-1)"
            preTaxIncome__FY0__FQ0 -> "Pre Tax Income (FY0)"
            preTaxIncome__FY1__FQ0 -> "Pre Tax Income (FY1)"
            preTaxIncome__FY2__FQ0 -> "Pre Tax Income (FY2)"
            preTaxIncome__FY3__FQ0 -> "Pre Tax Income (FY3)"
            taxes__FYminus5__FQ0 -> "Taxes (FY-5)"
            taxes__FYminus4__FQ0 -> "Taxes (FY-4)"
            taxes__FYminus3__FQ0 -> "Taxes (FY-3)"
            taxes__FYminus2__FQ0 -> "Taxes (FY-2)"
            taxes__FYminus1__FQ0 -> "Taxes (FY-1)"
            taxes__FY0__FQ0 -> "Taxes (FY0)"
            taxes__FY1__FQ0 -> "Taxes (FY1)"
            taxes__FY2__FQ0 -> "Taxes (FY2)"
            taxes__FY3__FQ0 -> "Taxes (FY3)"
            taxRate__FYminus5__FQ0 -> "Tax Rate (FY-5)"
            taxRate__FYminus4__FQ0 -> "Tax Rate (FY-4)"
            taxRate__FYminus3__FQ0 -> "Tax Rate (FY-3)"
            taxRate__FYminus2__FQ0 -> "Tax Rate (FY-2)"
            taxRate__FYminus1__FQ0 -> "Tax Rate (FY-1)"
            taxRate__FY0__FQ0 -> "Tax Rate (FY0)"
            taxRate__FY1__FQ0 -> "Tax Rate (FY1)"
            taxRate__FY2__FQ0 -> "Tax Rate (FY2)"
            taxRate__FY3__FQ0 -> "Tax Rate (FY3)"
            netIncome__FYminus5__FQ0 -> "Net Income (FY-5)"
            netIncome__FYminus4__FQ0 -> "Net Income (FY-4)"
            netIncome__FYminus3__FQ0 -> "Net Income (FY-3)"
            netIncome__FYminus2__FQ0 -> "Net Income (FY-2)"
            netIncome__FYminus1__FQ0 -> "Net Income (FY-1)"
            netIncome__FY0__FQ0 -> "Net Income (FY0)"
            netIncome__FY1__FQ0 -> "Net Income (FY1)"
            netIncome__FY2__FQ0 -> "Net Income (FY2)"
            netIncome__FY3__FQ0 -> "Net Income (FY3)"
            netIncomeMargin__FYminus5__FQ0 -> "Net Income Margin (FY-5)"
            netIncomeMargin__FYminus4__FQ0 -> "Net Income Margin (FY-4)"
            netIncomeMargin__FYminus3__FQ0 -> "Net Income Margin (FY-3)"
            netIncomeMargin__FYminus2__FQ0 -> "Net Income Margin (FY-2)"
            netIncomeMargin__FYminus1__FQ0 -> "Net Income Margin (FY-1)"
            netIncomeMargin__FY0__FQ0 -> "Net Income Margin (FY0)"
            netIncomeMargin__FY1__FQ0 -> "Net Income Margin (FY1)"
            netIncomeMargin__FY2__FQ0 -> "Net Income Margin (FY2)"
            netIncomeMargin__FY3__FQ0 -> "Net Income Margin (FY3)"
            netIncomeGrowth__FYminus5__FQ0 -> "Net Income Growth (FY-5)"
            netIncomeGrowth__FYminus4__FQ0 -> "Net Income Growth (FY-4)"
            netIncomeGrowth__FYminus3__FQ0 -> "Net Income Growth (FY-3)"
            netIncomeGrowth__FYminus2__FQ0 -> "Net Income Growth (FY-2)"
            netIncomeGrowth__FYminus1__FQ0 -> "Net Income Growth (FY-1)"
            netIncomeGrowth__FY0__FQ0 -> "Net Income Growth (FY0)"
            netIncomeGrowth__FY1__FQ0 -> "Net Income Growth (FY1)"
            netIncomeGrowth__FY2__FQ0 -> "Net Income Growth (FY2)"
            netIncomeGrowth__FY3__FQ0 -> "Net Income Growth (FY3)"
            shares__FYminus5__FQ0 -> "Shares (FY-5)"
            shares__FYminus4__FQ0 -> "Shares (FY-4)"
            shares__FYminus3__FQ0 -> "Shares (FY-3)"
            shares__FYminus2__FQ0 -> "Shares (FY-2)"
            shares__FYminus1__FQ0 -> "Shares (FY-1)"
            shares__FY0__FQ0 -> "Shares (FY0)"
            shares__FY1__FQ0 -> "Shares (FY1)"
            shares__FY2__FQ0 -> "Shares (FY2)"
            shares__FY3__FQ0 -> "Shares (FY3)"
            eps__FYminus5__FQ0 -> "EPS (FY-5)"
            eps__FYminus4__FQ0 -> "EPS (FY-4)"
            eps__FYminus3__FQ0 -> "EPS (FY-3)"
            eps__FYminus2__FQ0 -> "EPS (FY-2)"
            eps__FYminus1__FQ0 -> "EPS (FY-1)"
            eps__FY0__FQ0 -> "EPS (FY0)"
            eps__FY1__FQ0 -> "EPS (FY1)"
            eps__FY2__FQ0 -> "EPS (FY2)"
            eps__FY3__FQ0 -> "EPS (FY3)"
            epsGrowth__FYminus5__FQ0 -> "EPS Growth (FY-5)"
            epsGrowth__FYminus4__FQ0 -> "EPS Growth (FY-4)"
            epsGrowth__FYminus3__FQ0 -> "EPS Growth (FY-3)"
            epsGrowth__FYminus2__FQ0 -> "EPS Growth (FY-2)"
            epsGrowth__FYminus1__FQ0 -> "EPS Growth (FY-1)"
            epsGrowth__FY0__FQ0 -> "EPS Growth (FY0)"
            epsGrowth__FY1__FQ0 -> "EPS Growth (FY1)"
            epsGrowth__FY2__FQ0 -> "EPS Growth (FY2)"
            epsGrowth__FY3__FQ0 -> "EPS Growth (FY3)"
            // The week-range headers close the `when`. Because every constant has a branch above,
            // the `when` is exhaustive and compiles without an else.
            week52Low -> "52 Week Low"
            week52High -> "52 Week High"
            week104Low -> "104 Week Low"
            week104High -> "104 Week High"
        }
}
