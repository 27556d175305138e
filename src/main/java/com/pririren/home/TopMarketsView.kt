/*
 * A custom view that shows four market index cells and keeps them current. On creation it inflates
 * its layout and builds a TopMarketsPresenter bound to itself. It then fetches an API snapshot on
 * IO and hands the result to the presenter on the main thread. It also subscribes one streaming
 * listener per index and starts a 500 ms main-thread loop that restyles the cells and asks the
 * presenter to check for a market status change. The presenter calls back through render,
 * reLayoutRootView and performTopMarketsApiCall. React host pause and resume stop and restart
 * streaming and the loop, and onDropViewInstance tears everything down.
 */
package com.pririren.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.apollographql.apollo.api.Response
import com.lorrovia.MarketSymbolsQuery
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.getDp
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.header.HomePresenter
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import timber.log.Timber

private const val MARKETS = "Markets"
private const val HOME = "Home"

class TopMarketsView : FrameLayout, KoinComponent, TopMarketsPresenter.View, Runnable {

    private val marketStatusProvider: MarketStatusProvider by inject()
    private val streamingService: StreamingService by inject()
    private val scrubbingBus: IndexChartScrubbingBus by inject()
    private val reactNativeEventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()
    private val atomlytics: Atomlytics by inject()
    /**
     * isLoaded and nativePresenter let setNativeLoadListener report loading whether it is called
     * before or after the first API response.
     */
    internal val atomNetworkingManager by inject<AtomNetworkingManager>()
    internal var isLoaded = false
    internal var nativePresenter: HomePresenter? = null
    lateinit var presenter: TopMarketsPresenter
    private var rootLayout: View? = null
    /**
     * Looked up again on each access; a cell is null if the inflated layout lacks its id.
     */
    private val spy500Layout get() = rootLayout?.findViewById<View>(R.id.sp500Layout)
    private val nasdaqLayout get() = rootLayout?.findViewById<View>(R.id.nasdaqLayout)
    private val russelLayout get() = rootLayout?.findViewById<View>(R.id.russel2kLayout)
    private val dowLayout get() = rootLayout?.findViewById<View>(R.id.dowLayout)

    /**
     * Last state from the presenter; the polling loop redraws from it, and it stays null until the
     * first render.
     */
    private var uiState: TopMarketsPresenter.UiState? = null

    /**
     * Main-looper handler that runs the polling loop and posted re-layouts; created in init.
     */
    private var pollHandler: Handler? = null

    // Whether the polling runnable keeps re-rendering and rescheduling itself
    private var continueRendering = false

    /**
     * Kotlin runs all property initializers, including the listener objects declared further down,
     * before a secondary constructor's body, so init can use them.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Outer container that refreshViews also re-lays out; set through setParentRootContainer.
     */
    private var parentRootContainer: ViewGroup? = null
    /**
     * The steps are ordered: the layout is inflated before the presenter can render into it, and
     * the presenter exists before the fetch, the listeners and the first polling tick use it.
     * Inflating with attachToRoot true returns this view itself, so rootLayout is this view.
     */
    fun init(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootLayout = inflater.inflate(R.layout.item_top_markets, this, true)
        continueRendering = true

        presenter = TopMarketsPresenter(marketStatusProvider, scrubbingBus, atomlytics)
        presenter.initialize(this)

        updateWithDataFromApi()

        pollHandler = Handler(Looper.getMainLooper())
        // First tick after 500 ms; run then reschedules itself while continueRendering stays true.
        pollHandler?.postDelayed(this, 500)

        spy500Layout?.setOnClickListener { navigateToSymbol(MarketIndex.SPY) }
        nasdaqLayout?.setOnClickListener { navigateToSymbol(MarketIndex.NASDAQ) }
        russelLayout?.setOnClickListener { navigateToSymbol(MarketIndex.RUSSEL_2K) }
        dowLayout?.setOnClickListener { navigateToSymbol(MarketIndex.DOW) }

        setUpStreaming()

        (context as? ReactContext)?.addLifecycleEventListener(lifecycleListener)
        return rootLayout ?: FrameLayout(context)
    }

