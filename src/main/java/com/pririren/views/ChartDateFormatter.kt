/*
 * Turns a chart x-axis value into a date label for the selected graph range. formatEpoch first
 * resolves the value to a DateTime through mapToClosestValidTime. That method indexes the point
 * list matching the range, and falls back to converting the raw value when that list is null or
 * has no entry at the index. The DateTime is then printed with a granularity chosen by range:
 * hour-minute for one day, day-hour-minute up to six months, and year-month beyond that.
 */
package com.pririren.views

import com.pririren.common.time.dayHourMinuteFormatter
import com.pririren.common.time.hourMinuteFormatter
import com.pririren.common.time.yearMonthFormatter
import org.joda.time.DateTime
import kotlin.math.roundToLong

class ChartDateFormatter {

    /**
     * Only the list for the given range is read, so the others can be left at their defaults. A
     * null range is formatted like ONE_DAY.
     */
    fun formatEpoch(
        xAxisValue: Float,
        graphRange: GraphRange?,
        oneDayDateList: List<DateTime>? = null,
        fiveDayDateList: List<DateTime> = emptyList(),
        oneMonthDateList: List<DateTime>? = null,
        sixMonthsDateList: List<DateTime>? = null,
        ytdDateList: List<DateTime>? = null,
        oneYearDateList: List<DateTime>? = null,
        twoYearsDateList: List<DateTime>? = null,
        fiveYearsDateList: List<DateTime>? = null,
        maxPeriod: List<DateTime>? = null
    ): String {

        val date = mapToClosestValidTime(
            xAxisValue = xAxisValue,
            graphRange = graphRange,
            oneDayDateList = oneDayDateList,
            fiveDayDateList = fiveDayDateList,
            oneMonthDateList = oneMonthDateList,
            sixMonthsDateList = sixMonthsDateList,
            ytdDateList = ytdDateList,
            oneYearDateList = oneYearDateList,
            twoYearsDateList = twoYearsDateList,
            fiveYearsDateList = fiveYearsDateList,
            maxPeriod = maxPeriod
        )
        // When the chosen formatter is null, the method returns an empty string instead of a
        // label.
        return when (graphRange) {
            GraphRange.ONE_DAY, null -> hourMinuteFormatter
            GraphRange.FIVE_DAY,
            GraphRange.ONE_MONTH,
            GraphRange.SIX_MONTHS -> dayHourMinuteFormatter
            GraphRange.YTD,
            GraphRange.ONE_YEAR,
            GraphRange.TWO_YEARS,
            GraphRange.FIVE_YEARS,
            GraphRange.MAX -> yearMonthFormatter
        }
            ?.print(date) ?: ""
    }

    private fun mapToClosestValidTime(
        xAxisValue: Float,
        graphRange: GraphRange?,
        oneDayDateList: List<DateTime>?,
        fiveDayDateList: List<DateTime> = emptyList(),
        oneMonthDateList: List<DateTime>?,
        sixMonthsDateList: List<DateTime>?,
        ytdDateList: List<DateTime>?,
        oneYearDateList: List<DateTime>?,
        twoYearsDateList: List<DateTime>?,
        fiveYearsDateList: List<DateTime>?,
        maxPeriod: List<DateTime>?
    ): DateTime {
        // Rounds to the nearest whole number, so 2.6 becomes 3.0 and selects list index 3. The
        // unrounded value is kept for the fallback conversion.
        val roundedXAxis = xAxisValue.roundToLong().toFloat()
        return when (graphRange) {
            GraphRange.ONE_DAY -> oneDayDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            // Unlike the other ranges this list is non-null, so the only fallback is the one
            // inside the lookup. That fallback applies when the list has no entry at the index,
            // for example when it is empty.
            GraphRange.FIVE_DAY -> fiveDayDateList
                .findClosestValidDateValueForList(roundedXAxis, xAxisValue)

            GraphRange.ONE_MONTH -> oneMonthDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            GraphRange.SIX_MONTHS -> sixMonthsDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            GraphRange.YTD -> ytdDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            GraphRange.ONE_YEAR -> oneYearDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            GraphRange.TWO_YEARS -> twoYearsDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            GraphRange.FIVE_YEARS -> fiveYearsDateList
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            GraphRange.MAX -> maxPeriod
                ?.findClosestValidDateValueForList(
                    roundedXAxis,
                    xAxisValue
                ) ?: getXAxisDateTime(xAxisValue)

            // With no range there is no list to index, so the raw value is converted directly.
            null -> getXAxisDateTime(xAxisValue)
        }
    }
}
