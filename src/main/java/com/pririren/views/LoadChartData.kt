package com.pririren.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun IndexChartView.loadChartData(scope: CoroutineScope) {
    // Both requests start before either is awaited, so the interday fetch runs while intraday data
    // is applied.
    val intradayResponse = scope.async { atomNetworkingManager.getChartOverviewIntraday() }
    val interdayResponse = scope.async { atomNetworkingManager.getChartOverviewInterday() }

    // A failed or empty response passes null to the presenter.
    val intraday = intradayResponse.await()?.data()
    presenter.setIntradayData(intraday)

    withContext(Dispatchers.Main) {
        setUpDateButtonClickListeners(buttonsRootView)
    }

    isLoaded = true

    // Interday data is only awaited after the chart has been marked loaded
    withContext(Dispatchers.Main) {
        nativePresenter?.notifyIndexChartLoaded()
        presenter.setInterdayData(interdayResponse.await()?.data())
    }
}
