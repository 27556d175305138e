package com.pririren.mutualFunds

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class MutualFundChartViewManager : SimpleViewManager<MutualFundChartView>() {
    override fun createViewInstance(reactContext: ThemedReactContext): MutualFundChartView {
        return MutualFundChartView(reactContext)
    }

    /**
     * The JavaScript prop "ticker" arrives here, and every new non-null value is passed straight
     * to the view.
     */
    @ReactProp(name = "ticker")
    fun setTicker(view: MutualFundChartView, ticker: String?) {
        if (ticker != null) view.setTicker(ticker)
    }

    override fun onDropViewInstance(view: MutualFundChartView) {
        super.onDropViewInstance(view)
        view.unBind()
    }

    /**
     * This name must match the one JavaScript uses to look up this native component.
     */
    override fun getName(): String = "MutualFundChartView"

}
