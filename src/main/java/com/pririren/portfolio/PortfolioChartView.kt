/*
 * Shows a portfolio chart hosted in React Native that compares the user's return with a chosen
 * market index over a selectable range, along with account totals. Three paths feed it: the
 * initial load from setUserId, updateChartWithData after a range or index click, and the 30-second
 * poll. Each path fetches on Dispatchers.IO and then writes views on the main thread.
 * PortfolioChartPresenter maps responses to lines and calls back through render,
 * updateScrubbingValue and currentSelectedRange. currentSelected, currentDate and marketIndex form
 * the shared selection state that each fetch reads, and the temp fields cache the values that
 * render redraws.
 */
package com.pririren.portfolio

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.ContextCompat

import com.apollographql.apollo.api.Response
import com.lorrovia.PortfolioAccountQuery
import com.lorrovia.PortfolioChartDataQuery
import com.pririren.R
import com.pririren.getBoldDinTypeFace
import com.pririren.getNormalDinTypeFace
import com.pririren.AtomNetworkingManager
import com.pririren.common.FinancialValueFormat
import com.pririren.common.asMoney
import com.pririren.common.asMoneyForPortfolio
import com.pririren.common.formatChangePercentage
import com.pririren.common.getDp
import com.pririren.common.overrideTintColor
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.time.toLocalDate
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.header.HomePresenter
import com.pririren.home.MarketIndex
import com.pririren.views.AdditionalData
import com.pririren.views.ChartView
import com.pririren.views.GraphRangePortfolio
import com.pririren.views.LimitLineMarkerProvider
import com.pririren.views.LongPressOverrideLineChart
import com.pririren.views.MarkerTextProvider
import com.pririren.views.PortfolioChartDateFormatter
import com.pririren.views.ScrubbingMarkerView
import com.pririren.views.styleDataSet
import com.pririren.views.toolTip.AboutChartInfo
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.ybq.android.spinkit.style.DoubleBounce

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

import timber.log.Timber

/**
 * configureProgressBar assigns this as the progress bar's id, replacing the id it was inflated
 * with. It is a public top-level constant.
 */
const val PROGRESS_BAR_ID = 200

/**
 * Chart view hosted in a React Native screen. It runs itself as a Runnable every 30 seconds while
 * polling, and every fetch sends userId, the market ticker and the selected range to the
 * networking manager.
 */
class PortfolioChartView : FrameLayout, KoinComponent, PortfolioChartPresenter.View, Runnable {

    /**
     * It is created with no Looper argument, so it posts to the looper of the thread that builds
     * the view, and run() executes there. It holds at most one pending post, because setUpPolling
     * clears before posting and run reposts once per run.
     */
    private val pollHandler = Handler()
    private val atomNetworkingManager by inject<AtomNetworkingManager>()
    private val atomlytics by inject<Atomlytics>()
    private val chartDateFormatter by inject<PortfolioChartDateFormatter>()
    private val marketTextProvider by inject<MarkerTextProvider>()
    private val limitLineMarkerProvider by inject<LimitLineMarkerProvider>()

    /**
     * It is assigned in createViewInstance during construction. Every click, chart and lifecycle
     * path calls into it afterwards.
     */
    private lateinit var presenter: PortfolioChartPresenter
    private val nativeUserSessionManager by inject<NativeUserSessionManager>()
    /**
     * Only setUserId sets this, and every fetch reads it. Reading it earlier throws
     * UninitializedPropertyAccessException, so setUserId must come before any fetch or index
     * click.
     */
    private lateinit var userId: String
    /**
     * This is the range whose button is styled as selected. It is first set to TWO_WEEK when the
     * initial load finishes, and setSelected replaces it only after unstyling the old button.
     */
    private var currentSelected: GraphRangePortfolio? = null
    /**
     * It drives the index label and the dataset label in mapToCustomLineData, and its ticker is
     * copied into marketIndex.
     */
    private var currentSelectedMarket: MarketIndex = MarketIndex.SPY
    private val timeProvider by inject<TimeProvider>()
    /**
     * This is the inflate result. Because inflate attaches to this FrameLayout with attachToRoot
     * true, it is this view itself.
     */
    private var rootLayout: View? = null
    /**
     * It stays null if configureLayout returns early, which turns every chart?. call into a no-op.
     */
    private var chart: ChartView? = null
    /**
     * It is visible from layout setup until setUpDateButtonClickListeners hides it. render checks
     * it so the empty-chart text stays hidden while loading.
     */
    private var progressBar: ProgressBar? = null
    /**
     * This is the container of the range buttons. Every range-button lookup is passed this
     * container, and render toggles it with the empty state.
     */
    private var buttonsRootView: View? = null

    /***
     * View shown when the chart is completely empty.
     */
    private var emptyChartText: TextView? = null

    /**
     * Almost every label and selector is looked up under this container, so if it is missing they
     * all stay null.
     */
    private var rootContainer: ConstraintLayout? = null

    //region Overview Screen

    private var yourPortfolioSymbol: ImageView? = null
    private var marketIndexSymbol: ImageView? = null
    private var indexText: TextView? = null
    private var marketIndexText: TextView? = null
    private var periodReturnUserValue: TextView? = null
    private var returnPortfolioPercentText: TextView? = null
    private var marketIndexReturnImage: ImageView? = null
    private var marketIndexPercentPercentText: TextView? = null
    private var returnImage: ImageView? = null
    /**
     * These are the four index-selection labels. Each click handler sets the same state, using its
     * own MarketIndex and label string.
     */
    private var sp500Selection: TextView? = null
    private var nasdaqSelection: TextView? = null
    private var dowSelection: TextView? = null
    private var russell2kSelection: TextView? = null
    private var closeSelection: ImageView? = null
    private var closeAboutInfo: ImageView? = null
    private var portfolioChangePercent: TextView? = null
    private var dailyReturnPercentage: TextView? = null
    private var portfolioChangeImage: ImageView? = null
    private var dailyReturnPercentageImage: ImageView? = null
    private var currentPortfolioPrice: TextView? = null
    private var chartToggleContainer: ViewGroup? = null
    private var selectedChartTextView: TextView? = null
    private var aboutPortfolio: TextView? = null
    private var aboutInfo: ImageView? = null
    /**
     * It is shown or hidden by render according to uiState.isDocumentTypeSelectionDisplayed.
     */
    private var documentTypeSelectionLayout: ViewGroup? = null
    private var linearLayout2: ViewGroup? = null
    /**
     * Holds the range text shown before "Return". When set from the day count it ends with a
     * space, as in "5D ", so those labels omit the extra space.
     */
    private var currentDate: String = ""

