/*
 * Native header view that shows the price, change, extended-hours and timestamp lines for one
 * ticker. setTicker feeds three inputs into the presenter: the streaming subscription, the chart
 * scrubbing bus keyed by ticker, and a one-time symbol fetch whose snapshot is delivered on the
 * main thread. The presenter calls back render and the flash methods. render maps each UiState
 * onto the child views and rewrites the timestamp label for delayed quotes. Streaming follows the
 * host's resume and pause, and onDropViewInstance removes every listener.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.postDelayed

import com.apollographql.apollo.api.Response
import com.lorrovia.GetSymbolQuery
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.setNotDisplayed
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.common.time.TimeProvider
import com.pririren.home.CompanyChartScrubbingBus
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class SecurityScreenHeaderView : FrameLayout, KoinComponent, SecurityScreenHeaderPresenter.View {
  /**
   * Only this constructor records the React context. Views built through the other two never
   * register the lifecycle listener and skip the colour calls that depend on it.
   */
  constructor(context: Context) : super(context) {
    reactContext = if (getContext() is ReactContext) getContext() as ReactContext else null

    // Property initialisers, including the listeners and injected services, run before this body,
    // so init() can use them.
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

  private val streamingService: StreamingService by inject()
  private val marketStatusProvider: MarketStatusProvider by inject()
  private val scrubbingBus: CompanyChartScrubbingBus by inject()
  private val timeProvider: TimeProvider by inject()
  private val atomNetworkingManager: AtomNetworkingManager by inject()
  private val appContext: AppContext by inject()
  private var ticker: String? = null
  private var serviceTypeText: String = ""
  private var containerLayout: ConstraintLayout? = null
  private var currentPriceTextView: TextView? = null
  private var currentChangePercentageTextView: TextView? = null
  private var currentChangeAmountTextView: TextView? = null
  private var askPriceTextView: TextView? = null
  private var changeAmountImageView: ImageView? = null
  private var changePercentageImageView: ImageView? = null
  private var extendedAmount: TextView? = null
  private var extendedAmountImageView: ImageView? = null
  private var extendedChangePercentage: TextView? = null
  private var extendedChangeImageView: ImageView? = null
  private var extendedInformationGroup: Group? = null
  private var outsideMarketStatusText: TextView? = null
  private var lastTradeTimeStampTextView: TextView? = null
  private var currentTimeTradeLabelTextView: TextView? = null
  private var reactContext: ReactContext? = null
  private var changeGroup: Group? = null
  private var progressBarBackground: View? = null
  private var progressBar: ProgressBar? = null

  /**
   * Resuming resubscribes and pausing unsubscribes, so no ticks arrive while the host is paused.
   * Cleanup on destroy is left to onDropViewInstance.
   */
  private val lifecycleListener = object : LifecycleEventListener {
    override fun onHostResume() {
      setUpStreaming()
    }

    override fun onHostPause() {
      unsubscribeFromStreaming()
    }

    override fun onHostDestroy() {
    }
  }

  /**
   * Forwards scrub and period events from the bus straight to the presenter.
   */
  private val scrubEventListener = object : CompanyChartScrubbingBus.CompanyChartListener {
    override fun onScrubbingUpdate(event: CompanyChartScrubbingBus.UpdateEvent) {
      presenter.onScrubUpdate(event)
    }

    override fun onPeriodChange(
      firstValueDisplayedOnGraph: Float,
      periodReturn: Float,
      graphRange: GraphRange
    ) {
      presenter.onPeriodReturnUpdate(firstValueDisplayedOnGraph, periodReturn, graphRange)
    }
  }

  private val streamingListener = object : StreamingService.StreamingServiceListener {
    override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
      // Cached responses are ignored, so only live ticks reach the presenter and drive the flash.
      if (!streamTickerResponse.isFromCache) {
        presenter.onStreamingUpdate(streamTickerResponse)
      }
    }
  }

  /**
   * Assigned in init(). The listeners above read it only when events arrive, which is after
   * construction.
   */
  internal lateinit var presenter: SecurityScreenHeaderPresenter

  private fun init() {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.item_security_screen_header, this, true)

    presenter = SecurityScreenHeaderPresenter(
      view = this,
      coroutineScope = GlobalScope,
      marketStatusProvider = marketStatusProvider,
      timeProvider = timeProvider
    )
    presenter.initialize()

    currentPriceTextView = rootView.findViewById(R.id.currentPrice)
    currentChangePercentageTextView = rootView.findViewById(R.id.currentChangePercentage)
    currentChangeAmountTextView = rootView.findViewById(R.id.currentChangeAmount)
    lastTradeTimeStampTextView = rootView.findViewById(R.id.lastTradeTimeStamp)
    askPriceTextView = rootView.findViewById(R.id.askPrice)
    changeAmountImageView = rootView.findViewById(R.id.changeAmountImageView)
    changePercentageImageView = rootView.findViewById(R.id.changePercentageImageView)
    extendedChangeImageView = rootView.findViewById(R.id.extendedChangeImageView)
    extendedChangePercentage = rootView.findViewById(R.id.extendedChangePercentage)
    extendedAmountImageView = rootView.findViewById(R.id.extendedAmountImageView)
    extendedAmount = rootView.findViewById(R.id.extendedAmount)
    outsideMarketStatusText = rootView.findViewById(R.id.outsideMarketStatusText)
    extendedInformationGroup = rootView.findViewById(R.id.extendedInformationGroup)
    containerLayout = rootView.findViewById(R.id.rootContainer)
    containerLayout?.refreshViewChildrenLayout()
    // Registration needs reactContext, which is non-null only when the single-argument constructor
    // was used.
    reactContext?.addLifecycleEventListener(lifecycleListener)
    changeGroup = rootView.findViewById(R.id.changeGroup)
    progressBarBackground = rootView.findViewById<View>(R.id.progressBarBackground)
    progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)
  }

  /**
   * The ticker is stored first because setUpStreaming and later cleanup read it.
   */
  fun setTicker(ticker: String) {
    this.ticker = ticker
    appContext.currentSymbol = ticker
    setUpStreaming()

    // The bus listener is keyed by ticker, and onDropViewInstance unsubscribes with the same key.
    scrubbingBus.setListener(ticker, scrubEventListener)

    // The fetch runs on the IO dispatcher, then switches to Main before touching the presenter and
    // views.
    GlobalScope.launch {
      withContext(Dispatchers.IO){
        var symbolResponse: Response<GetSymbolQuery.Data>? = atomNetworkingManager.getSymbol(ticker)
        withContext(Dispatchers.Main) {
          presenter.setIntradaySnapShot(symbolResponse?.data()?.symbol?.intradaySnapshot, symbolResponse?.data()?.symbol?.trAssetCategory)

          // A missing category stores the string "null", since toString on a null value returns
          // that.
          appContext.userCurrentChartType = symbolResponse?.data()?.symbol?.trSearchAllCategory.toString()
        }
      }
    }
  }

  private fun setUpStreaming() {
    ticker?.let { streamingService.subscribe(it, streamingListener) }
  }

  override fun flashGreen() {
    flashPriceTextViewColor(R.color.atom_green)
    return
  }

  /**
   * Sets the flash colour, then restores atom_contrast after 100 ms.
   */
  private fun flashPriceTextViewColor(@ColorRes flashColor: Int) {
    currentPriceTextView?.setTextColor(context.getColor(flashColor))
    postDelayed(100) {
      currentPriceTextView?.setTextColor(
        context.getColor(R.color.atom_contrast)
      )
    }
    containerLayout?.refreshViewChildrenLayout()
  }

  override fun flashRed() {
    flashPriceTextViewColor(R.color.atom_red)
    return
  }

  /**
   * Maps each UiState field onto the child views. Some views are set more than once, and the later
   * assignment wins, as with the crypto override at the end.
   */
  override fun render(uiState: SecurityScreenHeaderPresenter.UiState) {
    progressBar?.setDisplayed(uiState.isLoading)
    progressBarBackground?.setDisplayed(uiState.isLoading)
    askPriceTextView?.setNotDisplayed(uiState.isNotScrubbingAndCrypto)
    // serviceTypeText is rebuilt from the raw timestamp on every render, so the delayed rewrite
    // never piles up. For example, "Real-time (10:31 am)" becomes "Delayed (10:31 am)".
    serviceTypeText = uiState.lastTradeTimestamp
    if (isDelayedQuote()) {
      transformDelayedQuoteText(uiState.lastTradeTimestamp)
    }
    currentTimeTradeLabelTextView?.text = serviceTypeText
    lastTradeTimeStampTextView?.text = serviceTypeText
    currentPriceTextView?.text = uiState.currentPrice
    currentChangePercentageTextView?.text = uiState.changePercentage
    currentChangeAmountTextView?.text = uiState.changeAmount
    changeGroup?.setDisplayed(!uiState.isChangeSectionHidden)
    reactContext?.resources?.getColor(R.color.atom_contrast)?.let {
      currentChangeAmountTextView?.setTextColor(it)
    }
    reactContext?.resources?.getColor(R.color.atom_contrast)?.let {
      currentChangePercentageTextView?.setTextColor(it)
    }
    changeAmountImageView?.setFinancialChangeImage(uiState.isChangePercentagePositive, context)
    changePercentageImageView?.setFinancialChangeImage(uiState.isChangePercentagePositive, context)
    // When the market-open layout is shown, the extended group is hidden but keeps its space. The
    // trade label shows for real-time data or delayed quotes.
    if (uiState.isMarketOpenDisplayed) {
      extendedInformationGroup?.visibility = View.INVISIBLE
      if (uiState.isRealTimeInformationDisplayed) {
        currentTimeTradeLabelTextView?.visibility = View.VISIBLE
      } else if (isDelayedQuote()) {
        transformDelayedQuoteText(uiState.lastTradeTimestamp)
        currentTimeTradeLabelTextView?.visibility = View.VISIBLE
      } else {
        currentTimeTradeLabelTextView?.visibility = View.INVISIBLE
      }
    } else {
      extendedInformationGroup?.visibility = View.VISIBLE
      currentTimeTradeLabelTextView?.visibility = View.INVISIBLE
    }
    // The plain timestamp shows only when the market status string is empty. Otherwise the status
    // line below carries the same trade time.
    if (context.getString(uiState.outsideMarketStatusText).isEmpty()) {
      lastTradeTimeStampTextView?.visibility = View.VISIBLE
    } else {
      lastTradeTimeStampTextView?.visibility = View.INVISIBLE
    }
    extendedAmount?.text = uiState.extendedChangeAmount
    extendedChangePercentage?.text = uiState.extendedPercentage
    // Joins the status text and the time, e.g. the status followed by " (4:05 pm)".
    outsideMarketStatusText?.text =
      context.getString(uiState.outsideMarketStatusText) +
        " (${uiState.displayedTradeTimestamp})"
    reactContext?.resources?.getColor(R.color.atom_brand_7)?.let {
      outsideMarketStatusText?.setTextColor(it)
    }
    reactContext?.resources?.getColor(R.color.atom_brand_7)?.let {
      extendedAmount?.setTextColor(it)
    }
    reactContext?.resources?.getColor(R.color.atom_brand_7)?.let {
      extendedChangePercentage?.setTextColor(it)
    }
    extendedAmountImageView?.setFinancialChangeImage(
      uiState.isExtendedChangePercentagePositive,
      context
    )
    extendedChangeImageView?.setFinancialChangeImage(
      uiState.isExtendedChangePercentagePositive,
      context
    )
    // Placed last so it overrides the visibility and text set above for every crypto state.
    if (uiState.isCrypto) {
      lastTradeTimeStampTextView?.visibility = View.VISIBLE
      lastTradeTimeStampTextView?.text = "Current Price (24h change)"
    }
    containerLayout?.refreshViewChildrenLayout()
  }

  /**
   * Stops streaming, removes the bus and lifecycle listeners, then unbinds the presenter. The
   * ticker-keyed steps do nothing if setTicker never ran.
   */
  fun onDropViewInstance() {
    unsubscribeFromStreaming()
    ticker?.let { scrubbingBus.unsubscribe(it, scrubEventListener) }
    reactContext?.removeLifecycleEventListener(lifecycleListener)
    presenter.unBind()
  }

  private fun unsubscribeFromStreaming() {
    ticker?.let { streamingService.unsubscribe(it, streamingListener) }
  }

  /**
   * Takes the suffix after the first colon, e.g. "ABC:CA" gives "CA", which counts as delayed, as
   * does any suffix that matches an OTCTiers name. No colon gives an empty suffix, and a null
   * ticker gives null.
   */
  fun isDelayedQuote(): Boolean {
    val index = ticker?.indexOf(':')
    val delimITickerExchange: String? = if (index == -1) "" else index?.let {
      ticker?.substring(index + 1)
    }
    return delimITickerExchange == "CA" ||
      OTCTiers.values().map(OTCTiers::name).contains(delimITickerExchange)
  }

  fun transformDelayedQuoteText(serviceType: String) {
    // Replaces every "Real-time" in the string, not just the first.
    serviceTypeText = serviceType.replace("Real-time", "Delayed")
    // In render's first call, this label text is then overwritten by serviceTypeText.
    currentTimeTradeLabelTextView?.text = "Delayed"
  }

}

/**
 * A null value counts as a negative change and shows the pink caret.
 */
fun ImageView.setFinancialChangeImage(value: Double?, context: Context) {
    val incomingPositive = value != null && value >= 0.0
    setFinancialChangeImage(incomingPositive, context)
}

/**
 * Green caret for a zero or positive change, pink otherwise.
 */
fun ImageView.setFinancialChangeImage(isChangePositive: Boolean, context: Context) {
    val resId = if (isChangePositive) R.drawable.ic_green_caret else R.drawable.ic_pink_caret
    setImageDrawable(ContextCompat.getDrawable(context, resId))
}
