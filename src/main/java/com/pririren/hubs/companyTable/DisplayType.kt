package com.pririren.hubs.companyTable

/**
 * We need to know how to display and format values from different sources
 */
enum class DisplayType {
    /**
     * Renaming these lower-case constants changes what name() returns and what valueOf() accepts.
     */
    percentage,
    percentage2Decimals,
    multiplier,
    number,
    numberSingleDecimal,
    string,
    date,
    simpleMoney,
    currencyMoney,
    simpleMoneyChange
}
