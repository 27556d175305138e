/*
 * A FrameLayout that inflates a row of date-range buttons, each a TextView paired with a marker
 * ImageView, and keeps one range highlighted at a time. Every selection change goes through
 * setSelectedRange, which restyles the previous and the new button, writes a label into the
 * injected AppContext, calls the listener only for user-initiated changes, and refreshes the
 * container's layout. The public hide and limit methods remove buttons with GONE and move the
 * selection when needed.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pririren.AppContext
import com.pririren.R
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.refreshViewChildrenLayout
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class DateSelectionView : FrameLayout, KoinComponent {

    private val atomlytics: Atomlytics by inject()
    private val appContext: AppContext by inject()

    interface OnClickListener {
        fun onClick(selectedRange: GraphRange)
    }

    private var onClickListener: OnClickListener? = null
    /**
     * Stays null until init makes its first selection; getCurrentRange reports ONE_DAY while it is
     * null.
     */
    private var currentSelected: GraphRange? = null
    /**
     * Every lookup helper and setSelectedRange return early or return null while this is unset.
     */
    private var rootContainer: ConstraintLayout? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.item_react_line_chart_manager, this)
        // This must be assigned before the default selection below, otherwise setSelectedRange
        // would return early and nothing would be highlighted.
        rootContainer = rootView.findViewById(R.id.rootContainer)
        // ensure correct default
        setSelectedRange(GraphRange.ONE_DAY, false)
        // set up on click listeners
        setUpOnClickListenerForButton(GraphRange.ONE_DAY)
        setUpOnClickListenerForButton(GraphRange.FIVE_DAY)
        setUpOnClickListenerForButton(GraphRange.ONE_MONTH)
        setUpOnClickListenerForButton(GraphRange.SIX_MONTHS)
        setUpOnClickListenerForButton(GraphRange.YTD)
        setUpOnClickListenerForButton(GraphRange.ONE_YEAR)
        setUpOnClickListenerForButton(GraphRange.TWO_YEARS)
        setUpOnClickListenerForButton(GraphRange.FIVE_YEARS)
        setUpOnClickListenerForButton(GraphRange.MAX)
    }

    private fun setUpOnClickListenerForButton(graphRange: GraphRange) {
        // If the layout has no view for this range, the safe call skips it and that range gets no
        // click listener.
        getTextView(graphRange)?.setOnClickListener {
            setSelectedRange(graphRange, true)
        }
    }

    private fun getTextView(graphRange: GraphRange?): TextView? {
        val container = rootContainer ?: return null
        // The when covers null and every GraphRange value, so adding a range to the enum forces a
        // new branch here and in getImageView.
        return when (graphRange) {
            null -> null
            GraphRange.ONE_DAY -> container.findViewById(R.id.oneDay)
            GraphRange.ONE_MONTH -> container.findViewById(R.id.oneMonth)
            GraphRange.FIVE_DAY -> container.findViewById(R.id.fiveDay)
            GraphRange.SIX_MONTHS -> container.findViewById(R.id.sixMonths)
            GraphRange.YTD -> container.findViewById(R.id.ytd)
            GraphRange.ONE_YEAR -> container.findViewById(R.id.oneYear)
            GraphRange.TWO_YEARS -> container.findViewById(R.id.twoYears)
            GraphRange.FIVE_YEARS -> container.findViewById(R.id.fiveYears)
            GraphRange.MAX -> container.findViewById(R.id.max)
        }
    }

    /**
     * Same mapping as getTextView, but it returns the marker image that shows which range is
     * selected.
     */
    private fun getImageView(graphRange: GraphRange?): ImageView? {
        val container = rootContainer ?: return null
        return when (graphRange) {
            null -> null
            GraphRange.ONE_DAY -> container.findViewById(R.id.oneDaySelectedImage)
            GraphRange.ONE_MONTH -> container.findViewById(R.id.oneMonthSelectedImage)
            GraphRange.FIVE_DAY -> container.findViewById(R.id.fiveDaySelectedImage)
            GraphRange.SIX_MONTHS -> container.findViewById(R.id.sixMonthsSelectedImage)
            GraphRange.YTD -> container.findViewById(R.id.ytdSelectedImage)
            GraphRange.ONE_YEAR -> container.findViewById(R.id.oneYearSelectedImage)
            GraphRange.TWO_YEARS -> container.findViewById(R.id.twoYearsSelectedImage)
            GraphRange.FIVE_YEARS -> container.findViewById(R.id.fiveYearsSelectedImage)
            GraphRange.MAX -> container.findViewById(R.id.maxSelectedImage)
        }
    }

    /**
     * The old range is restyled before currentSelected is replaced, so the previous button loses
     * its highlight before the new one gains it.
     */
    private fun setSelectedRange(selectedRange: GraphRange, isUserInitiated: Boolean) {
        val container = rootContainer ?: return

        // Set currently selected to unselected style before setting newly selected to selected
        val currentlySelected = getTextView(currentSelected)
        val currentImageSelected = getImageView(currentSelected)
        // On the first call currentSelected is null, so both views are null and nothing is
        // unstyled.
        applyUnselectedStyle(currentlySelected, currentImageSelected)
        currentSelected = selectedRange
        val nonSelectedText = getTextView(selectedRange)
        // currentSelected already equals selectedRange here, so both lookups resolve the newly
        // chosen range.
        val nonSelectedImage = getImageView(currentSelected)
        appContext.userClickedDate = toPeriodReturnLabel(currentSelected)

        // If toPeriodReturnLabel gives an empty string, the stored label falls back to "1D".
        if (appContext.userClickedDate.isEmpty()) appContext.userClickedDate = "1D"
        applySelectedStyle(nonSelectedText, nonSelectedImage)
        // The listener runs only when the caller passes true. Init and the hide methods pass
        // false, while setMaxRangeToDisplay passes true.
        if (isUserInitiated) {
            onClickListener?.onClick(selectedRange)
        }
        refreshViewChildrenLayout(container)
    }

    private fun applySelectedStyle(textView: TextView?, imageView: ImageView?) {
        textView?.setTextColor(textView.resources.getColor(R.color.pill_name, null))
        imageView?.visibility = View.VISIBLE
    }

    private fun applyUnselectedStyle(textView: TextView?, imageView: ImageView?) {
        textView?.setTextColor(textView.resources.getColor(R.color.atom_brand_7, null))
        // INVISIBLE rather than GONE keeps the marker's space reserved, so switching ranges does
        // not shift the row.
        imageView?.visibility = View.INVISIBLE
    }

    fun setOnDateSelectedListener(listener: OnClickListener) {
        this.onClickListener = listener
    }

    fun clearListener() {
        this.onClickListener = null
    }

    /**
     * This only makes the MAX button visible. It does not select it.
     */
    fun setMaxToBeDisplayed() {
        getTextView(GraphRange.MAX)?.let {
            it.visibility = View.VISIBLE
        }
    }

    fun setGraphRange(graphRange: GraphRange, isUserInitiated: Boolean = false) {
        setSelectedRange(graphRange, isUserInitiated)
    }

    fun getCurrentRange(): GraphRange {
        return currentSelected ?: GraphRange.ONE_DAY
    }

    /**
     * The JvmName is needed because the property's default getter would compile to
     * getCurrentRange(), which clashes with the function above.
     */
    val currentRange: GraphRange
        @JvmName("currentRangeProperty") get() = getCurrentRange()

    fun refreshContainerViewChildrenLayout() {
        val container = rootContainer ?: return
        refreshViewChildrenLayout(container)
    }

    /**
     * Hides the 1D button, moves the selection to 5D without notifying the listener, and
     * re-anchors 5D so no gap is left.
     */
    fun hideOneDaySelection() {
        getTextView(GraphRange.ONE_DAY)?.let {
            it.visibility = View.GONE
        }
        setSelectedRange(GraphRange.FIVE_DAY, false)
        setFiveDayConstraintToStartAtParent()
    }

    /**
     * If we are removing the 'one day' button from display, the '5d' button should then start
     * at the 'start' of its parent, rather than from the position of '1d'
     */
    private fun setFiveDayConstraintToStartAtParent() {
        val container = rootContainer ?: return
        val constraintSet = ConstraintSet()
        // Cloning copies the container's current constraints, so applyTo changes only the start
        // edge of fiveDay.
        constraintSet.clone(container)
        constraintSet.connect(R.id.fiveDay,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START,
                            0)
        constraintSet.applyTo(container)
    }

    fun hideTwoYearDisplayed() {
        getTextView(GraphRange.TWO_YEARS)?.let {
            it.visibility = View.GONE
        }
        // The selection moves only if the hidden button was selected, and then it falls back to 1M
        // without notifying the listener.
        if (currentSelected == GraphRange.TWO_YEARS) {
            setSelectedRange(GraphRange.ONE_MONTH, false)
        }
    }

    /**
     * Hides every range after the given one in this order. For SIX_MONTHS, at index 2, drop(3)
     * hides YTD, ONE_YEAR, TWO_YEARS and FIVE_YEARS. ONE_DAY and MAX are not in the list, so
     * passing either gives -1 and hides nothing here.
     */
    fun setMaxRangeToDisplay(graphRange: GraphRange) {
        val rangesInOrder = listOf(
            GraphRange.FIVE_DAY,
            GraphRange.ONE_MONTH,
            GraphRange.SIX_MONTHS,
            GraphRange.YTD,
            GraphRange.ONE_YEAR,
            GraphRange.TWO_YEARS,
            GraphRange.FIVE_YEARS
        )

        val indexOfMaxRangeToDisplay = rangesInOrder.indexOf(graphRange)
        if (indexOfMaxRangeToDisplay != -1) {
            val subList = rangesInOrder.drop(indexOfMaxRangeToDisplay + 1)
            for (graphRangeToBeHidden in subList) {
                getTextView(graphRangeToBeHidden)?.visibility = View.GONE
            }
        }
        // Always resets to 1D and, because this passes true, notifies the listener.
        setSelectedRange(GraphRange.ONE_DAY, true)
        // When the limit is FIVE_DAY, MAX is hidden as well.
        if (graphRange == GraphRange.FIVE_DAY) {
            getTextView(GraphRange.MAX)?.let {
                it.visibility = View.GONE
            }
        }
        rootContainer?.let { refreshViewChildrenLayout(it) }
    }
}
