/*
 * Registers ToolTipView with React Native as "ToolTipViewAndroid". It creates each instance from
 * the themed context and calls unBind when the view is dropped.
 */
package com.pririren.views

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class ToolTipViewManager : SimpleViewManager<ToolTipView>() {

    override fun createViewInstance(reactContext: ThemedReactContext): ToolTipView {
        return ToolTipView(reactContext)
    }

    override fun onDropViewInstance(view: ToolTipView) {
        super.onDropViewInstance(view)
        view.unBind()
    }

    override fun getName(): String = "ToolTipViewAndroid"
}
