/*
 * Classifies a moment as pre-market, open or after-hours in New York time. Every current-time
 * member reads timeProvider through status and then getStatusForTime.
 */
package com.pririren.common.time

import org.joda.time.DateTime

class MarketStatusProvider(private val timeProvider: TimeProvider) {

    enum class MarketStatus {
        PRE,
        OPEN,
        AFTER
    }

    val status: MarketStatus
        get() {
            return getStatusForTime(timeProvider.getCurrentDateTime())
        }

    // Weekends count as after hours; the regular session runs 9:30 to 16:00 New York time.
    fun getStatusForTime(dateTime: DateTime): MarketStatus {
        // The fields are read after conversion, so 9:29 New York gives PRE, 9:30 gives OPEN and
        // 16:00 gives AFTER, whatever zone the input had.
        val time = dateTime.withZone(newYorkDateTimeZone)
        return when {
            // Joda numbers Saturday 6 and Sunday 7.
            time.dayOfWeek == 6 || time.dayOfWeek == 7 -> MarketStatus.AFTER
            time.hourOfDay in 16..23 -> MarketStatus.AFTER
            time.hourOfDay in 0..8 -> MarketStatus.PRE
            time.hourOfDay == 9 && time.minuteOfHour < 30 -> MarketStatus.PRE
            else -> MarketStatus.OPEN
        }
    }

    fun getStatusForTime(timeStamp: Long) = getStatusForTime(timeStamp.toDateTime())

    fun isOutsideNormalMarketHours() =
            status in setOf(MarketStatus.PRE, MarketStatus.AFTER)

    fun isOutsideNormalMarketHoursForTime(dateTime: DateTime) =
        getStatusForTime(dateTime.toLong()) in setOf(MarketStatus.PRE, MarketStatus.AFTER)

    fun isMarketOpen() = status == MarketStatus.OPEN

    /**
     * The status property already compiles to getStatus(), so this function needs another JVM
     * name; Java sees currentStatus().
     */
    @JvmName("currentStatus")
    fun getStatus(): MarketStatus = status
}
