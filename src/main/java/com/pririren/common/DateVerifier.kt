/*
 * Tells whether a Joda LocalDate is a Saturday, a Sunday or a listed holiday, matching holidays by
 * the date's formatted string.
 */
package com.pririren.common

import com.pririren.common.time.monthDayYearFormatterViaSlashesMinimal
import org.joda.time.LocalDate

private const val SATURDAY = 6
private const val SUNDAY = 7

class DateVerifier {

    fun isWeekendOrHoliday(toLocalDate: LocalDate?): Boolean {
        // A null date, or a null formatter below, yields false rather than an exception.
        toLocalDate ?: return false
        return isWeekend(toLocalDate) || NYSE_FULL_MARKET_HOLIDAYS.contains(
            monthDayYearFormatterViaSlashesMinimal?.print(
                toLocalDate
            ) ?: return false
        )
    }

    private fun isWeekend(ld: LocalDate) =
        (ld.dayOfWeek == SATURDAY || ld.dayOfWeek == SUNDAY)
}
