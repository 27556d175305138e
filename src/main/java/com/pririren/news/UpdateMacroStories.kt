/*
 * Shows the held macroStories in macroFeed, ends its refresh, hides the loading layout and re-lays
 * out the root.
 */
package com.pririren.news

import android.view.View.GONE
import com.pririren.common.refreshViewChildrenLayout

internal fun NewsTabManager.updateMacroStories() {
    macroFeed.setNewsStories(macroStories, "Feed", "Macro")
    macroFeed.setRefreshComplete()
    loadingLayout.setVisibility(GONE)
    rootLayout.refreshViewChildrenLayout()
}
