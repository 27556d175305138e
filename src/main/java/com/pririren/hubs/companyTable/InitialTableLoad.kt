package com.pririren.hubs.companyTable

import com.pririren.hubs.companyTable.MyCompaniesTableView.CompTableType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class InitialTableLoad(
  private val presenter: MyCompaniesPresenter,
  private val compTableType: CompTableType
) {
  suspend operator fun invoke(
    scope: CoroutineScope
  ) {
    // Runs in the caller's context, before switching to main, so the query is updated before the
    // render.
    presenter.updateCurrentCompQuery(compTableType)
    withContext(presenter.coroutineContextProvider.main) {
      presenter.notifyTableLoaded()
      presenter.renderView(resetPositionState = true)
      // Null if there is no comp data or symbol list. Entries without symbol data are dropped.
      val symbols = presenter
        .myStocksComp
        ?.symbols
        ?.mapNotNull {
          it.fragments.compsSymbolData?.symbol
        }
      presenter.setUpStreaming(symbols)
    }
  }
}
