/*
 * Exposes HomeBottomView to React Native under the name "HomeTabViewBottom".
 */
package com.pririren.home

import com.pririren.header.HomeBottomView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class HomeTabViewBottomManager : SimpleViewManager<HomeBottomView>() {

    override fun createViewInstance(reactContext: ThemedReactContext): HomeBottomView {
        return HomeBottomView(reactContext)
    }

    override fun getName(): String {
        return "HomeTabViewBottom"
    }


    override fun onDropViewInstance(view: HomeBottomView) {
        super.onDropViewInstance(view)
        // Runs after the base cleanup each time React discards an instance.
        view.unBind()
    }
}
