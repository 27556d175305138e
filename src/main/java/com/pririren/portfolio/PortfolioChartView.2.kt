package com.pririren.portfolio

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.pririren.R
import com.github.mikephil.charting.data.LineDataSet

const val PROGRESS_BAR_ID = 200

private fun ImageView?.setChangeIcon(tempReturnPortfolioValue: Double, context: Context) {
    // Zero counts as a gain; only negative values get the pink caret, and a null view is skipped.
    val icon = if (tempReturnPortfolioValue < 0) {
        R.drawable.ic_pink_caret
    } else {
        R.drawable.ic_green_caret
    }
    this?.setImageDrawable(ContextCompat.getDrawable(context, icon))
}

private fun Context.getPercentChangeColor(tempReturnPortfolioValues: Double?): Int {
    // A null change counts as non-negative, so it gets green like zero does.
    val colorRes = if (tempReturnPortfolioValues != null && tempReturnPortfolioValues < 0) {
        R.color.atom_red
    } else {
        R.color.atom_green
    }
    return resources.getColor(colorRes)
}

fun LineDataSet.styleDataSet(color: Int, context: Context) {
    setDrawCircles(false)
    setColor(color)
    setDrawValues(false)
    setDrawHorizontalHighlightIndicator(false)
    lineWidth = 1.5f
    highLightColor = context.resources.getColor(R.color.atom_brand_4)
}
