package com.pririren.portfolio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PortfolioChartViewRunFetch(
    private val chart: PortfolioChartView
) {

    suspend fun fetch() {
        // Null chart data ends the fetch and leaves the view untouched; the account request is
        // made only after chart data arrives.
        val portfolioChartData = chart.atomNetworkingManager.getPortfolioChartData(
            chart.userId,
            chart.marketIndex,
            chart.currentDate
        ) ?: return

        val portfolioAccount = chart.atomNetworkingManager.getPortfolioAccountOverview(
            chart.userId
        )

        // View updates run on the main thread.
        withContext(Dispatchers.Main) {
            PortfolioChartViewRunRender(
                chart = chart,
                intradayData = portfolioChartData,
                totalPortfolioValue = portfolioAccount
            ).render()
        }
    }
}
