// Stand-in for MPAndroidChart (PhilJay): the y-axis renderer's label paint, written from this
// project's callers.
package com.github.mikephil.charting.renderer

import android.graphics.Paint

/**
 * Holds only a label paint, tied to no axis or chart.
 */
class YAxisRenderer {
    val paintAxisLabels = Paint(Paint.ANTI_ALIAS_FLAG)
}
