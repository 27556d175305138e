/*
 * Presenter for the renew-promo call to action: userClickedLearnMore asks the bound view to launch
 * the upgrade screen, and does nothing while no view is held.
 */
package com.pririren.home

import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class RenewPromoPresenter(
    view: View,
    coroutineScope: CoroutineScope
) : BasePresenter<RenewPromoPresenter.View, RenewPromoPresenter.UiState>(
    view,
    coroutineScope
){
    interface View : BasePresenter.BaseView<UiState> {
        fun launchTrialPromoUpgradeScreen()
    }

    data class UiState(val name: String) : BasePresenter.BaseUiState

    fun userClickedLearnMore(){
        weakRefview?.launchTrialPromoUpgradeScreen()
    }

}
