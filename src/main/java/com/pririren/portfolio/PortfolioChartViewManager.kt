/*
 * Registers PortfolioChartView with React Native under the name from getName, creating one view
 * per instance, passing the userId prop to it and handing teardown to the view when React drops
 * it.
 */
package com.pririren.portfolio

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class PortfolioChartViewManager: SimpleViewManager<PortfolioChartView>() {

  override fun createViewInstance(reactContext: ThemedReactContext): PortfolioChartView {
    return PortfolioChartView(reactContext)
  }

  @ReactProp(name = "userId")
  fun setUserId(view: PortfolioChartView, userId: String?) {
    // A null userId is ignored, so the view keeps whatever user it was last given.
    userId?.let { view.setUserId(it) }
  }

  /**
   * The view's own drop cleanup (unbind, polling, lifecycle listener) runs after the base class
   * cleanup.
   */
  override fun onDropViewInstance(view: PortfolioChartView) {
    super.onDropViewInstance(view)

    view.onDropViewInstance(view)
  }

  override fun getName() = "PortfolioChartView"
}
