/*
 * Connects the tooltip screen's view to BasePresenter and forwards close clicks back to that view.
 * initialize has an empty body, so the type passed to it changes nothing. UiState groups four
 * title and description pairs for the view's render.
 */
package com.pririren.common

import com.pririren.views.BasePresenter
import com.pririren.views.ToolTipView.ToolTipType
import kotlinx.coroutines.CoroutineScope

class ToolTipSearchScreenPresenter(view: ToolTipSearchScreenPresenter.View, coroutineScope: CoroutineScope)
    : BasePresenter<ToolTipSearchScreenPresenter.View, ToolTipSearchScreenPresenter.UiState>(view, coroutineScope) {

    /**
     * Accepts null and defaults to SEARCH.
     */
    fun initialize(toolTipType: ToolTipType? = ToolTipType.SEARCH) {}

    fun userClickedCloseButton() {
        // weakRefview comes from BasePresenter; because of the safe call, nothing happens when it
        // is null.
        weakRefview?.closeScreen()
    }

    interface View : BasePresenter.BaseView<UiState> {
        fun closeScreen()
    }

    data class UiState(
        val mainTitle: String,
        val mainTitleDescription: String,
        val secondaryTitle: String,
        val secondaryDescription: String,
        val thirdTitle: String,
        val thirdDescription: String,
        val fourthTitle: String,
        val fourthDescription: String
    ) : BasePresenter.BaseUiState

}
