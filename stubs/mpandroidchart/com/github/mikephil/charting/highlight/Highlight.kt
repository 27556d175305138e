// Stand-in for MPAndroidChart (PhilJay): a selected entry (its x and y, its data set, where it was
// drawn), written from this project's callers.
package com.github.mikephil.charting.highlight

/**
 * As a data class, equality ignores drawX and drawY.
 */
data class Highlight(val x: Float, val y: Float, val dataSetIndex: Int) {
    var drawX: Float = 0f
    var drawY: Float = 0f
}
