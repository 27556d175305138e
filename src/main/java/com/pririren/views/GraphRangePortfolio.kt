/*
 * Lists portfolio chart spans, each carrying a short label such as "2W".
 */
package com.pririren.views

enum class GraphRangePortfolio(val dateString: String) {
   TWO_WEEK("2W"),
   ONE_MONTH("1M"),
   THREE_MONTHS("3M"),
   SIX_MONTHS("6M"),
   YTD("YTD"),
   ONE_YEAR("1Y"),
   MAX("MAX")
}
