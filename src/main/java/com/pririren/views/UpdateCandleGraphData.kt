package com.pririren.views

import kotlinx.coroutines.withContext

suspend fun CompanyChartPresenter.updateCandleGraphData() {
    val timePeriodUnitAndCount = currentRangeSelected.getRangeUnitAndCount()
    if (!isIntradayDataDisplayed) {
        setCandleInterdayData(
            atomNetworkingManager.getCandleChartInterday(
                ticker,
                timePeriodUnitAndCount.rangeUnit,
                timePeriodUnitAndCount.rangeCount
            )?.data()
        )
    } else {
        // Intraday requests take only a count, so a missing range count falls back to one.
        setCandleIntradayData(
            atomNetworkingManager.getCandleChartIntraday(
                ticker,
                timePeriodUnitAndCount.rangeCount ?: 1
            )?.data()
        )
    }
    // The fetch and the setters run on the caller's context; only the graph redraw moves to the
    // main dispatcher.
    withContext(coroutineContextProvider.main) {
        updateCandleGraphOnMain()
    }

}
