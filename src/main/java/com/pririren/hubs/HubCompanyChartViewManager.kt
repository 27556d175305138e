/*
 * Registers HubCompanyChartView with React Native under the name AndroidHubCompanyChartView,
 * forwarding the symbols prop and view teardown to it.
 */
package com.pririren.hubs

import com.pririren.common.toStringList
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class HubCompanyChartViewManager : SimpleViewManager<HubCompanyChartView>() {

  override fun createViewInstance(reactContext: ThemedReactContext): HubCompanyChartView {
    return HubCompanyChartView(reactContext)
  }

  override fun getName(): String {
    return "AndroidHubCompanyChartView"
  }

  override fun onDropViewInstance(view: HubCompanyChartView) {
    super.onDropViewInstance(view)
    // Runs the view's own cleanup after React Native's base drop handling.
    view.onDropViewInstance()
  }

  @ReactProp(name = "symbols")
  fun setTicker(view: HubCompanyChartView, symbols: ReadableArray?) {
    // A null prop is ignored; otherwise the array becomes a string list for setSymbols.
    symbols?.let { view.setSymbols(it.toStringList()) }
  }
}
