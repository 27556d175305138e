/*
 * Registers PortfolioSnapshotView with React Native under REACT_CLASS, builds one per instance,
 * and unbinds each view React drops.
 */
package com.pririren.portfolio

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class PortfolioSnapshotViewManager : SimpleViewManager<PortfolioSnapshotView>() {
  override fun createViewInstance(reactContext: ThemedReactContext): PortfolioSnapshotView {
    return PortfolioSnapshotView(reactContext)
  }

  override fun onDropViewInstance(view: PortfolioSnapshotView) {
    super.onDropViewInstance(view)
    view.unBind()
  }
  override fun getName() = REACT_CLASS

  companion object {
    private const val REACT_CLASS = "PortfolioSnapshotView"
  }
}
