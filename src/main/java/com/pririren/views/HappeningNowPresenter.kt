package com.pririren.views

import com.lorrovia.GetAvailableSummariesQuery
import com.pririren.common.time.getNewYorkDateTimeZone

import org.joda.time.DateTime

/**
 * withZone keeps the same instant and only changes which zone the fields are read in.
 */
fun DateTime.withNewYorkTimeZone(): DateTime = this.withZone(getNewYorkDateTimeZone())

/**
 * A null summary and a summary without an id both map to Pending; only an id gives Active.
 */
private fun GetAvailableSummariesQuery.Summary?.toUiState(): HappeningNowPresenter.HappeningNowUiState {
   if(this == null) { return HappeningNowPresenter.HappeningNowUiState.Pending }

   return this.id?.let { HappeningNowPresenter.HappeningNowUiState.Active(it) } ?: HappeningNowPresenter.HappeningNowUiState.Pending
}
