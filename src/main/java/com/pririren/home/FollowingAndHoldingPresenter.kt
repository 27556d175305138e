/*
 * Presenter that keeps one filter choice (all, holdings or following) and redraws the view from
 * it. Each label-click handler ignores a click on the filter already shown. Otherwise it stores
 * the new filter and calls renderView. renderView first asks the view to display the matching
 * stock set, then renders a UiState carrying that filter. initialize and refresh both rerender
 * with the current filter. View calls are skipped when getWeakRefview returns null.
 */
package com.pririren.home

import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class FollowingAndHoldingPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val userSessionManager: NativeUserSessionManager
) : BasePresenter<FollowingAndHoldingPresenter.View, FollowingAndHoldingPresenter.UiState>(
    view,
    coroutineScope
) {
    /**
     * Starts as ALL, so initialize shows all stocks until another label is clicked.
     */
    private var displayType: GraphType = GraphType.ALL

    override fun initialize() {
        renderView()
    }

    private fun renderView() {
        when (displayType) {
            GraphType.ALL -> getWeakRefview()?.displayAllStocks()
            GraphType.HOLDINGS -> getWeakRefview()?.displayHoldingStocks()
            GraphType.FOLLOWING -> getWeakRefview()?.displayFollowedStocks()
        }
        getWeakRefview()?.render(UiState(currentFilterDisplayed = displayType))
    }

    fun userClickedRedeemButton() {
        getWeakRefview()?.launchPromoModal()
    }

    fun refresh(){
        renderView()
    }

    interface View : BaseView<UiState> {
        fun displayAllStocks()
        fun displayHoldingStocks()
        fun displayFollowedStocks()
        fun launchPromoModal()
    }

    data class UiState(val currentFilterDisplayed: GraphType) : BaseUiState

    enum class GraphType {
        ALL,
        HOLDINGS,
        FOLLOWING
    }

    fun userClickedAllLabel() {
        // Returning early avoids redrawing when the tapped filter is already active. refresh is
        // the way to force a rerender.
        if (displayType == GraphType.ALL) {
            return
        }
        displayType = GraphType.ALL
        renderView()
    }

    fun userClickedHoldingLabel() {
        if (displayType == GraphType.HOLDINGS) {
            return
        }
        displayType = GraphType.HOLDINGS
        renderView()
    }

    fun userClickedFollowingLabel() {
        if (displayType == GraphType.FOLLOWING) {
            return
        }
        displayType = GraphType.FOLLOWING
        renderView()
    }
}
