/*
 * Builds shared Joda-Time formatters from the private pattern constants below. Each one is created
 * on first access through a lazy delegate. getFormatter pins each one to newYorkDateTimeZone, so
 * output shows New York wall-clock time whatever the device zone.
 */
package com.pririren.common.time

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

val hourMinuteFormatter by lazy { getFormatter(TIME_OF_DAY_DATE_FORMAT) }
val hourMinuteTimeZoneFormatter by lazy { getFormatter(TIME_OF_DAY_AND_TIMEZONE_DATE_FORMAT) }
val dayHourMinuteTimeZoneFormatter by lazy { getFormatter(DAY_TIME_OF_DAY_AND_TIMEZONE_DATE_FORMAT) }
val dayFormatter by lazy { getFormatter(DAY_OF_WEEK_DATE_FORMAT) }
/**
 * Short weekday plus a zero-padded 12-hour clock, e.g. Tue 09:05 PM.
 */
val dayOfWeekHourMinuteFormatter by lazy { getFormatter("$DAY_OF_WEEK_DATE_FORMAT hh:mm a") }
val fullDayOfWeekFormatter by lazy { getFormatter(FULL_DAY_OF_WEEK) }
/**
 * Prints only the abbreviated month and day, e.g. Mar 5.
 */
val dayHourMinuteFormatter by lazy { getFormatter(MONTH_DATE_DATE_FORMAT) }
val monthDayYearFormatter by lazy { getFormatter("$MONTH_DAY_YEAR_FORMAT") }
val longMonthDayYearFormatter by lazy { getFormatter("$LONG_MONTH_DAY_YEAR_FORMAT") }
/**
 * Same pattern with the zone switched to UTC, so an instant near midnight can print a different
 * day than the New York formatter.
 */
val longMonthDayYearFormatterUTC by lazy { longMonthDayYearFormatter?.withZoneUTC() }
val monthDayYearFormatterViaSlashes by lazy { getFormatter(MONTH_DAY_YEAR_VIA_SLASHES_FORMAT) }
val monthDayYearFormatterViaSlashesMinimal by lazy { getFormatter(MONTH_DAY_YEAR_VIA_SLASHES_MINIMAL_FORMAT) }

val yearMonthFormatter by lazy { getFormatter(MONTH_YEAR_DATE_FORMAT) }
val yearFormatter by lazy { getFormatter(YEAR_SIMPLE_DATE_FORMAT) }
val monthYearSecondDateFormat by lazy { getFormatter(MONTH_YEAR_SECOND_DATE_FORMAT) }
val dayOnlyFormatter by lazy { getFormatter(DAY_DATE_FORMAT) }

private fun getFormatter(pattern: String): DateTimeFormatter =
    DateTimeFormat.forPattern(pattern).withZone(newYorkDateTimeZone)

private const val TIME_OF_DAY_DATE_FORMAT = "hh:mm a"
/**
 * A single h drops the leading zero and z appends the short zone name, e.g. 9:05PM EST.
 */
private const val TIME_OF_DAY_AND_TIMEZONE_DATE_FORMAT = "h:mma z"
private const val DAY_TIME_OF_DAY_AND_TIMEZONE_DATE_FORMAT = "EEE h:mma z"
private const val DAY_OF_WEEK_DATE_FORMAT = "EEE"
private const val FULL_DAY_OF_WEEK = "EEEE"
private const val MONTH_DATE_DATE_FORMAT = "MMM d"
private const val MONTH_DAY_YEAR_FORMAT = "MMM d, YYYY"
private const val LONG_MONTH_DAY_YEAR_FORMAT = "MMMM d, YYYY"
private const val MONTH_DAY_YEAR_VIA_SLASHES_FORMAT = "MM/dd/YYYY"
private const val MONTH_DAY_YEAR_VIA_SLASHES_MINIMAL_FORMAT = "M/d/YYYY"
/**
 * A doubled single quote emits a literal apostrophe, e.g. Mar, '24.
 */
private const val MONTH_YEAR_DATE_FORMAT = "MMM, ''YY"
private const val YEAR_SIMPLE_DATE_FORMAT = "YYYY"
private const val MONTH_YEAR_SECOND_DATE_FORMAT = "MMM YYYY"
private const val DAY_DATE_FORMAT = "dd"
