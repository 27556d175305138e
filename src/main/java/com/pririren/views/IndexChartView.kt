package com.pririren.views

import android.content.Context
import com.pririren.R
import com.github.mikephil.charting.data.LineDataSet

const val PROGRESS_BAR_ID = 200

/**
 * Line-only style with no point circles, no value labels and no horizontal highlight bar.
 */
fun LineDataSet.styleDataSet(color: Int, context: Context) {
    setDrawCircles(false)
    this.color = color
    setDrawValues(false)
    setDrawHorizontalHighlightIndicator(false)
    lineWidth = 1.5f
    highLightColor = context.resources.getColor(R.color.atom_brand_4)
}

/**
 * ONE_DAY and null both give an empty label, and MAX shows "Period" instead of a length.
 */
fun GraphRange?.toPeriodReturnLabel(): String = when (this) {
    GraphRange.ONE_DAY -> ""
    GraphRange.FIVE_DAY -> "5D"
    GraphRange.ONE_MONTH -> "1M"
    GraphRange.SIX_MONTHS -> "6M"
    GraphRange.YTD -> "YTD"
    GraphRange.ONE_YEAR -> "1Y"
    GraphRange.TWO_YEARS -> "2Y"
    GraphRange.FIVE_YEARS -> "5Y"
    GraphRange.MAX -> "Period"
    null -> {
        ""
    }
}

@JvmName("periodReturnLabelOf")
fun toPeriodReturnLabel(graphRange: GraphRange?) = graphRange.toPeriodReturnLabel()
