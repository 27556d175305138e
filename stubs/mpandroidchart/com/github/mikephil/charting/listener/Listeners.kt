// Stand-in for MPAndroidChart (PhilJay): the chart listeners and the touch handling (tap, long press,
// drag that selects the nearest entry), written from this project's callers.
package com.github.mikephil.charting.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs

/**
 * Touches here only highlight entries and report gestures, and nothing pans, zooms or decelerates,
 * so a drag that cannot highlight only reaches onChartTranslate; the library's double tap also
 * zooms when double-tap zoom is on.
 */
interface OnChartValueSelectedListener {
    fun onValueSelected(e: Entry?, h: Highlight?)
    fun onNothingSelected()
}

interface OnChartGestureListener {
    fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?)
    fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?)
    fun onChartLongPressed(me: MotionEvent?)
    fun onChartDoubleTapped(me: MotionEvent?)
    fun onChartSingleTapped(me: MotionEvent?)
    fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float)
    fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float)
    fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float)
}

/**
 * Taps highlight the entry under the finger when per-tap highlighting is on; a drag highlights the
 * nearest entry when the chart is fully zoomed out and per-drag highlighting is on (this plain chart
 * never zooms, so otherwise the drag is reported as a translation).
 */
open class ChartTouchListener(private val chart: BarLineChartBase<*>) :
    GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    enum class ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private val gestureDetector = GestureDetector(chart.context, this)
    private var lastGesture = ChartGesture.NONE
    private var lastHighlighted: Highlight? = null
    private var startX = 0f
    private var startY = 0f
    private val dragTriggerDistance = Utils.convertDpToPixel(3f)

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                lastGesture = ChartGesture.NONE
                chart.onChartGestureListener?.onChartGestureStart(event, lastGesture)
            }
            MotionEvent.ACTION_MOVE -> if (abs(event.x - startX) > dragTriggerDistance || abs(event.y - startY) > dragTriggerDistance) {
                lastGesture = ChartGesture.DRAG
                if (chart.isFullyZoomedOut() && chart.isHighlightPerDragEnabled) {
                    val h = chart.getHighlightByTouchPoint(event.x, event.y)
                    if (h != null && h != lastHighlighted) {
                        lastHighlighted = h
                        chart.highlightValue(h, true)
                    }
                } else {
                    chart.onChartGestureListener?.onChartTranslate(event, event.x - startX, event.y - startY)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastHighlighted = null
                chart.onChartGestureListener?.onChartGestureEnd(event, lastGesture)
            }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        lastGesture = ChartGesture.SINGLE_TAP
        chart.onChartGestureListener?.onChartSingleTapped(e)
        if (!chart.isHighlightPerTapEnabled) return false
        // A tap on the entry that is already highlighted highlights it again here, while the
        // library clears the highlight in that case.
        chart.highlightValue(chart.getHighlightByTouchPoint(e.x, e.y), true)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        lastGesture = ChartGesture.LONG_PRESS
        chart.onChartGestureListener?.onChartLongPressed(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        lastGesture = ChartGesture.DOUBLE_TAP
        chart.onChartGestureListener?.onChartDoubleTapped(e)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        lastGesture = ChartGesture.FLING
        chart.onChartGestureListener?.onChartFling(e1, e2, velocityX, velocityY)
        return true
    }
}
