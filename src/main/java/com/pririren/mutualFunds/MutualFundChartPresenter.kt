/*
 * Loads a mutual fund's return history for a ticker, turns it into chart points and renders them
 * filtered to the selected range, along with a period return figure. setTicker fetches on the io
 * context and then renders on the main context. userClickedGraphRange re-renders from the cached
 * points without fetching again. Scrub callbacks recompute the return against the first visible
 * point and post events on the scrubbing bus keyed by ticker, and stopping a scrub restores the
 * stored range return. renderView sets firstDataPoint and currentPeriodReturn, so scrub handling
 * has no effect until a render has run.
 */
package com.pririren.mutualFunds

import com.apollographql.apollo.api.Response
import com.lorrovia.MfReturnChartDataQuery
import com.pririren.AtomNetworkingManager
import com.pririren.common.computeChangePercent
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.formatChangePercentage
import com.pririren.common.orZero
import com.pririren.common.time.toDateTime
import com.pririren.common.time.toLocalDate
import com.pririren.views.AdditionalData
import com.pririren.views.BasePresenter
import com.pririren.views.ChartDateFormatter
import com.pririren.views.CompanyChartPresenter
import com.pririren.views.DataDateFilter
import com.pririren.views.GraphRange
import com.pririren.views.toPeriodReturnLabel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class MutualFundChartPresenter(
        view: View,
        coroutineScope: CoroutineScope,
        val atomNetworkingManager: AtomNetworkingManager,
        private val coroutineContextProvider: CoroutineContextProvider,
        private val chartDateFormatter: ChartDateFormatter,
        private val dataDateFilter: DataDateFilter,
        private val scrubbingBus: MutualFundChartScrubbingBus
) : BasePresenter<MutualFundChartPresenter.View, MutualFundChartPresenter.UiState>(view, coroutineScope) {

    /**
     * Stays null until the response arrives, and renderView reads that null as the loading state.
     */
    private var chartData: Response<MfReturnChartDataQuery.Data>? = null
    private var chartDataUiState: List<CompanyChartPresenter.UiStateDataPoint>? = null
    private var currentPeriodReturn: MutualFundChartPresenter.PeriodReturnUiState? = null
    private var firstDataPoint: Float? = null
    private var ticker: String? = null
    private var currentRangeSelected: GraphRange = GraphRange.ONE_YEAR
    /**
     * Holds the real dates of the five-day points in display order, so an index-based x value can
     * be mapped back to a date when labels are formatted.
     */
    private var fiveDayDateList: List<DateTime> = listOf()

    fun setTicker(ticker: String) {
        this.ticker = ticker
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                chartData = atomNetworkingManager.getMutualFundReturnChartData(ticker)
                // Each datum becomes a point whose value is its last value and whose date is
                // lastTimestamp in epoch millis; a missing or non-Date timestamp becomes 0L. A
                // response without data gives an empty list.
                chartDataUiState = chartData?.data()?.mfReturnChartData?.map { chartDatum ->
                    CompanyChartPresenter.UiStateDataPoint(
                            chartDatum?.last?.toFloat(),
                            (chartDatum?.lastTimestamp as? Date)?.time ?: 0L,
                            null)
                } ?: listOf()
                // Rendering happens on the main context because it reaches the view.
                withContext(coroutineContextProvider.main) { renderView() }
            }
        }
    }

    internal fun renderView() {
        // Filter by date range
        var filteredData = dataDateFilter.filter(
                chartDataUiState ?: listOf(),
                currentRangeSelected,
                { it?.date?.run { toLocalDate() } })

        // In the five-day range, x is replaced by position: three points get x values 0, 1 and 2,
        // and fiveDayDateList keeps their dates in the same order. The !! means a point with a
        // null date throws here.
        if (currentRangeSelected == GraphRange.FIVE_DAY) {
            fiveDayDateList = filteredData.map { it.date!!.toDateTime() }
            filteredData = filteredData.mapIndexed { index, uiStateDataPoint ->
                uiStateDataPoint.copy(
                        customXValue = index.toFloat()
                )
            }
        }

        // Get period return percentage
        firstDataPoint = filteredData.firstOrNull()?.value ?: 0f
        // An empty range makes both the first and the last value 0f. A null from
        // computeChangePercent falls back to 0.0. The direction flag is true when first is at most
        // last, so a move from 10 to 12 counts as positive.
        val latestDataPoint = filteredData.lastOrNull()?.value ?: 0f
        currentPeriodReturn = PeriodReturnUiState(
                "${currentRangeSelected.toPeriodReturnLabel()} Return:",
                computeChangePercent(firstDataPoint, latestDataPoint)?.toDouble() ?: 0.0,
                firstDataPoint.orZero() <= latestDataPoint)

        getWeakRefview()?.render(UiState(
                filteredData,
                firstDataPoint.orZero() <= latestDataPoint,
                // Still loading until a response has been received
                chartData == null,
                currentPeriodReturn ?: PeriodReturnUiState()))
    }

    fun onScrubbingStopped() {
        // Acts only after a render has stored a period return, and posts ScrubbingStopped only
        // when a ticker is set.
        currentPeriodReturn?.also {
            getWeakRefview()?.renderPeriodUiState(it)
            ticker?.also {
                scrubbingBus.post(it, MutualFundChartScrubbingBus.UpdateEvent.ScrubbingStopped)
            }
        }
    }

    fun onScrubValueSelected(date: Long?, index: Int?, x: Float?, y: Float?, additionalData: AdditionalData?) {
        val scrubbedPrice = y ?: return
        val latestTimestamp = date ?: return
        // Null only before the first renderView, so scrubbing before then changes nothing.
        val firstDataPoint = firstDataPoint ?: return

        val updatedPeriodReturnPercentage = computeChangePercent(
                firstDataPoint,
                scrubbedPrice)?.toDouble() ?: return

        // The percentage is measured from the range's first value to the scrubbed y value, so
        // scrubbing to 9 from a start of 10 shows a non-positive return.
        getWeakRefview()?.renderPeriodUiState(
                PeriodReturnUiState(
                        "Period Return:",
                        updatedPeriodReturnPercentage,
                        firstDataPoint <= scrubbedPrice)
        )
        ticker?.also {
            scrubbingBus.post(it, MutualFundChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent(latestTimestamp, scrubbedPrice))
        }
    }

    /**
     * Passes fiveDayDateList so that five-day index values can be turned back into dates.
     */
    fun formatEpoch(value: Float, graphRange: GraphRange): String =
            chartDateFormatter.formatEpoch(
                    xAxisValue = value, graphRange = graphRange, fiveDayDateList = fiveDayDateList)

    override fun initialize() {

    }

    fun userClickedGraphRange(selectedRange: GraphRange?) {
        // A null range falls back to one year, and the chart re-renders from the cached points.
        currentRangeSelected = selectedRange ?: GraphRange.ONE_YEAR
        updateLineGraph()
    }

    private fun updateLineGraph() {
        renderView()
    }

    interface View: BasePresenter.BaseView<UiState> {
        fun renderPeriodUiState(periodReturnUiState: PeriodReturnUiState)
    }

    data class PeriodReturnUiState(
            val periodReturnText: String = "",
            val percentageChange: Double = 0.0,
            val isPeriodChangePositive: Boolean = false) {

        val periodReturnPercentage: String
            get() {
                return percentageChange.formatChangePercentage(2, true, true)
            }
    }

    data class UiState(
            val priceLine: List<CompanyChartPresenter.UiStateDataPoint> = listOf(),
            val isChangeNonNegative: Boolean = true,
            val isLoading: Boolean,
            val periodReturnUiState: PeriodReturnUiState): BasePresenter.BaseUiState

}
