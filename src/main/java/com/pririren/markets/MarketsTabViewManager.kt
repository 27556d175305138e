/*
 * Registers MarketsTabView with React Native as AndroidMarketsTabView, creating one instance per
 * React view.
 */
package com.pririren.markets

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class MarketsTabViewManager : SimpleViewManager<MarketsTabView>() {
    override fun createViewInstance(reactContext: ThemedReactContext): MarketsTabView {
        return MarketsTabView(reactContext)
    }

    /**
     * Runs the base drop handling first and then unbinds the dropped view.
     */
    override fun onDropViewInstance(view: MarketsTabView) {
        super.onDropViewInstance(view)
        view.unBind()
    }

    override fun getName(): String {
        return "AndroidMarketsTabView"
    }
}
