package com.pririren.hubs.companyTable

import com.pririren.hubs.companyTable.MyCompaniesPresenter.UiState
import kotlinx.coroutines.CoroutineScope

class RenderViewUpdate(
  private val presenter: MyCompaniesPresenter,
  private val resetPositionState: Boolean,
  private val updateColumnsDisplayed: Boolean
) {
  operator fun invoke(
    scope: CoroutineScope
  ) {
    val columns = presenter.columns
    // Stored before rendering, so the presenter's displayed rows match what the view gets, even
    // when no view is attached.
    presenter.displayedRows = presenter.splicedRows
    // With no view, nothing renders, but displayedRows is still updated.
    presenter.weakRefview?.render(
      UiState(
        tableType = columns,
        rows = presenter.displayedRows,
        isTopMoversDisplayed = presenter.isTopMoversDisplayed,
        isWinnersDisplayed = presenter.isWinnersDisplayed,
        tableName = presenter.tableName,
        displayAmount = presenter.displayAmount,
        totalRowsAmount = presenter.totalRows.size,
        shouldHide = presenter.isHeaderHidden,
        shouldResetPositionState = resetPositionState,
        isLoading = presenter.isLoading,
        isColumnsDisplayedUpdated = updateColumnsDisplayed,
      )
    )
  }
}
