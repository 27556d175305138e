/*
 * Builds the display state for four market index boxes. The values come either from live data (the
 * API snapshot and streaming updates) or from a point picked by scrubbing an index chart. Each
 * index keeps a current state and a scrubbing state. renderView shows the scrubbing state while it
 * is non-null and otherwise falls back to the current one, so a scrub overlays live data and
 * ScrubbingStopped reveals it again. Live updates also record the last percentage per index;
 * after-hours scrubbing on a one-day chart uses it as the regular-hours figure. initialize must
 * run before events can arrive, and unBind detaches both the view and the scrub listener.
 */
package com.pririren.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorrovia.MarketSymbolsQuery
import com.pririren.R
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.analytics.IndexChartScrubProperties
import com.pririren.common.assertShouldNotReachHere
import com.pririren.common.formatChangePercentage
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.time.MarketStatusProvider
import com.pririren.common.time.MarketStatusProvider.MarketStatus
import com.pririren.home.IndexChartScrubbingBus.UpdateEvent
import com.pririren.views.GraphRange

/**
 * Null and zero count as gains: -0.5 maps to red, while 0.0, 2.1 and null all map to green.
 */
@ColorRes
fun Double?.toDeltaColor(): Int = when (this) {
    null -> R.color.atom_green
    else -> if (this < 0) {
        R.color.atom_red
    } else {
        R.color.atom_green
    }
}

/**
 * Picks the status label; open hours get R.string.blank instead of a pre- or post-market label.
 */
@StringRes
private fun MarketStatus.toStringRes(): Int {
    return when (this) {
        MarketStatus.PRE -> R.string.pre_market
        MarketStatus.OPEN -> R.string.blank
        MarketStatus.AFTER -> R.string.post_market
    }
}

/**
 * Implements the scrub listener so the scrubbing bus can push chart selection events straight into
 * onScrubbingUpdate. The view is held in a nullable field, and every call on it is skipped while
 * it is null.
 */
