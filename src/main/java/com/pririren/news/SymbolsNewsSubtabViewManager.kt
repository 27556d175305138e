/*
 * Exposes a native news subtab view to React Native under the name "AndroidNewsSubtabView". The
 * symbols, sectors and includeResearch props are passed straight to the view's setters. Each new
 * view runs its own setup with the React context before it is returned, and when React drops a
 * view, the base cleanup runs before the view's own.
 */
package com.pririren.news

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class SymbolsNewsSubtabViewManager : SimpleViewManager<SymbolsNewsSubtabView>() {

    @ReactProp(name = "symbols")
    fun setSymbols(view: SymbolsNewsSubtabView, symbols: ReadableArray?) {
        // A null array is skipped, so the view keeps the last symbols it received.
        symbols?.let { view.setSymbols(it) }
    }

    @ReactProp(name = "sectors")
    fun setSectors(view: SymbolsNewsSubtabView, sectors: ReadableArray?) {
        sectors?.let { view.setSectors(it) }
    }

    @ReactProp(name = "includeResearch")
    fun setIncludeResearch(view: SymbolsNewsSubtabView, includeResearch: Boolean) {
        view.setIncludeResearch(includeResearch)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): SymbolsNewsSubtabView {
        val reactAndroidNewsSubtabView = SymbolsNewsSubtabView(reactContext)
        // The view's setup step runs with the same context before React receives the instance.
        reactAndroidNewsSubtabView.createViewInstance(reactContext)
        return reactAndroidNewsSubtabView
    }

    override fun onDropViewInstance(view: SymbolsNewsSubtabView) {
        super.onDropViewInstance(view)
        view.onDropViewInstance()
    }

    override fun getName(): String {
        // JavaScript must use this exact name to mount the view.
        return "AndroidNewsSubtabView"
    }
}
