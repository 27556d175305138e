package com.pririren.header

import android.view.View
import com.pririren.R
import com.pririren.common.overrideSolidColor

private const val HOME = "Home"
private const val EVENTS = "Events"

/**
 * Highlights the selected toggle and clears the others.
 */
fun updateToggleColors(selectedView: View?, vararg nonSelectedViews: View?) {
    selectedView?.overrideSolidColor(R.color.home_option_toggle_selected)
    // Null views are skipped; every non-selected toggle gets a transparent fill.
    for (view in nonSelectedViews) {
        view?.overrideSolidColor(android.R.color.transparent)
    }
}
