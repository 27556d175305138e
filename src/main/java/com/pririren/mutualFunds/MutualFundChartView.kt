/*
 * Shows a mutual fund's price chart with its period return, a date-range selector and a loading
 * spinner, passing user input to a presenter and drawing the states the presenter sends back. Each
 * constructor runs init, which inflates the layout, builds the presenter from injected
 * dependencies and initializes it, then looks up the child views and routes range clicks, axis and
 * marker text, and scrub events to the presenter. setTicker hands the fund symbol to the
 * presenter, render and renderPeriodUiState draw its output, and unBind releases it. All child
 * view references are nullable, so any render that arrives before the lookups in init finish does
 * nothing.
 */
package com.pririren.mutualFunds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.FinancialValueFormat
import com.pririren.common.getDp
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.views.AdditionalData
import com.pririren.views.ChartDateFormatter
import com.pririren.views.ChartView
import com.pririren.views.DataDateFilter
import com.pririren.views.DateSelectionView
import com.pririren.views.GraphRange
import com.pririren.views.LongPressOverrideLineChart
import com.pririren.views.MarkerTextProvider
import com.pririren.views.ScrubbingMarkerView
import com.pririren.views.setFinancialChangeImage
import com.pririren.views.toPriceLineData
import com.facebook.react.bridge.ReactContext
import com.github.mikephil.charting.data.Entry

