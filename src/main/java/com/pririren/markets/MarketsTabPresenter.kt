/*
 * Tracks whether three sections of a markets tab have finished loading, and pushes a fresh UiState
 * after each one completes. Each load-complete method sets its flag and then calls renderView.
 * renderView derives both the loading state and the trial CTA visibility from those flags and the
 * session manager.
 */
package com.pririren.markets

import com.pririren.AtomNetworkingManager
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class MarketsTabPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val atomNetworkingManager: AtomNetworkingManager,
    val nativeUserSessionManager: com.pririren.common.user.NativeUserSessionManager
) : BasePresenter<MarketsTabPresenter.View, MarketsTabPresenter.UiState>(view, coroutineScope) {

    /**
     * These flags are only set to true here. A section that reports completion twice leaves the
     * state unchanged but still re-renders.
     */
    private var isMyCompaniesLoaded: Boolean = false
    private var isTopMoversLoaded: Boolean = false
    private var isTrendingLoaded: Boolean = false

    interface View : BasePresenter.BaseView<MarketsTabPresenter.UiState> {
        fun launchStockScreener()
    }

    data class UiState(
        val isLoading: Boolean,
        val isTrialCtaDisplayed: Boolean = false
    ) : BasePresenter.BaseUiState

    override fun initialize() {
    }

    fun onUserSessionChanged(userSession: com.pririren.common.user.NativeUserSessionManager.UserSession) {
    }

    fun checkNewStocks() {

    }

    fun userClickedStockScreener() {
        weakRefview?.launchStockScreener()
    }

    fun myCompaniesLoadComplete() {
        isMyCompaniesLoaded = true
        renderView()
    }

    fun trendingLoadComplete() {
        isTrendingLoaded = true
        renderView()
    }

    fun topMoversLoadComplete() {
        isTopMoversLoaded = true
        renderView()
    }

    /**
     * Loading stays true until all three flags are set. For example, if my companies and trending
     * are done but top movers is not, isLoading is true and the CTA is forced false.
     */
    fun renderView() {
        // Update the View
        val isLoading = !(isMyCompaniesLoaded && isTopMoversLoaded && isTrendingLoaded)
        // When weakRefview is null, render is skipped, so the only effect of a completion is its
        // flag.
        weakRefview?.render(
            UiState(
                isLoading, !isLoading && nativeUserSessionManager.isTrialCtaDisplayed)
        )
    }
}
