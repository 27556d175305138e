/*
 * Holds the state behind a chart that compares a portfolio's change percent with a market index,
 * and the index picker shown above it. setInterdayUserData stores the query response, and
 * mapToLineChartData later turns it into two series plus limit-line positions, keeps that result
 * and builds timestamp lookup maps from it. Scrub callbacks read those maps and the kept result,
 * while the picker handlers flip selection flags and call renderView to push a fresh state to the
 * view. mapToLineChartData must run after setInterdayUserData; until it runs, scrubbing finds
 * nothing and renderView reports an empty screen.
 */
package com.pririren.portfolio

import com.lorrovia.GetChartOverviewIntradayQuery
import com.lorrovia.PortfolioChartDataQuery
import com.pririren.R
import com.pririren.common.time.getToMillis
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import com.pririren.views.GraphRangePortfolio
import com.pririren.views.LimitLineMarkerProvider
import com.pririren.views.MarkerTextProvider
import com.pririren.views.PortfolioChartDateFormatter
import kotlinx.coroutines.CoroutineScope

class PortfolioChartPresenter(
    view: View?,
    coroutineScope: CoroutineScope,
    private val chartDateFormatter: PortfolioChartDateFormatter,
    private val markerTextProvider: MarkerTextProvider,
    private val limitLineMarkerProvider: LimitLineMarkerProvider,
    val nativeUserSessionManager: NativeUserSessionManager

) :

    BasePresenter<PortfolioChartPresenter.View, PortfolioChartPresenter.ChartDataUiState>(
        view,
        coroutineScope
    ) {

    private var spyDisplayMap: Map<Long, Double> = emptyMap()
    /**
     * Epoch millis to portfolio change percent, rebuilt on each mapToLineChartData call.
     */
    private var userDisplayMap: Map<Long, Double> = emptyMap()

    private var isDocumentTypeSelectionDisplayed: Boolean = false
    /**
     * Starting from S&P 500 being true, each picker handler leaves exactly one of these four flags
     * true.
     */
    private var isSP500Displayed: Boolean = true
    private var isRussellDisplayed: Boolean = false
    private var isDowDisplayed: Boolean = false
    private var isNasdaqDisplayed: Boolean = false
    /**
     * String resource id of the picked index label, sent to the view as selectedChartText.
     */
    private var typeSelectedCategory: Int = R.string.s_p_500
    private var chartOverviewIntraday: GetChartOverviewIntradayQuery.Data? = null
    private var userChartOverviewInterdat: PortfolioChartDataQuery.Data? = null
    var view: View? = view
    private var interUiState: List<ChartDataUiState> = emptyList()
    private var marketDisplayMap: Map<Long, Double> = emptyMap()
    /**
     * Null until mapToLineChartData first runs.
     */
    private var currentUiStateDisplayed : ReactLineChartUiState? = null
    private var currentRange: GraphRangePortfolio? = null

    /**
     * Stores the range first so mapToMarkerText uses it. Both lookup maps come from the same
     * returned state, so scrub lookups match the drawn points.
     */
    fun mapToLineChartData(graphRange: GraphRangePortfolio): ReactLineChartUiState {
        currentRange = graphRange
        val uiState =  mapInterdayDataToUiState(graphRange)
        currentUiStateDisplayed = uiState
        userDisplayMap = createCachedDateMap(uiState.userInter)
        marketDisplayMap = createCachedDateMap(uiState.marketIndex)
        return uiState
    }


    override fun initialize() {
        renderView()
    }

    // Timestamp -> change percent, skipping points without a date
    private fun createCachedDateMap(lineChartUiStateList: List<ChartDataUiState>): Map<Long, Double> {
        // A LinkedHashMap keeps point order, and a repeated timestamp keeps the later point's
        // value.
        val map = LinkedHashMap<Long, Double>()
        lineChartUiStateList.forEach { state ->
            state.date?.let { map[it] = state.changePercent }
        }
        return map
    }

    /**
     * Only stores the response; the chart series are not built until mapToLineChartData. A null
     * response leaves interUiState empty.
     */
    fun setInterdayUserData(data: PortfolioChartDataQuery.Data?) {
        userChartOverviewInterdat = data
        interUiState =
             data?.portfolioOverviewChart?.portfolioData?.map { userChart ->
                 ChartDataUiState(
                     date = userChart?.date.getToMillis(),
                     changePercent = userChart?.changePercent ?: 0.0
                 )
             }.orEmpty()
    }

    /**
     * Builds both series from one response, the portfolio from portfolioData and the index from
     * indexData. A null item or a missing percent becomes 0.0, and a missing list becomes an empty
     * series.
     */
    private fun mapInterdayDataToUiState(graphRange: GraphRangePortfolio): ReactLineChartUiState {
        val userInter: List<ChartDataUiState> =
            userChartOverviewInterdat?.portfolioOverviewChart?.portfolioData?.map { indexItem ->
                ChartDataUiState(
                    date = indexItem?.date.getToMillis(),
                    changePercent = indexItem?.changePercent ?: 0.0
                )
            } ?: emptyList()

        val marketIndex: List<ChartDataUiState> =
            userChartOverviewInterdat?.portfolioOverviewChart?.indexData?.map {
                ChartDataUiState(
                    date = it?.date.getToMillis(),
                    changePercent = it?.changePercent ?: 0.0
                )
            } ?: emptyList()

        // Limit lines are placed from the index series alone, for the given range.
        val limitLineMarkers: List<Float> =
            limitLineMarkerProvider.getLimitLineMarkersPort(marketIndex, graphRange)

        return ReactLineChartUiState(userInter, marketIndex , limitLineMarkers)
    }

    fun onScrubValueSelected(timeStamp: Any?, index: Int?) {
        // A null index or a timestamp that is not a Long leaves the scrub readout unchanged.
        if (index == null) return
        val longValue = timeStamp as? Long ?: return

        // Prefer the cached value for the timestamp, otherwise fall back to the point at the index
        val amaysenText: Double? = marketDisplayMap[longValue]
            ?: currentUiStateDisplayed?.marketIndex?.getOrNull(index)?.changePercent

        val userText: Double? = userDisplayMap[longValue]
            ?: currentUiStateDisplayed?.userInter?.getOrNull(index)?.changePercent

        // If the view reference is gone, nothing is updated.
        getWeakRefview()?.updateScrubbingValue(amaysenText, userText)
    }

    fun onScrubbingStopped() {
        // Redraws the normal screen state once the scrub readout is no longer needed.
        renderView()
    }

    fun formatEpoch(value: Float, currentSelected: GraphRangePortfolio?): String {
        // Uses the range the caller passes, not currentRange.
        return chartDateFormatter.formatEpoch(xAxisValue = value, graphRange = currentSelected)
    }

    fun mapToMarkerText(x: Float?, date: Long?): String {
        // Uses the range saved by the last mapToLineChartData call, which is null before the first
        // call.
        return markerTextProvider.mapToMarkerTextPort(currentRange, x, date)
    }

    fun userClickedSelectedCategory() {
        // Each tap opens or closes the picker.
        isDocumentTypeSelectionDisplayed = !isDocumentTypeSelectionDisplayed
        renderView()
    }

    fun userClickedSPSelection() {
        // For example, with Nasdaq shown, this clears Nasdaq and sets S&P 500. If S&P 500 is
        // already shown, the flags stay as they are.
        typeSelectedCategory = R.string.s_p_500
        isDocumentTypeSelectionDisplayed = false

        if (isDowDisplayed || isRussellDisplayed || isNasdaqDisplayed) {
            isDowDisplayed = false
            isRussellDisplayed = false
            isNasdaqDisplayed = false
            isSP500Displayed = true
        }
        renderView()
    }

    fun userClickedNasdaqSelection() {
        typeSelectedCategory = R.string.nasdaq
        isDocumentTypeSelectionDisplayed = false

        if (isSP500Displayed || isRussellDisplayed || isDowDisplayed) {
            isDowDisplayed = false
            isRussellDisplayed = false
            isSP500Displayed = false
            isNasdaqDisplayed = true
        }
        renderView()
    }

    fun userClickedCloseSelection() {
        // Closes the picker but keeps the current index choice.
        isDocumentTypeSelectionDisplayed = false
        renderView()
    }

    fun userClickedRussellSelection() {
        typeSelectedCategory = R.string.russell_2k
        isDocumentTypeSelectionDisplayed = false

        if (isSP500Displayed || isNasdaqDisplayed || isDowDisplayed) {
            isDowDisplayed = false
            isSP500Displayed = false
            isNasdaqDisplayed = false
            isRussellDisplayed = true
        }
        renderView()
    }

    fun userClickedDowSelection() {
        typeSelectedCategory = R.string.dow
        isDocumentTypeSelectionDisplayed = false

        if (isSP500Displayed || isRussellDisplayed || isNasdaqDisplayed) {
            isSP500Displayed = false
            isRussellDisplayed = false
            isNasdaqDisplayed = false
            isDowDisplayed = true
        }
        renderView()
    }


    fun  renderView(){
        // The empty-screen flag is based on the portfolio series of the last mapped state.
        updateUi(currentUiStateDisplayed?.userInter)
    }

    fun updateUi(userData: List<ChartDataUiState>? ) {
        // Sends a new state that carries only picker and screen flags; the point fields keep their
        // defaults. portedChart is read from the session manager on every render.
        getWeakRefview()?.render(
            ChartDataUiState(
                isDocumentTypeSelectionDisplayed = isDocumentTypeSelectionDisplayed,
                selectedChartText = typeSelectedCategory,
                isSP500Displayed = isSP500Displayed,
                isRussellDisplayed = isRussellDisplayed,
                isDowDisplayed = isDowDisplayed,
                isNasdaqDisplayed = isNasdaqDisplayed,
                portedChart = nativeUserSessionManager.isPortFolioNativeFeatureFlagEnabled,
                isEmptyScreenDisplayed = userData.isNullOrEmpty()
            )
        )
    }

    /**
     * Does the same as userClickedCloseSelection: closes the picker and redraws.
     */
    fun userClickedCloseInfo() {
        isDocumentTypeSelectionDisplayed = false
        renderView()
    }

    /**
     * The result of one mapping: portfolio series, index series and limit-line x positions.
     */
    data class ReactLineChartUiState(
        val userInter: List<ChartDataUiState> = emptyList(),
        val marketIndex: List<ChartDataUiState> = emptyList(),
        val  lineLimitPoints: List<Float> = emptyList()
    )

    /**
     * Serves both as one chart point (date, changePercent, customXAxisValue) and as the whole
     * screen state sent to render.
     */
    data class ChartDataUiState(
        val date: Long? = null,
        var changePercent: Double = 0.0,
        var customXAxisValue: Float? = null,
        val isDocumentTypeSelectionDisplayed: Boolean = false ,
        val selectedChartText: Int = R.string.s_p_500,
        val isSP500Displayed: Boolean = true,
        val isRussellDisplayed: Boolean = false,
        val isDowDisplayed: Boolean = false,
        val isNasdaqDisplayed: Boolean = false,
        val changePercentage: String = "",
        val portedChart : Boolean = false,
        val isEmptyScreenDisplayed : Boolean = false,

        ) :
        BasePresenter.BaseUiState {
        /**
         * For example, with customXAxisValue null and date 1000, this gives 1000f; with both null,
         * it gives 0f.
         */
        val xAxisValue: kotlin.Float
            get() = customXAxisValue ?: date?.toFloat() ?: 0f
    }

    /**
     * currentSelectedRange lets the view expose its range; updateScrubbingValue receives the index
     * value and the portfolio value, either of which may be null.
     */
    interface View : BasePresenter.BaseView<ChartDataUiState> {
        val currentSelectedRange: GraphRangePortfolio?
        fun updateScrubbingValue(marketValue: Double?, userValue: Double?)
    }



}
