/*
 * Joda LocalDate helpers that step back a fixed period, or to the year's first day. Month
 * subtraction clamps the day, so a 31st lands on a shorter month's last day.
 */
package com.pririren.views

import org.joda.time.LocalDate

fun LocalDate.toSixMonthsAway(): LocalDate {
    return this.minusMonths(6)
}

fun LocalDate.toOneMonthAway(): LocalDate {
    return this.minusMonths(1)
}

fun LocalDate.ytdStart(): LocalDate {
    return this.withDayOfYear(1)
}

fun LocalDate.oneYearAway(): LocalDate {
    return this.minusYears(1)
}

fun LocalDate.twoYearsAway(): LocalDate {
    return this.minusYears(2)
}

fun LocalDate.fiveYearsAway(): LocalDate {
    return this.minusYears(5)
}
