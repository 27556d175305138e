/*
 * Finds the list entry nearest a chart x position by clamping the rounded position to the list's
 * index range. When no entry exists at that index, it converts the raw x value instead.
 */
package com.pririren.views

import com.pririren.common.time.toDateTime
import org.joda.time.DateTime

fun List<DateTime>.findClosestValidDateValueForList(
    roundedXAxisValue: Float,
    xAxisValue: Float
): DateTime {
    return findClosestValidDateValue(roundedXAxisValue, size, this, xAxisValue)
}

@JvmName("findClosestValidDateValueInList")
fun findClosestValidDateValueForList(
    dateList: List<DateTime>,
    roundedXAxisValue: Float,
    xAxisValue: Float
): DateTime = dateList.findClosestValidDateValueForList(roundedXAxisValue, xAxisValue)

fun findClosestValidDateValue(
    roundedXAxisValue: Float,
    indexLength: Int,
    fiveDayDateList: List<DateTime>,
    xAxisValue: Float
): DateTime {
    // With 3 entries, rounded -1 gives index 0, 5 gives 2, and 1.0 gives 1. With an empty list the
    // upper bound is -1, so the index is -1 (or 0 for negative input) and getOrNull returns null.
    val closestIndex = when {
        roundedXAxisValue < 0 -> 0
        roundedXAxisValue > indexLength - 1 -> indexLength - 1
        else -> roundedXAxisValue.toInt()
    }
    return fiveDayDateList.getOrNull(closestIndex) ?: getXAxisDateTime(xAxisValue)
}

/**
 * toLong truncates toward zero before conversion, so 3.9 converts as 3.
 */
internal fun getXAxisDateTime(xAxisValue: Float) = xAxisValue.toLong().toDateTime()
