/*
 * Hosts a chart of four index series, shown as percent change, with a row of range buttons, as a
 * view that a React Native host creates and drops. Construction inflates the layout and builds an
 * IndexChartPresenter, then a background coroutine fetches intraday and interday data together.
 * When intraday data arrives, the spinner gives way to the chart and the buttons are wired with
 * one day preselected. Each button tap restyles the buttons, logs an analytics event and redraws
 * from presenter data. A Handler repeats an intraday refresh every 30 seconds; it pauses and
 * resumes with the React host lifecycle and stops in onDropViewInstance.
 */
package com.pririren.views

import android.content.Context
import com.pririren.R
import com.github.mikephil.charting.data.LineDataSet
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririren.AtomNetworkingManager
import com.pririren.common.FinancialValueFormat
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.getDp
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.getBoldDinTypeFace
import com.pririren.getNormalDinTypeFace
import com.pririren.header.HomePresenter
import com.pririren.home.IndexChartScrubbingBus
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.ybq.android.spinkit.style.DoubleBounce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import timber.log.Timber

/**
 * Replaces the progress bar's layout id in configureProgressBar, so after setup the bar is found
 * by this value rather than by R.id.progressBar.
 */
const val PROGRESS_BAR_ID = 200

fun LineDataSet.styleDataSet(color: Int, context: Context) {
    setDrawCircles(false)
    this.color = color
    setDrawValues(false)
    setDrawHorizontalHighlightIndicator(false)
    lineWidth = 1.5f
    highLightColor = context.resources.getColor(R.color.atom_brand_4)
}

/**
 * Short range label for analytics events. ONE_DAY and null both give an empty string, which
 * setSelected turns into "1D", and MAX gives "Period".
 */
fun GraphRange?.toPeriodReturnLabel(): String = when (this) {
    GraphRange.ONE_DAY -> ""
    GraphRange.FIVE_DAY -> "5D"
    GraphRange.ONE_MONTH -> "1M"
    GraphRange.SIX_MONTHS -> "6M"
    GraphRange.YTD -> "YTD"
    GraphRange.ONE_YEAR -> "1Y"
    GraphRange.TWO_YEARS -> "2Y"
    GraphRange.FIVE_YEARS -> "5Y"
    GraphRange.MAX -> "Period"
    null -> {
        ""
    }
}

/**
 * This function and the extension above would both compile to a static method taking one
 * GraphRange, so the JVM name is changed to keep the two signatures apart.
 */
@JvmName("periodReturnLabelOf")
fun toPeriodReturnLabel(graphRange: GraphRange?) = graphRange.toPeriodReturnLabel()

class IndexChartView : FrameLayout, KoinComponent, IndexChartPresenter.View, Runnable {

    // Every constructor runs the full setup through init, so each inflation starts a network load
    // and polling.
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    data class ChartState(
        var currentSelected: GraphRange? = null,
        var isChartTranslationOccurring: Boolean = false
    )

    // region Private Properties

    private var rootContainer: ConstraintLayout? = null
    // Holds the row of range buttons. It is null when the layout lacks dayLayouts, and then the
    // chart is never set up.
    private var buttonsRootView: View? = null
    private var chart: ChartView? = null
    private var progressBar: ProgressBar? = null

    // Range whose button is styled as selected. It is null until the first setSelected, and the
    // axis formatter and getCurrentSelectedRange read it.
    private var currentSelected: GraphRange? = null
    // Inflating with attachToRoot true returns the parent, so this holds this view itself; padding
    // and child refreshes apply to it.
    private var rootLayout: View? = null
    // Told when the first data load finishes; set by setNativeLoadListener.
    private var nativePresenter: HomePresenter? = null

    // Assigned in createViewInstance before any listener or coroutine that uses it can run.
    private lateinit var presenter: IndexChartPresenter
    // Koin resolves each injected dependency lazily on first access; the networking manager is
    // first reached from the background load.
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val scrubbingBus: IndexChartScrubbingBus by inject()
    private val eventEmitter: ReactNativeEventEmitterWrapper by inject()
    private val atomlytics: Atomlytics by inject()
    private val chartDateFormatter: ChartDateFormatter by inject()
    private val marketTextProvider: MarkerTextProvider by inject()
    private val dataDateFilter: DataDateFilter by inject()
    private val limitLineMarkerProvider: LimitLineMarkerProvider by inject()

