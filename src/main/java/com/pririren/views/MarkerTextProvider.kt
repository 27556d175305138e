/*
 * Builds the label text for a chart marker at a touched point. One method serves charts ranged by
 * GraphRange and the other serves charts ranged by GraphRangePortfolio. Both first resolve a time
 * through the shared private helper and then pick a formatter by the selected range. Shorter
 * ranges include the time of day, while multi-year and MAX ranges use month, day and year only.
 */
package com.pririren.views

import com.pririren.common.time.dayHourMinuteFormatter
import com.pririren.common.time.dayOfWeekHourMinuteFormatter
import com.pririren.common.time.hourMinuteFormatter
import com.pririren.common.time.monthDayYearFormatter
import com.pririren.common.time.toDateTime

class MarkerTextProvider {

    fun mapToMarkerText(
        currentSelectedRange: GraphRange?,
        x: Float?,
        additionalData: Any?,
        onlyDisplayDateForFiveDay: Boolean = false
    ): String {
        // If neither additionalData holds a Long nor x is non-null, there is no time to show, so
        // the marker text is an empty string.
        val startTime = mapEntryValuesToDateTime(x, additionalData) ?: return ""
        val markerFormatter = when (currentSelectedRange) {
            GraphRange.ONE_DAY -> hourMinuteFormatter
            // When the flag is set, the five-day range uses dayHourMinuteFormatter in place of
            // dayOfWeekHourMinuteFormatter.
            GraphRange.FIVE_DAY ->
                if (onlyDisplayDateForFiveDay) dayHourMinuteFormatter else dayOfWeekHourMinuteFormatter
            GraphRange.ONE_MONTH -> dayHourMinuteFormatter
            GraphRange.SIX_MONTHS -> dayHourMinuteFormatter
            GraphRange.YTD -> dayHourMinuteFormatter
            GraphRange.ONE_YEAR -> dayHourMinuteFormatter
            GraphRange.TWO_YEARS -> monthDayYearFormatter
            GraphRange.FIVE_YEARS -> monthDayYearFormatter
            GraphRange.MAX -> monthDayYearFormatter
            // With no range selected, this falls back to the same formatter as ONE_DAY.
            null -> hourMinuteFormatter
        }
        // The formatter is nullable, and a null formatter also yields an empty string rather than
        // an error.
        return markerFormatter?.print(startTime) ?: ""
    }

    fun mapToMarkerTextPort(
        currentSelectedRange: GraphRangePortfolio?,
        x: Float?,
        additionalData: Any?,
        onlyDisplayDateForFiveDay: Boolean = false
    ): String {
        val startTime = mapEntryValuesToDateTime(x, additionalData) ?: return ""
        val markerFormatter = when (currentSelectedRange) {
            GraphRangePortfolio.ONE_MONTH -> dayHourMinuteFormatter
            GraphRangePortfolio.TWO_WEEK -> dayHourMinuteFormatter
            GraphRangePortfolio.THREE_MONTHS -> dayHourMinuteFormatter
            GraphRangePortfolio.SIX_MONTHS -> dayHourMinuteFormatter
            GraphRangePortfolio.YTD -> dayHourMinuteFormatter
            GraphRangePortfolio.ONE_YEAR -> dayHourMinuteFormatter
            GraphRangePortfolio.MAX -> monthDayYearFormatter
            // A null portfolio range falls back to hourMinuteFormatter, the same as in
            // mapToMarkerText.
            null -> hourMinuteFormatter
        }
        return markerFormatter?.print(startTime) ?: ""
    }

    // Prefers a Long timestamp in additionalData, falls back to the entry's x value
    private fun mapEntryValuesToDateTime(x: Float?, additionalData: Any?) =
        (additionalData as? Long)?.toDateTime() ?: x?.toLong()?.toDateTime()
}
