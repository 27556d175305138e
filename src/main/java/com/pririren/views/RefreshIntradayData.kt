package com.pririren.views

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun IndexChartView.refreshIntradayData() {
    // A null response or null data leaves the chart unchanged.
    atomNetworkingManager.getChartOverviewIntraday()?.data()?.let { newData ->
        withContext(Dispatchers.Main) {
            Timber.d("setting new intraday data")
            presenter.setIntradayData(newData)
            // The chart redraws, without animation, only when an intraday range is selected.
            getCurrentSelectedRange()?.apply {
                if (isIntraday()) {
                    updateChartWithData(this, animate = false)
                }
            }
        }
    }
}
