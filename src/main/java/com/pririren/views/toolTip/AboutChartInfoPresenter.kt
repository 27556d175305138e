/*
 * Turns a close click into a closeScreen call on the view. The view comes from BasePresenter
 * through a nullable reference, so if it is null the click does nothing.
 */
package com.pririren.views.toolTip

import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class AboutChartInfoPresenter(
  view: AboutChartInfoPresenter.View,
  coroutineScope: CoroutineScope
) : BasePresenter<AboutChartInfoPresenter.View, AboutChartInfoPresenter.UiState>(view, coroutineScope) {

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
