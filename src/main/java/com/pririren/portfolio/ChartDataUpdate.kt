package com.pririren.portfolio

import com.pririren.common.asMoney
import com.pririren.common.asMoneyForPortfolio
import com.pririren.common.formatChangePercentage
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.views.GraphRangePortfolio
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both requests run one after the other on the calling dispatcher. Only the view updates switch to
 * the main thread, as Android views require.
 */
suspend fun PortfolioChartView.fetchAndRenderChartData(marketIndex: String, currentDateRange: String, graphRange: GraphRangePortfolio, shouldDisplayZoomedOutGraph: Boolean) {
    val result = atomNetworkingManager.getPortfolioChartData(userId, marketIndex, currentDateRange)
    val overview = atomNetworkingManager.getPortfolioAccountOverview(userId)

    withContext(Dispatchers.Main) {
        // - Return portfolio percent change
        tempReturnPortfolioValue = result?.data()?.portfolioOverviewChart?.portfolioData?.lastOrNull()?.changePercent
        // This is a mutable property, so it isn't smart-cast after the check and the safe calls
        // remain.
        if (tempReturnPortfolioValue != null) {
            returnPortfolioPercentText?.text = tempReturnPortfolioValue?.formatChangePercentage(2, addNegativeSymbol = true, includeBraces = true) ?: ""
            returnPortfolioPercentText?.setTextColor(getPercentChangeColor(context, tempReturnPortfolioValue))
            tempReturnPortfolioValue?.let {
                returnImage?.let { image -> setChangeIcon(image, it, context) }
            }
        } else {
            // Storing 0.0 instead of null keeps the field in line with the "0%" shown and non-null
            // for later readers.
            tempReturnPortfolioValue = 0.0
            returnPortfolioPercentText?.text = "0%"
            returnPortfolioPercentText?.setTextColor(getPercentChangeColor(context, 0.0))
            tempReturnPortfolioValue?.let { returnImage?.let { image -> setChangeIcon(image, it, context) } }
        }

        // - Return market index percent change
        tempReturnMarketIndexValue = result?.data()?.portfolioOverviewChart?.indexData?.lastOrNull()?.changePercent
        if (tempReturnMarketIndexValue != null) {
            marketIndexPercentPercentText?.text = tempReturnMarketIndexValue?.formatChangePercentage(2, addNegativeSymbol = true, includeBraces = true) ?: ""
            marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(context, tempReturnMarketIndexValue))
            tempReturnMarketIndexValue?.let {
                marketIndexReturnImage?.let { image -> setChangeIcon(image, it, context) }
            }
        } else {
            tempReturnMarketIndexValue = 0.0
            marketIndexPercentPercentText?.text = "0%"
            marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(context, 0.0))
            tempReturnMarketIndexValue?.let { marketIndexReturnImage?.let { image -> setChangeIcon(image, it, context) } }
        }

        // - Portfolio percent change
        tempPortfolioChangePercent = overview?.data()?.portfolioAccountOverview?.percentGainLoss
        // There is no else branch, so a null value leaves the previous text, colour and icon on
        // screen.
        if (tempPortfolioChangePercent != null) {
            portfolioChangePercent?.text = tempPortfolioChangePercent?.formatChangePercentage(2, addNegativeSymbol = true, includeBraces = true) ?: ""
            portfolioChangePercent?.setTextColor(getPercentChangeColor(context, tempPortfolioChangePercent))
            tempPortfolioChangePercent?.let {
                portfolioChangeImage?.let { image -> setChangeIcon(image, it, context) }
            }
        }

        // - Daily return
        tempDailyReturnPercentage = overview?.data()?.portfolioAccountOverview?.valueGainLoss
        if (tempDailyReturnPercentage != null) {
            dailyReturnPercentage?.text = tempDailyReturnPercentage?.asMoneyForPortfolio(tempDailyReturnPercentage)
            dailyReturnPercentage?.setTextColor(getPercentChangeColor(context, tempDailyReturnPercentage))
            tempDailyReturnPercentage?.let {
                dailyReturnPercentageImage?.let { image -> setChangeIcon(image, it, context) }
            }
        }

        // - Portfolio price
        tempCurrentPortfolioPrice = overview?.data()?.portfolioAccountOverview?.totalValue
        // Unlike the blocks above, a null total sets the text to null.
        currentPortfolioPrice?.text = tempCurrentPortfolioPrice?.asMoney()
        // - Render chart
        updateChart(graphRange, shouldDisplayZoomedOutGraph, result)

        // Runs after the chart update. The layout refresh that follows comes last, once all texts
        // and the chart are set.
        presenter.renderView()

        // - Refresh view
        rootLayout?.refreshViewChildrenLayout()
    }
}
