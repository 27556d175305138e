/*
 * Presenter for a search bar that asks its view to open the search screen when the search button
 * is clicked; initialize does nothing.
 */
package com.pririren.common.views

import com.pririren.views.BasePresenter

import kotlinx.coroutines.CoroutineScope

class SearchBarPresenter(
    view: View,
    coroutineScope: CoroutineScope,
) : BasePresenter<SearchBarPresenter.View, SearchBarPresenter.UiState>(view, coroutineScope) {

    override fun initialize() {}

    fun userClickedSearchButton() {
        // When weakRefview is null the click is dropped without effect.
        weakRefview?.launchSearchScreen()
    }

    interface View : BasePresenter.BaseView<UiState> {
        fun launchSearchToolTipScreen()
        fun launchSearchScreen()
    }

    data class UiState(val name: String) : BasePresenter.BaseUiState
}
