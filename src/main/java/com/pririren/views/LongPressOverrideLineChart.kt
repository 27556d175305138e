/*
 * Specializes MPAndroidChart's LineChart: x labels come from a settable DateFormatter, right-axis
 * labels from formatValue with the current FinancialValueFormat, and point selection goes to a
 * ChartView.ChartScrubListener. IndexChartView supplies a DateFormatter of this type. Its entries
 * carry AdditionalData, which the selection listener unpacks into a date and an index.
 * longPressOverride forces the fully-zoomed-out answer.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.pririren.common.FinancialValueFormat
import com.pririren.common.formatValue
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import timber.log.Timber

class LongPressOverrideLineChart : LineChart {
    /**
     * Notified on every point selection with the unpacked date and index plus the raw entry;
     * selections are dropped while unset.
     */
    var chartScrubListener: ChartView.ChartScrubListener? = null

    interface DateFormatter {
        fun formatEpoch(value: Float): String
    }

    var longPressOverride = false

    var dateFormatter: DateFormatter? = null

    var currentFormattSetting: FinancialValueFormat? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context) : super(context) {
        initialize()
    }

    private fun initialize() {
        val thisChart: LineChart = this
        val parentLayout: ViewGroup? = thisChart.parent as? ViewGroup
        setUpTouchEventHandling(thisChart, parentLayout)
    }

    /**
     * Reports fully zoomed out whenever longPressOverride is set, so zoom-dependent base-chart
     * behaviour acts as if the view were not zoomed.
     */
    override fun isFullyZoomedOut(): Boolean {
        return if (longPressOverride) true else super.isFullyZoomedOut()
    }

    private fun setUpTouchEventHandling(lineChart: LineChart, parentLayout: ViewGroup?) {

        // --------
        // Attach Listeners
        // --------
        lineChart.setOnGenericMotionListener { _, event   ->
            Timber.d("Generic motion event=$event")
            // The listener only logs; false lets the event continue to the default handling.
            return@setOnGenericMotionListener false
        }

        // ---------
        // Set Formatters
        // ---------
        lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // With no formatter set, x-axis labels are blank.
                return dateFormatter?.formatEpoch(value) ?: ""
            }
        }

        lineChart.axisRight.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Uses whatever FinancialValueFormat is current when the axis is drawn, including
                // null.
                return value.formatValue(currentFormattSetting)
            }
        }

        // -------
        // Handle events
        // -------
        lineChart.setOnChartValueSelectedListener(ScrubbingUpdateOnChartSelectedListener())
    }

    inner class ScrubbingUpdateOnChartSelectedListener : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            Timber.d("user selected entry=$e highlight=$h")

            // The date and index come from the AdditionalData attached in
            // IndexChartView.mapToEntries; any other payload gives nulls for both.
            val additionalData: AdditionalData? = e?.data as? AdditionalData

            chartScrubListener?.onScrubValueSelected(additionalData?.date, additionalData?.index, e)

        }

        override fun onNothingSelected() {
            Timber.d("Nothing Is Selected")
        }
    }

}
