/*
 * Routes a close click back to the view's closeScreen. The view is taken from BasePresenter
 * through a nullable reference, so if it is null the click is ignored.
 */
package com.pririren.views.toolTip

import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class FeedToolTipDetailPresenter(
  view: FeedToolTipDetailPresenter.View,
  coroutineScope: CoroutineScope
) : BasePresenter<FeedToolTipDetailPresenter.View, FeedToolTipDetailPresenter.UiState>(view, coroutineScope) {

  override fun initialize() { }

  fun userClickedCloseButton() {
    weakRefview?.closeScreen()
  }

  data class UiState(
    val name: String
  ) : BaseUiState

  interface View : BaseView<UiState> {
    fun closeScreen()
  }
}
