/*
 * Presenter for a company details tab, with a no-op initialize, a name-only UI state and a check
 * for a Canadian exchange suffix.
 */
package com.pririren.company

import com.pririren.views.BasePresenter

class CompanyDetailsTabPresenter(
    view: View
) : BasePresenter<CompanyDetailsTabPresenter.View, CompanyDetailsTabPresenter.UiState>(view) {
    override fun initialize() {}

    data class UiState(
        val name: String
    ): BasePresenter.BaseUiState

    interface View: BasePresenter.BaseView<UiState>

    /**
     * Takes everything after the first colon: "ABC:CA" gives true, while "ABC" has an empty suffix
     * and gives false.
     */
    fun isCanadaTicker(ticker: String): Boolean {
        val exchangeName = ticker.indexOf(':').let {
            when (it) {
                -1 -> ""
                else -> ticker.substring(it + 1)
            }
        }
        return exchangeName == "CA"
    }
}