    /**
     * Fetches the snapshot for the presenter's tickers on the IO dispatcher, then updates the
     * presenter and reports loading on the main thread. A null response or null data passes null,
     * leaving every index without current data. Even then, isLoaded is still set and the home
     * presenter is still notified.
     */
    private fun updateWithDataFromApi() {
        GlobalScope.launch {
            var chartOverviewIntradayResponse: Response<MarketSymbolsQuery.Data>? = null
            withContext(Dispatchers.IO) {
                val marketSymbols = presenter.getMarketSymbols()
                chartOverviewIntradayResponse = atomNetworkingManager.getMarketSymbols(marketSymbols)
            }
            withContext(Dispatchers.Main) {
                val marketSymbols = chartOverviewIntradayResponse?.data()?.symbols
                presenter.updateWithApiResponse(marketSymbols)
                isLoaded = true
                nativePresenter?.notifyTopMarketsLoaded()
            }
        }
    }

    private fun setUpStreaming() {
        // Drops earlier subscriptions of these listeners first, because this runs both from init
        // and on every host resume.
        unsubscribeFromStreaming()
        streamingService.subscribe(MarketIndex.SPY.ticker, spyStreamListener)
        streamingService.subscribe(MarketIndex.NASDAQ.ticker, nasdaqStreamListener)
        streamingService.subscribe(MarketIndex.RUSSEL_2K.ticker, russel2kStreamListener)
        streamingService.subscribe(MarketIndex.DOW.ticker, dowStreamListener)
    }

    private fun navigateToSymbol(marketIndex: MarketIndex) {
        // Analytics is recorded before the ticker is handed to React Native for navigation.
        atomlytics.trackUserClickedIndex(marketIndex)
        val ticker = marketIndex.ticker
        reactNativeEventEmitterWrapper.navigateToCompany(ticker, ReactNativeEventEmitterWrapper.ClickSource.MARKET_OVERVIEW, context, "Home", "Markets")
    }

