/*
 * Displays a volume line and a period-return row (label, percentage and direction arrow) beneath a
 * company chart hosted in a React Native screen. Props arrive through setData, which stores the
 * ticker, subscribes to live quotes and registers for scrubbing and period events for that ticker.
 * Every event source only forwards to the presenter, and the presenter hands back a UiState that
 * render writes into the inflated views. Host resume and pause turn the quote subscription on and
 * off, and onDropViewInstance undoes every registration.
 */
package com.pririren.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pririren.AppContext
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.home.CompanyChartScrubbingBus
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

@SuppressLint("ViewConstructor")
class CompanyChartFooter(context: Context) : FrameLayout(context), KoinComponent,
    CompanyChartFooterPresenter.View {

    private val streamingService: StreamingService by inject()
    private val scrubbingBus: CompanyChartScrubbingBus by inject()
    internal val appContext: AppContext by inject()

    private var volumeTextView: TextView? = null
    private var periodReturn: TextView? = null
    private var periodReturnPercentage: TextView? = null
    private var periodChangeReturn: ImageView? = null
    private var containerLayout: ConstraintLayout? = null
    internal lateinit var presenter: CompanyChartFooterPresenter

    /**
     * Null when the view is not created with a ReactContext; the lifecycle listener is then never
     * registered and render skips the text-colour step.
     */
    private var reactContext: ReactContext? = context as? ReactContext
    internal var ticker: String? = null
    private var isCrypto: Boolean? = false
    internal var volume: Double? = null
    internal var searchAllCategory: String? = null

    private fun init() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_security_return, this, true)
        // The presenter receives GlobalScope, so its coroutines are not tied to this view;
        // presenter.unBind in onDropViewInstance is the only teardown hook.
        presenter = CompanyChartFooterPresenter(this, GlobalScope)
        presenter.initialize()
        volumeTextView = rootView.findViewById(R.id.volume)
        periodReturn = rootView.findViewById(R.id.periodReturn)
        periodReturnPercentage = rootView.findViewById(R.id.periodReturnPercentage)
        periodChangeReturn = rootView.findViewById(R.id.periodChangeReturn)
        containerLayout = rootView.findViewById(R.id.rootContainer)
        containerLayout?.let { refreshViewChildrenLayout(it) }
        reactContext?.addLifecycleEventListener(lifecycleListener)
    }

    /**
     * Keeps quote updates off while the host is paused. Destroy does nothing here, so cleanup
     * depends on onDropViewInstance being called.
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
            // Cached replays are dropped, so only fresh quotes reach the presenter.
            if (!streamTickerResponse.isFromCache) {
                presenter.onStreamingUpdate(streamTickerResponse)
            }
        }
    }

    // Runs after the listeners above are initialized, since init() registers them
    init {
        init()
    }

    /**
     * ticker must be set before setUpStreaming and setListener below, since both read the field
     * and do nothing while it is null.
     */
    fun setData(data: ReadableMap) {
        this.ticker = data.getString("ticker")
        this.volume = data.getDouble("volume")
        this.searchAllCategory = data.getString("trSearchAllCategory")
        this.isCrypto = data.getBoolean("isCrypto")
        appContext.setCurrentSymbol(data.getString("ticker").toString())

        // Covers the first bind; later resumes resubscribe through lifecycleListener.
        setUpStreaming()

        ticker?.let {
            scrubbingBus.setListener(it, scrubEventListener)
        }

        // The IO context is left at once for Main, so the presenter call and the chart-type update
        // both run on the main thread.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    presenter.setIntradaySnapShot(volume, ticker)
                    var chartType: String = searchAllCategory.toString()
                    appContext.setUserCurrentChartType(chartType)
                }
            }
        }
    }

    private fun setUpStreaming() {
        ticker?.let {
            streamingService.subscribe(it, streamingListener)
        }
    }

    override fun render(uiState: CompanyChartFooterPresenter.UiState) {
        volumeTextView?.text = colorizeText(
            uiState.volume,
            ContextCompat.getColor(context, R.color.atom_contrast)
        )


        // INVISIBLE rather than GONE keeps the row's space reserved, so the layout does not shift
        // when the return appears or disappears.
        if (uiState.isPeriodReturnDisplayed) {
            periodReturn?.visibility = View.VISIBLE
            periodReturnPercentage?.visibility = View.VISIBLE
            periodChangeReturn?.visibility = View.VISIBLE
            periodChangeReturn?.let {
                it.setFinancialChangeImage(uiState.isPeriodChangePositive, context)
            }
        } else {
            periodReturn?.visibility = View.INVISIBLE
            periodReturnPercentage?.visibility = View.INVISIBLE
            periodChangeReturn?.visibility = View.INVISIBLE
        }
        // Texts are written even while hidden, so the row already holds current values when it
        // becomes visible again.
        periodReturn?.text = uiState.periodReturnLabel
        periodReturnPercentage?.text = uiState.formattedPeriodReturn

        // The percentage always uses the same contrast colour whatever its sign; direction is
        // shown only through the arrow image.
        reactContext?.resources?.let { resources ->
            val grayColor = resources.getColor(R.color.atom_contrast)
            periodReturnPercentage?.setTextColor(grayColor)
        }

        containerLayout?.let { refreshViewChildrenLayout(it) }
    }

    /**
     * Must use the same ticker that was registered in setData, because each unsubscribe call is
     * keyed by the current ticker field.
     */
    fun onDropViewInstance() {
        unsubscribeFromStreaming()

        ticker?.let {
            scrubbingBus.unsubscribe(it, scrubEventListener)
        }
        reactContext?.removeLifecycleEventListener(lifecycleListener)

        presenter.unBind()
    }

    private fun unsubscribeFromStreaming() {
        ticker?.let {
            streamingService.unsubscribe(it, streamingListener)
        }
    }
}
