/*
 * Inflates one layout holding a price line chart, a candle chart and a volume bar chart, and
 * coordinates them. Data setters fill each chart. Visibility setters switch between line and
 * candle mode. The price and candle charts share one gesture logic: highlighting starts only on a
 * long press, stops on finger-up, and the end of every gesture is reported to the scrub listener.
 * Pans, flings and zooms copy the price chart's horizontal scale and translation into the
 * untouchable volume chart, so the two stay aligned. Two flags gate this: chartState marks a drag
 * in progress, and isVolumeDataSet enables syncing.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.pririren.R
import com.pririren.common.FinancialValueFormat
import com.pririren.common.getDp
import com.pririren.getDinTypeFace
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.Utils
import timber.log.Timber

class ChartView : FrameLayout {
    /**
     * All four are assigned in init. styleChart reads customMarkerView, so the marker must exist
     * before any chart is styled.
     */
    private lateinit var priceLineChart: LongPressOverrideLineChart
    private lateinit var volumeBarChart: BarChart
    private lateinit var candleChart: LongPressOverrideCandleChart
    private lateinit var customMarkerView: ScrubbingMarkerView

    /**
     * Only isChartTranslationOccurring is used here. A translate sets it and finger-up clears it,
     * and while it is set a long press does not start highlighting.
     */
    private var chartState: ChartState = ChartState()
    /**
     * Becomes true on any setVolumeData call, even with null data, and is never reset. Until then,
     * gestures do not copy the price chart's matrix into the volume chart.
     */
    private var isVolumeDataSet = false

    /**
     * The same listener is handed to both the price and candle charts. The gesture listener calls
     * onScrubbingStopped on both at the end of every gesture.
     */
    interface ChartScrubListener {
        fun onScrubValueSelected(date: Long?, index: Int?, e: Entry?)
        fun onScrubbingStopped()
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        init(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Runs from every constructor. The inflate call attaches item_chart directly to this layout.
     * During construction the view has no parent, so rootView is this layout and the lookups
     * search the freshly inflated children.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.item_chart,
            this,
            true
        )
        volumeBarChart = this.rootView.findViewById(R.id.volumeBarChart)
        candleChart = this.rootView.findViewById(R.id.candleStickChart)
        // Must run before the styleChart calls below, because styleChart assigns customMarkerView
        // and reading an unassigned lateinit property throws.
        setUpMarkerView()
        styleChart(volumeBarChart)
        // The volume chart draws bars only, without labels, axis lines or grid. Touch is disabled,
        // so it moves only when syncCharts copies the price chart's matrix.
        volumeBarChart.axisRight.setDrawLabels(false)
        volumeBarChart.xAxis.setDrawLabels(false)
        volumeBarChart.xAxis.setDrawAxisLine(false)
        volumeBarChart.xAxis.setDrawGridLines(false)
        volumeBarChart.axisLeft.setDrawAxisLine(false)
        volumeBarChart.xAxis.setDrawGridLines(false)
        volumeBarChart.axisLeft.setDrawGridLines(false)
        volumeBarChart.axisRight.setDrawGridLines(false)
        volumeBarChart.setDrawMarkers(false)
        volumeBarChart.invalidate()
        volumeBarChart.setTouchEnabled(false)
        volumeBarChart.isEnabled = false

        priceLineChart = this.rootView.findViewById(R.id.priceLineChart)
        styleChart(priceLineChart)

        // Asks ancestors such as a scrolling container not to intercept the gesture. Returning
        // false still lets the chart handle the event itself.
        priceLineChart.setOnTouchListener { _, _ ->
            this.requestDisallowInterceptTouchEvent(true)
            false
        }

        candleChart.setOnTouchListener { _, _ ->
            this.requestDisallowInterceptTouchEvent(true)
            false
        }

        styleChart(candleChart)

        priceLineChart.invalidate()
        // Each chart gets its own listener instance, but every instance acts on both charts and on
        // the shared chartState.
        priceLineChart.onChartGestureListener = LongPressOverrideGestureListener()
        candleChart.onChartGestureListener = LongPressOverrideGestureListener()
    }

    // Pads the volume chart on the right by the width of the price chart's right axis labels
    private fun updateVolumeChartWidth() {
        if (volumeBarChart.visibility != VISIBLE) {
            return
        }
        // Pixel width the right axis labels need, measured with the renderer's label paint. One
        // pixel is added and the sum is converted to dp, since extraRightOffset is in dp. For
        // example, 39 px plus 1 at density 2 gives 20 dp.
        val pixelsTaken = priceLineChart.axisRight.getRequiredWidthSpace(priceLineChart.rendererRightYAxis.paintAxisLabels)

        volumeBarChart.extraRightOffset = Utils.convertPixelsToDp(pixelsTaken + 1)
        volumeBarChart.invalidate()
        Timber.d("price line width = $pixelsTaken")
    }

    /**
     * Null keeps the current data but still redraws and recomputes the volume padding.
     */
    fun setLineData(priceLineData: LineData?) {
        priceLineData?.let { priceLineChart.data = it }
        priceLineChart.invalidate()
        updateVolumeChartWidth()
    }

    /**
     * Null data leaves the chart's visibility and data unchanged, but still marks volume as set.
     */
    fun setVolumeData(barData: BarData?) {
        barData?.let {
            volumeBarChart.visibility = VISIBLE
            volumeBarChart.data = it
        }

        volumeBarChart.invalidate()
        isVolumeDataSet = true
        updateVolumeChartWidth()
    }

    /**
     * Only non-null data makes the candle chart visible. Null just redraws it.
     */
    fun setCandleData(candleData: CandleData?) {
        candleData?.let {
            candleChart.visibility = VISIBLE
            candleChart.data = it
        }
        candleChart.invalidate()
    }

    /**
     * Applied to all three charts. Y scaling and pinch zoom are off, so gestures zoom only along
     * x. Autoscale refits the y range to the visible entries. The x axis is forced to exactly 4
     * labels and the right axis aims for 5.
     */
    private fun styleChart(lineChart: BarLineChartBase<*>) {
        lineChart.setScaleYEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.legend.isEnabled = false
        lineChart.axisLeft.setDrawLabels(false)
        lineChart.axisRight.textColor = lineChart.resources.getColor(R.color.atom_brand_7)
        lineChart.xAxis.textColor = lineChart.resources.getColor(R.color.atom_brand_7)
        lineChart.axisRight.gridColor = lineChart.resources.getColor(R.color.atom_brand_4)
        lineChart.axisLeft.gridColor = lineChart.resources.getColor(R.color.atom_brand_4)
        lineChart.axisRight.gridLineWidth = .55f
        lineChart.axisLeft.gridLineWidth = .55f
        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lineChart.description.isEnabled = false
        lineChart.setDrawGridBackground(false)
        lineChart.setDrawBorders(false)
        lineChart.axisRight.setDrawAxisLine(false)
        lineChart.axisLeft.isEnabled = true
        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisLeft.setDrawAxisLine(false)
        lineChart.axisRight.setLabelCount(5, false)

        lineChart.xAxis.setDrawAxisLine(false)
        lineChart.xAxis.setDrawGridLines(false)
        lineChart.xAxis.setLabelCount(4, true)
        lineChart.xAxis.isAvoidFirstLastClippingEnabled = true

        lineChart.xAxis.textSize = 12f
        lineChart.axisRight.textSize = 12f
        lineChart.axisLeft.textSize = 12f

        lineChart.xAxis.spaceMax = 0.2f
        lineChart.xAxis.spaceMin = 0.2f

        lineChart.getDinTypeFace()?.let {
            lineChart.xAxis.typeface = it
            lineChart.axisLeft.typeface = it
            lineChart.axisRight.typeface = it
        }
        lineChart.isAutoScaleMinMaxEnabled = true
        lineChart.setDrawMarkers(true)
        lineChart.marker = customMarkerView

        // Disable highlighting on tap until long press occurs
        lineChart.setHighlightPerTapEnabled(false)
        // Extra space below the bottom x-axis labels, converted from 8 dp to pixels and passed as
        // a float.
        lineChart.extraBottomOffset = 8.getDp().toFloat()
    }

    private fun setUpMarkerView() {
        customMarkerView = ScrubbingMarkerView(context, R.layout.item_react_line_chart_marker_view)
        // Shifts the marker left by half its width so it sits centred over the highlighted point.
        customMarkerView.setOffset(-customMarkerView.width / 2f, 0f)
    }

    /**
     * Resets zoom and pan on the price and volume charts only; the candle chart keeps its
     * viewport.
     */
    fun fitScreen() {
        priceLineChart.fitScreen()
        volumeBarChart.fitScreen()
    }

    private fun removeAllLimitLines() {
        // Limit lines live on the x axis, so each one is a vertical line at an x value.
        priceLineChart.xAxis.removeAllLimitLines()
        candleChart.xAxis.removeAllLimitLines()
    }

    private fun addLimitLine(limitLine: LimitLine) {
        priceLineChart.xAxis.addLimitLine(limitLine)
        candleChart.xAxis.addLimitLine(limitLine)
    }

    fun setChartScrubListener(scrubListener: ChartScrubListener) {
        priceLineChart.chartScrubListener = scrubListener
        candleChart.chartScrubListener = scrubListener
    }

    fun setDateFormatter(dateFormatter: LongPressOverrideLineChart.DateFormatter) {
        priceLineChart.dateFormatter = dateFormatter
        candleChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return dateFormatter.formatEpoch(value)
            }
        }
    }

    fun setMarketText(textProvider: ScrubbingMarkerView.MarkerTextProvider) {
        customMarkerView.presenter = textProvider
    }

    fun setYAxisFormat(format: FinancialValueFormat) {
        priceLineChart.currentFormattSetting = format
    }

    fun setOffset(dp: Int) {
        priceLineChart.xAxis.setYOffset(dp.toFloat())
    }

    /**
     * An empty list clears every limit line. A non-empty list is added on top of the lines already
     * present, so two calls with [5f] leave two lines at x = 5.
     */
    fun setLimitLines(limitPoints: List<Float>) {
        if (limitPoints.isEmpty()) {
            removeAllLimitLines()
        } else {
            limitPoints.map { mapToLineLimit(it) }.forEach {
                addLimitLine(
                    it
                )
            }
        }
    }

    /**
     * Builds an unlabelled vertical line at x = it, dashed as 3 dp on and 3 dp off with phase 0,
     * in the grid colour.
     */
    private fun mapToLineLimit(it: Float): LimitLine {
        return LimitLine(
            it,
            ""
        ).apply {
            enableDashedLine(
                3.getDp()
                    .toFloat(),
                3.getDp()
                    .toFloat(),
                0f
            )
            lineColor = this@ChartView.resources.getColor(R.color.atom_brand_4)
        }
    }

    /**
     * Leaves volume visibility alone. Candle mode below also hides the volume chart, so it stays
     * hidden until setVolumeData or setDisplayVolumeGraph shows it again.
     */
    fun setLineGraphDisplay() {
        priceLineChart.visibility = VISIBLE
        candleChart.visibility = INVISIBLE
    }

    fun setCandleGraphDisplay() {
        priceLineChart.visibility = INVISIBLE
        candleChart.visibility = VISIBLE
        volumeBarChart.visibility = INVISIBLE
    }

    fun setDisplayVolumeGraph() {
        volumeBarChart.visibility = VISIBLE
    }

    /**
     * Inner class, so it reaches the enclosing charts and both state flags directly.
     */
    inner class LongPressOverrideGestureListener : OnChartGestureListener {
        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            Timber.d("onChartGestureStart lastPerformedGesture=$lastPerformedGesture me=$me")
        }

        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            // Only finger-up clears highlights, turns off the long-press override on both charts
            // and ends the drag flag. Other gesture ends keep them.
            if (me?.action == MotionEvent.ACTION_UP) {
                Timber.d("Turning off long press override")
                turnOffHighlighting(priceLineChart)
                turnOffHighlighting(candleChart)
                priceLineChart.longPressOverride = false
                candleChart.longPressOverride = false
                chartState.isChartTranslationOccurring = false
            }

            // Sent on every gesture end, whatever the action.
            priceLineChart.chartScrubListener?.onScrubbingStopped()
            candleChart.chartScrubListener?.onScrubbingStopped()
            Timber.d("onChartGestureEnd lastPerformedGesture=$lastPerformedGesture me=$me")
        }

        private fun turnOffHighlighting(lineChart: BarLineChartBase<*>) {
            // Highlights are cleared only on visible charts, so a hidden chart keeps any earlier
            // highlight.
            if (lineChart.visibility != VISIBLE) {
                return
            }
            lineChart.highlightValues(null)
        }

        override fun onChartLongPressed(me: MotionEvent?) {
            Timber.d("Enabling long press override")
            // A long press that follows a drag in the same gesture is ignored, because the drag
            // flag is still set until finger-up.
            if (!chartState.isChartTranslationOccurring) {
                turnOnHighlighting(priceLineChart, me)
                turnOnHighlighting(candleChart, me)
            }
            Timber.d("onChartLongPressed me=$me")
        }

        /**
         * Sets the override on both charts before the visibility check, so it applies even when
         * only one chart is shown.
         */
        private fun turnOnHighlighting(lineChart: BarLineChartBase<*>, me: MotionEvent?) {
            priceLineChart.longPressOverride = true
            candleChart.longPressOverride = true

            if (lineChart.visibility != VISIBLE) {
                return
            }

            // Allow highlighting for the single tap up event, then turn if off
            lineChart.setHighlightPerTapEnabled(true)
            // Replays the long-press event as a single tap through the chart's own touch listener,
            // so the library picks and highlights the entry under the finger.
            if (me != null) {
                lineChart.onTouchListener.onSingleTapUp(me)
            }
            lineChart.setHighlightPerTapEnabled(false)
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {
            Timber.d("onChartDoubleTapped me=$me")
        }

        override fun onChartSingleTapped(me: MotionEvent?) {
            Timber.d("onChartSingleTapped me=$me")
        }

        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
            Timber.d("onChartFling velocityX=$velocityX velocityY=$velocityY me=$me1 me2=me2")
            // The width update runs even without volume data; it returns early while the volume
            // chart is hidden.
            if (isVolumeDataSet) {
                syncCharts()
            }
            updateVolumeChartWidth()
        }

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            Timber.d("onChartScale scaleX=$scaleX scaleY=$scaleY lowestVisibleX=${priceLineChart}.lowestVisibleX highestVisibleX=${priceLineChart}.highestVisibleX me=$me")
            // Unlike translate and fling, zoom updates the volume padding only after volume data
            // has been set.
            if (isVolumeDataSet) {
                syncCharts()
                updateVolumeChartWidth()
            }
        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
            // Marks a drag in progress, which blocks long-press highlighting until finger-up.
            chartState.isChartTranslationOccurring = true
            if (isVolumeDataSet) {
                syncCharts()
            }
            updateVolumeChartWidth()
            Timber.d("OnChartTranslate dX=$dX dY=$dY me=$me")
        }

        /**
         * Copies the horizontal part of the price chart's touch matrix into the volume chart, and
         * only while the volume chart is visible. In the 3x3 matrix values, index 0 is the x scale
         * and index 2 the x translation, so a price chart at scale 2 and translation -300 px gives
         * the volume chart the same. The volume chart keeps its own y values, and refresh with
         * true redraws it.
         */
        private fun syncCharts() {
            val matrixValues = FloatArray(9)
            val lineChartVolumeValues = FloatArray(9)

            var thisMatrix = priceLineChart.viewPortHandler.matrixTouch
            thisMatrix.getValues(matrixValues)

            if (volumeBarChart.visibility == VISIBLE) {
                thisMatrix = volumeBarChart.viewPortHandler.matrixTouch
                thisMatrix.getValues(lineChartVolumeValues)
                lineChartVolumeValues[0] = matrixValues[0]
                lineChartVolumeValues[2] = matrixValues[2]
                thisMatrix.setValues(lineChartVolumeValues)
                volumeBarChart.viewPortHandler.refresh(thisMatrix, volumeBarChart, true)
            }
        }
    }

    /**
     * Removing the gesture listener stops long-press highlighting, scrub-stop callbacks and volume
     * syncing. Tap and drag highlighting are also turned off, so the charts no longer show a
     * selected value.
     */
    fun disableScrubbing() {
        turnOffScrubbing(priceLineChart)
        turnOffScrubbing(candleChart)
    }

    private fun turnOffScrubbing(barLineChartBase: BarLineChartBase<*>) {
        barLineChartBase.onChartGestureListener = null
        barLineChartBase.setHighlightPerDragEnabled(false)
        barLineChartBase.setHighlightPerTapEnabled(false)
    }
}
