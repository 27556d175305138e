/*
 * Exposes SecurityScreenHeaderView to React Native under the name "SecurityScreenHeaderView". Each
 * instance is built from the themed context, the ticker prop starts its data flow, and dropping
 * the view runs its cleanup.
 */
package com.pririren.views

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class SecurityScreenHeaderViewManager : SimpleViewManager<SecurityScreenHeaderView>() {
    override fun getName() = "SecurityScreenHeaderView"

    override fun createViewInstance(reactContext: ThemedReactContext): SecurityScreenHeaderView {
        return SecurityScreenHeaderView(reactContext)
    }

    @ReactProp(name = "ticker")
    fun setTicker(view: SecurityScreenHeaderView, ticker: String?) {
        // A null ticker prop is ignored, leaving any earlier ticker in place.
        ticker?.let { view.setTicker(it) }
    }

    override fun onDropViewInstance(view: SecurityScreenHeaderView) {
        super.onDropViewInstance(view)
        // Removes the view's streaming, scrubbing and lifecycle listeners and unbinds its
        // presenter.
        view.onDropViewInstance()
    }
}
