/*
 * Extends MPAndroidChart's CandleStickChart so that x-axis labels come from a pluggable
 * DateFormatter and right-axis labels from the shared financial value formatting. Selecting a
 * point is reported to a ChartView.ChartScrubListener. Setup runs from every constructor, and the
 * formatters read dateFormatter and currentFormattSetting each time a label is drawn, so both can
 * be set after construction. Setting longPressOverride makes the chart report itself fully zoomed
 * out.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.pririren.common.FinancialValueFormat
import com.pririren.common.formatValue
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import timber.log.Timber

class LongPressOverrideCandleChart : CandleStickChart {
    /**
     * Receives each selected point's date and list index; nothing is reported while it is null.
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
        val thisChart: BarLineChartBase<*> = this
        val parentLayout: ViewGroup? = thisChart.parent as? ViewGroup
        setUpTouchEventHandling(thisChart, parentLayout)
    }

    /**
     * While longPressOverride is true, the chart claims to be fully zoomed out whatever its
     * viewport, for any base-chart logic that checks zoom.
     */
    override fun isFullyZoomedOut(): Boolean {
        return if (longPressOverride) true else super.isFullyZoomedOut()
    }

    private fun setUpTouchEventHandling(lineChart: BarLineChartBase<*>, parentLayout: ViewGroup?) {

        // --------
        // Attach Listeners
        // --------
        lineChart.setOnGenericMotionListener { _, event   ->
            Timber.d("Generic motion event=$event")
            // Returning false leaves generic motion events to normal handling; the listener only
            // logs them.
            return@setOnGenericMotionListener false
        }

        // ---------
        // Set Formatters
        // ---------
        lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // An unset formatter yields empty x-axis labels.
                return dateFormatter?.formatEpoch(value) ?: ""
            }
        }

        lineChart.axisRight.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The format setting is read at draw time, and a null setting is passed to
                // formatValue as is.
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

            // Entries without AdditionalData report a null date and index, but the entry itself is
            // still passed on.
            val additionalData: AdditionalData? = e?.data as? AdditionalData

            chartScrubListener?.onScrubValueSelected(additionalData?.date, additionalData?.index, e)

        }

        override fun onNothingSelected() {
            Timber.d("Nothing Is Selected")
        }
    }

}
