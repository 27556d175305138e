/*
 * Holds row and column states for a list whose positions are offset by one extra leading slot.
 */
package com.pririren.hubs.companyTable

data class UiStateMyCompanies(val rowUiStates: List<MyCompaniesPresenter.UiRowState> = listOf(),
                              val columnUiStates: List<MyCompaniesPresenter.UiColumnState> = listOf()) {
    val size: Int
        get() = rowUiStates.size + 1

    fun getRow(oldItemPosition: Int) = rowUiStates.getOrNull(oldItemPosition - 1)
}
