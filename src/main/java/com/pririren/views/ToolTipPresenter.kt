/*
 * Routes a tooltip tap to the screen for its type. The view sets toolTipType, and
 * userClickedToolTip asks the view to open either the search or the hubs tooltip screen.
 */
package com.pririren.views

import kotlinx.coroutines.CoroutineScope

class ToolTipPresenter (view: View, coroutineScope: CoroutineScope) : BasePresenter<ToolTipPresenter.View, ToolTipPresenter.UiState>(view, coroutineScope) {
    /**
     * This is lateinit, so calling userClickedToolTip before initialize or a direct assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var toolTipType: ToolTipView.ToolTipType
    interface View : BasePresenter.BaseView<UiState> {
        fun launchSearchToolTipScreen()
        fun launchHubsToolTipScreen()
    }

    data class UiState(
        val name: String
    ) : BasePresenter.BaseUiState

    fun initialize(toolTipType: ToolTipView.ToolTipType) {
        this.toolTipType = toolTipType
    }

    fun userClickedToolTip() {
        // Both enum values are handled, so the when needs no else.
        when(toolTipType) {
            ToolTipView.ToolTipType.SEARCH -> {
                weakRefview?.launchSearchToolTipScreen()
            }
            ToolTipView.ToolTipType.HUBS -> {
                weakRefview?.launchHubsToolTipScreen()
            }
        }
    }
}
