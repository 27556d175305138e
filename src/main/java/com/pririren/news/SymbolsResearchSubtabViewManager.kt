/*
 * Exposes a native research subtab view to React Native as "AndroidResearchSubtabView" and passes
 * the symbols prop to it. Each new instance runs its own setup with the context, and dropping an
 * instance calls the view's cleanup.
 */
package com.pririren.news

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class SymbolsResearchSubtabViewManager : SimpleViewManager<SymbolsResearchSubtabView>() {

    @ReactProp(name = "symbols")
    fun setSymbols(view: SymbolsResearchSubtabView, symbols: ReadableArray?) {
        // A null array is ignored, so the previous symbols stay in place.
        symbols?.let { view.setSymbols(it) }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): SymbolsResearchSubtabView {
        val reactAndroidResearchSubtabView = SymbolsResearchSubtabView(reactContext)
        reactAndroidResearchSubtabView.createViewInstance(reactContext)
        return reactAndroidResearchSubtabView
    }

    override fun onDropViewInstance(view: SymbolsResearchSubtabView) {
        view.onDropViewInstance()
    }

    override fun getName(): String {
        return "AndroidResearchSubtabView"
    }
}
