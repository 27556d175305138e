/*
 * Registers HomeViewHeader with React Native under "HomeHeaderView", builds it from the themed
 * context, and unbinds it when React drops it.
 */
package com.pririren.home

import com.pririren.header.HomeViewHeader
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class HomeHeaderViewManager: SimpleViewManager<HomeViewHeader>() {
  override fun onDropViewInstance(view: HomeViewHeader) {
    super.onDropViewInstance(view)
    view.unBind()
  }

  override fun getName(): String {
    // React Native finds this manager by this exact string, so the JavaScript side must use the
    // same name.
    return "HomeHeaderView"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): HomeViewHeader {
    return HomeViewHeader(reactContext)
  }
}
