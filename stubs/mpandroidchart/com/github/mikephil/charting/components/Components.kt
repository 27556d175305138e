// Stand-in for MPAndroidChart (PhilJay): axes, limit lines, legend, description and the marker view,
// written from this project's callers.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight

/**
 * Text size and y offset are kept in dp as given, with no clamping or pixel conversion, while
 * MPAndroidChart clamps the text size to 6..24 and converts both values to pixels when they are
 * set.
 */
abstract class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
    /** In dp. */
    var textSize = 10f
    var typeface: Typeface? = null
    /** In dp. */
    var yOffsetDp = 5f
        private set

    fun setYOffset(dp: Float) {
        yOffsetDp = dp
    }
}

class Legend : ComponentBase()

class Description : ComponentBase()

abstract class AxisBase : ComponentBase() {
    var gridColor = Color.GRAY
    var gridLineWidth = 1f
    var spaceMin = 0f
    var spaceMax = 0f
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    var isDrawLabelsEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawGridLinesEnabled = true
        private set
    var labelCount = 6
        private set
    var isForceLabelsEnabled = false
        private set
    val limitLines = mutableListOf<LimitLine>()

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        isForceLabelsEnabled = force
    }

    fun addLimitLine(limitLine: LimitLine) {
        limitLines += limitLine
    }

    fun removeAllLimitLines() {
        limitLines.clear()
    }

    /** The label values spread evenly over [min, max]. */
    fun labelValues(min: Float, max: Float): List<Float> {
        val count = labelCount.coerceAtLeast(2)
        // The labels are always spread evenly with exact end values, even when force is off; the
        // library rounds the interval to a nice step unless labels are forced.
        return (0 until count).map { min + (max - min) * it / (count - 1) }
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
    var isAvoidFirstLastClippingEnabled = false
}

class YAxis : AxisBase() {
    /** The width the labels take for the range last drawn, in pixels, with the axis' x offset. */
    fun getRequiredWidthSpace(paint: Paint): Float {
        paint.textSize = textSize * density
        val widest = labelValues(rangeMin, rangeMax).maxOfOrNull { paint.measureText(valueFormatter.getFormattedValue(it)) } ?: 0f
        return widest + 2 * 5f * density
    }

    internal var rangeMin = 0f
    internal var rangeMax = 0f
    fun setRange(min: Float, max: Float) {
        rangeMin = min
        rangeMax = max
    }

    private val density get() = android.content.res.Resources.getSystem().displayMetrics.density
}

class LimitLine(val limit: Float, val label: String) {
    var lineColor = Color.rgb(237, 91, 91)
    var dashPathEffect: DashPathEffect? = null
        private set

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashPathEffect = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}

interface IMarker {
    fun refreshContent(e: Entry?, highlight: Highlight?)
    fun draw(canvas: Canvas?, posX: Float, posY: Float)
}

/** A view inflated from a layout and drawn over the chart at the highlighted point. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context), IMarker {
    private var offsetX = 0f
    private var offsetY = 0f

    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        measureAndLayout()
    }

    fun setOffset(offsetX: Float, offsetY: Float) {
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        measureAndLayout()
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        canvas ?: return
        measureAndLayout()
        val saved = canvas.save()
        // The marker is drawn at the point plus its offset, with no shift to keep it inside the
        // chart, which the library's getOffsetForDrawingAtPoint applies.
        canvas.translate(posX + offsetX, posY + offsetY)
        draw(canvas)
        canvas.restoreToCount(saved)
    }

    private fun measureAndLayout() {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
