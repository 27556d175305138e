package com.pririren.portfolio

import com.apollographql.apollo.api.Response
import com.lorrovia.PortfolioAccountQuery
import com.lorrovia.PortfolioChartDataQuery
import com.pririren.common.asMoneyForPortfolio
import com.pririren.common.asMoney
import com.pririren.common.formatChangePercentage

class PortfolioChartViewRunRender(
    private val chart: PortfolioChartView,
    private val intradayData: Response<PortfolioChartDataQuery.Data>?,
    private val totalPortfolioValue: Response<PortfolioAccountQuery.Data>?
) {

    fun render() {

        // The latest point's changePercent is the headline return; an empty or missing series
        // yields null through lastOrNull.
        chart.tempReturnPortfolioValue = intradayData?.data()?.portfolioOverviewChart?.portfolioData?.lastOrNull()?.changePercent
        if (chart.tempReturnPortfolioValue != null) {
            chart.returnPortfolioPercentText?.text = chart.tempReturnPortfolioValue?.formatChangePercentage(2, prefix = true, suffix = true) ?: ""
            chart.returnPortfolioPercentText?.setTextColor(getPercentChangeColor(chart.context, chart.tempReturnPortfolioValue))
            chart.tempReturnPortfolioValue?.let { changeAmount ->
                chart.returnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount, chart.context)
                }
            }
        } else {
            // No data: show a neutral 0% change
            chart.tempReturnPortfolioValue = 0.0
            chart.returnPortfolioPercentText?.text = "0%"
            chart.returnPortfolioPercentText?.setTextColor(getPercentChangeColor(chart.context, 0.0))
            chart.tempReturnPortfolioValue?.let {
                chart.returnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount = it, chart.context)
                }
            }
        }

        // The index series follows the same rule: its last changePercent, or a forced 0.0 when
        // absent.
        chart.tempReturnMarketIndexValue = intradayData?.data()?.portfolioOverviewChart?.indexData?.lastOrNull()?.changePercent
        if (chart.tempReturnMarketIndexValue != null) {
            chart.marketIndexPercentPercentText?.text = chart.tempReturnMarketIndexValue?.formatChangePercentage(2, prefix = true, suffix = true) ?: ""
            chart.marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(chart.context, chart.tempReturnMarketIndexValue))
            chart.tempReturnMarketIndexValue?.let { changeAmount ->
                chart.marketIndexReturnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount, chart.context)
                }
            }
        } else {
            // No data: show a neutral 0% change
            chart.tempReturnMarketIndexValue = 0.0
            chart.marketIndexPercentPercentText?.text = "0%"
            chart.marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(chart.context, 0.0))
            chart.tempReturnMarketIndexValue?.let {
                chart.marketIndexReturnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount = it, chart.context)
                }
            }
        }

        // Unlike the two chart values, a missing account value sets the temp field to null and
        // leaves the previous text, colour and icon in place.
        chart.tempPortfolioChangePercent = totalPortfolioValue?.data()?.portfolioAccountOverview?.percentGainLoss
        chart.tempPortfolioChangePercent?.let { changeAmount ->
            chart.portfolioChangePercent?.text = chart.tempPortfolioChangePercent?.formatChangePercentage(2, prefix = true, suffix = true) ?: ""
            chart.portfolioChangePercent?.setTextColor(getPercentChangeColor(chart.context, changeAmount))
            chart.portfolioChangeImage?.let { returnImage ->
                setChangeIcon(returnImage, changeAmount, chart.context)
            }
        }

        // This field holds valueGainLoss and is formatted as money rather than as a percentage.
        chart.tempDailyReturnPercentage = totalPortfolioValue?.data()?.portfolioAccountOverview?.valueGainLoss
        chart.tempDailyReturnPercentage?.let { changeAmount ->
            chart.dailyReturnPercentage?.text = changeAmount.toDouble().asMoneyForPortfolio(chart.tempDailyReturnPercentage)
            chart.dailyReturnPercentage?.setTextColor(getPercentChangeColor(chart.context, changeAmount))
            chart.dailyReturnPercentageImage?.let { returnImage ->
                setChangeIcon(returnImage, changeAmount, chart.context)
            }
        }

        // A missing total assigns null text rather than keeping the old price.
        chart.tempCurrentPortfolioPrice = totalPortfolioValue?.data()?.portfolioAccountOverview?.totalValue
        chart.currentPortfolioPrice?.text = chart.tempCurrentPortfolioPrice?.asMoney()

        // Runs after every temp field is assigned, so reads of them during the chart update see
        // this response; the presenter renders last.
        chart.updateChart(chart.currentSelectedRange, false, intradayData)

        chart.presenter.renderView()
    }
}
