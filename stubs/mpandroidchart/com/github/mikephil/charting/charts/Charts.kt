// Stand-in for MPAndroidChart (PhilJay, com.github.PhilJay:MPAndroidChart), which no registry here
// serves. Written from this project's callers: a plain chart view that scales its data to the view
// and draws lines, bars or candles, the x limit lines, axis labels from the axes' ValueFormatters,
// the highlighted entry with the marker, and selects the entry nearest a touch.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class BarLineChartBase<T : ChartData<out IDataSet<out Entry>>> : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Legend and description are kept but never drawn here, unlike MPAndroidChart, which draws
     * both while they are enabled, as they are by default.
     */
    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val rendererRightYAxis = YAxisRenderer()
    val viewPortHandler = ViewPortHandler()
    val onTouchListener: ChartTouchListener by lazy { ChartTouchListener(this) }

    var data: T? = null
        set(value) {
            field = value
            indicesToHighlight = null
            calcMinMax()
            invalidate()
        }
    var marker: IMarker? = null
    var onChartGestureListener: OnChartGestureListener? = null
    /**
     * Stored but never read here: the y range never follows the visible entries, as it does in
     * MPAndroidChart when this is on.
     */
    var isAutoScaleMinMaxEnabled = false
    /** In dp. */
    var extraBottomOffset = 0f
    /** In dp. */
    var extraRightOffset = 0f
    var isHighlightPerTapEnabled = true
        private set
    var isHighlightPerDragEnabled = true
        private set
    var isScaleYEnabled = true
        private set
    var isPinchZoomEnabled = false
        private set
    /**
     * Both flags are stored but never read: no grid background or border is drawn, unlike
     * MPAndroidChart when they are set.
     */
    private var drawGridBackground = false
    private var drawBorders = false
    private var touchEnabled = true
    private var drawMarkers = true
    private var selectionListener: OnChartValueSelectedListener? = null
    private var indicesToHighlight: Array<Highlight>? = null

    private var xMin = 0f
    private var xMax = 1f
    private var yMin = 0f
    private var yMax = 1f

    /** Half a bar or candle of room at each end. */
    protected open val xPadding = 0f
    protected open val yStartsAtZero = false

    fun setScaleYEnabled(enabled: Boolean) {
        isScaleYEnabled = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
        isPinchZoomEnabled = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
    }

    fun setDrawMarkers(enabled: Boolean) {
        drawMarkers = enabled
    }

    fun setHighlightPerTapEnabled(enabled: Boolean) {
        isHighlightPerTapEnabled = enabled
    }

    fun setHighlightPerDragEnabled(enabled: Boolean) {
        isHighlightPerDragEnabled = enabled
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
        selectionListener = listener
    }

    open fun isFullyZoomedOut(): Boolean = viewPortHandler.matrixTouch.isIdentity

    fun fitScreen() {
        viewPortHandler.matrixTouch.reset()
        invalidate()
    }

    fun highlightValues(highs: Array<Highlight>?) {
        indicesToHighlight = highs
        invalidate()
    }

    /** Highlights [highlight] (null clears) and tells the selection listener when asked to. */
    fun highlightValue(highlight: Highlight?, callListener: Boolean) {
        val entry = highlight?.let { data?.getEntryForHighlight(it) }
        indicesToHighlight = if (entry == null) null else arrayOf(highlight)
        if (callListener) {
            if (entry == null) selectionListener?.onNothingSelected() else selectionListener?.onValueSelected(entry, highlight)
        }
        invalidate()
    }

    /** The entry nearest the touch: closest x in each data set, then the nearest of those on screen. */
    fun getHighlightByTouchPoint(x: Float, y: Float): Highlight? {
        val d = data ?: return null
        val xValue = xMin + (x - contentLeft()) / contentWidth() * (xMax - xMin)
        return d.dataSets.mapIndexedNotNull { index, set -> set.entryForXValue(xValue)?.let { index to it } }
            .minWithOrNull(compareBy({ abs(pixelX(it.second.x) - x) }, { abs(pixelY(it.second.y) - y) }))
            ?.let { (index, e) -> Highlight(e.x, e.y, index).apply { drawX = pixelX(e.x); drawY = pixelY(e.y) } }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (data == null || !touchEnabled) return false
        return onTouchListener.onTouch(this, event)
    }

    private fun calcMinMax() {
        val d = data ?: return
        xMin = d.xMin - xAxis.spaceMin - xPadding
        xMax = d.xMax + xAxis.spaceMax + xPadding
        if (xMax <= xMin) { xMin -= 1f; xMax += 1f }
        var low = if (yStartsAtZero) min(0f, d.yMin) else d.yMin
        var high = d.yMax
        if (high <= low) { low -= 1f; high += 1f }
        val space = (high - low) * 0.1f
        yMin = if (yStartsAtZero && low == 0f) 0f else low - space
        yMax = high + space
        axisLeft.setRange(yMin, yMax)
        axisRight.setRange(yMin, yMax)
    }

    private val density get() = resources.displayMetrics.density
    private val minOffset get() = 15f * density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun yLabelWidth(axis: YAxis) =
        if (axis.isEnabled && axis.isDrawLabelsEnabled) axis.getRequiredWidthSpace(rendererRightYAxis.paintAxisLabels) else 0f

    private fun xLabelHeight() = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) (xAxis.textSize + xAxis.yOffsetDp) * density else 0f

    protected fun contentLeft() = max(minOffset, yLabelWidth(axisLeft))
    protected fun contentTop() = minOffset
    protected fun contentRight() = width - max(minOffset, yLabelWidth(axisRight) + extraRightOffset * density)
    protected fun contentBottom() = height - max(minOffset, xLabelHeight() + extraBottomOffset * density)
    private fun contentWidth() = max(1f, contentRight() - contentLeft())

    /**
     * Maps data to pixels over the full x and y range without the touch matrix, so zoom and pan
     * never change what is drawn, unlike MPAndroidChart.
     */
    protected fun pixelX(x: Float) = contentLeft() + (x - xMin) / (xMax - xMin) * contentWidth()
    protected fun pixelY(y: Float) = contentBottom() - (y - yMin) / (yMax - yMin) * (contentBottom() - contentTop())
    protected fun dp(value: Float) = value * density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = data ?: return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        drawGrid(canvas, paint)
        canvas.save()
        canvas.clipRect(contentLeft(), contentTop(), contentRight(), contentBottom())
        drawData(canvas, d, paint)
        canvas.restore()
        // Only the line is drawn, as a hairline in its colour and dash; its label and line width
        // are ignored, unlike MPAndroidChart.
        for (line in xAxis.limitLines) {
            paint.reset()
            paint.style = Paint.Style.STROKE
            paint.color = line.lineColor
            paint.pathEffect = line.dashPathEffect
            val path = Path().apply { moveTo(pixelX(line.limit), contentTop()); lineTo(pixelX(line.limit), contentBottom()) }
            canvas.drawPath(path, paint)
        }
        drawAxisLabels(canvas)
        drawHighlights(canvas, d, paint)
    }

    private fun drawGrid(canvas: Canvas, paint: Paint) {
        for (axis in listOf(axisLeft, axisRight).filter { it.isEnabled && it.isDrawGridLinesEnabled }) {
            paint.color = axis.gridColor
            paint.strokeWidth = dp(axis.gridLineWidth)
            axis.labelValues(yMin, yMax).forEach { canvas.drawLine(contentLeft(), pixelY(it), contentRight(), pixelY(it), paint) }
        }
    }

    private fun drawAxisLabels(canvas: Canvas) {
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            style(textPaint, xAxis.textColor, xAxis.textSize, xAxis.typeface)
            val y = contentBottom() + dp(xAxis.yOffsetDp) + dp(xAxis.textSize)
            xAxis.labelValues(xMin, xMax).forEach { value ->
                val text = xAxis.valueFormatter.getFormattedValue(value)
                val half = textPaint.measureText(text) / 2
                var x = pixelX(value)
                if (xAxis.isAvoidFirstLastClippingEnabled) x = x.coerceIn(half, max(half, width - half))
                canvas.drawText(text, x - half, y, textPaint)
            }
        }
        for ((axis, onRight) in listOf(axisLeft to false, axisRight to true)) {
            if (!axis.isEnabled || !axis.isDrawLabelsEnabled) continue
            style(textPaint, axis.textColor, axis.textSize, axis.typeface)
            axis.labelValues(yMin, yMax).forEach { value ->
                val text = axis.valueFormatter.getFormattedValue(value)
                val x = if (onRight) contentRight() + dp(5f) else contentLeft() - dp(5f) - textPaint.measureText(text)
                canvas.drawText(text, x, pixelY(value) + dp(axis.textSize) / 2, textPaint)
            }
        }
    }

    private fun style(paint: Paint, color: Int, sizeDp: Float, typeface: android.graphics.Typeface?) {
        paint.color = color
        paint.textSize = dp(sizeDp)
        paint.typeface = typeface
    }

    private fun drawHighlights(canvas: Canvas, d: T, paint: Paint) {
        for (h in indicesToHighlight.orEmpty()) {
            val entry = d.getEntryForHighlight(h) ?: continue
            val x = pixelX(entry.x)
            val y = pixelY(entry.y)
            paint.reset()
            paint.color = d.dataSets[h.dataSetIndex].highLightColor
            // A single hairline vertical line marks the entry; MPAndroidChart also draws the
            // horizontal one by default for line and candle sets, and shades the bar in bar
            // charts.
            canvas.drawLine(x, contentTop(), x, contentBottom(), paint)
            if (drawMarkers) {
                marker?.refreshContent(entry, h)
                marker?.draw(canvas, x, y)
            }
        }
    }

    protected abstract fun drawData(canvas: Canvas, data: T, paint: Paint)
}

