/*
 * Builds a stock chart widget: it inflates its layout, hands user input to a CompanyChartPresenter
 * and redraws its child views from the presenter's UiState. Taps on the date range buttons, the
 * chart-type toggle and the line and candle selectors, and scrubbing on the chart, all go to the
 * presenter. The date range and line/candle taps also log a chart filter event through Atomlytics.
 * The presenter calls back through render, setOneDayToBeSelected and setMaxDateRangeDisplayed.
 * Every constructor runs init, so the presenter exists before setTicker or unBind can be called.
 * Axis labels and marker text both depend on the range currently selected in the date selection
 * view.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.FinancialValueFormat
import com.pririren.common.getDp
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.TimeProvider
import com.pririren.home.CompanyChartScrubbingBus
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class CompanyChartView : FrameLayout, KoinComponent, CompanyChartPresenter.View {
    /**
     * Koin's inject() resolves lazily, so these dependencies are looked up on first use, which
     * happens in init when the presenter is built.
     */
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val chartDateFormatter: ChartDateFormatter by inject()
    private val markerTextProvider: MarkerTextProvider by inject()
    private val dateDateFilter: DataDateFilter by inject()
    private val atomlytics: Atomlytics by inject()
    private val limitLineMarkerProvider: LimitLineMarkerProvider by inject()
    private val scrubbingBus: CompanyChartScrubbingBus by inject()
    private val timeProvider: TimeProvider by inject()
    private val appContext: AppContext by inject()

    /**
     * Assigned only in init, which every constructor calls, so it is set before any other method
     * can run.
     */
    private lateinit var presenter: CompanyChartPresenter
    /**
     * The view references are nullable and are used only through safe calls, so a missing id in
     * the layout skips that step instead of throwing.
     */
    private var chartView: ChartView? = null
    private var rootContainer: ConstraintLayout? = null
    private var dateSelectionView: DateSelectionView? = null

    private var chartTypeTextView: TextView? = null
    private var loadingProgressBar: ProgressBar? = null
    private var chartTypeSelectionLayout: LinearLayout? = null

    /**
     * Only xValue is required; date, value and volume may be absent for a point.
     */
    interface LineDataPoint {
        val date:Long?
        val xValue:Float
        val value:Float?
        val volume:Float?
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // lookups below can find them.
        inflater.inflate(R.layout.layout_company_chart, this, true)
        rootContainer = findViewById(R.id.rootContainer)
        // The presenter must be built before any listener is attached, because every listener
        // below calls into it.
        presenter = CompanyChartPresenter(this,
                GlobalScope,
                coroutineContextProvider,
                atomNetworkingManager,
                dateDateFilter,
                chartDateFormatter,
                limitLineMarkerProvider,
                scrubbingBus,
                timeProvider,
                appContext
        )
        dateSelectionView = rootContainer?.findViewById(R.id.date_buttons)
        dateSelectionView?.setOnDateSelectedListener(object:DateSelectionView.OnClickListener{
            override fun onClick(selectedRange: GraphRange) {
                presenter.userClickedGraphRange(selectedRange)
                // Logs the click using the values held in appContext at that moment;
                // userChartFilter is a string resource id that is resolved to text here.
                atomlytics.chartFilterClicked("Entity"
                                              , "OverView"
                                              , "Date"
                                              , appContext.userClickedDate
                                              , appContext.userCurrentChartType
                                              , appContext.currentSymbol
                                              , context.getString(appContext.userChartFilter)
                                              , "Stock Price")
            }
        })
        dateSelectionView?.setMaxToBeDisplayed()
        chartView = rootContainer?.findViewById(R.id.chartView)
        chartView?.setYAxisFormat(FinancialValueFormat.WHOLE_NUMBER)
        chartView?.setDateFormatter(object:LongPressOverrideLineChart.DateFormatter {
            override fun formatEpoch(value: Float): String {
                // Falls back to ONE_DAY when there is no date selection view or range, so axis
                // labels can still be formatted.
                return presenter.formatEpoch(value, dateSelectionView?.currentRange ?: GraphRange.ONE_DAY)
            }
        })
        chartView?.setMarketText(object:ScrubbingMarkerView.MarkerTextProvider {
            override fun getMarkerText(x: Float?, date: Long?): String {
                // The range may be null here; the marker text provider receives it as it is.
                return markerTextProvider.mapToMarkerText(dateSelectionView?.currentRange,x,date)
            }
        })
        chartView?.setChartScrubListener(object :ChartView.ChartScrubListener{
            override fun onScrubValueSelected(date: Long?, index: Int?, e: Entry?) {
                // The entry's data is cast with as?, so an entry without AdditionalData passes
                // null rather than throwing, and a null entry gives null x and y.
                presenter.onScrubValueSelected(date, index, e?.x, e?.y, e?.data as? AdditionalData)
            }

            override fun onScrubbingStopped() {
                presenter.onScrubbingStopped()
            }
        })
        // The offset is 8 converted to pixels by getDp, so the padding stays the same physical
        // size across screen densities.
        chartView?.setOffset(8.getDp())
        // Starts on ONE_DAY, the same range the epoch formatter falls back to.
        dateSelectionView?.setGraphRange(GraphRange.ONE_DAY)

        chartTypeTextView = rootContainer?.findViewById(R.id.chartType)
        val chartToggle = rootContainer?.findViewById<LinearLayout>(R.id.chartToggleContainer)
        // The toggle container leaves the choice of the next chart type to the presenter, while
        // the two selectors below pick a type directly.
        chartToggle?.setOnClickListener {
            presenter.toggleChartType()
        }
        loadingProgressBar = rootContainer?.findViewById(R.id.progressBar)
        chartTypeSelectionLayout = rootContainer?.findViewById(R.id.chartTypeSelectionLayout)
        val lineChartType = rootContainer?.findViewById<TextView>(R.id.lineSelection)
        val candleChartType = rootContainer?.findViewById<TextView>(R.id.chartSelection)

        lineChartType?.setOnClickListener {
            presenter.chartTypeSelected(CompanyChartPresenter.ChartType.LINE)
            atomlytics.chartFilterClicked("Entity"
                                          , "OverView"
                                          , "Date"
                                          , appContext.userClickedDate
                                          , appContext.userCurrentChartType
                                          , appContext.currentSymbol
                                          , "Line"
                                          ,"Stock Price")
        }
        candleChartType?.setOnClickListener {
            presenter.chartTypeSelected(CompanyChartPresenter.ChartType.CANDLESTICK)
            atomlytics.chartFilterClicked("Entity"
                                          , "OverView"
                                          , "Date"
                                          , appContext.userClickedDate
                                          , appContext.userCurrentChartType
                                          , appContext.currentSymbol
                                          , "Candle"
                                          ,"Stock Price")
        }

        // Lays out the children again once every listener and initial value is in place.
        rootContainer?.refreshViewChildrenLayout()
    }

    fun setTicker(ticker: String){
        presenter.setTicker(ticker)
    }
    fun unBind() {
        presenter.unBind()
    }

    override fun setOneDayToBeSelected() {
        // Unlike the initial call in init, this passes true as the second argument.
        dateSelectionView?.setGraphRange(GraphRange.ONE_DAY,true)
    }

    override fun setMaxDateRangeDisplayed(graphRange: GraphRange) {
        // Changing the maximum range can add or remove date buttons, so the layout is refreshed
        // afterwards.
        dateSelectionView?.setMaxRangeToDisplay(graphRange)
        rootContainer?.refreshViewChildrenLayout()
    }

    override fun render(uiState: CompanyChartPresenter.UiState) {
        // Keep the chart's space but hide it while it loads
        if(uiState.isLoading){
            chartView?.visibility = View.INVISIBLE
            dateSelectionView?.visibility = View.INVISIBLE
        } else {
            // Once loading ends, only the date buttons are set visible here; the chart becomes
            // visible again through setDisplayed below.
            dateSelectionView?.visibility = View.VISIBLE
            dateSelectionView?.refreshContainerViewChildrenLayout()
        }
        chartView?.setDisplayed(!uiState.isLoading)
        chartTypeTextView?.setDisplayed(!uiState.isLoading)
        loadingProgressBar?.setDisplayed(uiState.isLoading)

        // Each render sets data for only one chart type, candle or line, and leaves the other
        // type's data as it was.
        if(uiState.isCandleChartDisplayed){
            chartView?.setCandleData(uiState.candleLine.toCandleData(context.resources))
            chartView?.setCandleGraphDisplay()
        } else {
            val changeNonNegative = uiState.isChangeNonNegative
            chartView?.setLineData(uiState.priceLine.toPriceLineData(changeNonNegative, context))
            chartView?.setLineGraphDisplay()
            chartView?.setDisplayVolumeGraph()
            // A missing volume becomes 0f, so every price point still yields a bar; for example, a
            // point with a null volume is drawn as a zero-height bar.
            chartView?.setVolumeData(uiState.priceLine
                    .map { it.copy(volume = it.volume ?: 0f) }
                    .toBarData(context))
        }

        chartTypeSelectionLayout?.setDisplayed(uiState.isChartTypeSelectionDisplayed)
        chartTypeTextView?.setText(uiState.chartTypeLabel)
        // The label's length can change, so the view is redrawn and measured again.
        chartTypeTextView?.invalidate()
        chartTypeTextView?.requestLayout()
        chartView?.setLimitLines(uiState.lineLimitPoints)
        // Visibility and data have changed above, so the children are laid out again.
        rootContainer?.refreshViewChildrenLayout()
    }
}