    /**
     * The range each request sends: the selected range's, or the default two weeks before the
     * first selection.
     */
    private val requestedRange: String
        get() = (currentSelected ?: GraphRangePortfolio.TWO_WEEK).dateString
    /**
     * Each field holds the last value written to its label, so render can rewrite the labels
     * later. Chart returns fall back to 0.0 on null. The overview values can become null, after
     * which render leaves those labels empty.
     */
    private var tempReturnPortfolioValue: Double? = 0.0
    private var tempReturnMarketIndexValue: Double? = 0.0
    private var tempPortfolioChangePercent: Double? = 0.0
    private var tempDailyReturnPercentage: Double? = 0.0
    private var tempCurrentPortfolioPrice: Double? = 0.0
    /**
     * setNativeLoadListener sets this. It is notified through notifyIndexChartLoaded on every
     * updateChart call and at the end of loadUserData.
     */
    private var nativePresenter: HomePresenter? = null
    /**
     * This ticker string is sent with every chart request. Each index click copies
     * currentSelectedMarket.ticker into it, and before any click it is the literal SPY.
     */
    private var marketIndex: String = "SPY"
    /**
     * It is set after loadUserData's first main-thread pass, which lets setNativeLoadListener
     * notify a listener that registers after loading has finished.
     */
    private var isLoaded: Boolean = false

    // endregion

