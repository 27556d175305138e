/*
 * Exposes CompanyDocumentsView to React Native under the name that getName returns. It passes the
 * symbol prop through and unbinds each view when React Native drops it.
 */
package com.pririren.company

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class CompanyDocumentsViewManager: SimpleViewManager<CompanyDocumentsView>() {

    override fun createViewInstance(reactContext: ThemedReactContext)
        = CompanyDocumentsView(reactContext)

    /**
     * Forwards the JS "symbol" prop on every update that carries a value.
     */
    @ReactProp(name = "symbol")
    fun setTicker(view: CompanyDocumentsView, symbol: String?) {
        symbol?.let { view.setSymbol(it) }
    }

    /**
     * Unbinding runs after the base cleanup for a view that is being removed.
     */
    override fun onDropViewInstance(view: CompanyDocumentsView) {
        super.onDropViewInstance(view)
        view.unBind()
    }

    override fun getName() = "CompanyDocumentsViewAndroid"
}
