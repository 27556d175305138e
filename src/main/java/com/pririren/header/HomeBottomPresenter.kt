/*
 * Presenter for a home-screen bottom section that builds its display flags from the user session
 * manager and loads watchlist ticker symbols off the main thread. initialize renders at once, then
 * fetches symbols on the io context and returns to the main context to hand them to the view and
 * render again. checkNewStocks runs the same fetch but reports through symbolsChanged only.
 */
package com.pririren.header

import com.lorrovia.type.WatchlistType
import com.pririren.AtomNetworkingManager
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeBottomPresenter constructor(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val atomNetworkingManager: AtomNetworkingManager,
    val timeProvider: TimeProvider,
    val nativeUserSessionManager: NativeUserSessionManager,
) :
    BasePresenter<HomeBottomPresenter.View, HomeBottomPresenter.UiState>(view, coroutineScope) {

    interface View : BaseView<UiState> {
        fun setSectors(symbols: List<String>)
        fun symbolsChanged(symbols: List<String>)
    }

    data class UiState(
        val isPromoCtaDisplayed: Boolean = false,
        val isDelinquentPhotoIconDisplayed: Boolean = false,
        val isRenewPromoCtaDisplayed: Boolean = false,
        val isTrialCtaDisplayed: Boolean = false,
        val isFollowingAndHoldingTableDisplayed: Boolean = false
    ) : BasePresenter.BaseUiState


    override fun initialize() {
        // Renders from session data first, so the flags show before the network call finishes.
        renderView()

        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                // A null response ends the coroutine here, so neither setSectors nor the second
                // render runs.
                val symbols = getSymbols() ?: return@withContext
                // View calls are made on the main context.
                withContext(coroutineContextProvider.main) {
                    weakRefview?.setSectors(symbols)
                    renderView()
                }
            }
        }
    }

    // Returns null when there is no response; otherwise the symbols of the first watchlist whose type is not LANDING.
    private suspend fun getSymbols(): List<String>? {
        val response =
            atomNetworkingManager.getWatchlists() ?: return null

        // Missing data, me or watchlists, or no non-LANDING entry, yields an empty list rather
        // than null, so callers still pass an empty list to the view.
        return response.data()?.me?.watchlists
            ?.firstOrNull { it?.watchlist?.type != WatchlistType.LANDING }
            ?.watchlist?.tickers?.mapNotNull { it?.symbol?.symbol } ?: emptyList()
    }

    fun renderView() {
        val isPromoCtaShown = nativeUserSessionManager.isPromoCtaShown

        weakRefview?.render(
            UiState(
                isPromoCtaDisplayed = isPromoCtaShown,
                isDelinquentPhotoIconDisplayed = nativeUserSessionManager.isUserDelinquent,
                isRenewPromoCtaDisplayed = !isPromoCtaShown && isRenewCtaShown(),
                isTrialCtaDisplayed = nativeUserSessionManager.isTrialCtaDisplayed,
                isFollowingAndHoldingTableDisplayed = nativeUserSessionManager.isHomeRedesignFeatureFlagEnabled
            )
        )
    }

    private fun isRenewCtaShown(): Boolean {
        // The match ignores case, so "CANCELED" counts but "Cancelled" does not.
        return nativeUserSessionManager.userStatus.equals("Canceled", ignoreCase = true)
    }

    fun checkNewStocks() {
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                val symbols = getSymbols() ?: return@withContext
                withContext(coroutineContextProvider.main) {
                    // No renderView call here, so the flags keep their last rendered values.
                    weakRefview?.symbolsChanged(symbols)
                }
            }
        }
    }

    fun onUserSessionChanged(userSession: NativeUserSessionManager.UserSession) {
        // Redraws from the manager's current values.
        renderView()
    }
}
