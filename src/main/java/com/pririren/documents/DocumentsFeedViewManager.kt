/*
 * Exposes DocumentsFeedView to React Native under the name "DocumentsFeedView". It creates one
 * view per instance, forwards the symbols prop as a string list and unbinds the view when React
 * Native drops it.
 */
package com.pririren.documents

import com.pririren.common.toStringList
import com.pririren.views.DocumentsFeedView
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * A DocumentsFeedView wrapper for ReactNative.
 */
class DocumentsFeedViewManager : SimpleViewManager<DocumentsFeedView>() {
    override fun getName(): String {
        return "DocumentsFeedView"
    }

    /**
     * Creates the View
     */
    override fun createViewInstance(reactContext: ThemedReactContext): DocumentsFeedView {
        return DocumentsFeedView(reactContext)
    }

    /**
     * Sets the symbols for the feed.
     */
    @ReactProp(name = "symbols")
    fun setTicker(view: DocumentsFeedView, symbols: ReadableArray?) {
        // A null symbols prop leaves the view's current symbols unchanged.
        symbols?.let { view.setSymbols(it.toStringList()) }
    }

    /**
     * Tears down the View
     */
    override fun onDropViewInstance(feedView: DocumentsFeedView) {
        super.onDropViewInstance(feedView)
        // unBind runs after the framework's own drop handling.
        feedView.unBind()
    }
}