    // Handler() binds to the looper of the constructing thread, so run() and its reposts execute
    // on that thread.
    private val pollHandler: Handler = Handler()
    // Becomes true once intraday data is applied and the buttons are wired. This lets a presenter
    // registered later be notified at once.
    private var isLoaded = false

    // endregion

    // region Public Methods

    fun init(context: Context) {
        createViewInstance()
    }

    // Polling stops while the React host is paused. On resume it restarts with a fresh 30-second
    // delay.
    private val lifecycleListener = object : LifecycleEventListener {
        override fun onHostResume() {
            setUpPolling()
        }

        override fun onHostPause() {
            clearPolling()
        }

        override fun onHostDestroy() {
        }
    }

    // Setup order matters: the layout lookups fill the view fields, and the presenter must exist
    // before the load coroutine or any chart callback touches it. The callbacks then route
    // scrubbing, axis labels and marker text to the presenter.
    fun createViewInstance(): View {
        configureLayout()

        presenter = IndexChartPresenter(
            this,
            scrubbingBus,
            chartDateFormatter,
            marketTextProvider,
            dataDateFilter,
            limitLineMarkerProvider
        )

        // The initial load runs off the main thread; the buttons are wired once the intraday data
        // exists, and a range tapped before the interday data arrives is redrawn when it does.
        GlobalScope.launch {
            // The IO block's scope is passed on so that both requests in loadChartData start in
            // parallel within it.
            withContext(Dispatchers.IO) {
                loadChartData(this)
            }
        }

        // The first refresh fires 30 seconds after creation; the initial load covers the time
        // before that.
        setUpPolling()

        // Y values are percent changes, matching the changePercent values used in mapToEntries.
        chart?.setYAxisFormat(FinancialValueFormat.PERCENTAGE)

        chart?.setChartScrubListener(object : ChartView.ChartScrubListener {
            override fun onScrubValueSelected(date: Long?, index: Int?, e: Entry?) {
                presenter.onScrubValueSelected(date, index)
            }

            override fun onScrubbingStopped() {
                presenter.onScrubbingStopped()
            }
        })

        // Apply the chart's axis value formatter
        chart?.setDateFormatter(object : LongPressOverrideLineChart.DateFormatter {
            override fun formatEpoch(value: Float): String {
                // Labels depend on the selected range, so the range is read each time a label is
                // formatted rather than fixed at setup.
                return presenter.formatEpoch(value, currentSelected)
            }
        })

        // Apply the chart markerview textprovider
        chart?.setMarketText(object : ScrubbingMarkerView.MarkerTextProvider {
            override fun getMarkerText(x: Float?, date: Long?): String {
                return presenter.mapToMarkerText(x, date)
            }
        })

        (context as? ThemedReactContext)?.addLifecycleEventListener(lifecycleListener)

        // Returns this view when inflation succeeded, otherwise an unattached empty FrameLayout.
        return rootLayout ?: FrameLayout(context)
    }

    // endregion

    // region Private and View Methods

    private fun setUpPolling() {
        // Clearing first keeps at most one poll pending, so repeated resumes do not stack
        // refreshes.
        clearPolling()
        pollHandler.postDelayed(this, 30000)
    }

    private fun configureLayout() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootLayout = inflater.inflate(R.layout.layout_index_chart, this, true)

        // rootView walks to the topmost ancestor. During construction nothing is attached yet, so
        // the lookup searches this view's own tree.
        rootContainer = rootView.findViewById(R.id.rootContainer)
        // Stops scrolling ancestors from stealing touches that start anywhere in the container.
        // Returning false still lets the touch be handled normally.
        rootContainer?.setOnTouchListener { view, event ->
            rootContainer?.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }

        rootLayout?.let {
            val bottomPadding = getDp(8)
            val rightPadding = getDp(12)
            // Only right and bottom padding are replaced; left and top keep their layout values.
            it.setPadding(it.paddingLeft, it.paddingTop, rightPadding, bottomPadding)
        }

        buttonsRootView = rootLayout?.findViewById(R.id.dayLayouts)

        // Without the button row, the method stops before the progress bar and chart are looked
        // up, leaving them null. Every later use goes through safe calls, so the view simply stays
        // blank.
        if (buttonsRootView == null) {
            Timber.w("buttonsRootView is null. Most likely the user has backgrounded the app. Aborting view creation")
            return
        }

        configureProgressBar(context)

