/*
 * Exposes CompanyChartView to React Native under the name "CompanyChartView". It forwards the
 * "ticker" prop to the view and calls unBind when React drops the view.
 */
package com.pririren.views

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class CompanyChartViewManager : SimpleViewManager<CompanyChartView>() {
    override fun getName(): String {
        return "CompanyChartView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): CompanyChartView {
        return CompanyChartView(reactContext)
    }

    @ReactProp(name = "ticker")
    fun setTicker(view: CompanyChartView, ticker: String?) {
        // A null ticker is ignored, so clearing the prop leaves the previous ticker in place.
        ticker?.let { view.setTicker(it) }
    }

    override fun onDropViewInstance(view: CompanyChartView) {
        super.onDropViewInstance(view)
        view.unBind()
    }

}
