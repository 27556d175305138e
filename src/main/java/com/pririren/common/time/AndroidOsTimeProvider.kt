/*
 * Supplies the current time and relative "time ago" text from the device clock, with each DateTime
 * overload reducing to the millisecond version. The current LocalDate goes through Date, so it
 * uses the default zone, while getCurrentDateTime is in UTC.
 */
package com.pririren.common.time

import com.github.marlonlom.utilities.timeago.TimeAgo
import org.joda.time.DateTime
import org.joda.time.LocalDate

class AndroidOsTimeProvider : TimeProvider {
    override fun getCurrentLocalDate(): LocalDate {
        return System.currentTimeMillis().toLocalDate()
    }

    override fun getCurrentDateTime(): DateTime {
        return System.currentTimeMillis().toDateTime()
    }

    override fun getTimeAgoStringFromLong(time: Long): String {
        return TimeAgo.using(time)
    }

    override fun getTimeAgoStringFromLong(dateTime: DateTime): String {
        return getTimeAgoStringFromLong(dateTime.millis)
    }

    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

}