        chart = rootLayout?.findViewById(R.id.chartView)
        chart?.setOnTouchListener { childview, ev ->
            rootContainer?.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }

        // The chart stays hidden behind the spinner until setUpDateButtonClickListeners runs after
        // intraday data arrives.
        chart?.visibility = View.INVISIBLE
        progressBar?.visibility = View.VISIBLE
    }

    // Runs on the main thread once intraday data is in the presenter. It swaps the spinner for the
    // chart, preselects one day and attaches a listener to each of the nine range buttons.
    private fun setUpDateButtonClickListeners(buttonsRootView: View?) {
        progressBar?.visibility = View.GONE
        chart?.visibility = View.VISIBLE
        rootContainer?.invalidate()
        chart?.invalidate()

        rootLayout?.let {
            refreshViewChildrenLayout(it)
        }

        val defaultDay = GraphRange.ONE_DAY
        // Passing false keeps this automatic selection out of analytics.
        setSelected(defaultDay, buttonsRootView, false)

        setUpOnClickListenerForButton(GraphRange.ONE_DAY, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.FIVE_DAY, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.ONE_MONTH, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.SIX_MONTHS, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.YTD, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.ONE_YEAR, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.TWO_YEARS, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.FIVE_YEARS, buttonsRootView)
        setUpOnClickListenerForButton(GraphRange.MAX, buttonsRootView)
    }

    private fun configureProgressBar(reactContext: Context) {
        progressBar = rootLayout?.findViewById(R.id.progressBar)
        val doubleBounce = DoubleBounce().apply {
            this.setColor(reactContext.resources.getColor(R.color.lightGreen))
        }
        progressBar?.indeterminateDrawable = doubleBounce
        progressBar?.id = PROGRESS_BAR_ID
    }

    // Null ranges are ignored. With shouldDisplayZoomedOutGraph, the limit lines are reset and
    // fitScreen clears any zoom; polling passes false, so a user's zoom survives a data refresh.
    private fun updateChartWithData(graphRange: GraphRange?, shouldDisplayZoomedOutGraph: Boolean) {
        graphRange ?: return
        Timber.d("update chart display")
        val lineChartData = presenter.mapToLineChartData(graphRange)
        val chartData = mapToCustomLineData(lineChartData)
        chart?.setLineData(chartData)

        rootLayout?.let {
            refreshViewChildrenLayout(it)
        }

        if (shouldDisplayZoomedOutGraph) {
            chart?.setLimitLines(lineChartData.lineLimitPoints)
            chart?.fitScreen()
        }
    }

    private fun setUpOnClickListenerForButton(graphRange: GraphRange, buttonsRootView: View?) {
        // A missing button view gets no listener, so that range cannot be chosen.
        getTextView(graphRange, buttonsRootView)?.setOnClickListener {
            setSelected(graphRange, buttonsRootView, true)
        }
    }

    // Unstyles the old button, styles the new one, logs analytics only for user taps and always
    // redraws zoomed out; choosing the same range again still redraws. On the first call
    // currentSelected is null, so the old views are null and unstyling does nothing.
    private fun setSelected(selectedRange: GraphRange, buttonsRootView: View?, clickedByUser: Boolean) {
        buttonsRootView ?: return
        val oldTextView = getTextView(currentSelected, buttonsRootView)
        val oldImageView = getImageView(currentSelected, buttonsRootView)
        applyUnselectedStyle(oldTextView, oldImageView)

        var rangeLabel = ""
        currentSelected = selectedRange
        val selectedTextView = getTextView(selectedRange, buttonsRootView)
        val selectedImageView = getImageView(currentSelected, buttonsRootView)
        applySelectedStyle(selectedTextView, selectedImageView)
        if (clickedByUser) {
            // Example: FIVE_DAY is logged as "5D", while ONE_DAY maps to an empty label and is
            // logged as "1D".
            rangeLabel = toPeriodReturnLabel(currentSelected)
            if (rangeLabel.isEmpty()) {
                rangeLabel = "1D"
            }
            atomlytics.chartFilterClicked(
                "Home",
                "Markets",
                "Date",
                rangeLabel,
                "Funds",
                "MARKET_INDICES",
                "Line",
                "Percent return"
            )
        }
        updateChartWithData(currentSelected, true)
    }

    private fun applySelectedStyle(selectedTextView: TextView?, selectedImageView: ImageView?) {
        selectedTextView?.setTextColor(selectedTextView.resources.getColor(R.color.pill_name, null))
        // The bold face is applied only if the helper returns one; the color changes either way.
        context?.getBoldDinTypeFace()?.also { boldDinTypeFace ->
            selectedTextView?.typeface = boldDinTypeFace
        }
        selectedImageView?.visibility = View.VISIBLE
    }

    private fun applyUnselectedStyle(oldTextView: TextView?, oldImageView: ImageView?) {
        oldTextView?.setTextColor(oldTextView.resources.getColor(R.color.atom_brand_7, null))
        context?.getNormalDinTypeFace()?.also { defaultTypeFace ->
            oldTextView?.typeface = defaultTypeFace
        }
        // INVISIBLE rather than GONE keeps the indicator's space, so the button row does not shift
        // when the selection moves.
        oldImageView?.visibility = View.INVISIBLE
    }

    // Maps each range to its button label view. A null range or a null row gives null, which the
    // style helpers accept.
    private fun getTextView(graphRange: GraphRange?, buttonsRootView: View?): TextView? {
        buttonsRootView ?: return null
        return when (graphRange) {
            GraphRange.ONE_DAY -> {
                buttonsRootView.findViewById(R.id.oneDay)
            }
            GraphRange.FIVE_DAY -> {
                buttonsRootView.findViewById(R.id.fiveDay)
            }
            GraphRange.ONE_MONTH -> {
                buttonsRootView.findViewById(R.id.oneMonth)
            }
            GraphRange.SIX_MONTHS -> {
                buttonsRootView.findViewById(R.id.sixMonths)
            }
            GraphRange.YTD -> {
                buttonsRootView.findViewById(R.id.ytd)
            }
            GraphRange.ONE_YEAR -> {
                buttonsRootView.findViewById(R.id.oneYear)
            }
            GraphRange.TWO_YEARS -> {
                buttonsRootView.findViewById(R.id.twoYears)
            }
            GraphRange.FIVE_YEARS -> {
                buttonsRootView.findViewById(R.id.fiveYears)
            }
            GraphRange.MAX -> {
                buttonsRootView.findViewById(R.id.max)
            }
            null -> null
        }
    }

    // Same mapping for the indicator image under each button; callers have already checked the row
    // for null.
    private fun getImageView(graphRange: GraphRange?, buttonsRootView: View): ImageView? {
        return when (graphRange) {
            GraphRange.ONE_DAY -> {
                buttonsRootView.findViewById(R.id.oneDaySelectedImage)
            }
            GraphRange.FIVE_DAY -> {
                buttonsRootView.findViewById(R.id.fiveDaySelectedImage)
            }
            GraphRange.ONE_MONTH -> {
                buttonsRootView.findViewById(R.id.oneMonthSelectedImage)
            }
            GraphRange.SIX_MONTHS -> {
                buttonsRootView.findViewById(R.id.sixMonthsSelectedImage)
            }
            GraphRange.YTD -> {
                buttonsRootView.findViewById(R.id.ytdSelectedImage)
            }
            GraphRange.ONE_YEAR -> {
                buttonsRootView.findViewById(R.id.oneYearSelectedImage)
            }
            GraphRange.TWO_YEARS -> {
                buttonsRootView.findViewById(R.id.twoYearsSelectedImage)
            }
            GraphRange.FIVE_YEARS -> {
                buttonsRootView.findViewById(R.id.fiveYearsSelectedImage)
            }
            GraphRange.MAX -> {
                buttonsRootView.findViewById(R.id.maxSelectedImage)
            }
            null -> null
        }
    }

    // Builds four line series from the presenter's per-index lists. Each is labelled from string
    // resources and styled in its own color, and the order of data sets in LineData is fixed.
    private fun mapToCustomLineData(lineChartData: IndexChartPresenter.ReactLineChartUiState): LineData {
        val sp500Entries = mapToEntries(lineChartData.spInterday)
        val sp500DataSet = LineDataSet(sp500Entries, context.getString(R.string.sp500))
        val nasdaqEntries = mapToEntries(lineChartData.nasdaqInterday)
        val nasdaqDataSet = LineDataSet(nasdaqEntries, context.getString(R.string.nasdaq))
        val russell2kEntries = mapToEntries(lineChartData.russellInterday)
        val russelDataSet = LineDataSet(russell2kEntries, context.getString(R.string.russel_2k))
        val dowEntries = mapToEntries(lineChartData.dowInterday)
        val dowDataSet = LineDataSet(dowEntries, context.getString(R.string.dow))

        val sp500Color = getColor(R.color.sp_500_color)
        sp500DataSet.styleDataSet(sp500Color, context)
        val nasdaqColor = getColor(R.color.nasdaq_color)
        nasdaqDataSet.styleDataSet(nasdaqColor, context)
        val russell2kColor = getColor(R.color.russel_2k_color)
        russelDataSet.styleDataSet(russell2kColor, context)
        val dowColor = getColor(R.color.dow_color)
        dowDataSet.styleDataSet(dowColor, context)

        return LineData(sp500DataSet, nasdaqDataSet, russelDataSet, dowDataSet)
    }

    // x comes from xAxisValue and y from changePercent. AdditionalData keeps the date and the list
    // position, so the third point gets index 2, and the chart's selection listener passes these
    // back while scrubbing.
    private fun mapToEntries(interdayList: List<IndexChartPresenter.ChartDataUiState>): List<Entry> =
        interdayList.mapIndexed { dataIndex, chartState ->
            Entry(
                chartState.xAxisValue,
                chartState.changePercent.toFloat(),
                AdditionalData(chartState.date, dataIndex)
            )
        }

    private fun getColor(res: Int) = this.resources.getColor(res)

    // Lets the presenter read the range selected in this view.
    override fun getCurrentSelectedRange(): GraphRange? = currentSelected

    // Teardown for when the host drops the view. It detaches the presenter, cancels pending polls
    // and unregisters the lifecycle listener, so a later resume cannot restart polling.
    fun onDropViewInstance(view: View) {
        presenter.unBind()
        clearPolling()
        (context as? ThemedReactContext)?.removeLifecycleEventListener(lifecycleListener)
    }

    private fun clearPolling() {
        // A null token removes every callback and message on this handler, which in this class
        // only ever holds this poll.
        pollHandler.removeCallbacksAndMessages(null)
    }

    // endregion

    // region Overrides

    override fun run() {
        // Rescheduling before the refresh keeps the 30-second cadence even if this refresh fails
        // or is slow.
        pollHandler.postDelayed(this, 30000)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Network work runs on IO; the view changes are switched back to Main.
                refreshIntradayData()
            }
        }
    }

    // Both requests start at once, and the chart is shown as soon as intraday data arrives,
    // whatever the interday request is doing. A null response or body passes null to the
    // presenter.
    private suspend fun loadChartData(scope: CoroutineScope) {
        val intradayResponse = scope.async { atomNetworkingManager.getChartOverviewIntraday() }
        val interdayResponse = scope.async { atomNetworkingManager.getChartOverviewInterday() }

        val intraday = intradayResponse.await()?.data()
        presenter.setIntradayData(intraday)

        withContext(Dispatchers.Main) {
            setUpDateButtonClickListeners(buttonsRootView)
        }

        isLoaded = true

        // Interday data is only awaited after the chart has been marked loaded
        withContext(Dispatchers.Main) {
            nativePresenter?.notifyIndexChartLoaded()
            // await suspends without blocking the main thread while interday data is still in
            // flight.
            presenter.setInterdayData(interdayResponse.await()?.data())
            // Example: if a user tapped 1M before interday data came, that range is redrawn now; a
            // selected intraday range is left as drawn.
            getCurrentSelectedRange()?.takeIf { !it.isIntraday }?.let { updateChartWithData(it, true) }
        }
    }

    private suspend fun refreshIntradayData() {
        // A null response or body skips the update entirely, keeping the current data on screen.
        atomNetworkingManager.getChartOverviewIntraday()?.data()?.let { newData ->
            withContext(Dispatchers.Main) {
                Timber.d("setting new intraday data")
                presenter.setIntradayData(newData)
                // The chart redraws, keeping its zoom, only when an intraday range is selected.
                getCurrentSelectedRange()?.apply {
                    if (isIntraday) {
                        updateChartWithData(this, false)
                    }
                }
            }
        }
    }

    // If loading has already finished, the notification in loadChartData went to no presenter, so
    // this one is told at once. Otherwise it is notified when loading completes.
    fun setNativeLoadListener(presenter: HomePresenter) {
        if (isLoaded) {
            presenter.notifyIndexChartLoaded()
        }
        this.nativePresenter = presenter
    }

    // endregion
}
