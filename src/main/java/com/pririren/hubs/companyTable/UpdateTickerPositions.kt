/*
 * An extension that routes a streamed row change to the two row adapters by row index. It runs on
 * the main dispatcher when called from updateViewWithTickerData.
 */
package com.pririren.hubs.companyTable

import android.view.View

// Only the tables currently shown get the updated row.
internal fun MyCompaniesTableView.updateTickerPositions(ticker: String, updateRow: MyCompaniesPresenter.UiRowState, position: Int) {
  if (tableRecyclerView?.visibility == View.VISIBLE) {
    documentsFeedAdapter.updatePosition(ticker, updateRow, position)
  }

  if (allTableRecyclerView?.visibility == View.VISIBLE) {
    allDocumentsFeedAdapter.updatePosition(ticker, updateRow, position)
  }
}
