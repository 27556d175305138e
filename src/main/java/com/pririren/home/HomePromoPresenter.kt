/*
 * Turns a session code into the promo price text and forwards redeem taps to the view;
 * initialize() and refresh() both go through renderView().
 */
package com.pririren.home

import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class HomePromoPresenter(
        view: View,
        coroutineScope: CoroutineScope,
        val userSessionManager: NativeUserSessionManager
) : BasePresenter<HomePromoPresenter.View, HomePromoPresenter.UiState>(view, coroutineScope) {

    override fun initialize() {
        renderView();
    }

    private fun renderView() {
        // An exact, case-sensitive match: a null or any other code gives the full price.
        val hasPromoCode = userSessionManager.postFeb2021Code == "atomPremiumPromoNov2020"
        val discountValue = if (hasPromoCode) 1 else 10

        // A match renders "Premium: $1 for 3 months.", otherwise "$10"; nothing happens if no view
        // is returned.
        getWeakRefview()?.render(UiState("Premium: $$discountValue for 3 months."))
    }

    fun userClickedRedeemButton() {
        getWeakRefview()?.launchPromoModal()
    }

    fun refresh() {
        renderView()
    }

    data class UiState(val discountAmount: String): BasePresenter.BaseUiState

    interface View : BaseView<UiState> {
        fun launchPromoModal()
    }
}
