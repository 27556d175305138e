package com.pririren.events

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan
import com.pririren.common.getDp

/**
 * Custom LineBackgroundSpan that draws a circle to the bottom of the line it is placed on.
 *
 * The offset for the dots is based on when [otherElementCount] and which [index] the
 * current element is.
 *
 * For example, for a single item, the dot gets placed right in the center, whereas for
 * 2 items, they get placed on the left (index 0) and the right (index 1), as well as
 * a center for both cases, with different offsets.
 *
 */
class LoweredCircleDotSpan(
    val radius: Float = DEFAULT_RADIUS,
    val color: Int = 0,
    private val otherElementCount: Int,
    val index: Int
) : LineBackgroundSpan {

    /**
     * The dot's x is the line centre plus 8dp times the offset, so two dots at -0.5 and 0.5 sit
     * 4dp either side. Its y is radius plus 10dp below the line bottom.
     */
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        charSequence: CharSequence,
        start: Int,
        end: Int,
        lineNum: Int
    ) {
        // The paint's colour is saved here and restored at the end, so later drawing keeps its own
        // colour.
        val oldColor = paint.color
        // A colour of 0 means the dot keeps the paint's current colour.
        if (color != 0) {
            paint.color = color
        }
        // dots are spread horizontally by their offset and lowered below the line
        canvas.drawCircle(
            (left + right) / 2f + 8 * calculateDotOffset(otherElementCount, index).getDp().toFloat(),
            bottom + radius + 10.getDp(), radius, paint
        )
        paint.color = oldColor
    }

    companion object {
        const val DEFAULT_RADIUS = 3f
    }
}