open class LineChart : BarLineChartBase<LineData> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * One straight polyline per set: no circles or value labels, which MPAndroidChart draws by
     * default, and no fill or cubic mode.
     */
    override fun drawData(canvas: Canvas, data: LineData, paint: Paint) {
        for (set in data.dataSets) {
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.color = set.color
            paint.strokeWidth = dp(set.lineWidth)
            val path = Path()
            set.entries.forEachIndexed { i, e ->
                if (i == 0) path.moveTo(pixelX(e.x), pixelY(e.y)) else path.lineTo(pixelX(e.x), pixelY(e.y))
            }
            canvas.drawPath(path, paint)
        }
    }
}

open class BarChart : BarLineChartBase<BarData> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override val xPadding get() = 0.5f
    override val yStartsAtZero get() = true

    /**
     * No value labels are drawn on the bars, unlike MPAndroidChart's default.
     */
    override fun drawData(canvas: Canvas, data: BarData, paint: Paint) {
        val half = data.barWidth / 2
        for (set in data.dataSets) {
            paint.reset()
            paint.color = set.color
            set.entries.forEach { e ->
                canvas.drawRect(pixelX(e.x - half), pixelY(max(e.y, 0f)), pixelX(e.x + half), pixelY(min(e.y, 0f)), paint)
            }
        }
    }
}

open class CandleStickChart : BarLineChartBase<CandleData> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override val xPadding get() = 0.5f

    override fun drawData(canvas: Canvas, data: CandleData, paint: Paint) {
        for (set in data.dataSets) {
            set.entries.forEach { e ->
                val (color, style) = when {
                    e.close > e.open -> set.increasingColor to set.increasingPaintStyle
                    e.close < e.open -> set.decreasingColor to set.decreasingPaintStyle
                    else -> set.neutralColor to Paint.Style.STROKE
                }
                paint.reset()
                paint.color = if (set.isShadowColorSameAsCandle) color else set.color
                paint.strokeWidth = dp(set.shadowWidth)
                canvas.drawLine(pixelX(e.x), pixelY(e.high), pixelX(e.x), pixelY(e.low), paint)
                paint.color = color
                paint.style = style
                canvas.drawRect(pixelX(e.x - 0.4f), pixelY(max(e.open, e.close)), pixelX(e.x + 0.4f), pixelY(min(e.open, e.close)), paint)
            }
        }
    }
}
