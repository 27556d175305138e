/*
 * Shows a text marker while the user scrubs a chart. Each highlighted entry's x value and the date
 * from its AdditionalData go to the presenter, which supplies the text, and the marker is drawn
 * pinned to the chart's top edge.
 */
package com.pririren.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import com.pririren.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

@SuppressLint("ViewConstructor")
class ScrubbingMarkerView (context: Context, layoutResource: Int): MarkerView(context, layoutResource) {

    /**
     * Either argument may be null when there is no entry or the entry carries no date.
     */
    interface MarkerTextProvider {
        fun getMarkerText(x: Float?, date: Long?): String
    }

    var presenter: MarkerTextProvider? = null

    /**
     * Property initialisers run after the MarkerView constructor, so the layout passed to it is
     * already inflated when this lookup runs.
     */
    private var scrubbingTextView = findViewById<TextView>(R.id.item_scrubbing_marker_view)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // An entry without AdditionalData gives a null date rather than failing.
        val markerData = e?.data as? AdditionalData
        scrubbingTextView?.let {
            it.text = presenter?.getMarkerText(e?.x, markerData?.date) ?: ""
        }
    }

    //The Y offset is dropped so the marker is always drawn at the top of the chart
    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        super.draw(canvas, posX, 0F)
    }
}
