/*
 * Shows the save icon and hides the saved one; call on the main thread.
 */
package com.pririren.news

import android.view.View

internal fun showUnsavedState(saveIcon: View, savedIcon: View) {
    saveIcon.visibility = View.VISIBLE
    savedIcon.visibility = View.GONE
}
