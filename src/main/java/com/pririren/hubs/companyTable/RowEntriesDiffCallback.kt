/*
 * Feeds DiffUtil the old and new cell lists of one table row. A null old state counts as an empty
 * list, so every new cell is then reported as inserted. Cells are treated as the same item when
 * coreOnlyField matches, and as unchanged only when the whole CellData is equal.
 */
package com.pririren.hubs.companyTable

import androidx.recyclerview.widget.DiffUtil

class RowEntriesDiffCallback(
        var oldUiState: MyCompaniesPresenter.UiRowState?,
        var newUiState: MyCompaniesPresenter.UiRowState
) : DiffUtil.Callback() {

    private val oldUiStateRowEntries: List<MyCompaniesPresenter.CellData>
        get() = oldUiState?.rowEntries ?: listOf()

    override fun getOldListSize() = oldUiStateRowEntries.size

    override fun getNewListSize() = newUiState.rowEntries.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldUiStateRowEntries[oldItemPosition].coreOnlyField == newUiState.rowEntries[newItemPosition].coreOnlyField
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldUiStateRowEntries[oldItemPosition] == newUiState.rowEntries[newItemPosition]
    }
}
