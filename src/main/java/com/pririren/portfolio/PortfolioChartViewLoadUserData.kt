package com.pririren.portfolio

import com.pririren.common.asMoney
import com.pririren.common.asMoneyForPortfolio
import com.pririren.common.formatChangePercentage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the chart data and account overview, fills the return labels on the main thread, then renders the chart.
internal suspend fun PortfolioChartView.loadUserData(userId: String) {
    // Both requests run one after the other before any main-thread work. Either result may be
    // null, so every read below uses safe calls.
    val portfolioUserDate = atomNetworkingManager.getPortfolioChartData(userId, marketIndex, currentDate)
    val totalPortfolioValue = atomNetworkingManager.getPortfolioAccountOverview(userId)

    // Label, colour and icon updates happen on Dispatchers.Main because Android views must be
    // changed on the main thread.
    withContext(Dispatchers.Main) {
        setUpDateButtonClickListeners(buttonsRootView)

        // The period return is the change percent of the last point in the series. A missing
        // response or an empty series gives null and falls to the 0% branch.
        tempReturnPortfolioValue = portfolioUserDate?.data()?.portfolioOverviewChart?.portfolioData?.lastOrNull()?.changePercent
        if (tempReturnPortfolioValue != null) {
            returnPortfolioPercentText?.text = tempReturnPortfolioValue?.formatChangePercentage(2, true, true) ?: ""
            returnPortfolioPercentText?.setTextColor(context.getPercentChangeColor(tempReturnPortfolioValue))
            tempReturnPortfolioValue?.let { value -> returnImage?.setChangeIcon(value, context) }
        } else {
            // Zero is stored so the field, label, colour and icon all show the same neutral value.
            tempReturnPortfolioValue = 0.0
            returnPortfolioPercentText?.text = "0%"
            returnPortfolioPercentText?.setTextColor(context.getPercentChangeColor(0.0))
            tempReturnPortfolioValue?.let { value -> returnImage?.setChangeIcon(value, context) }
        }

        // The index series follows the same rule: its last point, or 0% when absent.
        tempReturnMarketIndexValue = portfolioUserDate?.data()?.portfolioOverviewChart?.indexData?.lastOrNull()?.changePercent

        if (tempReturnMarketIndexValue != null) {
            marketIndexPercentPercentText?.text = tempReturnMarketIndexValue?.formatChangePercentage(2, true, true) ?: ""
            marketIndexPercentPercentText?.setTextColor(context.getPercentChangeColor(tempReturnMarketIndexValue))
            tempReturnMarketIndexValue?.let { marketIndexReturnImage?.setChangeIcon(it, context) }
        } else {
            tempReturnMarketIndexValue = 0.0
            marketIndexPercentPercentText?.text = "0%"
            marketIndexPercentPercentText?.setTextColor(context.getPercentChangeColor(0.0))
            tempReturnMarketIndexValue?.let { marketIndexReturnImage?.setChangeIcon(it, context) }
        }

        // Unlike the two chart returns, a null overview value leaves these labels as they were
        // instead of showing zero.
        tempPortfolioChangePercent = totalPortfolioValue?.data()?.portfolioAccountOverview?.percentGainLoss
        if (tempPortfolioChangePercent != null) {
            portfolioChangePercent?.text = tempPortfolioChangePercent?.formatChangePercentage(2, true, true) ?: ""
            portfolioChangePercent?.setTextColor(context.getPercentChangeColor(tempPortfolioChangePercent))
            tempPortfolioChangePercent?.let { portfolioChangeImage?.setChangeIcon(it, context) }
        }

        tempDailyReturnPercentage = totalPortfolioValue?.data()?.portfolioAccountOverview?.valueGainLoss
        if (tempDailyReturnPercentage != null) {
            dailyReturnPercentage?.text = tempDailyReturnPercentage?.asMoneyForPortfolio(tempDailyReturnPercentage)
            dailyReturnPercentage?.setTextColor(context.getPercentChangeColor(tempDailyReturnPercentage))
            tempDailyReturnPercentage?.let { dailyReturnPercentageImage?.setChangeIcon(it, context) }
        }

        tempCurrentPortfolioPrice = totalPortfolioValue?.data()?.portfolioAccountOverview?.totalValue
        currentPortfolioPrice?.text = tempCurrentPortfolioPrice?.asMoney()
    }

    isLoaded = true
    withContext(Dispatchers.Main) {
        nativePresenter?.notifyIndexChartLoaded()
        // The chart data goes to the presenter before renderView, so rendering sees the new
        // series. A null response passes through as null.
        presenter.setInterdayUserData(portfolioUserDate?.data())
        presenter.renderView()
    }
}
