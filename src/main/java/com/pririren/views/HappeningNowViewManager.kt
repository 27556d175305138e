/*
 * Registers HappeningNowView with React Native under the name "HappeningNowView", creating one
 * view per instance and calling unBind after the base class drops it.
 */
package com.pririren.views

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class HappeningNowViewManager : SimpleViewManager<HappeningNowView>() {

    override fun getName(): String = "HappeningNowView"

    override fun createViewInstance(reactContext: ThemedReactContext): HappeningNowView = HappeningNowView(reactContext)

    override fun onDropViewInstance(view: HappeningNowView) {
        super.onDropViewInstance(view)
        view.unBind()
    }
}