    constructor(context: Context) : super(context) {
        // Kotlin runs the property initializers, including pollHandler, the Koin delegates and
        // lifecycleListener, before this body, so createViewInstance can use them.
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    fun init(context: Context) {
        createViewInstance()
    }

    /**
     * Views are inflated and bound first, because the presenter and the chart callbacks below need
     * the bound chart. The date formatter passes currentSelected, so axis labels follow the range.
     * The lifecycle listener is registered only when the context is a ThemedReactContext.
     */
    fun createViewInstance(): View {
        configureLayout()

        presenter =
            PortfolioChartPresenter(
                this,
                GlobalScope,
                chartDateFormatter,
                marketTextProvider,
                limitLineMarkerProvider,
                nativeUserSessionManager
            )
        // The plotted values are percentages, because mapToEntries multiplies each changePercent
        // by 100.
        chart?.setYAxisFormat(FinancialValueFormat.PERCENTAGE)
        chart?.setChartScrubListener(object : ChartView.ChartScrubListener {
            override fun onScrubValueSelected(date: Long?, index: Int?, entry: Entry?) {
                presenter.onScrubValueSelected(date, index)
            }

            override fun onScrubbingStopped() {
                // updateScrubbingValue replaced this label with a bare "Return" while scrubbing,
                // and this puts the range prefix back.
                periodReturnUserValue?.text = "$currentDate Return"
                presenter.onScrubbingStopped()
            }

        })

        chart?.setDateFormatter(object : LongPressOverrideLineChart.DateFormatter {
            override fun formatEpoch(value: Float): String {
                return presenter.formatEpoch(value, currentSelected)
            }
        })

        chart?.setMarketText(object : ScrubbingMarkerView.MarkerTextProvider {
            override fun getMarkerText(x: Float?, date: Long?): String {
                return presenter.mapToMarkerText(x, date)
            }
        })

        (context as? ThemedReactContext)?.addLifecycleEventListener(lifecycleListener)
        presenter.initialize()
        // If inflation left rootLayout null, a new empty FrameLayout is returned instead.
        return rootLayout ?: FrameLayout(context)
    }

    /**
     * Clearing first keeps a single pending poll when onHostResume and setUserId both call this.
     * The first poll fires 30 seconds later, and run reposts itself from then on.
     */
    private fun setUpPolling() {
        clearPolling()
        pollHandler.postDelayed(this, 30_000)
    }

    /**
     * This does the same presenter teardown as onDropViewInstance, but leaves polling and the
     * lifecycle listener in place.
     */
    fun unBind() {
        presenter.unBind()
    }

    /**
     * This binds every view reference and click handler. Labels and selectors are looked up under
     * rootContainer, while the range buttons, progress bar and chart are looked up under
     * rootLayout.
     */
    private fun configureLayout() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootLayout = inflater.inflate(R.layout.layout_portfolio_chart, this, true)

        // rootView here is View.getRootView, the top of the hierarchy this view belongs to, and
        // not rootLayout. During construction, before the view is attached to a parent, that is
        // this view itself.
        rootContainer = rootView.findViewById(R.id.rootContainer)
        yourPortfolioSymbol = rootContainer?.findViewById(R.id.yourPortfolioSymbol)
        yourPortfolioSymbol?.let { it.overrideTintColor(R.color.atom_green) }

        marketIndexSymbol = rootContainer?.findViewById(R.id.marketIndexSymbol)
        marketIndexSymbol?.let {
            it.overrideTintColor(R.color.market_index_background)
        }
        marketIndexText = rootContainer?.findViewById(R.id.marketIndexText)
        sp500Selection = rootContainer?.findViewById(R.id.SP500Selection)
        nasdaqSelection = rootContainer?.findViewById(R.id.nasdaqSelection)
        russell2kSelection = rootContainer?.findViewById(R.id.russell2kSelection)
        dowSelection = rootContainer?.findViewById(R.id.dowSelection)
        closeSelection = rootContainer?.findViewById(R.id.closeSelection)
        closeAboutInfo = rootContainer?.findViewById(R.id.closeAboutInfo)
        documentTypeSelectionLayout =
            rootContainer?.findViewById(R.id.documentTypeSelectionLayout)
        linearLayout2 = rootContainer?.findViewById(R.id.linearLayout2)
        emptyChartText = rootContainer?.findViewById(R.id.emptyChartText)
        selectedChartTextView = rootContainer?.findViewById(R.id.chartType)
        indexText = rootContainer?.findViewById(R.id.indexText)
        indexText?.text = currentSelectedMarket.displayName

        periodReturnUserValue = rootContainer?.findViewById(R.id.periodReturnUserValue)
        // currentDate is still empty here, so the label first reads " Return" with a leading
        // space.
        periodReturnUserValue?.text = "$currentDate Return"

        returnPortfolioPercentText = rootContainer?.findViewById(R.id.returnPercentText)
        // The temp fields still hold 0.0 here, so both percent labels start from the formatted
        // 0.0.
        returnPortfolioPercentText?.text =
            tempReturnPortfolioValue?.formatChangePercentage(2, true, true)
                .orEmpty()
        marketIndexPercentPercentText =
            rootContainer?.findViewById(R.id.marketIndexPercentPercentText)
        marketIndexPercentPercentText?.text =
            tempReturnMarketIndexValue?.formatChangePercentage(2, true, true).orEmpty()
        returnImage = rootContainer?.findViewById(R.id.returnImage)
        marketIndexReturnImage = rootContainer?.findViewById(R.id.marketIndexReturnImage)
        portfolioChangePercent = rootContainer?.findViewById(R.id.portfolioChangePercent)
        dailyReturnPercentage = rootContainer?.findViewById(R.id.dailyReturnPercentage)
        portfolioChangeImage = rootContainer?.findViewById(R.id.portfolioChangeImage)
        dailyReturnPercentageImage = rootContainer?.findViewById(R.id.dailyReturnPercentageImage)
        currentPortfolioPrice = rootContainer?.findViewById(R.id.currentPortfolioPrice)
        chartToggleContainer = rootContainer?.findViewById(R.id.chartToggleContainer)
        // The toggle row only reports the click. The presenter decides what render shows next.
        chartToggleContainer?.setOnClickListener {
            presenter.userClickedSelectedCategory()
        }
        aboutPortfolio = rootContainer?.findViewById(R.id.aboutPortfolio)
        aboutInfo = rootContainer?.findViewById(R.id.infoIcon)
        aboutInfo?.setOnClickListener {
            AboutChartInfo.start(context, true)
        }
        // Each index click updates the shared selection state and then refetches with the zoom
        // reset. The range sent is requestedRange, which is TWO_WEEK's dateString before any range
        // is chosen. The presenter also receives the click.
        sp500Selection?.setOnClickListener {
            currentSelectedMarket = MarketIndex.SPY
            marketIndex = currentSelectedMarket.ticker
            indexText?.text = currentSelectedMarket.displayName
            marketIndexText?.setText(R.string.s_p_500)
            periodReturnUserValue?.text = "${currentDate} Return"
            updateChartWithData(currentSelectedRange, true, marketIndex, requestedRange)
            presenter.userClickedSPSelection()
            rootContainer?.let { refreshViewChildrenLayout(it) }
        }

        // The Nasdaq, Russell 2K and Dow handlers repeat the S&P 500 steps, each with its own
        // MarketIndex and label string.
        nasdaqSelection?.setOnClickListener {
            currentSelectedMarket = MarketIndex.NASDAQ
            marketIndex = currentSelectedMarket.ticker
            indexText?.text = currentSelectedMarket.displayName
            marketIndexText?.setText(R.string.nasdaq)
            periodReturnUserValue?.text = "${currentDate} Return"
            updateChartWithData(currentSelectedRange, true, marketIndex, requestedRange)
            presenter.userClickedNasdaqSelection()
            rootContainer?.let { refreshViewChildrenLayout(it) }
        }

        russell2kSelection?.setOnClickListener {
            currentSelectedMarket = MarketIndex.RUSSEL_2K
            marketIndex = currentSelectedMarket.ticker
            indexText?.text = currentSelectedMarket.displayName
            marketIndexText?.setText(R.string.russel_2k)
            periodReturnUserValue?.text = "${currentDate} Return"
            updateChartWithData(currentSelectedRange, true, marketIndex, requestedRange)
            presenter.userClickedRussellSelection()
            rootContainer?.let { refreshViewChildrenLayout(it) }
        }

        dowSelection?.setOnClickListener {
            currentSelectedMarket = MarketIndex.DOW
            marketIndex = currentSelectedMarket.ticker
            indexText?.text = currentSelectedMarket.displayName
            marketIndexText?.setText(R.string.dow)
            periodReturnUserValue?.text = "${currentDate} Return"
            updateChartWithData(currentSelectedRange, true, marketIndex, requestedRange)
            presenter.userClickedDowSelection()
            rootContainer?.let { refreshViewChildrenLayout(it) }
        }

        closeSelection?.setOnClickListener {
            presenter.userClickedCloseSelection()
        }

        closeAboutInfo?.setOnClickListener {
            presenter.userClickedCloseInfo()
        }

        // This asks every ancestor not to intercept the gesture, so a scrolling parent cannot take
        // drags away from the chart. Returning false leaves the event unconsumed.
        rootContainer?.setOnTouchListener { _, _ ->
            rootContainer?.requestDisallowInterceptTouchEvent(true)
            false
        }

        rootLayout?.apply {
            val paddingMd = getDp(8)
            val paddingLg = getDp(12)
            // The inflated left and top padding are kept, and the right and bottom padding are set
            // to getDp(12) and getDp(8).
            setPadding(paddingLeft, paddingTop, paddingLg, paddingMd)
        }
        buttonsRootView = rootLayout?.findViewById(R.id.dayLayouts)
        val buttonsRootViewNullCheck = buttonsRootView
        // Returning here skips configureProgressBar and the chart lookup, so progressBar and chart
        // stay null.
        if (buttonsRootViewNullCheck == null) {
            Timber.w("buttonsRootView is null. Most likely the user has backgrounded the app. Aborting view creation")
            return
        }
        configureProgressBar(context)

        chart = rootLayout?.findViewById(R.id.chartView)
        chart?.setOnTouchListener { _, _ ->
            rootContainer?.requestDisallowInterceptTouchEvent(true)
            false
        }
        // The chart stays hidden behind the spinner until setUpDateButtonClickListeners swaps them
        // after the first load.
        chart?.visibility = View.INVISIBLE
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * This runs on the main thread each time loadUserData completes. It swaps the spinner for the
     * chart and selects TWO_WEEK without an analytics event, which also starts that range's fetch
     * through setSelected. It then wires one click listener per range button. The parameter
     * shadows the field of the same name.
     */
    private fun setUpDateButtonClickListeners(buttonsRootView: View?) {
        progressBar?.visibility = View.GONE
        chart?.visibility = View.VISIBLE
        this.rootContainer?.invalidate()
        this.chart?.invalidate()
        rootLayout?.let { refreshViewChildrenLayout(it) }
        setSelected(GraphRangePortfolio.TWO_WEEK, buttonsRootView, false)
        setUpOnClickListenerForButton(GraphRangePortfolio.TWO_WEEK, buttonsRootView)
        setUpOnClickListenerForButton(GraphRangePortfolio.ONE_MONTH, buttonsRootView)
        setUpOnClickListenerForButton(GraphRangePortfolio.THREE_MONTHS, buttonsRootView)
        setUpOnClickListenerForButton(GraphRangePortfolio.SIX_MONTHS, buttonsRootView)
        setUpOnClickListenerForButton(GraphRangePortfolio.YTD, buttonsRootView)
        setUpOnClickListenerForButton(GraphRangePortfolio.ONE_YEAR, buttonsRootView)
        setUpOnClickListenerForButton(GraphRangePortfolio.MAX, buttonsRootView)
    }

    /**
     * The bar's indeterminate drawable is replaced with a SpinKit DoubleBounce tinted lightGreen.
     */
    private fun configureProgressBar(reactContext: Context) {
        progressBar = rootLayout?.findViewById(R.id.progressBar)
        val doubleBounce = DoubleBounce()
        doubleBounce.setColor(
            reactContext.resources.getColor(
                R.color.lightGreen
            )
        )
        progressBar?.indeterminateDrawable = doubleBounce
        // The id is replaced with PROGRESS_BAR_ID, so looking the bar up again by R.id.progressBar
        // finds nothing.
        progressBar?.id = PROGRESS_BAR_ID
    }

    /**
     * This decides which range buttons to show from the age of the account's oldest balance. It
     * rewrites the range label for accounts under two weeks old, then hands the response to the
     * presenter and draws the lines. It must run on the main thread, and a null range returns
     * before anything changes.
     */
    private fun updateChart(
        graphRange: GraphRangePortfolio?, shouldDisplayZoomedOutGraph: Boolean,
        portfolioUserDate: Response<PortfolioChartDataQuery.Data>?
    ) {
        if (graphRange == null) {
            return
        }
        // The oldest balance date is only used when it arrives as a Date
        val oldestBalanceLocalDate =
            (portfolioUserDate?.data()?.portfolioOverviewChart?.oldestBalanceDate as? Date)?.time?.toLocalDate()
        // Each flag is null when the oldest balance date is missing, and null counts as false
        // below, which hides that button. For example, an oldest balance 40 days before today
        // makes the two-week and one-month flags true and the three-month, six-month and one-year
        // flags false. YTD then depends on whether that day is before the first day of the current
        // year.
        val isAfterTwoWeeks =
            oldestBalanceLocalDate?.isBefore(timeProvider.getCurrentLocalDate().minusWeeks(2))
        val isAfterOneMonth =
            oldestBalanceLocalDate?.isBefore(timeProvider.getCurrentLocalDate().minusMonths(1))
        val isAfterThreeMonths =
            oldestBalanceLocalDate?.isBefore(timeProvider.getCurrentLocalDate().minusMonths(3))
        val isAfterSixMonths =
            oldestBalanceLocalDate?.isBefore(timeProvider.getCurrentLocalDate().minusMonths(6))
        val isAfterYTD =
            oldestBalanceLocalDate?.isBefore(timeProvider.getCurrentLocalDate().withDayOfYear(1))
        val isAfterOneYears =
            oldestBalanceLocalDate?.isBefore(timeProvider.getCurrentLocalDate().minusYears(1))

        // This branch covers accounts whose oldest balance is within the last two weeks, and
        // counts days from the first chart point to today. For example, a first point 5 days ago
        // gives currentDate "5D " and the label "5D Return". A difference of 14 or more leaves the
        // label alone, and no first point gives "0D ".
        if (isAfterTwoWeeks == false) {
            val oldestDate =
                (portfolioUserDate?.data()?.portfolioOverviewChart?.portfolioData?.firstOrNull()?.date as? Date)?.time
            val oldestDateIso = oldestDate?.toLocalDate()?.toString()
            if (oldestDateIso != null) {
                // Both dates go through the same yyyy-MM-dd parse, so the difference is in whole
                // days. abs makes the order irrelevant, and the TimeUnit conversion drops any
                // remainder.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val dateOne = format.parse(oldestDateIso)?.time
                val dateTwo = format.parse(timeProvider.getCurrentLocalDate().toString())
                val timeDifference: Long? = dateOne?.let { first -> dateTwo?.let { Math.abs(it.time - first) } }
                val daysDifference: Long? =
                    timeDifference?.let { TimeUnit.DAYS.convert(it, TimeUnit.MILLISECONDS) }
                if (daysDifference != null && daysDifference < 14) {
                    currentDate = "${daysDifference}D "
                    periodReturnUserValue?.text = "${currentDate}Return"
                }

            } else {
                currentDate = "0D "
                periodReturnUserValue?.text = "${currentDate}Return"
            }
        } else {
            // This is reached when the flag is true or null, so the max button also appears when
            // the oldest balance date is missing.
            findViewById<TextView>(R.id.max).visibility = View.VISIBLE
        }
        // The two-week button is shown whenever a chart update for a non-null range reaches this
        // point.
        findViewById<TextView>(R.id.twoWeek).visibility = View.VISIBLE

        if (isAfterOneMonth == true) {
            findViewById<TextView>(R.id.oneMonth).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.oneMonth).visibility = View.GONE
        }

        if (isAfterThreeMonths == true) {
            findViewById<TextView>(R.id.threeMonth).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.threeMonth).visibility = View.GONE
        }

