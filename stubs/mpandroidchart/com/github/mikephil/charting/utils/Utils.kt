// Stand-in for MPAndroidChart (PhilJay): dp/pixel conversion and the viewport's touch matrix,
// written from this project's callers.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.Matrix
import android.view.View

object Utils {
    /**
     * Uses the system density with no Utils.init; before init the library returns the value
     * unchanged.
     */
    private val density get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun convertPixelsToDp(px: Float): Float = px / density

    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * density
}

/** Holds the touch matrix (pan and zoom); this plain chart draws unzoomed. */
class ViewPortHandler {
    val matrixTouch = Matrix()

    fun refresh(newMatrix: Matrix, chart: View, invalidate: Boolean): Matrix {
        matrixTouch.set(newMatrix)
        if (invalidate) chart.invalidate()
        return matrixTouch
    }
}
