/*
 * Extension helpers convert between epoch milliseconds, Date, Joda DateTime and LocalDate, ISO
 * strings and calendar-view days. Numbers reach LocalDate by way of Date. Parsed strings are moved
 * into the New York zone, and calendar days with an invalid date become null.
 */
package com.pririren.common.time

import com.pririren.common.executeSafely
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * Added to CalendarDay.month so that month 0 becomes Joda's month 1 (January).
 */
private val CALENDAR_OFFSET = 1

fun Long.toDate(): Date {
    return Date(this)
}

fun Int.toDate(): Date {
    return this.toLong().toDate()
}

/**
 * Pinned to UTC, unlike Date.toDateTime below, which uses the default zone.
 */
fun Long.toDateTime(): DateTime = DateTime(this, DateTimeZone.UTC)

fun Date.toDateTime() = DateTime(this)

/**
 * Date to Local date
 */
fun Date.toLocalDate(): LocalDate {
    return LocalDate(this)
}

/**
 * Long to date to local date
 */
fun Long.toLocalDate(): LocalDate {
    return this.toDate().toLocalDate()

}

/**
 * The fraction is cut off toward zero, so 1.9 ms counts as 1 ms.
 */
fun Double.toLocalDate(): LocalDate {
    return this.toLong().toLocalDate()
}

fun Float.toLocalDate(): LocalDate {
    return this.toLong().toLocalDate()
}

fun DateTime.toLong(): Long {
    return this.millis
}

/**
 * A null receiver or any non-Date value yields null.
 */
fun Any?.getToMillis(): Long? = (this as? Date)?.time


fun String.toDateTime(): DateTime? {
    return executeSafely("unable to parse string into datetime. str=$this") {
        DateTime.parse(this).withZone(getNewYorkDateTimeZone())
    }
}

/**
 * The date is read in New York time, so "2020-01-02T02:00Z" gives 2020-01-01.
 */
fun String.toLocalDate(): LocalDate? {
    return this.toDateTime()?.toLocalDate()
}

fun getNewYorkDateTimeZone(): DateTimeZone {
    return DateTimeZone.forID("America/New_York")
}

val newYorkDateTimeZone: DateTimeZone
    @JvmName("newYorkDateTimeZone") get() = getNewYorkDateTimeZone()

fun CalendarDay.toLocalDate(): LocalDate? {
    val year = this.year
    val month = this.month + CALENDAR_OFFSET
    val day = this.day

    // Impossible dates such as February 30 make the constructor throw, and null is returned.
    return try {
        LocalDate(year, month, day)
    } catch (e: Exception) {
        null
    }
}
