package com.pririren.hubs

import com.lorrovia.CompsReturnDataQuery
import com.pririren.common.time.toMillis
import com.pririren.views.CompanyChartPresenter.UiStateDataPoint

/**
 * Entries that are null or whose date does not convert to millis are dropped. A null list yields
 * an empty list, and value may stay null.
 */
fun List<CompsReturnDataQuery.ChartDatum?>?.toInterdayUiState(): List<UiStateDataPoint> {
  return this?.mapNotNull {
    val date = it?.date.toMillis
    if (date == null) {
      return@mapNotNull null
    }
    UiStateDataPoint(
      value = it?.price?.toFloat(),
      millis = date,
    )
  } ?: emptyList()
}

/**
 * Intraday points carry changePercent instead of price. Otherwise this follows the same dropping
 * rules as the interday mapping.
 */
fun List<CompsReturnDataQuery.ChartDatum1?>?.toIntradayUiState(): List<UiStateDataPoint> {
  return this?.mapNotNull {
    val date = it?.date.toMillis
    if (date == null) {
      return@mapNotNull null
    }
    UiStateDataPoint(
      value = it?.changePercent?.toFloat(),
      millis = date,
    )
  } ?: emptyList()
}