    /**
     * Writes one cell from its box state; a null state or cell returns early, so the cell keeps
     * its previous content.
     */
    private fun styleMarketCell(rootView: View?, indexTextAndColor: TopMarketsPresenter.MarketBoxUiState?) {
        if (indexTextAndColor == null || rootView == null) {
            return
        }
        // name
        val marketNameView = rootView.findViewById<TextView>(R.id.marketName)
        marketNameView?.text = getText(indexTextAndColor.marketIndex)
        // color indicator
        val indexColorIndicatorView = rootView.findViewById<ImageView>(R.id.indexColorIndicator)
        indexColorIndicatorView?.setBackgroundResource(getResource(indexTextAndColor.marketIndex))
        // changePercentageView
        val changePercentageView = rootView.findViewById<TextView>(R.id.changePercentage)
        changePercentageView?.text = indexTextAndColor.changePercentage
        // extendedChangePercentageView
        val extendedChangePercentageView = rootView.findViewById<TextView>(R.id.extendedChangePercentage)
        extendedChangePercentageView?.text = indexTextAndColor.extendedChangePercentage
        // marketStatusView
        val marketStatusView = rootView.findViewById<TextView>(R.id.marketStatus)
        marketStatusView?.text = getString(indexTextAndColor.marketStatusText)
        // set colors
        changePercentageView?.setTextColor(context.getColor(indexTextAndColor.changePercentageColor))
        extendedChangePercentageView?.setTextColor(context.getColor(indexTextAndColor.extendedChangePercentageColor))

        val changePercentageImageView = rootView.findViewById<ImageView>(R.id.changePercentageImageView)
        val extendedChangePercentageImageView = rootView.findViewById<ImageView>(R.id.extendedChangePercentageImageView)

        // The status line row holds the extended percentage and the status label; the extended
        // caret additionally needs non-blank extended text.
        if (indexTextAndColor.isMarketStatueLineVisible) {
            // show status
            extendedChangePercentageView?.visibility = View.VISIBLE
            extendedChangePercentageImageView?.visibility = if (indexTextAndColor.isExtendChangePercentageImageviewDisplayed()) View.VISIBLE else View.GONE
            marketStatusView?.visibility = View.VISIBLE
            val marginLayoutParams = changePercentageView
                    ?.layoutParams
                    as? ConstraintLayout.LayoutParams
            marginLayoutParams?.setMargins(marginLayoutParams.leftMargin,
                    2.getDp().toInt(),
                    marginLayoutParams.rightMargin,
                    2.getDp().toInt())
        } else {
            // hide status
            extendedChangePercentageView?.visibility = View.GONE
            extendedChangePercentageImageView?.visibility = View.GONE
            marketStatusView?.visibility = View.GONE

            val marginLayoutParams = changePercentageView?.layoutParams as? ConstraintLayout.LayoutParams
            marginLayoutParams?.setMargins(marginLayoutParams.leftMargin,
                    2.getDp().toInt(),
                    marginLayoutParams.rightMargin,
                    2.getDp().toInt())
        }

        // handling percentages and extended hours percentages.

        // Handling main percentage .
        if (indexTextAndColor.isPercentageVisible) {
            changePercentageView?.visibility = View.VISIBLE
            changePercentageImageView?.visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the percentage's space, so the cell layout does not
            // collapse when pre-market hides it.
            changePercentageView?.visibility = View.INVISIBLE
            changePercentageImageView?.visibility = View.INVISIBLE
        }

        // draw arrow for regular hours changing.
        changePercentageImageView?.setImageDrawable(ContextCompat.getDrawable(context, indexTextAndColor.changePercentageDrawable))
        // draw arrow for extended hours changing.
        extendedChangePercentageImageView?.setImageDrawable(ContextCompat.getDrawable(context, indexTextAndColor.extendedChangePercentageDrawable))
    }

    private fun getString(stringId: Int): String {
        return context.resources.getString(stringId)
    }

    @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
    private fun getResource(marketIndex: MarketIndex): Int {
        return when (marketIndex) {
            MarketIndex.SPY -> R.drawable.background_sp500_color_indicator
            MarketIndex.NASDAQ -> R.drawable.background_nasdaq_color_indicator
            MarketIndex.RUSSEL_2K -> R.drawable.background_russel_2k_color_indicator
            MarketIndex.DOW -> R.drawable.background_dow_color_indicator
        }
    }

    @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
    fun getText(marketIndex: MarketIndex): String {
        return when (marketIndex) {
            MarketIndex.SPY -> resources.getString(R.string.sp500)
            MarketIndex.NASDAQ -> resources.getString(R.string.nasdaq)
            MarketIndex.RUSSEL_2K -> resources.getString(R.string.russel_2k)
            MarketIndex.DOW -> resources.getString(R.string.dow)
        }
    }

    /**
     * Stores the state so the polling loop can redraw it, then restyles and re-lays out at once.
     */
    override fun render(uiState: TopMarketsPresenter.UiState) {
        this.uiState = uiState
        refreshView()
        refreshViews()
    }

    override fun reLayoutRootView() {
        // Forces a layout pass of the root layout and the parent container on the main thread
        pollHandler?.post {
            refreshViews()
        }
    }

    override fun performTopMarketsApiCall() {
        updateWithDataFromApi()
    }

    /**
     * The presenter drops its view and scrub listener, the streams stop, and the next polling tick
     * exits without rescheduling. Removing the React lifecycle listener keeps a later resume from
     * restarting them.
     */
    fun onDropViewInstance() {
        presenter.unBind()
        unsubscribeFromStreaming()
        continueRendering = false

        (context as? ReactContext)?.removeLifecycleEventListener(lifecycleListener)
    }

