package com.pririren.views

import com.pririren.common.DateVerifier
import com.pririren.common.time.TimeProvider
import com.pririren.common.time.currentLocalDate

import org.joda.time.LocalDate

class DataDateFilter(
    private val timeProvider: TimeProvider,
    private val dateVerifier: DateVerifier
) {
    /**
     * The list is read as oldest first. obtainDate must accept null, because the last item of an
     * empty list is passed in.
     */
    fun <T> filter(
        list: List<T>,
        graphRange: GraphRange,
        obtainDate: (T?) -> LocalDate?,
        modifyCustomXValue: ((T, Float) -> T)? = null,
        isOneDayHistorical: Boolean = false
    ): List<T> {
        return when (graphRange) {
            GraphRange.ONE_DAY -> {
                // For an empty list this is null, and only undated items would match.
                var latestDate = obtainDate(list.lastOrNull())
                // If every item shares the latest day, previousDate stays null, so only undated
                // items remain.
                if (isOneDayHistorical) {
                    // Switch to the most recent day that differs from the latest one
                    val listIterator = list.listIterator(list.size)
                    var previousDate: T? = null
                    while (listIterator.hasPrevious()) {
                        val item = listIterator.previous()
                        if (obtainDate(item) != latestDate) {
                            previousDate = item
                            break
                        }
                    }
                    latestDate = obtainDate(previousDate)
                }
                list.filter { obtainDate(it) == latestDate }
            }
            GraphRange.FIVE_DAY -> {
                // Walk backwards and keep the points of the last five distinct days
                val days = mutableSetOf<LocalDate>()
                val lastFiveDays = mutableListOf<T>()
                var startIndex = 0
                // The loop stops when a sixth distinct day appears. Undated items add no day but
                // are still kept.
                while (startIndex < list.size && days.size < 6) {
                    val index = list.lastIndex - startIndex
                    var chartOverviewInterdayData = list[index]
                    obtainDate(chartOverviewInterdayData)?.let { days.add(it) }
                    // The item that brings in the sixth day is dropped. With days D1 to D6 read
                    // newest first, the kept items cover D1 to D5.
                    if (days.size <= 5) {
                        if (modifyCustomXValue != null) {
                            // The new x is the original index minus one: the item at index 10 gets
                            // 9f.
                            chartOverviewInterdayData = modifyCustomXValue(chartOverviewInterdayData, index - 1f)
                        }
                        lastFiveDays.add(chartOverviewInterdayData)
                    }
                    startIndex++
                }
                // Restores oldest-first order after the backward walk.
                lastFiveDays.asReversed()
            }
            GraphRange.ONE_MONTH -> {
                val oneMonthAway = timeProvider.currentLocalDate.toOneMonthAway()
                // Steps back to a trading day, then one day more. filterForDate keeps only dates
                // strictly after the cutoff, so that trading day stays in.
                val oneMonth = oneMonthAway.previousNonWeekendNonMarketHolidayDate().minusDays(1)
                list.filterForDate(oneMonth, obtainDate)
            }
            GraphRange.SIX_MONTHS -> {
                val sixMonthsAway = timeProvider.currentLocalDate.toSixMonthsAway()
                val sixMonths = sixMonthsAway.previousNonWeekendNonMarketHolidayDate().minusDays(1)
                list.filterForDate(sixMonths, obtainDate)
            }
            GraphRange.YTD -> {
                val startOfYear = timeProvider.currentLocalDate.ytdStart()
                val cutOffDate = startOfYear.previousNonWeekendNonMarketHolidayDate().minusDays(1)
                list.filterForDate(cutOffDate, obtainDate)

            }
            GraphRange.ONE_YEAR -> {
                val oneYearAway = timeProvider.currentLocalDate.oneYearAway()
                val cutoffDate = oneYearAway.previousNonWeekendNonMarketHolidayDate().minusDays(1)
                list.filterForDate(cutoffDate, obtainDate)            }
            GraphRange.TWO_YEARS -> {
                val twoYearsAway = timeProvider.currentLocalDate.twoYearsAway()
                val cutoffDate = twoYearsAway.previousNonWeekendNonMarketHolidayDate().minusDays(1)
                list.filterForDate(cutoffDate, obtainDate)
            }
            GraphRange.FIVE_YEARS -> {
                val fiveYearsAway = timeProvider.currentLocalDate.fiveYearsAway()
                val cutoffDate = fiveYearsAway.previousNonWeekendNonMarketHolidayDate().minusDays(1)
                list.filterForDate(cutoffDate, obtainDate)
            }
            // The full list is returned unfiltered.
            GraphRange.MAX -> {
                list
            }
        }
    }

    /**
     * Keeps items dated strictly after cutOffDate; an item on the cutoff itself is dropped.
     */
    private fun <T> List<T>.filterForDate(
        cutOffDate: LocalDate,
        obtainDate: (T?) -> LocalDate?
    ) = filter { cutOffDate.isBefore(obtainDate(it)) }

    private fun LocalDate.previousNonWeekendNonMarketHolidayDate(): LocalDate {
        var number = 0
        var possibleDate = this
        // At most 13 days back. If the date still falls on a weekend or holiday, it is returned as
        // is.
        while (dateVerifier.isWeekendOrHoliday(possibleDate) && number < 13) {
            possibleDate = possibleDate.minusDays(1)
            number++
        }
        return possibleDate
    }
}
