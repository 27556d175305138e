/*
 * A DiffUtil callback that compares two UiStateMyCompanies states, where position 0 is the column
 * header and later positions come from getRow.
 */
package com.pririren.hubs.companyTable

import androidx.recyclerview.widget.DiffUtil

class MyDiffCallback(var oldUiState: UiStateMyCompanies, var newUiState: UiStateMyCompanies) : DiffUtil.Callback() {

  override fun getOldListSize() = oldUiState.size
  override fun getNewListSize() = newUiState.size

  // Position 0 is the header row; the rest are matched by symbol.
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = if (oldItemPosition == 0 && newItemPosition == 0) {
    true
  } else if (oldItemPosition != 0 && newItemPosition != 0) {
    val old = oldUiState.getRow(oldItemPosition)
    val new = newUiState.getRow(newItemPosition)
    old?.symbol == new?.symbol
  } else {
    // A header is never matched with a row, so moving between them counts as a removal and an
    // insertion.
    false
  }

  /**
   * The header's content counts as unchanged when the column states are equal. Rows compare by
   * equality, so two null rows are treated as identical.
   */
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = if (oldItemPosition == 0 && newItemPosition == 0) {
    oldUiState.columnUiStates == newUiState.columnUiStates
  } else {
    val old = oldUiState.getRow(oldItemPosition)
    val new = newUiState.getRow(newItemPosition)
    old == new
  }
}