    private fun unsubscribeFromStreaming() {
        streamingService.unsubscribe(MarketIndex.SPY.ticker, spyStreamListener)
        streamingService.unsubscribe(MarketIndex.NASDAQ.ticker, nasdaqStreamListener)
        streamingService.unsubscribe(MarketIndex.RUSSEL_2K.ticker, russel2kStreamListener)
        streamingService.unsubscribe(MarketIndex.DOW.ticker, dowStreamListener)
    }

    fun refreshView() {
        uiState?.also { currentUiState ->
            styleMarketCell(spy500Layout, currentUiState.sp500)
            styleMarketCell(nasdaqLayout, currentUiState.nasdaq)
            styleMarketCell(russelLayout, currentUiState.russel2k)
            styleMarketCell(dowLayout, currentUiState.dow)
        }
    }

    /**
     * One polling tick. While continueRendering is true, it redraws from the stored state,
     * schedules the next tick in 500 ms and checks the market status; once the flag is false, the
     * chain ends.
     */
    override fun run() {
        if (continueRendering) {
            Timber.v("renderings Top Markets")
            refreshView()
            refreshViews()
            pollHandler?.postDelayed(this, 500)
            presenter.checkIfMarketStatusChanged()
        }
    }

    /**
     * Ties the loop and streaming to the React host; it is registered only when the context is a
     * ReactContext.
     */
    private val lifecycleListener = object : LifecycleEventListener {
        override fun onHostResume() {
            continueRendering = true
            // Removing any pending tick first keeps a single loop running, even if resume arrives
            // while an earlier tick is still scheduled.
            pollHandler?.removeCallbacks(this@TopMarketsView)
            pollHandler?.postDelayed(this@TopMarketsView, 500)
            setUpStreaming()
        }

        override fun onHostPause() {
            // A pending tick sees the cleared flag and does not reschedule.
            continueRendering = false
            unsubscribeFromStreaming()
        }

        override fun onHostDestroy() {}
    }

    /**
     * One listener per index, so each update goes to the matching presenter method whatever the
     * ticker string says.
     */
    private val spyStreamListener = object : StreamingService.StreamingServiceListener {
        override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
            Timber.d("update with streaming data. ticker=$ticker streamTicketResponse=$streamTickerResponse")
            presenter.onSpyUpdate(ticker, streamTickerResponse)
        }
    }

    private val nasdaqStreamListener = object : StreamingService.StreamingServiceListener {
        override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
            Timber.d("update with streaming data. ticker=$ticker streamTicketResponse=$streamTickerResponse")
            presenter.onNasdaqUpdate(ticker, streamTickerResponse)
        }
    }

    private val russel2kStreamListener = object : StreamingService.StreamingServiceListener {
        override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
            Timber.d("update with streaming data. ticker=$ticker streamTicketResponse=$streamTickerResponse")
            presenter.onRusselUpdate(ticker, streamTickerResponse)
        }
    }

    private val dowStreamListener = object : StreamingService.StreamingServiceListener {
        override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
            Timber.d("update with streaming data. ticker=$ticker streamTicketResponse=$streamTickerResponse")
            presenter.onDowUpdate(ticker, streamTickerResponse)
        }
    }

    /**
     * Re-lays out this view and, when set, the outer container, so size changes such as a status
     * line appearing take effect.
     */
    private fun refreshViews() {
        rootLayout?.let {
            refreshViewChildrenLayout(it)
        }
        parentRootContainer?.let {
            refreshViewChildrenLayout(it)
        }
    }

    fun setParentRootContainer(root: ViewGroup?) {
        parentRootContainer = root
    }

    /**
     * If the API data has already loaded, the new presenter is told at once; otherwise
     * updateWithDataFromApi notifies it when loading finishes.
     */
    fun setNativeLoadListener(presenter: HomePresenter) {
        if (isLoaded) {
            presenter.notifyTopMarketsLoaded()
        }
        nativePresenter = presenter
    }
}
