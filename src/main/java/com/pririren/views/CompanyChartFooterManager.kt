/*
 * Exposes CompanyChartFooter to React Native as "CompanyChartFooter", passes its "data" prop map
 * to the view and, after the base teardown, has the view run its own cleanup when dropped.
 */
package com.pririren.views

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

public class CompanyChartFooterManager : SimpleViewManager<CompanyChartFooter>() {

    @ReactProp(name = "data")
    public fun setData(view: CompanyChartFooter, data: ReadableMap?) {
        // A null map is ignored, so the view keeps whatever data it last received.
        data?.let { view.setData(it) }
    }

    public override fun getName(): String {
        return "CompanyChartFooter"
    }

    protected override fun createViewInstance(reactContext: ThemedReactContext): CompanyChartFooter {
        val chartFooter = CompanyChartFooter(context = reactContext)

        return chartFooter
    }

    public override fun onDropViewInstance(view: CompanyChartFooter) {
        super.onDropViewInstance(view)
        view.onDropViewInstance()
    }
}
