/*
 * Exposes the sticky header to React Native under the name "MFStickyHeaderViewAndroid". It creates
 * one view per instance and routes the four props to the view's setters. When React drops the
 * view, the manager calls its unBind.
 */
package com.pririren.views

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class MutualFundStickyHeaderViewManager: SimpleViewManager<MutualFundStickyHeaderView>() {

  override fun createViewInstance(reactContext: ThemedReactContext): MutualFundStickyHeaderView {
    return MutualFundStickyHeaderView(reactContext)
  }

  @ReactProp(name = "ticker")
  fun setTicker(view: MutualFundStickyHeaderView, ticker: String?) {
    // A null ticker is ignored, so the view keeps its previous ticker and bus registration.
    ticker?.let { view.setTicker(it) }
  }

  @ReactProp(name = "name")
  fun setName(view: MutualFundStickyHeaderView, name: String?) {
    name?.let { view.setName(it) }
  }

  /**
   * Because the parameter is a non-null Double, React Native supplies the annotation's default,
   * 0.0, when the prop is cleared.
   */
  @ReactProp(name = "nav")
  fun setNav(view: MutualFundStickyHeaderView, nav: Double) {
    view.setNav(nav)
  }

  @ReactProp(name = "navAsOf")
  fun setNavAsOf(view: MutualFundStickyHeaderView, navAsOf: Double) {
    view.setNavAsOf(navAsOf)
  }

  /**
   * This runs when React removes the view and releases its presenter and scrubbing-bus listener.
   */
  override fun onDropViewInstance(view: MutualFundStickyHeaderView) {
    super.onDropViewInstance(view)
    view.unBind()
  }

  override fun getName(): String {
    return "MFStickyHeaderViewAndroid"
  }
}
