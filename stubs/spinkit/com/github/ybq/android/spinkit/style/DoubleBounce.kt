// Stand-in for Android-SpinKit's DoubleBounce (com.github.ybq.android.spinkit.style), which no
// registry here serves: a plain drawable (two overlapping circles in the set colour) used as a
// ProgressBar's indeterminate drawable; it is not animated.
package com.github.ybq.android.spinkit.style

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws two still concentric circles; each draw resets alpha to 153, so a value from setAlpha does
 * not last.
 */
class DoubleBounce : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        paint.alpha = 153
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius / 2, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
