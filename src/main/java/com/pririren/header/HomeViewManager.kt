/*
 * Registers HomeView with React Native as "AndroidHomeTab". It creates one view per instance and
 * unbinds it on drop, so its presenter and session listeners are released.
 */
package com.pririren.header

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class HomeViewManager : SimpleViewManager<HomeView>() {
    override fun getName(): String {
        return "AndroidHomeTab"
    }

    /**
     * Creates the View
     */
    override fun createViewInstance(reactContext: ThemedReactContext): HomeView {
        return HomeView(reactContext)
    }

    /**
     * Tears down the View
     */
    override fun onDropViewInstance(view: HomeView) {
        super.onDropViewInstance(view)
        view.unBind()
    }

}
