package com.pririren.views

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun CompanyChartPresenter.loadTickerData(ticker: String) = coroutineScope {
    // All three requests start at once; the awaits below only order how the results are stored.
    val intradayDeferred = async { atomNetworkingManager.getChartIntraday(ticker) }
    val interdayDeferred = async { atomNetworkingManager.getChartInterday(ticker) }
    val rawRange = getRangeUnitAndCount(GraphRange.ONE_DAY)
    val candleInterdayDeferred = async {
        atomNetworkingManager.getCandleChartInterday(
            ticker,
            rawRange.rangeUnit,
            rawRange.rangeCount
        )
    }
    val interdayResponse = interdayDeferred.await()

    setInterdayData(interdayResponse?.data())
    val intradayResponse = intradayDeferred.await()
    setIntradayData(intradayResponse?.data())

    currentRangeSelected = GraphRange.ONE_DAY

    // View calls run on the main context, with interday and intraday data already set.
    withContext(coroutineContextProvider.main) {
        // With no interday data, the view is told to select the one-day range.
        if (interdayUiState.isEmpty()) {
            weakRefview?.setOneDayToBeSelected()
        }
        checkIfMaxRangeShouldBeSet()
        renderView()
    }

    // Candle data is stored only after the view has been rendered
    val candleInterdayResponse = candleInterdayDeferred.await()
    setCandleInterdayData(candleInterdayResponse?.data())

}
