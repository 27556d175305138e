/*
 * Builds the footer's volume and period-return text from three sources: live stream ticks, chart
 * scrubbing events and an intraday snapshot. Each source stores its own UiState, and renderView
 * picks one by priority (scrubbing, then streaming, then snapshot, then defaults). It then
 * overlays the period-return fields, using the latest stream price, the graph's first value and
 * the range. onPeriodReturnUpdate only renders once a snapshot or streaming state exists, so the
 * return text waits for volume data.
 */
package com.pririren.views

import com.pririren.common.computeChangePercent
import com.pririren.common.formatChangePercentage
import com.pririren.common.formatVolume
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.home.CompanyChartScrubbingBus.UpdateEvent
import kotlinx.coroutines.CoroutineScope

public class CompanyChartFooterPresenter(
    view: View,
    coroutineScope: CoroutineScope
) : BasePresenter<CompanyChartFooterPresenter.View, CompanyChartFooterPresenter.UiState>(
    view,
    coroutineScope
) {
    private var periodGraphRange: GraphRange? = null
    private var firstValueDisplayedOnGraph: Float? = null
    private var periodReturn: Float? = null
    private var latestTickerResponse: StreamTickerResponse? = null
    /**
     * Non-null only between a new scrub value and ScrubbingStopped; while set, it outranks every
     * other state in renderView.
     */
    private var scrubbingUiState: UiState? = null
    private var intradaySnapShotUiState: UiState? = null
    private var latestStreamingUiState: UiState? = null
    private var lastRenderWasStreaming: Boolean = false
    private var isCrypto: Boolean = false

    public override fun initialize() {
    }

    public data class UiState(
        val volume: String = "",
        val isPeriodReturnDisplayed: Boolean = true,
        val formattedPeriodReturn: String = "0.00%",
        val isPeriodChangePositive: Boolean = true,
        val periodReturnLabel: String = "1Y Return:",
        val isCrypto: Boolean = false,
        val isScrubbing: Boolean = false
    ) : BasePresenter.BaseUiState {
        fun isNotScrubbingAndCrypto(): Boolean = !isScrubbing && isCrypto
    }

    public interface View : BasePresenter.BaseView<UiState>

    public fun onStreamingUpdate(streamTickerResponse: StreamTickerResponse) {
        /**
         * Stored before the null check, so a response without ticker data still makes later
         * renders fall back to periodReturn, though it triggers no render itself.
         */
        latestTickerResponse = streamTickerResponse
        val tickerData = streamTickerResponse.streamTicketData ?: return
        isCrypto = isCrypto(tickerData.symbol)
        latestStreamingUiState =
            createUiState(tickerData.volume, isCrypto)
        renderView()
        lastRenderWasStreaming = true
    }

    private fun renderView() {
        val uiStateToRender: UiState = scrubbingUiState ?: latestStreamingUiState ?: intradaySnapShotUiState ?: UiState()
        weakRefview?.render(uiStateToRender.applyPeriodReturnUi())
    }

    private fun UiState.applyPeriodReturnUi(): UiState {
        val streamData = latestTickerResponse?.streamTicketData
        val intradayFirstValue = firstValueDisplayedOnGraph

        val changePercent: Float? = when {
            streamData != null && intradayFirstValue != null ->
                computeChangePercent(intradayFirstValue, streamData.price.toFloat())
            else -> periodReturn // fall back to the last reported period return
        }

        // Compute derived values for UiState.
        val isPositive = (changePercent ?: 0f) >= 0f
        // A null change (no stream price or first value, and no periodReturn yet) shows as a
        // positive "0.00%".
        val formattedPercent = changePercent
            ?.let { it.formatChangePercentage(2, true, true, true) }
            ?: "0.00%"
        // The return line is hidden only for ONE_DAY; a null range still shows it.
        val showPeriodReturn = periodGraphRange != GraphRange.ONE_DAY
        val periodLabel = toPeriodReturnLabel(periodGraphRange)
        // A blank label falls back to "1Y Return:", matching the UiState default.
        val formattedReturnLabel = if (periodLabel.isBlank()) "1Y Return:" else "$periodLabel Return:"

        return this.copy(
            isPeriodReturnDisplayed = showPeriodReturn,
            formattedPeriodReturn = formattedPercent,
            periodReturnLabel = formattedReturnLabel,
            isPeriodChangePositive = isPositive
        )
    }

    private fun createUiState(volume: Long?, isCrypto: Boolean, isScrubbing: Boolean = false): UiState {
        val formattedVolume = when {
            // Zero or missing volume hides the text; crypto wins over scrubbing, so a scrubbed
            // crypto point still reads "24h Volume".
            volume == null || volume == 0L -> ""
            isCrypto -> "24h Volume: ${volume.formatVolume()}"
            isScrubbing -> "Volume: ${volume.formatVolume()}"
            else -> "Today's Volume: ${volume.formatVolume()}"
        }

        return UiState(
            volume = formattedVolume,
            isCrypto = isCrypto,
            isScrubbing = isScrubbing,
        )
    }

    public fun onScrubUpdate(event: UpdateEvent) {
        // Any other event kind leaves the scrub state unchanged but still re-renders.
        if (event == UpdateEvent.ScrubbingStopped) {
            scrubbingUiState = null
        } else if (event is UpdateEvent.NewScrubValueSelectedEvent) {
            // isCrypto comes from the last stream or snapshot ticker, so scrubbing before either
            // arrives labels volume as non-crypto.
            scrubbingUiState = createUiState(event.volume?.toLong(), isCrypto, isScrubbing = true)
        }
        renderView()
        lastRenderWasStreaming = false
    }

    public fun onPeriodReturnUpdate(
        firstValueDisplayedOnGraph: Float,
        periodReturn: Float,
        graphRange: GraphRange
    ) {
        this.periodReturn = periodReturn
        this.periodGraphRange = graphRange
        this.firstValueDisplayedOnGraph = firstValueDisplayedOnGraph

        // Re-apply return text only once a snapshot or streaming state exists.
        if (intradaySnapShotUiState == null && latestStreamingUiState == null) return
        renderView()
    }

    public fun setIntradaySnapShot(volume: Double?, ticker: String?) {
        // A null ticker returns before touching the snapshot; otherwise a null volume becomes 0,
        // which createUiState renders as empty text.
        ticker?.let { isCrypto = isCrypto(it) }
        ticker ?: return
        intradaySnapShotUiState =
            createUiState(volume?.toLong() ?: 0L, isCrypto)
        renderView()
        lastRenderWasStreaming = false
    }

}
