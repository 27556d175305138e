package com.pririren.hubs.companyTable

import kotlinx.coroutines.CoroutineScope

class SymbolFollowedRender(private val presenter: MyCompaniesPresenter) {
  operator fun invoke(
    scope: CoroutineScope
  ) {
    presenter.renderView(
      resetPositionState = true,
      updateColumnsDisplayed = true
    )
  }
}
