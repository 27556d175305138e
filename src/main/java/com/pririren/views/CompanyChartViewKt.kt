/*
 * Converts lists of chart points into MPAndroidChart data objects for a candlestick chart, a price
 * line and volume bars. Each entry keeps an AdditionalData holding the point's date and its list
 * index, and the line entries also keep the volume. Null values are plotted as 0. Empty input
 * gives null for candles and the price line, while the bars always get a BarData.
 */
package com.pririren.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint

import com.pririren.R
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/**
 * Empty input returns null rather than an empty CandleData.
 */
internal fun List<CompanyChartPresenter.UiStateDataPoint>.toCandleData(resources: Resources): CandleData? {
    return if (this.isNotEmpty()) {
        // The x value is the list index, so three points sit at x 0, 1 and 2 whatever their dates
        // are. The arguments follow CandleEntry's order: high shadow, low shadow, open, close.
        val entries = mapIndexed { index, point ->
            CandleEntry(
                index.toFloat(), point.high
                    ?: 0.0f, point.low
                    ?: 0.0f, point.open
                    ?: 0.0f, point.close
                    ?: 0.0f, AdditionalData(point.date, index)
            )
        }
        val candleDataSet = CandleDataSet(entries, "First").apply {
            // A candle whose close is below its open uses the decreasing red, a higher close uses
            // green, and an equal one uses the neutral gray. The wick takes the candle's own
            // color.
            setShadowColorSameAsCandle(true)
            shadowWidth = 0.8f
            decreasingColor = resources.getColor(R.color.atom_red)
            decreasingPaintStyle = Paint.Style.FILL_AND_STROKE
            increasingColor = resources.getColor(R.color.atom_green)
            increasingPaintStyle = Paint.Style.FILL_AND_STROKE
            formLineWidth = 10f
            neutralColor = Color.LTGRAY
            setDrawValues(false)
        }
        CandleData(candleDataSet)
    } else {
        null
    }
}

fun List<CompanyChartView.LineDataPoint>.toPriceLineData(
    isChaneNonNegative: Boolean,
    context: Context
): LineData? {
    return if (isNotEmpty()) {
        // Unlike the candles and bars, x comes from the point's own xValue. The list index still
        // goes into AdditionalData, together with the volume.
        val entries = mapIndexed { index, lineDataPoint ->
            Entry(
                lineDataPoint.xValue,
                lineDataPoint.value ?: 0.0f,
                AdditionalData(lineDataPoint.date, index, lineDataPoint.volume)
            )
        }
        val lineDataSet = LineDataSet(entries, "First").apply {
            // The whole line gets one color, green when the change is non-negative and red
            // otherwise.
            styleDataSet(
                context.getColor(if (isChaneNonNegative) R.color.atom_green else R.color.atom_red),
                context
            )
        }
        LineData(lineDataSet)
    } else {
        null
    }
}

/**
 * An empty list still yields a BarData, built on an empty data set. Null volumes become
 * zero-height bars.
 */
internal fun List<CompanyChartPresenter.UiStateDataPoint>.toBarData(context: Context): BarData {
    val entries = mapIndexed { index, lineDataPoint ->
        BarEntry(
            index.toFloat(),
            lineDataPoint.volume ?: 0.0f,
            AdditionalData(lineDataPoint.date, index)
        )
    }
    val lineDataSet = BarDataSet(entries, "First").apply {
        styleDataSet(context)
    }
    return BarData(lineDataSet)
}

private fun BarDataSet.styleDataSet(context: Context) {
    setDrawValues(false)
    setColor(context.getColor(R.color.dark_silver))
}
