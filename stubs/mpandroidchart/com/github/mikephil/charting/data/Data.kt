// Stand-in for MPAndroidChart (PhilJay, com.github.PhilJay:MPAndroidChart), which no registry here
// serves. Written from this project's callers: entries, data sets and chart data holding them.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Paint
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlin.math.abs

/**
 * Entries and data sets here are plain holders, and entryForXValue scans every entry for the
 * nearest x, while MPAndroidChart binary-searches the sorted entries with rounding rules.
 */
open class Entry(var x: Float = 0f, var y: Float = 0f, var data: Any? = null) {
    override fun toString() = "Entry, x: $x y: $y"
}

class BarEntry(x: Float, y: Float, data: Any?) : Entry(x, y, data)

class CandleEntry(x: Float, val high: Float, val low: Float, val open: Float, val close: Float, data: Any?) :
    Entry(x, (high + low) / 2f, data)

abstract class DataSet<T : Entry>(entries: List<T>?, override val label: String?) : IDataSet<T> {
    /**
     * The given list is copied, so later changes to the caller's list are not seen here; the
     * library keeps and reads the caller's list itself.
     */
    override val entries: List<T> = entries.orEmpty().toList()
    override var color: Int = Color.rgb(140, 234, 255)
    override var highLightColor: Int = Color.rgb(255, 187, 115)
    var isDrawValuesEnabled = true
        private set

    @JvmName("setColorOfSet")
    fun setColor(color: Int) {
        this.color = color
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    /** The entry whose x is closest to [x]. */
    override fun entryForXValue(x: Float): T? = entries.minByOrNull { abs(it.x - x) }
}

class LineDataSet(entries: List<Entry>?, label: String?) : DataSet<Entry>(entries, label), ILineDataSet {
    /**
     * The line width starts at 1 here, while the library's line data set starts at 2.5.
     */
    override var lineWidth: Float = 1f
    var isDrawCirclesEnabled = true
        private set
    var isHorizontalHighlightIndicatorEnabled = true
        private set

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        isHorizontalHighlightIndicatorEnabled = enabled
    }
}

class BarDataSet(entries: List<BarEntry>?, label: String?) : DataSet<BarEntry>(entries, label)

class CandleDataSet(entries: List<CandleEntry>?, label: String?) : DataSet<CandleEntry>(entries, label) {
    var shadowWidth = 3f
    var decreasingColor = Color.RED
    var decreasingPaintStyle: Paint.Style = Paint.Style.FILL
    var increasingColor = Color.GREEN
    var increasingPaintStyle: Paint.Style = Paint.Style.STROKE
    var neutralColor = Color.BLUE
    var formLineWidth = 1f
    var isShadowColorSameAsCandle = false
        private set

    fun setShadowColorSameAsCandle(enabled: Boolean) {
        isShadowColorSameAsCandle = enabled
    }
}

/** The data sets a chart draws; the value bounds are taken over all their entries. */
open class ChartData<S : IDataSet<out Entry>>(dataSets: List<S>) {
    val dataSets: List<S> = dataSets.toList()

    private val all get() = dataSets.flatMap { it.entries }
    val xMin get() = all.minOfOrNull { it.x } ?: 0f
    val xMax get() = all.maxOfOrNull { it.x } ?: 0f
    val yMin get() = all.minOfOrNull { if (it is CandleEntry) it.low else it.y } ?: 0f
    val yMax get() = all.maxOfOrNull { if (it is CandleEntry) it.high else it.y } ?: 0f
    val entryCount get() = all.size

    fun getEntryForHighlight(highlight: Highlight): Entry? =
        dataSets.getOrNull(highlight.dataSetIndex)?.entryForXValue(highlight.x)
}

class LineData(dataSets: List<ILineDataSet>) : ChartData<ILineDataSet>(dataSets) {
    constructor(vararg dataSets: ILineDataSet) : this(dataSets.toList())
}

class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList()) {
    /** Width of a bar in x units. */
    var barWidth = 0.85f
}

class CandleData(vararg dataSets: CandleDataSet) : ChartData<CandleDataSet>(dataSets.toList())
