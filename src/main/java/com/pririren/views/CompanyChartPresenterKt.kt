package com.pririren.views

import androidx.annotation.StringRes
import com.pririren.R

/**
 * Returns a string resource id, not text; the when covers every ChartType.
 */
@StringRes
internal fun CompanyChartPresenter.ChartType.toToggleLabel(): Int {
    return when (this) {
        CompanyChartPresenter.ChartType.LINE -> R.string.line
        CompanyChartPresenter.ChartType.CANDLESTICK -> R.string.candle
    }
}

private const val DAY = "day"
private const val YTD = "ytd"
private const val MONTH = "month"
private const val YEAR = "year"
private const val MAX = "max"