class TopMarketsPresenter(
    private val marketStatusProvider: MarketStatusProvider,
    private val scrubbingBus: IndexChartScrubbingBus,
    private val atomlytics: Atomlytics
) : IndexChartScrubbingBus.ScrubListener {

    var view: View? = null

    /**
     * Scrubbing states are non-null only between a scrub selection and ScrubbingStopped; while
     * set, they replace the matching current state in renderView.
     */
    private var scrubbingDisplaySpy500: MarketBoxUiState? = null
    /**
     * Latest live state per index, replaced by each API response or stream update for that index;
     * null until one arrives.
     */
    private var currentDisplaySpy500: MarketBoxUiState? = null

    private var scrubbingDisplayNasdaq: MarketBoxUiState? = null
    private var currentDisplayNasdaq: MarketBoxUiState? = null

    private var scrubbingDisplayRussel2k: MarketBoxUiState? = null
    private var currentDisplayRussel2k: MarketBoxUiState? = null

    private var scrubbingDisplayDow: MarketBoxUiState? = null
    private var currentDisplayDow: MarketBoxUiState? = null

    // chart value backups to calculate deltas when scrubbing
    private var lastDisplayedSpy500Value: Double? = null
    private var lastDisplayedNasdaqValue: Double? = null
    private var lastDisplayedRusselValue: Double? = null
    private var lastDisplayedDowValue: Double? = null
    /**
     * Newest scrub selection, kept so that the following ScrubbingStopped can report it to
     * analytics; cleared after reporting.
     */
    private var lastScrubEvent: IndexChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent? = null

    /**
     * Status seen by the previous checkIfMarketStatusChanged call; null until the first call.
     */
    private var currentMarketStatus: MarketStatusProvider.MarketStatus? = null
    /**
     * Status line visibility of the SPY scrubbing box at the last render, used to detect when the
     * line appears or disappears and a re-layout is needed.
     */
    private var currentIsMarketStatusLineDisplayed: Boolean? = null

    fun initialize(view: View) {
        this.view = view
        // Registers this presenter for chart scrub events; unBind reverses both this step and the
        // view assignment.
        scrubbingBus.setListener(this)
    }

    fun unBind() {
        this.view = null
        scrubbingBus.unsubscribe()
    }

    fun getMarketSymbols(): List<String> {
        // Tickers follow MarketIndex declaration order; the view sends this list to the network
        // request.
        val marketSymbols = MarketIndex.values().map { it.ticker }
        return marketSymbols
    }

    /**
     * Maps the response by position: entry 0 to SPY, 1 to NASDAQ, 2 to RUSSEL_2K and 3 to DOW, so
     * the list must come back in that order. A null list or a missing entry leaves that index's
     * current state null, and the view then leaves its cell as it was.
     */
    fun updateWithApiResponse(chartOverviewIntradayResponse: List<MarketSymbolsQuery.Symbol?>?) {
        this.currentDisplaySpy500 = chartOverviewIntradayResponse?.getOrNull(0)?.toUiState(0)
        this.currentDisplayNasdaq = chartOverviewIntradayResponse?.getOrNull(1)?.toUiState(1)
        this.currentDisplayRussel2k = chartOverviewIntradayResponse?.getOrNull(2)?.toUiState(2)
        this.currentDisplayDow = chartOverviewIntradayResponse?.getOrNull(3)?.toUiState(3)
        renderView()
    }

    private fun renderView() {
        // Read before rendering, this is the SPY scrubbing box's line visibility right now, or
        // null when not scrubbing. Comparing it with the value stored at the last render shows
        // whether the line just changed. For example, true before a ScrubbingStopped and null
        // after it triggers reLayoutRootView.
        val previousLineVisibilityState = this.scrubbingDisplaySpy500?.isMarketStatueLineVisible
        view?.render(
            UiState(
                sp500 = scrubbingDisplaySpy500 ?: currentDisplaySpy500,
                nasdaq = scrubbingDisplayNasdaq ?: currentDisplayNasdaq,
                russel2k = scrubbingDisplayRussel2k ?: currentDisplayRussel2k,
                dow = scrubbingDisplayDow ?: currentDisplayDow
            )
        )
        if (previousLineVisibilityState != currentIsMarketStatusLineDisplayed) {
            view?.reLayoutRootView()
        }
        // Stored for the next comparison. Only the SPY scrubbing box is tracked, and outside
        // scrubbing the stored value is null.
        currentIsMarketStatusLineDisplayed = scrubbingDisplaySpy500?.isMarketStatueLineVisible
    }

    /**
     * Converts an API symbol by its list position. An index outside 0 to 3 goes to
     * assertShouldNotReachHere, with DOW in its fallback lambda. A missing snapshot or missing
     * extended change counts as 0.0, so boxes built here always carry a formatted extended value.
     */
    private fun MarketSymbolsQuery.Symbol.toUiState(index: Int): MarketBoxUiState {
        val marketIndex = when (index) {
            0 -> MarketIndex.SPY
            1 -> MarketIndex.NASDAQ
            2 -> MarketIndex.RUSSEL_2K
            3 -> MarketIndex.DOW
            else -> assertShouldNotReachHere("Unexpected index value passed index=$index") { MarketIndex.DOW }
        }
        return getMarketBoxUiState(
            intradaySnapshot?.changePercent ?: 0.0,
            intradaySnapshot?.extendedChangePercent ?: 0.0,
            marketIndex
        )
    }

    /**
     * Multiplies the raw change by 100 before formatting to two places (0.0123 becomes 1.23) and
     * colors it by the sign of the raw value. It also stores the unformatted percentage as the
     * index's last displayed value, so every live update refreshes the backup that scrubbing
     * compares against.
     */
    private fun getMarketBoxUiState(
        changePercentage: Double,
        extendedChangePercentage: Double?,
        marketIndex: MarketIndex
    ): MarketBoxUiState {
        val currentMarketStatus = marketStatusProvider.getStatus()
        val percentage = (changePercentage * 100)
        // A null extended change gives no formatted extended figure and, below, a green extended
        // color.
        val extendedPercentage = extendedChangePercentage?.let {
                (it * 100).formatChangePercentage(2, true)
            } ?: ""
        when (marketIndex) {
            MarketIndex.SPY -> lastDisplayedSpy500Value = percentage
            MarketIndex.NASDAQ -> lastDisplayedNasdaqValue = percentage
            MarketIndex.RUSSEL_2K -> lastDisplayedRusselValue = percentage
            MarketIndex.DOW -> lastDisplayedDowValue = percentage
        }
        return MarketBoxUiState(
            marketIndex = marketIndex,
            changePercentage = percentage.formatChangePercentage(2, true),
            extendedChangePercentage = extendedPercentage,
            marketStatusText = currentMarketStatus.toStringRes(),
            isPercentageVisible = isPercentageVisible(marketStatusProvider.getStatus()),
            isMarketStatueLineVisible = isMarketStatusLineVisible(marketStatusProvider.getStatus()),
            changePercentageColor = changePercentage.toDeltaColor(),
            extendedChangePercentageColor = extendedChangePercentage?.toDeltaColor()
                ?: R.color.atom_green
        )
    }

    /**
     * Builds a box from a scrubbed chart point. For a one-day range, the market status at that
     * point decides where the figures go. Pre-market shows the scrubbed value only as extended,
     * and open hours show it as regular. After hours show the last live percentage as regular and
     * the scrubbed value minus it as extended. For other ranges, the scrubbed value is always the
     * regular figure, with no extended figure or status label, and the percentage stays visible.
     */
    private fun getScrubbingMarketBoxUiState(
        newScrubValueSelectedEvent: UpdateEvent.NewScrubValueSelectedEvent,
        currentValue: Double?,
        marketIndex: MarketIndex,
        currentPercentChangeDisplayedForComparison: Double?
    ): MarketBoxUiState {
        val marketStatusAtChartPoint = marketStatusProvider.getStatusForTime(newScrubValueSelectedEvent.timeStamp)
        val isOneDayRange = newScrubValueSelectedEvent.currentRangeSelected == GraphRange.ONE_DAY

        val regularDisplayValue: Double? = when (marketStatusAtChartPoint) {
            MarketStatusProvider.MarketStatus.PRE -> if (isOneDayRange) null else currentValue
            MarketStatusProvider.MarketStatus.OPEN -> currentValue
            MarketStatusProvider.MarketStatus.AFTER -> if (isOneDayRange) currentPercentChangeDisplayedForComparison else currentValue
        }

        val extendedDisplayValue: Double? = when (marketStatusAtChartPoint) {
            MarketStatusProvider.MarketStatus.PRE -> if (isOneDayRange) currentValue else null
            MarketStatusProvider.MarketStatus.OPEN -> null
            // Example: a scrubbed 1.5 against a last live value of 1.2 gives an extended 0.3; a
            // missing value on either side counts as 0.0.
            MarketStatusProvider.MarketStatus.AFTER -> if (isOneDayRange) (currentValue ?: 0.0) - (regularDisplayValue ?: 0.0) else null
        }

        val formattedExtended = extendedDisplayValue?.let { it.formatChangePercentage(2, true) } ?: ""
        val formattedRegular = regularDisplayValue?.let { it.formatChangePercentage(2, true) } ?: ""
        val statusText = if (isOneDayRange) marketStatusAtChartPoint.toStringRes() else R.string.blank
        val isPercentageVisible = if (isOneDayRange) isPercentageVisible(marketStatusAtChartPoint) else true
        // Outside the one-day range, the line follows the real current status rather than the
        // status at the chart point.
        val marketStatusLineVisible =
            if (isOneDayRange) isMarketStatusLineVisible(marketStatusAtChartPoint) else isMarketStatusLineVisible(marketStatusProvider.getStatus())
        // A missing figure is colored green, matching how toDeltaColor treats null.
        val regularColor = regularDisplayValue?.toDeltaColor() ?: R.color.atom_green
        val extendedColor = extendedDisplayValue?.toDeltaColor() ?: R.color.atom_green

        return MarketBoxUiState(
            marketIndex = marketIndex,
            changePercentage = formattedRegular,
            extendedChangePercentage = formattedExtended,
            marketStatusText = statusText,
            isPercentageVisible = isPercentageVisible,
            isMarketStatueLineVisible = marketStatusLineVisible,
            changePercentageColor = regularColor,
            extendedChangePercentageColor = extendedColor
        )
    }

    /**
     * Pre- and after-market show the status line that carries the extended figure; open hours hide
     * it.
     */
    private fun isMarketStatusLineVisible(marketStatus: MarketStatusProvider.MarketStatus): Boolean {
        return when (marketStatus) {
            MarketStatusProvider.MarketStatus.PRE -> true
            MarketStatusProvider.MarketStatus.AFTER -> true
            MarketStatusProvider.MarketStatus.OPEN -> false
        }
    }

    /**
     * Only pre-market hides the regular percentage; the view uses INVISIBLE for that, so the cell
     * keeps its space.
     */
    private fun isPercentageVisible(marketStatus: MarketStatusProvider.MarketStatus): Boolean {
        return when (marketStatus) {
            MarketStatusProvider.MarketStatus.PRE -> false
            MarketStatusProvider.MarketStatus.OPEN -> true
            MarketStatusProvider.MarketStatus.AFTER -> true
        }
    }

    /**
     * Each stream update replaces only that index's current state and re-renders; while a scrub is
     * active, the scrubbing state still wins in renderView.
     */
    fun onSpyUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
        currentDisplaySpy500 = streamTickerResponse.mapToUiState(MarketIndex.SPY, false)
        renderView()
    }

    fun onNasdaqUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
        currentDisplayNasdaq = streamTickerResponse.mapToUiState(MarketIndex.NASDAQ, false)
        renderView()
    }

    fun onRusselUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
        currentDisplayRussel2k = streamTickerResponse.mapToUiState(MarketIndex.RUSSEL_2K, false)
        renderView()
    }

    fun onDowUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
        currentDisplayDow = streamTickerResponse.mapToUiState(MarketIndex.DOW, false)
        renderView()
    }

    /**
     * Reuses the API path, so stream data gets the same scaling, coloring and last-value backup.
     */
    private fun StreamTickerResponse.mapToUiState(
        marketIndex: MarketIndex,
        isForceDisplayOfPercentage: Boolean
    ): MarketBoxUiState {
        return getMarketBoxUiState(
            this.streamTicketData.changePercent,
            this.streamTicketData.extendedChangePercent,
            marketIndex
        )
    }

    /**
     * Works in a fixed order. It first snapshots the previous selection's time stamp and the four
     * scrubbing states, then records a new selection. Next it reports a finished scrub to
     * analytics. Finally it recomputes or clears all four scrubbing states and renders.
     */
    override fun onScrubbingUpdate(event: IndexChartScrubbingBus.UpdateEvent) {
        // Taken before lastScrubEvent is replaced, so this is the time stamp of the selection that
        // preceded this event.
        val stampForAnalytics = lastScrubEvent?.timeStamp
        val scrubbingDisplaySpy500 = this.scrubbingDisplaySpy500
        val scrubbingDisplayNasdaq = this.scrubbingDisplayNasdaq
        val scrubbingDisplayRussel2k = this.scrubbingDisplayRussel2k
        val scrubbingDisplayDow = this.scrubbingDisplayDow

        (event as? IndexChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent)?.let { newScrubbedValueEvent ->
            lastScrubEvent = newScrubbedValueEvent
        }

        // Reports only a stop that follows a selection while all four boxes were built. A stop
        // never replaces lastScrubEvent, so the reported changes are those of the final selection.
        if (event == UpdateEvent.ScrubbingStopped && stampForAnalytics != null
            && scrubbingDisplaySpy500 != null && scrubbingDisplayNasdaq != null && scrubbingDisplayRussel2k != null
            && scrubbingDisplayDow != null
        ) {
            val indexChartScrubProperties = IndexChartScrubProperties(
                graphRange = lastScrubEvent?.currentRangeSelected,
                timeStamp = stampForAnalytics,
                spyChangePercent = lastScrubEvent?.spyChangePercent,
                nasdaqChangePercent = lastScrubEvent?.nasdaqChangePercent,
                russelChangePercent = lastScrubEvent?.russelChangePercent,
                dowChangePercent = lastScrubEvent?.dowChangePercent
            )
            atomlytics.trackUserScrubbedToValue(indexChartScrubProperties)
            // After clearing, a second stop finds no time stamp and reports nothing.
            lastScrubEvent = null // reset
        }

        // ScrubbingStopped clears each scrubbing state so renderView falls back to live values; a
        // new selection rebuilds each box, treating a missing change for an index as 0.0.
        this.scrubbingDisplaySpy500 = when (event) {
            UpdateEvent.ScrubbingStopped -> {
                null
            }
            is UpdateEvent.NewScrubValueSelectedEvent -> {
                getScrubbingMarketBoxUiState(
                    event, event.spyChangePercent ?: 0.0, MarketIndex.SPY, lastDisplayedSpy500Value
                )
            }
        }
        this.scrubbingDisplayNasdaq = when (event) {
            UpdateEvent.ScrubbingStopped -> {
                null
            }
            is UpdateEvent.NewScrubValueSelectedEvent -> {
                getScrubbingMarketBoxUiState(
                    event, event.nasdaqChangePercent ?: 0.0, MarketIndex.NASDAQ, lastDisplayedNasdaqValue
                )
            }
        }
        this.scrubbingDisplayRussel2k = when (event) {
            UpdateEvent.ScrubbingStopped -> {
                null
            }
            is UpdateEvent.NewScrubValueSelectedEvent -> {
                getScrubbingMarketBoxUiState(
                    event, event.russelChangePercent ?: 0.0, MarketIndex.RUSSEL_2K, lastDisplayedRusselValue
                )
            }
        }
        this.scrubbingDisplayDow = when (event) {
            UpdateEvent.ScrubbingStopped -> {
                null
            }
            is UpdateEvent.NewScrubValueSelectedEvent -> {
                getScrubbingMarketBoxUiState(event, event.dowChangePercent ?: 0.0, MarketIndex.DOW, lastDisplayedDowValue)
            }
        }

        renderView()
    }

    /**
     * Asks the view to reload the top markets when the market status differs from the last check.
     */
    fun checkIfMarketStatusChanged() {
        val previousMarketStatus = currentMarketStatus
        val newMarketStatus = marketStatusProvider.getStatus()
        currentMarketStatus = newMarketStatus
        // The first call only seeds currentMarketStatus, so startup triggers no reload; after
        // that, a change such as PRE to OPEN triggers one API reload through the view.
        if (previousMarketStatus != null && previousMarketStatus != newMarketStatus) {
            view?.performTopMarketsApiCall()
        }
    }

    /**
     * Implemented by TopMarketsView: render draws the four boxes, reLayoutRootView forces a layout
     * pass, and performTopMarketsApiCall fetches the snapshot again.
     */
    interface View {
        fun render(uiState: UiState)

        fun reLayoutRootView()

        fun performTopMarketsApiCall()
    }

    /**
     * A null box means that index has no data yet; the view then leaves its cell unchanged.
     */
    data class UiState(
        val sp500: MarketBoxUiState? = null,
        val nasdaq: MarketBoxUiState? = null,
        val russel2k: MarketBoxUiState? = null,
        val dow: MarketBoxUiState? = null
    )

    /**
     * Defaults describe a blank box with red colors. The caret drawables derive from the colors:
     * red gives the pink caret, and any other color gives the green one.
     */
    data class MarketBoxUiState(
        val marketIndex: MarketIndex = MarketIndex.SPY,
        val changePercentage: String = "",
        val extendedChangePercentage: String = "",
        val marketStatusText: Int = R.string.blank,
        val isPercentageVisible: Boolean = false,
        val isMarketStatueLineVisible: Boolean = false,
        @ColorRes val changePercentageColor: Int = R.color.atom_red,
        @ColorRes val extendedChangePercentageColor: Int = R.color.atom_red
    ) {
        /**
         * The extended caret is shown only when the extended text is not blank.
         */
        fun isExtendChangePercentageImageviewDisplayed() = extendedChangePercentage.isNotBlank()

        @get:DrawableRes
        val changePercentageDrawable: Int
            get() = if (changePercentageColor == R.color.atom_red) R.drawable.ic_pink_caret else R.drawable.ic_green_caret

        @get:DrawableRes
        val extendedChangePercentageDrawable: Int
            get() = if (extendedChangePercentageColor == R.color.atom_red) R.drawable.ic_pink_caret else R.drawable.ic_green_caret
    }
}
