package com.pririren.hubs.companyTable

import kotlinx.coroutines.CoroutineScope

class SymbolFollowedQueryUpdate(private val presenter: MyCompaniesPresenter) {
  suspend operator fun invoke(
    scope: CoroutineScope
  ) {
    // Reuses the presenter's current table type.
    presenter.updateCurrentCompQuery(presenter.compTableType)
  }
}
