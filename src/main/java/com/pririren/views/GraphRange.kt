/*
 * Lists chart time spans; only ONE_DAY and FIVE_DAY are flagged as intraday.
 */
package com.pririren.views

enum class GraphRange(val isIntraday : Boolean = false) {
   ONE_DAY(true),
   FIVE_DAY(true),
   ONE_MONTH,
   SIX_MONTHS,
   YTD,
   ONE_YEAR,
   TWO_YEARS,
   FIVE_YEARS,
   MAX
}
