/*
 * Hides the save icon and shows the saved one; call on the main thread.
 */
package com.pririren.news

import android.view.View

internal fun showSavedState(saveIcon: View, savedIcon: View) {
    saveIcon.visibility = View.GONE
    savedIcon.visibility = View.VISIBLE
}