import kotlinx.coroutines.GlobalScope

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class MutualFundChartView : FrameLayout, KoinComponent, MutualFundChartPresenter.View {

    companion object {
        /**
         * Horizontal chart offset, converted with getDp before being passed to the chart at the
         * end of init.
         */
        private const val HORIZONTAL_OFFSET = 8
    }

    /**
     * Resolved lazily through Koin on first access, which happens inside init when the presenter
     * is built.
     */
    private val markerTextProvider: MarkerTextProvider by inject()
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val chartDateFormatter: ChartDateFormatter by inject()
    private val dateDataFilter: DataDateFilter by inject()
    private val scrubbingBus: MutualFundChartScrubbingBus by inject()

    /**
     * Always assigned, because every constructor calls init.
     */
    private lateinit var presenter: MutualFundChartPresenter

    /**
     * Set only by the single-argument constructor, and only when that context is a ReactContext;
     * otherwise it stays null.
     */
    private var reactContext: ReactContext? = null

    private var rootContainer: ConstraintLayout? = null

    private var periodReturnTextView: TextView? = null
    private var periodChangeReturnImageView: ImageView? = null
    private var periodReturnPercentageTextView: TextView? = null

    private var dateSelectionView: DateSelectionView? = null
    private var loadingProgressBar: ProgressBar? = null
    private var chartView: ChartView? = null

    constructor(context: Context) : super(context) {
        reactContext = if (context is ReactContext) context else null
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Called by every constructor.
     */
    fun init() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_mutual_fund_chart, this, true)
        //MARK: Setup Presenter
        presenter = MutualFundChartPresenter(this, GlobalScope, atomNetworkingManager, coroutineContextProvider, chartDateFormatter, dateDataFilter, scrubbingBus)
        presenter.initialize()

        // These lookups run after presenter.initialize(), so any render the presenter makes during
        // initialize finds null views and skips them.
        rootContainer = findViewById(R.id.rootContainer)

        periodReturnTextView = rootContainer?.findViewById(R.id.periodReturn)
        periodChangeReturnImageView = rootContainer?.findViewById(R.id.periodChangeReturn)
        periodReturnPercentageTextView = rootContainer?.findViewById(R.id.periodReturnPercentage)

        dateSelectionView = rootContainer?.findViewById(R.id.date_buttons)
        dateSelectionView?.hideOneDaySelection()
        dateSelectionView?.setMaxToBeDisplayed()

        dateSelectionView?.setOnDateSelectedListener(object : DateSelectionView.OnClickListener {
            override fun onClick(selectedRange: GraphRange) {
                presenter.userClickedGraphRange(selectedRange)
            }
        })
        loadingProgressBar = rootContainer?.findViewById(R.id.progressBar)
        chartView = rootContainer?.findViewById(R.id.chartView)

        chartView?.setYAxisFormat(FinancialValueFormat.WHOLE_NUMBER)

        chartView?.setDateFormatter(object : LongPressOverrideLineChart.DateFormatter {
            override fun formatEpoch(value: Float): String {
                // Falls back to ONE_YEAR when the selector is missing or has no current range, so
                // axis labels always get a range.
                return presenter.formatEpoch(value, dateSelectionView?.getCurrentRange() ?: GraphRange.ONE_YEAR)
            }
        })

        chartView?.setMarketText(object : ScrubbingMarkerView.MarkerTextProvider{
            override fun getMarkerText(x: Float?, date: Long?): String {
                // Unlike the axis formatter, this passes the current range through even when it is
                // null.
                return markerTextProvider.mapToMarkerText(dateSelectionView?.getCurrentRange(), x, date, true)
            }
        })

        chartView?.setChartScrubListener(object : ChartView.ChartScrubListener {
            override fun onScrubValueSelected(epochDate: Long?, timeScale: Int?, entry: Entry?) {
                val entryX: Float? = entry?.x
                val entryY: Float? = entry?.y
                // Safe cast: entry data of any other type, or a null entry, reaches the presenter
                // as null.
                val additionalData: AdditionalData? = entry?.data as? AdditionalData

                presenter.onScrubValueSelected(epochDate, timeScale, entryX, entryY, additionalData)
            }

            override fun onScrubbingStopped() {
                presenter.onScrubbingStopped()
            }

        })

        // Applies HORIZONTAL_OFFSET after the dp conversion.
        chartView?.setOffset(getDp(HORIZONTAL_OFFSET))
        // Default to one year
        dateSelectionView?.setGraphRange(GraphRange.ONE_YEAR)
    }

    fun unBind() {
        presenter.unBind()
    }

    fun setTicker(ticker: String) {
        presenter.setTicker(ticker)
    }

    /**
     * Called directly by the presenter and again at the end of render, so it re-lays out the
     * container on its own.
     */
    override fun renderPeriodUiState(periodReturnUiState: MutualFundChartPresenter.PeriodReturnUiState) {
        periodReturnTextView?.text = periodReturnUiState.periodReturnText
        periodReturnPercentageTextView?.text = periodReturnUiState.periodReturnPercentage
        periodChangeReturnImageView?.setFinancialChangeImage(periodReturnUiState.isPeriodChangePositive, context)
        rootContainer?.let { refreshViewChildrenLayout(it) }
    }

    override fun render(uiState: MutualFundChartPresenter.UiState) {
        // INVISIBLE keeps the chart and selector in the layout while loading, so surrounding views
        // do not shift.
        if (uiState.isLoading) {
            chartView?.visibility = View.INVISIBLE
            dateSelectionView?.visibility = View.INVISIBLE
        } else {
            dateSelectionView?.visibility = View.VISIBLE
            dateSelectionView?.refreshContainerViewChildrenLayout()
        }

        periodReturnTextView?.setDisplayed(!uiState.isLoading)
        periodReturnPercentageTextView?.setDisplayed(!uiState.isLoading)
        periodChangeReturnImageView?.setDisplayed(!uiState.isLoading)
        chartView?.setDisplayed(!uiState.isLoading)
        loadingProgressBar?.setDisplayed(uiState.isLoading)

        // Line data is set even while loading. The colour comes from isChangeNonNegative, so a
        // zero change uses the same style as a gain.
        chartView?.setLineData(uiState.priceLine.toPriceLineData(uiState.isChangeNonNegative, context))
        chartView?.setLineGraphDisplay()

        rootContainer?.let { refreshViewChildrenLayout(it) }

        // Rendered last so the return texts and image match the state just drawn.
        renderPeriodUiState(uiState.periodReturnUiState)
    }

}