        if (isAfterSixMonths == true) {
            findViewById<TextView>(R.id.sixMonths).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.sixMonths).visibility = View.GONE
        }

        if (isAfterYTD == true) {
            findViewById<TextView>(R.id.ytd).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.ytd).visibility = View.GONE
        }

        if (isAfterOneYears == true) {
            findViewById<TextView>(R.id.oneYear).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.oneYear).visibility = View.GONE
        }

        // This fires on every chart update, not only the first.
        nativePresenter?.notifyIndexChartLoaded()
        // The order matters here: the presenter must hold the new response before
        // mapToLineChartData builds lines from it.
        presenter.setInterdayUserData(portfolioUserDate?.data())
        val data = presenter.mapToLineChartData(graphRange)
        val newWrapperData = mapToCustomLineData(data)
        chart?.setLineData(newWrapperData)
        // Only the initial load and clicks pass true. The poll passes false, so a refresh keeps
        // the current zoom and limit lines.
        if (shouldDisplayZoomedOutGraph) {
            chart?.setLimitLines(data.lineLimitPoints)
            chart?.fitScreen()
        }
        rootLayout?.let { refreshViewChildrenLayout(it) }
    }

    /**
     * Each call starts an independent GlobalScope coroutine, so several requests can be in flight
     * and finish in any order. fetchAndRenderChartData drops any result whose range no longer
     * matches requestedRange.
     */
    private fun updateChartWithData(
        graphRange: GraphRangePortfolio?,
        shouldDisplayZoomedOutGraph: Boolean,
        marketIndex: String,
        currentDateRange: String
    ) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                fetchAndRenderChartData(marketIndex, currentDateRange, graphRange, shouldDisplayZoomedOutGraph)
            }
        }
    }

    /**
     * Chart data and then the account overview are fetched on the caller's IO context, and all
     * view work happens on Main. A missing last change percent shows 0% with the green caret,
     * while a null overview value leaves its label unchanged. The temp fields are set before
     * updateChart and renderView run.
     */
    private suspend fun fetchAndRenderChartData(marketIndex: String, currentDateRange: String, graphRange: GraphRangePortfolio?, shouldDisplayZoomedOutGraph: Boolean) {
        val result = atomNetworkingManager.getPortfolioChartData(userId, marketIndex, currentDateRange)
        val overview = atomNetworkingManager.getPortfolioAccountOverview(userId)

        withContext(Dispatchers.Main) {
            // A response for a range that is no longer selected is dropped.
            if (currentDateRange != requestedRange) return@withContext
            // - Return portfolio percent change
            tempReturnPortfolioValue = result?.data()?.portfolioOverviewChart?.portfolioData?.lastOrNull()?.changePercent
            if (tempReturnPortfolioValue != null) {
                returnPortfolioPercentText?.text = tempReturnPortfolioValue?.formatChangePercentage(2, skipParenthesis = true, isInNumberFormat = true) ?: ""
                returnPortfolioPercentText?.setTextColor(getPercentChangeColor(context, tempReturnPortfolioValue))
                tempReturnPortfolioValue?.let {
                    returnImage?.let { image -> setChangeIcon(image, it, context) }
                }
            } else {
                tempReturnPortfolioValue = 0.0
                returnPortfolioPercentText?.text = "0%"
                returnPortfolioPercentText?.setTextColor(getPercentChangeColor(context, 0.0))
                tempReturnPortfolioValue?.let { returnImage?.let { image -> setChangeIcon(image, it, context) } }
            }

            // - Return market index percent change
            tempReturnMarketIndexValue = result?.data()?.portfolioOverviewChart?.indexData?.lastOrNull()?.changePercent
            if (tempReturnMarketIndexValue != null) {
                marketIndexPercentPercentText?.text = tempReturnMarketIndexValue?.formatChangePercentage(2, skipParenthesis = true, isInNumberFormat = true) ?: ""
                marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(context, tempReturnMarketIndexValue))
                tempReturnMarketIndexValue?.let {
                    marketIndexReturnImage?.let { image -> setChangeIcon(image, it, context) }
                }
            } else {
                tempReturnMarketIndexValue = 0.0
                marketIndexPercentPercentText?.text = "0%"
                marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(context, 0.0))
                tempReturnMarketIndexValue?.let { marketIndexReturnImage?.let { image -> setChangeIcon(image, it, context) } }
            }

            // - Portfolio percent change
            tempPortfolioChangePercent = overview?.data()?.portfolioAccountOverview?.percentGainLoss
            if (tempPortfolioChangePercent != null) {
                portfolioChangePercent?.text = tempPortfolioChangePercent?.formatChangePercentage(2, skipParenthesis = true, isInNumberFormat = true) ?: ""
                portfolioChangePercent?.setTextColor(getPercentChangeColor(context, tempPortfolioChangePercent))
                tempPortfolioChangePercent?.let {
                    portfolioChangeImage?.let { image -> setChangeIcon(image, it, context) }
                }
            }

            // - Daily return
            tempDailyReturnPercentage = overview?.data()?.portfolioAccountOverview?.valueGainLoss
            if (tempDailyReturnPercentage != null) {
                dailyReturnPercentage?.text = tempDailyReturnPercentage?.asMoneyForPortfolio(tempDailyReturnPercentage)
                dailyReturnPercentage?.setTextColor(getPercentChangeColor(context, tempDailyReturnPercentage))
                tempDailyReturnPercentage?.let {
                    dailyReturnPercentageImage?.let { image -> setChangeIcon(image, it, context) }
                }
            }

            // - Portfolio price
            tempCurrentPortfolioPrice = overview?.data()?.portfolioAccountOverview?.totalValue
            currentPortfolioPrice?.text = tempCurrentPortfolioPrice?.asMoney()
            // - Render chart
            updateChart(graphRange, shouldDisplayZoomedOutGraph, result)

            presenter.renderView()

            // - Refresh view
            rootLayout?.refreshViewChildrenLayout()
        }
    }

    /**
     * Every click passes isUserInitiated true, so only these clicks are tracked. Clicking the
     * range that is already selected still refetches.
     */
    private fun setUpOnClickListenerForButton(graphRange: GraphRangePortfolio, buttonsRootView: View?) {
        getTextView(graphRange, buttonsRootView)?.setOnClickListener {
            setSelected(
                graphRange,
                buttonsRootView,
                true
            )
        }
    }

    /**
     * Updates the range buttons and reloads the chart; must be invoked from the main thread
     * since it touches views.
     */
    private fun setSelected(selectedRange: GraphRangePortfolio?, buttonsRootView: View?, isUserInitiated: Boolean) {
        if (buttonsRootView == null) {
            return
        }

        // The old button is unstyled before currentSelected changes. If the order were swapped,
        // the old button would keep the selected style.
        applyUnselectedStyle(getTextView(currentSelected, buttonsRootView),getImageView(currentSelected, buttonsRootView))
        currentSelected = selectedRange
        applySelectedStyle(getTextView(selectedRange, buttonsRootView), getImageView(currentSelected, buttonsRootView))

        if (isUserInitiated) {
            atomlytics.trackGraphRangeSelectedPort(selectedRange)
        }

        // The same dateString becomes both the label prefix and the range sent to the server. It
        // equals requestedRange now that currentSelected has been updated.
        currentDate = selectedRange?.dateString.toString()
        periodReturnUserValue?.text = "$currentDate Return"

        updateChartWithData(currentSelected, true, marketIndex, currentDate)
    }

    /**
     * This applies the pill_name colour, the bold DIN typeface when one is available, and a
     * visible indicator. applyUnselectedStyle reverses each of these.
     */
    private fun applySelectedStyle(textView: TextView?, imageView: ImageView?) {
        textView?.let {
            it.setTextColor(it.resources.getColor(R.color.pill_name, null))
        }
        context.getBoldDinTypeFace()?.let {
            textView?.typeface = it
        }
        imageView?.visibility = View.VISIBLE

    }

    private fun applyUnselectedStyle(textView: TextView?, imageView: ImageView?) {
        textView?.let {

            it.setTextColor(it.resources.getColor(R.color.atom_brand_7, null))
        }
        context.getNormalDinTypeFace()?.let {
            textView?.typeface = it
        }
        imageView?.visibility = View.INVISIBLE
    }

    /**
     * This maps each range to its button. A null container or range gives null, which the style
     * helpers treat as nothing to change.
     */
    private fun getTextView(graphRange: GraphRangePortfolio?, buttonsRootView: View?): TextView? {
        if (buttonsRootView == null) {
            return null
        }
        return when (graphRange) {
            null -> null
            GraphRangePortfolio.TWO_WEEK -> buttonsRootView.findViewById<TextView>(R.id.twoWeek)
            GraphRangePortfolio.ONE_MONTH -> buttonsRootView.findViewById<TextView>(R.id.oneMonth)
            GraphRangePortfolio.THREE_MONTHS -> buttonsRootView.findViewById<TextView>(R.id.threeMonth)
            GraphRangePortfolio.SIX_MONTHS -> buttonsRootView.findViewById<TextView>(R.id.sixMonths)
            GraphRangePortfolio.YTD -> buttonsRootView.findViewById<TextView>(R.id.ytd)
            GraphRangePortfolio.ONE_YEAR -> buttonsRootView.findViewById<TextView>(R.id.oneYear)
            GraphRangePortfolio.MAX -> buttonsRootView.findViewById<TextView>(R.id.max)
        }
    }

    /**
     * This is the same mapping for the indicator under each button. Callers have already checked
     * the container for null.
     */
    private fun getImageView(graphRange: GraphRangePortfolio?, buttonsRootView: View): ImageView? {
        return when (graphRange) {
            null -> null
            GraphRangePortfolio.TWO_WEEK -> buttonsRootView.findViewById<ImageView>(R.id.twoWeekSelectedImage)
            GraphRangePortfolio.ONE_MONTH -> buttonsRootView.findViewById<ImageView>(R.id.oneMonthSelectedImage)
            GraphRangePortfolio.THREE_MONTHS -> buttonsRootView.findViewById<ImageView>(R.id.threeMonthSelectedImage)
            GraphRangePortfolio.SIX_MONTHS -> buttonsRootView.findViewById<ImageView>(R.id.sixMonthsSelectedImage)
            GraphRangePortfolio.YTD -> buttonsRootView.findViewById<ImageView>(R.id.ytdSelectedImage)
            GraphRangePortfolio.ONE_YEAR -> buttonsRootView.findViewById<ImageView>(R.id.oneYearSelectedImage)
            GraphRangePortfolio.MAX -> buttonsRootView.findViewById<ImageView>(R.id.maxSelectedImage)
        }
    }

    /**
     * The index dataset's label is chosen by matching displayName against three literal strings,
     * and any other name gets the dow label. Both datasets go through styleDataSet, with the
     * market_index_background and atom_green colours.
     */
    private fun mapToCustomLineData(lineChartData: PortfolioChartPresenter.ReactLineChartUiState): LineData {
        val marketIndexDataset = when(currentSelectedMarket.displayName) {
            "S&P 500" -> LineDataSet(mapToEntries(lineChartData.marketIndex),
                context.getString(R.string.sp500)
            )
            "Russell 2K" -> LineDataSet(mapToEntries(lineChartData.marketIndex),
                context.getString(R.string.russel_2k)
            )
            "Nasdaq" -> LineDataSet(mapToEntries(lineChartData.marketIndex),
                context.getString(R.string.nasdaq)
            )
            else -> LineDataSet(mapToEntries(lineChartData.marketIndex),
                context.getString(R.string.dow)
            )
        }
        val marketColours = getColor(R.color.market_index_background)
        marketIndexDataset.styleDataSet(marketColours, context)

        val userDataset = LineDataSet(mapToEntries(lineChartData.userInter),
            context.getString(R.string.sp500)
        )
        val userColours = getColor(R.color.atom_green)
        userDataset.styleDataSet(userColours, context)

        // The dataset order fixes the indices: 0 is the user line and 1 is the market index.
        val return1d = LineData(userDataset, marketIndexDataset)
        return return1d
    }


    /**
     * x comes straight from xAxisValue, and y is changePercent times 100, so 0.0123 plots as 1.23.
     * Each entry carries its date and its list index as AdditionalData.
     */
    private fun mapToEntries(interdayList: List<PortfolioChartPresenter.ChartDataUiState>): List<Entry> =
        interdayList
            .mapIndexed { index, chartDataUiState ->
                Entry(
                    chartDataUiState.xAxisValue,
                    chartDataUiState.changePercent.toFloat() * 100,
                    AdditionalData(chartDataUiState.date, index)
                )
            }

    private fun getColor(id: Int) = resources.getColor(id)

    /**
     * Null until a range has been selected.
     */
    override val currentSelectedRange: GraphRangePortfolio?
        get() = currentSelected

    /**
     * This runs while the user scrubs. The label drops its range prefix, both percent labels show
     * the scrubbed values, and a null value blanks its label. returnPercentText is the same view
     * that returnPortfolioPercentText holds. The temp fields are untouched, so the next render
     * restores the period totals.
     */
    override fun updateScrubbingValue(marketValue: Double?, userValue: Double?) {
        periodReturnUserValue?.text = "Return"
        findViewById<TextView>(R.id.returnPercentText)?.text =
            userValue?.formatChangePercentage(2, true, true).orEmpty()
        marketIndexPercentPercentText?.text =
            marketValue?.formatChangePercentage(2, true, true).orEmpty()
    }

    /**
     * This applies the presenter's state. The empty state hides the toggle, the range buttons and
     * linearLayout2 and shows emptyChartText, except while the spinner is visible. The labels are
     * then rewritten from the temp fields, so they show the latest cached values.
     */
    override fun render(uiState: PortfolioChartPresenter.ChartDataUiState) {
        chartToggleContainer?.visibility = if (!uiState.isEmptyScreenDisplayed) View.VISIBLE else View.GONE
        documentTypeSelectionLayout?.visibility = if (uiState.isDocumentTypeSelectionDisplayed) View.VISIBLE else View.GONE
        buttonsRootView?.visibility = if (!uiState.isEmptyScreenDisplayed) View.VISIBLE else View.GONE
        linearLayout2?.visibility = if (!uiState.isEmptyScreenDisplayed) View.VISIBLE else View.GONE
        if(progressBar?.visibility == View.VISIBLE) {
            emptyChartText?.visibility = View.GONE
        }  else {
            emptyChartText?.visibility = if (uiState.isEmptyScreenDisplayed) View.VISIBLE else View.GONE
        }

        // An empty listener makes the layout clickable, so it consumes taps in its area.
        documentTypeSelectionLayout?.setOnClickListener {  }
        selectedChartTextView?.setText(uiState.selectedChartText)
        selectedChartTextView?.visibility = View.VISIBLE
        returnPortfolioPercentText?.text =
            tempReturnPortfolioValue?.formatChangePercentage(2, true, true)
                .orEmpty()
        marketIndexPercentPercentText?.text =
            tempReturnMarketIndexValue?.formatChangePercentage(2, true, true).orEmpty()
        portfolioChangePercent?.text =
            tempPortfolioChangePercent?.formatChangePercentage(2, true, true)
                .orEmpty()
        dailyReturnPercentage?.text =
            tempDailyReturnPercentage?.asMoneyForPortfolio(tempDailyReturnPercentage)
        currentPortfolioPrice?.text =
            tempCurrentPortfolioPrice?.asMoney()
        rootContainer?.let { refreshViewChildrenLayout(it) }
    }

    /**
     * This is the teardown. The presenter is unbound, the pending poll is removed, and the
     * lifecycle listener is unregistered so a later resume cannot restart polling.
     */
    fun onDropViewInstance(view: View) {
        presenter.unBind()
        clearPolling()
        (context as? ThemedReactContext)?.removeLifecycleEventListener(lifecycleListener)
    }

    private fun clearPolling() {
        // A null token removes every pending callback and message on this handler.
        pollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * run reposts itself before fetching, so the 30-second cycle continues however the fetch ends.
     * The fetch runs on IO in its own coroutine.
     */
    override fun run() {
        pollHandler.postDelayed(this, 30_000)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                runFetch()
            }
        }
    }

    private suspend fun runFetch() {
        // The range is captured before the network calls so it can be compared with requestedRange
        // afterwards.
        val range = requestedRange
        // A null chart response ends this poll with no view changes, and the account overview is
        // not fetched.
        val portfolioChartData = atomNetworkingManager.getPortfolioChartData(
            userId,
            marketIndex,
            range
        ) ?: return

        val portfolioAccount = atomNetworkingManager.getPortfolioAccountOverview(
            userId
        )

        withContext(Dispatchers.Main) {
            // A response for a range that is no longer selected is dropped.
            if (range != requestedRange) return@withContext
            runRender(
                intradayData = portfolioChartData,
                totalPortfolioValue = portfolioAccount
            )
        }
    }

    /**
     * This is the poll's main-thread render. It uses the same label rules as
     * fetchAndRenderChartData, but draws with the zoom preserved and ends with renderView instead
     * of an extra layout refresh.
     */
    private fun runRender(
        intradayData: Response<PortfolioChartDataQuery.Data>?,
        totalPortfolioValue: Response<PortfolioAccountQuery.Data>?
    ) {

        tempReturnPortfolioValue = intradayData?.data()?.portfolioOverviewChart?.portfolioData?.lastOrNull()?.changePercent
        if (tempReturnPortfolioValue != null) {
            returnPortfolioPercentText?.text = tempReturnPortfolioValue?.formatChangePercentage(2, skipParenthesis = true, isInNumberFormat = true) ?: ""
            returnPortfolioPercentText?.setTextColor(getPercentChangeColor(context, tempReturnPortfolioValue))
            tempReturnPortfolioValue?.let { changeAmount ->
                returnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount, context)
                }
            }
        } else {
            // No data: show a neutral 0% change
            tempReturnPortfolioValue = 0.0
            returnPortfolioPercentText?.text = "0%"
            returnPortfolioPercentText?.setTextColor(getPercentChangeColor(context, 0.0))
            tempReturnPortfolioValue?.let {
                returnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount = it, context)
                }
            }
        }

        tempReturnMarketIndexValue = intradayData?.data()?.portfolioOverviewChart?.indexData?.lastOrNull()?.changePercent
        if (tempReturnMarketIndexValue != null) {
            marketIndexPercentPercentText?.text = tempReturnMarketIndexValue?.formatChangePercentage(2, skipParenthesis = true, isInNumberFormat = true) ?: ""
            marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(context, tempReturnMarketIndexValue))
            tempReturnMarketIndexValue?.let { changeAmount ->
                marketIndexReturnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount, context)
                }
            }
        } else {
            // No data: show a neutral 0% change
            tempReturnMarketIndexValue = 0.0
            marketIndexPercentPercentText?.text = "0%"
            marketIndexPercentPercentText?.setTextColor(getPercentChangeColor(context, 0.0))
            tempReturnMarketIndexValue?.let {
                marketIndexReturnImage?.let { returnImage ->
                    setChangeIcon(returnImage, changeAmount = it, context)
                }
            }
        }

        tempPortfolioChangePercent = totalPortfolioValue?.data()?.portfolioAccountOverview?.percentGainLoss
        // A null percentGainLoss leaves the label as it was, while the cached value becomes null.
        tempPortfolioChangePercent?.let { changeAmount ->
            portfolioChangePercent?.text = tempPortfolioChangePercent?.formatChangePercentage(2, skipParenthesis = true, isInNumberFormat = true) ?: ""
            portfolioChangePercent?.setTextColor(getPercentChangeColor(context, changeAmount))
            portfolioChangeImage?.let { returnImage ->
                setChangeIcon(returnImage, changeAmount, context)
            }
        }

        tempDailyReturnPercentage = totalPortfolioValue?.data()?.portfolioAccountOverview?.valueGainLoss
        tempDailyReturnPercentage?.let { changeAmount ->
            dailyReturnPercentage?.text = changeAmount.toDouble().asMoneyForPortfolio(tempDailyReturnPercentage)
            dailyReturnPercentage?.setTextColor(getPercentChangeColor(context, changeAmount))
            dailyReturnPercentageImage?.let { returnImage ->
                setChangeIcon(returnImage, changeAmount, context)
            }
        }

        tempCurrentPortfolioPrice = totalPortfolioValue?.data()?.portfolioAccountOverview?.totalValue
        currentPortfolioPrice?.text = tempCurrentPortfolioPrice?.asMoney()

        // currentSelectedRange is null before the first selection, and in that case updateChart
        // returns without drawing.
        updateChart(currentSelectedRange, false, intradayData)

        presenter.renderView()
    }

    /**
     * This ties polling to the React host: resume restarts the 30-second cycle and pause stops it.
     * Destroy does nothing here, so teardown relies on onDropViewInstance.
     */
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

    /**
     * The presenter passed here is stored and notified again on each later chart update.
     */
    fun setNativeLoadListener(presenter: HomePresenter) {
        if (isLoaded) {
            presenter.notifyIndexChartLoaded()
        }
        this.nativePresenter = presenter
    }

    /**
     * This stores the id, starts the initial load on IO and restarts polling, so the first poll
     * comes 30 seconds after this call. Calling it again repeats the whole load, including
     * reselecting TWO_WEEK.
     */
    fun setUserId(userId: String) {
        this.userId = userId
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                loadUserData(userId)
            }
        }
        setUpPolling()
    }

    // Loads the chart data and account overview, fills the return labels on the main thread, then renders the chart.
    private suspend fun loadUserData(userId: String) {
        val portfolioUserDate = atomNetworkingManager.getPortfolioChartData(userId, marketIndex, requestedRange)
        val totalPortfolioValue = atomNetworkingManager.getPortfolioAccountOverview(userId)

        withContext(Dispatchers.Main) {
            // Selecting TWO_WEEK here starts a second fetch through setSelected, and that fetch
            // draws the chart lines. This function only fills labels and gives its own response to
            // the presenter.
            setUpDateButtonClickListeners(buttonsRootView)

            tempReturnPortfolioValue = portfolioUserDate?.data()?.portfolioOverviewChart?.portfolioData?.lastOrNull()?.changePercent
            if (tempReturnPortfolioValue != null) {
                returnPortfolioPercentText?.text = tempReturnPortfolioValue?.formatChangePercentage(2, true, true) ?: ""
                returnPortfolioPercentText?.setTextColor(context.getPercentChangeColor(tempReturnPortfolioValue))
                tempReturnPortfolioValue?.let { value -> returnImage?.setChangeIcon(value, context) }
            } else {
                // A missing last change percent becomes 0.0, so the label shows 0% with the green
                // colour and caret.
                tempReturnPortfolioValue = 0.0
                returnPortfolioPercentText?.text = "0%"
                returnPortfolioPercentText?.setTextColor(context.getPercentChangeColor(0.0))
                tempReturnPortfolioValue?.let { value -> returnImage?.setChangeIcon(value, context) }
            }

            tempReturnMarketIndexValue = portfolioUserDate?.data()?.portfolioOverviewChart?.indexData?.lastOrNull()?.changePercent

            if (tempReturnMarketIndexValue != null) {
                marketIndexPercentPercentText?.text = tempReturnMarketIndexValue?.formatChangePercentage(2, true, true) ?: ""
                marketIndexPercentPercentText?.setTextColor(context.getPercentChangeColor(tempReturnMarketIndexValue))
                tempReturnMarketIndexValue?.let { marketIndexReturnImage?.setChangeIcon(it, context) }
            } else {
                tempReturnMarketIndexValue = 0.0
                marketIndexPercentPercentText?.text = "0%"
                marketIndexPercentPercentText?.setTextColor(context.getPercentChangeColor(0.0))
                tempReturnMarketIndexValue?.let { marketIndexReturnImage?.setChangeIcon(it, context) }
            }

            tempPortfolioChangePercent = totalPortfolioValue?.data()?.portfolioAccountOverview?.percentGainLoss
            if (tempPortfolioChangePercent != null) {
                portfolioChangePercent?.text = tempPortfolioChangePercent?.formatChangePercentage(2, true, true) ?: ""
                portfolioChangePercent?.setTextColor(context.getPercentChangeColor(tempPortfolioChangePercent))
                tempPortfolioChangePercent?.let { portfolioChangeImage?.setChangeIcon(it, context) }
            }

            tempDailyReturnPercentage = totalPortfolioValue?.data()?.portfolioAccountOverview?.valueGainLoss
            if (tempDailyReturnPercentage != null) {
                dailyReturnPercentage?.text = tempDailyReturnPercentage?.asMoneyForPortfolio(tempDailyReturnPercentage)
                dailyReturnPercentage?.setTextColor(context.getPercentChangeColor(tempDailyReturnPercentage))
                tempDailyReturnPercentage?.let { dailyReturnPercentageImage?.setChangeIcon(it, context) }
            }

            tempCurrentPortfolioPrice = totalPortfolioValue?.data()?.portfolioAccountOverview?.totalValue
            currentPortfolioPrice?.text = tempCurrentPortfolioPrice?.asMoney()
        }

        // This is written from the IO context between the two main-thread blocks.
        isLoaded = true
        // The listener notification and the presenter data come only after the labels are filled.
        withContext(Dispatchers.Main) {
            nativePresenter?.notifyIndexChartLoaded()
            presenter.setInterdayUserData(portfolioUserDate?.data())
            presenter.renderView()
        }
    }

    /**
     * This mutable data class pairs a range with a translation flag. Because its fields are var,
     * equals and hashCode follow their current values.
     */
    data class ChartState(
        var currentSelected: GraphRangePortfolio? = null,
        var isChartTranslationOccurring: Boolean = false
    )

}

