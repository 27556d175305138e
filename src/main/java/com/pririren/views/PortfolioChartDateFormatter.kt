/*
 * Turns a chart x-axis value into a date label for the portfolio chart. formatEpoch first snaps
 * the value to a DateTime through mapToClosestValidTime, which uses the date list for the selected
 * range when one is given and otherwise reads the value itself as a time. It then picks a
 * formatter by range and prints that DateTime. The class keeps no state, so calls can come in any
 * order.
 */
package com.pririren.views

import com.pririren.common.time.dayHourMinuteFormatter
import com.pririren.common.time.hourMinuteFormatter
import com.pririren.common.time.toDateTime
import com.pririren.common.time.yearMonthFormatter
import org.joda.time.DateTime
import kotlin.math.roundToLong

class PortfolioChartDateFormatter {
    /**
     * Only the list that matches graphRange is read; the others may stay null. A null formatter
     * gives an empty string.
     */
    fun formatEpoch(
        xAxisValue: Float,
        graphRange: GraphRangePortfolio?,
        twoWeekDateList: List<DateTime>? = null,
        oneMonthDateList: List<DateTime>? = null,
        threeMonthDateList: List<DateTime>? = null,
        sixMonthsDateList: List<DateTime>? = null,
        ytdDateList: List<DateTime>? = null,
        fiveYearsDateList: List<DateTime>? = null,
        maxPeriod: List<DateTime>? = null
        ): String {
        // Arguments pass by position, so fiveYearsDateList fills the oneYearDateList parameter and
        // is the list used for ONE_YEAR.
        val epochMillis = mapToClosestValidTime(
            xAxisValue,
            graphRange,
            twoWeekDateList,
            oneMonthDateList,
            threeMonthDateList,
            sixMonthsDateList,
            ytdDateList,
            fiveYearsDateList,
            maxPeriod)
        // The when covers null and each range it handles with no else, so a new
        // GraphRangePortfolio constant must be added here before this compiles. A null range shows
        // hours and minutes, shorter ranges show day plus time, and longer ranges show year and
        // month.
        val dateTimeFormatter =  when (graphRange) {
            null -> hourMinuteFormatter
            GraphRangePortfolio.TWO_WEEK, GraphRangePortfolio.ONE_MONTH, GraphRangePortfolio.THREE_MONTHS, GraphRangePortfolio.SIX_MONTHS -> dayHourMinuteFormatter
            GraphRangePortfolio.YTD, GraphRangePortfolio.ONE_YEAR, GraphRangePortfolio.MAX -> yearMonthFormatter
        }
        return dateTimeFormatter?.print(epochMillis) ?: ""
    }

    private fun mapToClosestValidTime(
        xAxisValue: Float,
        graphRange: GraphRangePortfolio?,
        twoWeekDateList: List<DateTime>?, oneMonthDateList: List<DateTime>?, threeMonthDateList: List<DateTime>?, sixMonthsDateList: List<DateTime>?, ytdDateList: List<DateTime>?, oneYearDateList: List<DateTime>?, maxPeriod: List<DateTime>?): DateTime {
        // Rounds to the nearest whole number, e.g. 3.6 becomes 4.0; the raw value is passed
        // alongside it.
        val roundedValue = xAxisValue.roundToLong().toFloat()
        return when (graphRange) {
            // For each range, a non-null list goes to findClosestValidDateValueForList. A null
            // list, or a null result from that call, falls back to reading the raw value as a
            // time.
            GraphRangePortfolio.TWO_WEEK -> twoWeekDateList?.let { findClosestValidDateValueForList(twoWeekDateList, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            GraphRangePortfolio.ONE_MONTH ->  oneMonthDateList?.let { findClosestValidDateValueForList(oneMonthDateList, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            GraphRangePortfolio.THREE_MONTHS -> threeMonthDateList?.let { findClosestValidDateValueForList(threeMonthDateList, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            GraphRangePortfolio.SIX_MONTHS -> sixMonthsDateList?.let { findClosestValidDateValueForList(sixMonthsDateList, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            GraphRangePortfolio.YTD -> ytdDateList?.let { findClosestValidDateValueForList(ytdDateList, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            GraphRangePortfolio.ONE_YEAR -> oneYearDateList?.let { findClosestValidDateValueForList(oneYearDateList, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            GraphRangePortfolio.MAX -> maxPeriod?.let { findClosestValidDateValueForList(maxPeriod, roundedValue, xAxisValue) } ?: getXAxisDateTime(xAxisValue)
            else -> getXAxisDateTime(xAxisValue)
        }
    }

    /**
     * toLong truncates toward zero, e.g. 12.9 becomes 12, before toDateTime converts it.
     */
    private fun getXAxisDateTime (xAxisValue: Float): DateTime {
        return xAxisValue.toLong().toDateTime()
    }
}
