/*
 * Holds the home header's share-modal flag and combines it with promo and delinquency flags from
 * the session manager into a fresh UiState on each renderView call. Click and session handlers
 * either change the flag and re-render, or forward straight to the view to share text or open the
 * account and feedback screens.
 */
package com.pririren.header

import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class HomeHeaderPresenter constructor(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val timeProvider: TimeProvider,
    val nativeUserSessionManager: NativeUserSessionManager
) : BasePresenter<HomeHeaderPresenter.View, HomeHeaderPresenter.UiState>(
    view,
    coroutineScope
) {

    /**
     * The only state kept here; the other two UiState flags are re-read from the session manager
     * on every render.
     */
    private var isShareModalDisplayed = false

    data class UiState constructor(
        val isShareModalDisplayed: Boolean = false,
        val isPromoCtaDisplayed: Boolean = false,
        val isDelinquentPhotoIconDisplayed: Boolean = false
    ): BasePresenter.BaseUiState

    interface View : BasePresenter.BaseView<UiState> {
        fun shareText(message: String)
        fun launchAccountScreen(tab: Int, currentTimeMillis: Long)
        fun launchLeaveFeedbackScreen()
    }

    /**
     * Renders the initial state
     */
    override fun initialize() {
        renderView()
    }

    /**
     * Nothing is rendered if the weakly referenced view is gone.
     */
    fun renderView() {
        val isPromoCtaShown = nativeUserSessionManager.isPromoCtaShown()

        getWeakRefview()?.render(
            UiState(
                isShareModalDisplayed,
                isPromoCtaShown,
                nativeUserSessionManager.isUserDelinquent()
            )
        )
    }

    /**
     * Launch account screen
     */
    fun userClickedPhotoIcon() {
        // Opens tab 0 and passes the current time from timeProvider.
        getWeakRefview()?.launchAccountScreen(0, timeProvider.getCurrentTimeMillis())
    }

    /**
     * Show share modal
     */
    fun onUserClickedTridot() {
        isShareModalDisplayed = true
        renderView()
    }

    /**
     * Hide share modal
     */
    fun onUserClickedCloseShareModal() {
        isShareModalDisplayed = false
        renderView()
    }

    /**
     * Share invite text
     */
    fun userClickedInviteToAtom() {
        val content = "Check out this investing / portfolio management app I found. With Nova Ledger, you can link all of your investment accounts and get cutting-edge tools and data to help you make more informed decisions. https://novaledger.example"
        getWeakRefview()?.shareText(content)
    }

    fun userClickedLeaveFeedback() {
        getWeakRefview()?.launchLeaveFeedbackScreen()
    }

    /**
     * Any tap on the screen closes the share modal.
     */
    fun userClickedScreen() {
        isShareModalDisplayed = false
        renderView()
    }

    /**
     * The session argument is not read, because renderView queries the session manager again.
     */
    fun onUserSessionChanged(userSession: NativeUserSessionManager.UserSession) {
        renderView()
    }
}
