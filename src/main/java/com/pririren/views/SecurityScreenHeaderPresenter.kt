/*
 * Builds the header state for a security screen from three sources: a one-time intraday snapshot,
 * live streaming ticks and chart scrubbing events. Each source produces its own UiState through
 * createUiState. renderView picks scrubbing first, then streaming, then the snapshot, then an
 * empty default, and overlays the period-return fields from the latest onPeriodReturnUpdate
 * values. Scrubbing state persists until a ScrubbingStopped event clears it, so ticks that arrive
 * meanwhile are stored but not shown. lastPriceDisplayed and lastRenderWasStreaming record the
 * previous render, so a price flash happens only between consecutive streaming renders.
 */
package com.pririren.views

import com.lorrovia.GetSymbolQuery
import com.lorrovia.type.AssetCategory
import com.pririren.R
import com.pririren.common.computeChangePercent
import com.pririren.common.formatChangePercentage
import com.pririren.common.formatNumber
import com.pririren.common.formatPrice
import com.pririren.common.formatVolume
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.time.MarketStatusProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.time.currentLocalDate
import com.pririren.common.time.dayFormatter
import com.pririren.common.time.hourMinuteTimeZoneFormatter
import com.pririren.common.time.toDateTime
import com.pririren.home.CompanyChartScrubbingBus.UpdateEvent
import com.pririren.home.CompanyChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Every call to the view here goes through weakRefview with ?., so nothing is drawn when it yields
 * null.
 */
class SecurityScreenHeaderPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    private val marketStatusProvider: MarketStatusProvider,
    private val timeProvider: TimeProvider
) :
    BasePresenter<SecurityScreenHeaderPresenter.View, SecurityScreenHeaderPresenter.UiState>(
        view,
        coroutineScope
    ) {
    /**
     * One cached UiState per source. renderView chooses among them by priority, so clearing
     * scrubbingUiState alone brings back the streaming or snapshot view.
     */
    private var intradaySnapShotUiState: UiState? = null
    private var latestStreamingUiState: UiState? = null
    private var scrubbingUiState: UiState? = null
    /**
     * The latest tick is kept even when it carries no streamTicketData. Its price feeds the live
     * period return and the scrubbing fallbacks.
     */
    private var latestTickerResponse: StreamTickerResponse? = null
    /**
     * Fallback source for change values and the regular price when no tick has arrived.
     */
    private var intradaySnapshot: GetSymbolQuery.IntradaySnapshot1? = null
    /**
     * Set by onPeriodReturnUpdate. periodReturn is used only when a live period return cannot be
     * computed.
     */
    private var periodReturn: Float? = null
    private var firstValueDisplayedOnGraph: Float? = null
    private var periodGraphRange: GraphRange? = null

    /**
     *  Keep track of the last price we were displaying so we can compare with current price to determine
     *  if we should flash "green" or "red"
     **/
    private var lastPriceDisplayed: Double? = null

    /**
     * Keep track of whether the last thing we were showing was the stream because we only
     * want to show a flash green or flash red event if we were showing streaming
     **/
    private var lastRenderWasStreaming: Boolean = false
    /**
     * Set from the streamed symbol or from the snapshot's asset category, whichever arrived last.
     */
    private var isCrypto: Boolean = false

    override fun initialize() {
        // No-op
    }

    /**
     * Renders first and only then decides on a flash, comparing the new price with the one
     * recorded by the previous streaming update.
     */
    fun onStreamingUpdate(streamTickerResponse: StreamTickerResponse) {
        latestTickerResponse = streamTickerResponse
        /** only concerned with this data, all I care about. **/
        val streamTickerData = streamTickerResponse.streamTicketData ?: return

        // The check ignores case, e.g. "BTC:crypto" counts as crypto.
        isCrypto = isCrypto(streamTickerData.symbol)
        // Streaming never forces extended hours; they come only from isOutsideMarketHours on the
        // streamed extended time.
        latestStreamingUiState =
            createUiState(
                bid = streamTickerData.bid,
                ask = streamTickerData.ask,
                volume = streamTickerData.volume,
                price = streamTickerData.price,
                changePercent = streamTickerData.changePercent,
                changeAmount = streamTickerData.change,
                extendedPrice = streamTickerData.extendedPrice,
                extendedChangePercent = streamTickerData.extendedChangePercent,
                extendedChangeAmount = streamTickerData.extendedChange,
                extendedPriceTime = streamTickerData.extendedPriceTime.toDateTime(),
                extendedTradeTimestamp = streamTickerData.priceLatestTime.toDateTime(),
                isScrubbingDuringAfterHours = false,
                isCrypto = isCrypto,
                lastUpdateAt = streamTickerData.lastUpdatedAt,
                isScrubbing = false
            )

        renderView()

        val oldPrice = lastPriceDisplayed

        //  Only want to apply the green or red flash if we are currently showing the streaming data and
        //  previously we were showing the streaming data. This is to avoid the flash if scrubbing.
        if (lastRenderWasStreaming) {
            // Equal prices flash green, and with no recorded price nothing flashes. Example: 10.00
            // followed by 9.98 flashes red.
            if (oldPrice != null) {
                if (streamTickerData.price < oldPrice) {
                    weakRefview?.flashRed()
                } else {
                    weakRefview?.flashGreen()
                }
            }
        }
        // Recorded after the flash check so the next tick compares against this price.
        lastRenderWasStreaming = true
        lastPriceDisplayed = streamTickerData.price
    }

    private fun renderView() {
        // An active scrub hides newer ticks until it is cleared.
        val uiStateToRender = scrubbingUiState ?: latestStreamingUiState
        ?: intradaySnapShotUiState ?: UiState()

        weakRefview?.render(uiStateToRender.applyPeriodReturnUi())
    }

    /**
     * Overwrites the four period-return fields of whichever state is shown. With a tick and a
     * first graph value, the return runs from that first value to the latest streamed price;
     * otherwise the stored periodReturn is used.
     */
    private fun UiState.applyPeriodReturnUi(): UiState {
        val nextState = latestTickerResponse?.streamTicketData
        val firstValue = firstValueDisplayedOnGraph
        val periodReturn = if (nextState != null && firstValue != null) {
            computeChangePercent(firstValue, nextState.price.toFloat())
        } else {
            this@SecurityScreenHeaderPresenter.periodReturn
        }

        val formattedPeriodReturn =
            periodReturn?.formatChangePercentage(2, true, true, true) ?: "0%"
        // A missing return counts as positive, and so does exactly zero.
        val isPeriodChangePositive = (periodReturn ?: 0f) >= 0f
        // Hidden only for ONE_DAY; a null range still shows it.
        val isPeriodReturnDisplayed = periodGraphRange != GraphRange.ONE_DAY
        val periodReturnLabel = periodGraphRange.toPeriodReturnLabel()
        // A blank label falls back to "1Y Return:", and a label such as "5D" becomes "5D Return:".
        val periodReturnString = if (periodReturnLabel.isBlank()) {
            "1Y Return:"
        } else {
            "$periodReturnLabel Return:"
        }

        return copy(
            isPeriodReturnDisplayed = isPeriodReturnDisplayed,
            formattedPeriodReturn = formattedPeriodReturn,
            isPeriodChangePositive = isPeriodChangePositive,
            periodReturnLabel = periodReturnString
        )
    }

    /**
     * Formats raw quote numbers into a UiState shared by all three sources. The shown time is the
     * trade timestamp, or the extended price time when the quote falls in extended hours.
     * formatForTrade then adds a day prefix when that time is not today. The period-return fields
     * set here are always replaced by applyPeriodReturnUi before rendering.
     */
    private fun createUiState(
        bid: Double?,
        ask: Double?,
        volume: Long?,
        price: Double,
        changePercent: Double?,
        changeAmount: Double?,
        extendedPrice: Double?,
        extendedChangePercent: Double?,
        extendedChangeAmount: Double,
        extendedPriceTime: DateTime?,
        extendedTradeTimestamp: DateTime?,
        isScrubbingDuringAfterHours: Boolean,
        isCrypto: Boolean,
        lastUpdateAt: Long? = 0,
        isScrubbing: Boolean = false
    ): UiState {
        // Null or zero volume leaves the volume line empty.
        val volumeString = if (volume != null && volume != 0L) {
            "Volume: ${volume.formatVolume()}"
        } else ""
        val bidAskString = generateBidAskString(bid, ask)
        var dateTimeToUse = extendedTradeTimestamp?.toDateTime()
        val date = extendedPriceTime?.toDateTime()
        //I.e. if premarket, after hours, weekends or market-holidays
        val isExtendedHours = isScrubbingDuringAfterHours || isOutsideMarketHours(
            extendedPriceTime,
            extendedPrice
        )
        // In extended hours, the time shown and the market status derived from it follow the
        // extended price time instead of the last regular trade.
        if (isExtendedHours) {
            dateTimeToUse = date
        }

        // Lowercased with the default locale, so "AM" shows as "am". The result is an empty string
        // if the formatter is null.
        val hours = hourMinuteTimeZoneFormatter?.print(dateTimeToUse)?.lowercase(Locale.getDefault()) ?: ""
        val today = timeProvider.currentLocalDate
        val lastTradeTimestampDateToUse = dateTimeToUse?.toLocalDate()

        val finalLastTradeTimestamp = formatForTrade(
            lastTradeTimestampDateToUse,
            today,
            dateTimeToUse,
            hours
        )

        // Only streaming passes lastUpdateAt. Other callers keep the default 0 and get an empty
        // string.
        val finalLastUpdatedTimestampString = if (lastUpdateAt == null || lastUpdateAt == 0L) {
            ""
        } else {
            val lastUpdatedAtTimestamp = lastUpdateAt.toDateTime()
            val lastUpdatedAtLocalDate = lastUpdatedAtTimestamp.toLocalDate()
            formatForTrade(
                lastUpdatedAtLocalDate,
                today,
                dateTimeToUse,
                hours
            )
        }

        // Priority: the trade time first, then the last-updated time, else empty; e.g. "10:31 am"
        // gives "Real-time (10:31 am)". Crypto then replaces the text with a fixed label.
        var metaTag = if (finalLastTradeTimestamp.isNotBlank()) {
            "Real-time ($finalLastTradeTimestamp)"
        } else if (finalLastUpdatedTimestampString.isNotBlank()) {
            "Real-time ($finalLastUpdatedTimestampString)"
        } else {
            ""
        }

        if (isCrypto) {
            metaTag = "Current Price(24h change)"
        }

        // isRealTimeInformationDisplayed follows metaTag, so it is true for every crypto state.
        // isChangeSectionHidden is true when either change value is null.
        return UiState(
            bidAsk = bidAskString,
            volume = volumeString,
            lastTradeTimestamp = metaTag,
            currentPrice = price.formatPrice(),
            changePercentage = changePercent?.formatChangePercentage(2, true, true)
                ?: "",
            changeAmount = changeAmount?.formatNumber(2, true) ?: "",
            isChangePercentagePositive = changeAmount != null && changeAmount >= 0.0,
            extendedPrice = "(${extendedPrice?.formatNumber(2)}",
            extendedPercentage = extendedChangePercent?.formatChangePercentage(
                2,
                true,
                true
            ) ?: "",
            isMarketOpenDisplayed = isCrypto || !isExtendedHours,
            outsideMarketStatusText = getMarketStatusText(dateTimeToUse),
            isExtendedChangePercentagePositive = (extendedChangeAmount >= 0),
            extendedChangeAmount = extendedChangeAmount.formatNumber(2, true),
            isPeriodReturnDisplayed = true,
            formattedPeriodReturn = "1%",
            isPeriodChangePositive = true,
            isRealTimeInformationDisplayed = metaTag.isNotBlank(),
            isChangeSectionHidden = changeAmount == null || changePercent == null,
            isCrypto = isCrypto,
            isScrubbing = isScrubbing,
            displayedTradeTimestamp = finalLastTradeTimestamp
        )
    }

    /**
     * Returns empty when there is no date. Returns a day prefix plus hours when dateTimeToUse
     * falls on a day other than today, and only hours when it is today. The prefix prints
     * lastTradeTimestampDate, while the comparison uses dateTimeToUse.
     */
    private fun formatForTrade(
        lastTradeTimestampDate: LocalDate?,
        dateToCompareAgainst: LocalDate,
        dateTimeToUse: DateTime?,
        hours: String
    ) = when {
        (lastTradeTimestampDate == null) -> {
            ""
        }
        dateToCompareAgainst != dateTimeToUse?.toLocalDate() -> {
            "${dayFormatter?.print(lastTradeTimestampDate)}, $hours"
        }
        else -> {
            hours
        }
    }

    private fun generateBidAskString(bid: Double?, ask: Double?): String {
        // Both sides must be present and non-zero, so the snapshot's 0.0 defaults hide the line.
        if (bid == null || ask == null || bid == 0.0 || ask == 0.0) return ""

        return "Bid: ${bid.formatNumber(2)} Ask: ${
            ask.formatNumber(
                2
            )
        }"
    }

    /**
     * Returns a string resource id; a null time and regular hours both map to R.string.blank.
     */
    private fun getMarketStatusText(timeStamp: DateTime?) =
        if (timeStamp == null) {
            R.string.blank
        } else {
            when (marketStatusProvider.getStatusForTime(timeStamp)) {
                MarketStatusProvider.MarketStatus.PRE -> R.string.pre_market_lowercase
                MarketStatusProvider.MarketStatus.OPEN -> R.string.blank
                MarketStatusProvider.MarketStatus.AFTER -> R.string.after_market
            }
        }

    /**
     * All four checks must hold: there is a time; the price is not equal to 0.0 (a null price
     * passes this test); the current time is outside regular hours; and the given time is outside
     * regular hours.
     */
    fun isOutsideMarketHours(extendedPriceTime: DateTime?, extendedPrice: Double?) =
        extendedPriceTime !== null && extendedPrice != 0.0 && marketStatusProvider.isOutsideNormalMarketHours() && marketStatusProvider.isOutsideNormalMarketHoursForTime(
            extendedPriceTime
        )

    /**
     * If we are scrubbing we want to keep that state so that future events don't overwrite the display.
     * After scrubbing event nulling the scrubbingUiState ensures that we return to the latest UI State.
     **/
    fun onScrubUpdate(event: UpdateEvent) {
        // Stopping clears the scrub state, so the next render falls back to streaming or the
        // snapshot. Any other event type only re-renders.
        if (event == UpdateEvent.ScrubbingStopped) {
            scrubbingUiState = null
        } else if (event is NewScrubValueSelectedEvent) {
            val priceChangeInformation: PriceChangeObject
            val isOutsideMarketHours: Boolean

            /** if we are looking at a one day chart, then there are times we want to show specific info pre/post market */
            if (event.currentRangeSelected == GraphRange.ONE_DAY) {
                // The session is judged by the scrubbed point's own timestamp, not by the current
                // time.
                val marketStatus = marketStatusProvider.getStatusForTime(event.timeStamp)

                when (marketStatus) {
                    MarketStatusProvider.MarketStatus.PRE -> {
                        priceChangeInformation = getPreMarketScrubbingEvent(event)
                        isOutsideMarketHours = true
                    }
                    MarketStatusProvider.MarketStatus.OPEN -> {
                        priceChangeInformation = getRegularScrubbingEvent(event)
                        isOutsideMarketHours = false
                    }
                    MarketStatusProvider.MarketStatus.AFTER -> {
                        priceChangeInformation = getAfterMarketScrubbingEvent(event)
                        isOutsideMarketHours = true
                    }
                }
            } else { /** any other chart range scrubbing gets same information. */
                // Other ranges always take the regular path, so the extended section never shows
                // while scrubbing them.
                priceChangeInformation = getRegularScrubbingEvent(event)
                isOutsideMarketHours = false
            }

            // No bid or ask is passed while scrubbing, so the bid/ask line is empty. isCrypto
            // comes from the last stream or snapshot.
            scrubbingUiState = createUiState(
                bid = null,
                ask = null,
                volume = event.volume?.toLong(),
                price = priceChangeInformation.price,
                changePercent = priceChangeInformation.changePercent,
                changeAmount = priceChangeInformation.change,
                extendedPrice = priceChangeInformation.extendedPrice,
                extendedChangePercent = priceChangeInformation.extendedChangePercent,
                extendedChangeAmount = priceChangeInformation.extendedChange,
                extendedPriceTime = priceChangeInformation.extendedPriceTime,
                extendedTradeTimestamp = priceChangeInformation.priceLatestTime,
                isScrubbingDuringAfterHours = isOutsideMarketHours,
                isCrypto = isCrypto,
                isScrubbing = true
            )
        }
        // Always re-renders and marks the display as not streaming, so the next tick renders
        // without a flash.
        renderView()
        lastRenderWasStreaming = false
    }

    /**
     * Change is measured from the first value on the graph, e.g. a first value of 100.0 and a
     * scrubbed 103.5 give 3.5. Without a first value it falls back to the streamed change, then
     * the snapshot change. The percentage uses the same order.
     */
    private fun getRegularScrubbingEvent(event: NewScrubValueSelectedEvent): PriceChangeObject {
        val price = event.price.toDouble()
        val firstValueInGraph = event.firstValueDisplayedOnGraph
        val tickerResponse = latestTickerResponse
        val priceChange = firstValueInGraph?.let { price - it }
            ?: tickerResponse?.streamTicketData?.change
            ?: intradaySnapshot?.change

        val percentageChange = computeChangePercent(firstValueInGraph, price.toFloat())?.toDouble()
            ?: tickerResponse?.streamTicketData?.changePercent
            ?: intradaySnapshot?.changePercent

        // Zero extended values and null times make createUiState treat the point as regular hours
        // with an empty timestamp.
        return PriceChangeObject(
            price = price,
            changePercent = percentageChange,
            change = priceChange,
            extendedPrice = 0.0,
            extendedChangePercent = 0.0,
            extendedChange = 0.0,
            extendedPriceTime = null,
            priceLatestTime = null
        )
    }

    /**
     * After hours, the headline stays at the regular price (streamed, else snapshot, else 0.0) and
     * the scrubbed price goes to the extended fields. Example: a regular price of 50.0 and a
     * scrubbed 51.0 give an extendedChange of 1.0 and a positive flag.
     */
    private fun getAfterMarketScrubbingEvent(event: NewScrubValueSelectedEvent): PriceChangeObject {
        val tickerResponse = latestTickerResponse
        val regularClosePrice =
            tickerResponse?.streamTicketData?.price ?: intradaySnapshot?.price ?: 0.0
        val price = event.price.toDouble()
        val percentageChange = computeChangePercent(regularClosePrice, price)?.toDouble()
        val priceChange = price - regularClosePrice
        val timeStamp = event.timeStamp
        val extendedPriceTime = timeStamp.toDateTime()
        val priceSTime = tickerResponse?.streamTicketData?.priceLatestTime?.toDateTime()

        return PriceChangeObject(
            price = regularClosePrice,
            changePercent = tickerResponse?.streamTicketData?.changePercent
                ?: intradaySnapshot?.changePercent ?: 0.0,
            change = tickerResponse?.streamTicketData?.change
                ?: intradaySnapshot?.change ?: 0.0,
            extendedPrice = price,
            extendedChangePercent = percentageChange ?: 0.0,
            extendedChange = priceChange,
            extendedPriceTime = extendedPriceTime,
            priceLatestTime = priceSTime
        )
    }

    /**
     * Pre-market compares against the first value on the graph, e.g. 20.0 then 19.5 gives an
     * extendedChange of -0.5. The null change values hide the regular change section.
     */
    private fun getPreMarketScrubbingEvent(event: NewScrubValueSelectedEvent): PriceChangeObject {
        val regularClosePrice = event.firstValueDisplayedOnGraph?.toDouble() ?: 0.0
        val price = event.price.toDouble()
        val percentageChange = computeChangePercent(regularClosePrice, price)?.toDouble()
        val priceChange = price - regularClosePrice
        val timeStamp = event.timeStamp
        val extendedPriceTime = timeStamp.toDateTime()
        val priceSTime =
            latestTickerResponse?.streamTicketData?.priceLatestTime?.toDateTime()

        return PriceChangeObject(
            price = regularClosePrice,
            changePercent = null,
            change = null,
            extendedPrice = price,
            extendedChangePercent = percentageChange ?: 0.0,
            extendedChange = priceChange,
            extendedPriceTime = extendedPriceTime,
            priceLatestTime = priceSTime
        )
    }

    /**
     * extendedChangePercent & extendedChange represents the change value from the regular closing
     * price to the current Market Price after Hours or PreMarket.
     *
     * percentageChange & change represents the change value from the regular closing
     * price to the latest price before after hours & up to date/scrubbing during market hours
     */
    private data class PriceChangeObject(
        val price: Double,
        val changePercent: Double?,
        val change: Double?,
        val extendedPrice: Double,
        val extendedChangePercent: Double,
        val extendedChange: Double,
        val extendedPriceTime: DateTime?,
        val priceLatestTime: DateTime?
    )

    /**
     * Stores the values for later renders. It renders now only if a snapshot or streaming state
     * exists, so nothing is drawn before data arrives.
     */
    fun onPeriodReturnUpdate(
        firstValueDisplayedOnGraph: Float,
        periodReturn: Float,
        graphRange: GraphRange
    ) {
        this.periodReturn = periodReturn
        this.periodGraphRange = graphRange
        this.firstValueDisplayedOnGraph = firstValueDisplayedOnGraph

        if (intradaySnapShotUiState != null || latestStreamingUiState != null) {
            renderView()
        }
    }

    fun setIntradaySnapShot(
        intradaySnapshot: GetSymbolQuery.IntradaySnapshot1?,
        assetCategory: AssetCategory?
    ) {
        // Set before the null check, so even a missing snapshot updates the crypto flag.
        isCrypto = assetCategory == AssetCategory.ATOM_CRYPTO
        if (intradaySnapshot == null) return
        this.intradaySnapshot = intradaySnapshot
        // Nulls become 0.0 here, so the change section shows a zero change rather than hiding.
        // extendedChangeAmount is the extended price minus the regular price, e.g.
        // 51.0 and 50.0 give 1.0; if either is null the result is 0.0.
        intradaySnapShotUiState = createUiState(
            bid = intradaySnapshot.bid ?: 0.0,
            ask = intradaySnapshot.ask ?: 0.0,
            volume = intradaySnapshot.volume?.toLong() ?: 0L,
            price = intradaySnapshot.price ?: 0.0,
            changePercent = intradaySnapshot.changePercent ?: 0.0,
            changeAmount = intradaySnapshot.change ?: 0.0,
            extendedPrice = intradaySnapshot.extendedPrice,
            extendedChangePercent = intradaySnapshot.extendedChangePercent,
            extendedChangeAmount = intradaySnapshot.extendedPrice?.let { extended -> intradaySnapshot.price?.let { extended - it } }
                ?: 0.0,
            extendedPriceTime = (intradaySnapshot.extendedPriceTime as? Date)?.toDateTime(),
            extendedTradeTimestamp = (intradaySnapshot.date as? Date)?.toDateTime(),
            isScrubbingDuringAfterHours = false,
            isCrypto = isCrypto,
            isScrubbing = false
        )
        // Marks the display as not streaming, so the first tick after a snapshot does not flash.
        renderView()
        lastRenderWasStreaming = false
    }

    /**
     * flashGreen and flashRed are called only from onStreamingUpdate.
     */
    interface View : BasePresenter.BaseView<UiState> {
        fun flashGreen()
        fun flashRed()
    }

    data class UiState(
        val bidAsk: String = "",
        val volume: String = "",
        val lastTradeTimestamp: String = "",
        val currentPrice: String = "",
        val changePercentage: String = "",
        val changeAmount: String = "",
        val isChangePercentagePositive: Boolean = false,
        val extendedPrice: String = "",
        val extendedPercentage: String = "",
        val isMarketOpenDisplayed: Boolean = false,
        val outsideMarketStatusText: Int = R.string.blank,
        val isExtendedChangePercentagePositive: Boolean = false,
        val extendedChangeAmount: String = "",
        val isPeriodReturnDisplayed: Boolean = true,
        val formattedPeriodReturn: String = "0%",
        val isPeriodChangePositive: Boolean = true,
        val periodReturnLabel: String = "1Y Return:",
        val isRealTimeInformationDisplayed: Boolean = true,
        val isChangeSectionHidden: Boolean = false,
        val isLoading: Boolean = false,
        val isCrypto: Boolean = false,
        val isScrubbing: Boolean = false,
        val displayedTradeTimestamp: String = ""
    ) : BasePresenter.BaseUiState {
        /**
         * True only for crypto outside a scrub; the view then hides the bid/ask line.
         */
        val isNotScrubbingAndCrypto: Boolean
            get() = !isScrubbing && isCrypto
    }
}

/**
 * The match ignores case and may sit anywhere in the string.
 */
fun String.isCrypto(): Boolean {
    return this.contains(":CRYPTO", true)
}

/**
 * The extension above compiles to the same JVM signature as this function, so JvmName gives this
 * one a distinct name to avoid a clash.
 */
@JvmName("isCryptoSymbol")
fun isCrypto(symbol: String) = symbol.isCrypto()
