/*
 * Builds the home screen's UiState and manages the symbols shown on the home screen. Each render
 * call builds a fresh UiState from session-manager queries and three private flags, so any flag
 * change must be followed by renderView to reach the view. Watchlist symbols are fetched on the IO
 * context and handed to the view on the main context. Loading counts as finished only after all
 * three notify methods have run. The share-modal flag is set by the tridot click and cleared by
 * the close click or a screen click.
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

class HomePresenter(
  view: View,
  coroutineScope: CoroutineScope,
  val coroutineContextProvider: CoroutineContextProvider,
  val atomNetworkingManager: AtomNetworkingManager,
  val timeProvider: TimeProvider,
  val nativeUserSessionManager: NativeUserSessionManager,
) : BasePresenter<HomePresenter.View, HomePresenter.UiState>(view, coroutineScope) {

  // Variables to control the progress of the modules network calls
  private var isIndexChartLoaded: Boolean = false
  private var isTopMarketsLoaded: Boolean = false
  private var isHappeningNowLoaded: Boolean = false

  // Tridot Share Modal
  private var isShareModalDisplayed: Boolean = false

  interface View : BaseView<UiState> {
    fun launchAccountScreen(selectedTabIndex: Int, currentTime: Long)
    fun shareText(textToShare: String)
    fun setSectors(sectors: List<String>)
    fun symbolsChanged(symbol: List<String>)
    fun launchLeaveFeedbackScreen()
  }

  data class UiState(
    val isShareModalDisplayed: Boolean = false,
    val isPromoCtaDisplayed: Boolean = false,
    val isDelinquentPhotoIconDisplayed: Boolean = false,
    val isLoadingFinished: Boolean = false,
    val isRenewPromoCtaDisplayed: Boolean = false,
    val isTrialCtaDisplayed: Boolean = false,
    val isFollowingAndHoldingTableDisplayed: Boolean = false
  ) : BaseUiState

  override fun initialize() {
    renderView()

    // With a null scope nothing is fetched. A null response returns early, which skips both
    // setSectors and the second render.
    coroutineScope?.launch {
      withContext(coroutineContextProvider.IO) {
        val symbols = getSymbols() ?: return@withContext
        withContext(coroutineContextProvider.main) {
          weakRefview?.setSectors(symbols)

          renderView()
        }
      }
    }
  }

  // Symbols of the first watchlist that is not the landing one; null when there is no response
  suspend fun getSymbols(): List<String>? {
    val symbolsResponse = atomNetworkingManager.getWatchlists() ?: return null

    // A null list entry also passes this test, because its type reads as null and null is not
    // LANDING. If such an entry comes first, the result is an empty list.
    return symbolsResponse.data()?.me?.watchlists?.find {
      it?.watchlist?.type != WatchlistType.LANDING
    }?.watchlist?.tickers?.mapNotNull {
      // Tickers without a symbol are dropped, so the list can be shorter than the watchlist.
      it?.symbol?.symbol
    } ?: listOf()
  }

  fun renderView() {
    val promoCtaDisplayed = nativeUserSessionManager.isPromoCtaShown()

    // Every call rebuilds the whole state. No field carries over from the previous render.
    weakRefview?.render(
      UiState(
        isShareModalDisplayed = isShareModalDisplayed,
        isPromoCtaDisplayed = promoCtaDisplayed,
        isDelinquentPhotoIconDisplayed = nativeUserSessionManager.isUserDelinquent(),
        isLoadingFinished = isHappeningNowLoaded && isIndexChartLoaded && isTopMarketsLoaded,
        // This CTA is shown if the promo cta is not displayed
        isRenewPromoCtaDisplayed = !promoCtaDisplayed && isRenewCtaShown(),
        isTrialCtaDisplayed = nativeUserSessionManager.isTrialCtaDisplayed(),
        isFollowingAndHoldingTableDisplayed = nativeUserSessionManager.isHomeRedesignFeatureFlagEnabled
      )
    )
  }

  private fun isRenewCtaShown(): Boolean {
    // The comparison ignores case, so a status of "CANCELED" or "canceled" also shows the renew
    // CTA.
    return nativeUserSessionManager.getUserStatus().equals(
      "Canceled", true
    )
  }

  /**
   * Runs the same fetch as initialize but reports through symbolsChanged. It does not re-render.
   */
  fun checkNewStocks() {
    coroutineScope?.launch {
      withContext(coroutineContextProvider.IO) {
        val symbols = getSymbols() ?: return@withContext
        withContext(coroutineContextProvider.main) {
          weakRefview?.symbolsChanged(symbols)
        }
      }
    }
  }

  fun notifyIndexChartLoaded() {
    isIndexChartLoaded = true

    renderView()
  }

  fun userClickedLeaveFeedback() {
    weakRefview?.launchLeaveFeedbackScreen()
  }

  fun userClickedInviteToAtom() {
    weakRefview?.shareText(
      "Check out this investing / portfolio management app I found. " +
        "With Northwind Invest, you can link all of your investment accounts and get cutting-edge tools and data to " +
        "help you make more informed decisions. https://northwind.example"
    )
  }

  fun onUserClickedTridot() {
    isShareModalDisplayed = true
    renderView()
  }

  fun onUserClickedCloseShareModal() {
    isShareModalDisplayed = false
    renderView()
  }

  /**
   * A tap anywhere closes the modal just like the close button. It re-renders even if the modal
   * was already closed.
   */
  fun userClickedScreen() {
    isShareModalDisplayed = false
    renderView()
  }

  fun userClickedPhotoIcon() {
    // Opens the account screen on tab index 0 and passes the current time in milliseconds.
    weakRefview?.launchAccountScreen(0, timeProvider.getCurrentTimeMillis())
  }

  fun notifyHappeningNowLoaded() {
    isHappeningNowLoaded = true

    renderView()
  }

  fun notifyTopMarketsLoaded() {
    isTopMarketsLoaded = true

    renderView()
  }

  /**
   * Only re-renders. The session flags are read again from the manager, not from the argument.
   */
  fun onUserSessionChanged(userSession: NativeUserSessionManager.UserSession) {
    renderView()
  }
}