/**
 * Negative values get the pink caret, and zero or positive values get the green one. For example,
 * -0.5 gives pink and 0.0 gives green. A null receiver does nothing.
 */
private fun ImageView?.setChangeIcon(tempReturnPortfolioValue: Double, context: Context) {
    val icon = if (tempReturnPortfolioValue < 0) {
        R.drawable.ic_pink_caret
    } else {
        R.drawable.ic_green_caret
    }
    this?.setImageDrawable(ContextCompat.getDrawable(context, icon))
}

/**
 * The colour is red only for a non-null negative value. Null and zero both give green.
 */
private fun Context.getPercentChangeColor(tempReturnPortfolioValues: Double?): Int {
    val colorRes = if (tempReturnPortfolioValues != null && tempReturnPortfolioValues < 0) {
        R.color.atom_red
    } else {
        R.color.atom_green
    }
    return resources.getColor(colorRes)
}

/**
 * The extension above compiles to a static method with the same JVM signature as this wrapper, so
 * a separate JvmName is needed for both to exist.
 */
@JvmName("setChangeIconOf")
private fun setChangeIcon(imageView: ImageView?, changeAmount: Double, context: Context) = imageView.setChangeIcon(changeAmount, context)

/**
 * Without this rename, the wrapper would clash on the JVM with the Context extension above, as
 * with setChangeIconOf.
 */
@JvmName("getPercentChangeColorOf")
private fun getPercentChangeColor(context: Context, changeAmount: Double?) = context.getPercentChangeColor(changeAmount)
