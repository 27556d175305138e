/*
 * Presents a stock's price chart: it fetches intraday, interday and candle series for a ticker,
 * turns them into UiStateDataPoint lists, trims them to the selected GraphRange and pushes a
 * UiState to the view. setTicker starts the loads on the io context and renders on the main
 * context. Range and chart-type actions then either re-render from the cached lists (line) or
 * refetch candle data for the new range (candle). Each render that has data posts the period
 * return to CompanyChartScrubbingBus and keeps the first value shown, which later scrub events
 * carry. filter re-indexes points and caches their dates per range, so formatEpoch can turn an
 * axis value back into a label.
 */
package com.pririren.views

import androidx.annotation.StringRes
import com.lorrovia.GetChartInterdayQuery
import com.lorrovia.GetChartIntradayQuery
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.time.currentLocalDate
import com.pririren.common.time.toDateTime
import com.pririren.common.time.toLocalDate
import com.pririren.home.CompanyChartScrubbingBus
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate

@Suppress("TooManyFunctions")
class CompanyChartPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val atomNetworkingManager: AtomNetworkingManager,
    private val dateDataFilter: DataDateFilter,
    private val chartDateFormatter: ChartDateFormatter,
    private val limitLineMarkerProvider: LimitLineMarkerProvider,
    private val scrubbingBus: CompanyChartScrubbingBus,
    private val timeProvider: TimeProvider,
    private val appContext: AppContext
) : BasePresenter<CompanyChartPresenter.View, CompanyChartPresenter.UiState>(view, coroutineScope) {

    /**
     * Set only by setTicker; the bus posts and candle fetches read it, so calling them before
     * setTicker throws UninitializedPropertyAccessException.
     */
    internal lateinit var ticker: String

    /**
     * Per-range date lists written by filter, in the same order as the points it returns;
     * formatEpoch maps an index x value back to a date through them.
     */
    private var fiveYearsDates: List<DateTime>? = null
    /**
     * Value of the first point in the last render; scrub events carry it.
     */
    private var firstValueDisplayed: Float? = null
    private var intradayData: GetChartIntradayQuery.Data? = null
    private var interdayData: GetChartInterdayQuery.Data? = null
    private var isChartTypeSelectionDisplayed: Boolean = false
    private var maxDates: List<DateTime>? = null
    private var oneMonthDates: List<DateTime>? = null
    private var oneYearDates: List<DateTime>? = null
    private var sixMonthDates: List<DateTime>? = null
    private var twoYearsDates: List<DateTime>? = null
    private var ytdDates: List<DateTime>? = null

    /**
     * Filled from every intraday entry with a Date, for labelling the five-day line chart.
     */
    private var fiveDayDateList: List<DateTime> = emptyList()
    /**
     * Candle date lists that run parallel to intradayCandleData and interdayCandleData;
     * formatEpoch uses them instead of the per-range lists while candles are shown.
     */
    private var candleIntradayDates: List<DateTime> = emptyList()
    private var candleInterdayDates: List<DateTime> = emptyList()

    private var intradayUiState: List<UiStateDataPoint> = emptyList()
    internal var interdayUiState: List<UiStateDataPoint> = emptyList()
    /**
     * Starts at ONE_DAY and is reset to ONE_DAY by every full load.
     */
    internal var currentRangeSelected = GraphRange.ONE_DAY
    private var currentChartType = ChartType.LINE
    private var interdayCandleData: List<UiStateDataPoint> = emptyList()
    private var intradayCandleData: List<UiStateDataPoint> = emptyList()

    fun setTicker(ticker: String) {
        this.ticker = ticker
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                loadTickerData(ticker)
            }
        }
    }

    /**
     * Starts the intraday, interday and ONE_DAY candle requests at once. It stores interday and
     * then intraday data before rendering, and the surrounding coroutineScope returns only after
     * all three children finish.
     */
    private suspend fun loadTickerData(ticker: String) = kotlinx.coroutines.coroutineScope {
        val intradayDeferred = async { atomNetworkingManager.getChartIntraday(ticker) }
        val interdayDeferred = async { atomNetworkingManager.getChartInterday(ticker) }
        // ONE_DAY maps to TimeRange("day", 1), so the first candle request asks for one day.
        val rawRange = getRangeUnitAndCount(GraphRange.ONE_DAY)
        val candleInterdayDeferred = async {
            atomNetworkingManager.getCandleChartInterday(
                ticker,
                rawRange.rangeUnit,
                rawRange.rangeCount
            )
        }
        val interdayResponse = interdayDeferred.await()

        setInterdayData(interdayResponse?.data())
        val intradayResponse = intradayDeferred.await()
        setIntradayData(intradayResponse?.data())

        // The first render after a load always uses ONE_DAY, so the intraday lists drive it.
        currentRangeSelected = GraphRange.ONE_DAY

        // View calls are made on the main context. With no interday points the view is told to
        // select one day, and checkIfMaxRangeShouldBeSet then sets FIVE_DAY as the largest range.
        withContext(coroutineContextProvider.main) {
            if (interdayUiState.isEmpty()) {
                weakRefview?.setOneDayToBeSelected()
            }
            checkIfMaxRangeShouldBeSet()
            renderView()
        }

        // Candle data is stored only after the view has been rendered
        val candleInterdayResponse = candleInterdayDeferred.await()
        setCandleInterdayData(candleInterdayResponse?.data())
    }

    /**
     * Tests the first interday date against boundaries from nearest to furthest, and the first
     * boundary it falls after picks the range. For example, a date that is not after
     * toOneMonthAway() but is after toSixMonthsAway() gives ONE_MONTH. A missing date gives
     * FIVE_DAY. A date that passes no boundary gives null, and then the view is not told anything.
     */
    internal fun checkIfMaxRangeShouldBeSet() {
        val firstDate = interdayUiState.firstOrNull()?.let { it.date.toLocalDate() }
        val currentDate = timeProvider.currentLocalDate
        val rangeToBeSet = when {
            firstDate == null -> GraphRange.FIVE_DAY
            firstDate.isAfter(currentDate.toOneMonthAway()) -> GraphRange.FIVE_DAY
            firstDate.isAfter(currentDate.toSixMonthsAway()) -> GraphRange.ONE_MONTH
            firstDate.isAfter(currentDate.ytdStart()) -> GraphRange.SIX_MONTHS
            firstDate.isAfter(currentDate.oneYearAway()) -> GraphRange.YTD
            firstDate.isAfter(currentDate.twoYearsAway()) -> GraphRange.ONE_YEAR
            firstDate.isAfter(currentDate.fiveYearsAway()) -> GraphRange.TWO_YEARS
            else -> null
        }
        rangeToBeSet?.let {
            weakRefview?.setMaxDateRangeDisplayed(it)
        }
    }

    /**
     * YTD and MAX carry no count (rangeCount null); every other range has a unit and a count.
     */
    fun getRangeUnitAndCount(graphRange: GraphRange): TimeRange {
        return when (graphRange) {
            GraphRange.ONE_DAY -> TimeRange("day", 1)
            GraphRange.FIVE_DAY -> TimeRange("day", 5)
            GraphRange.ONE_MONTH -> TimeRange("month", 1)
            GraphRange.SIX_MONTHS -> TimeRange("month", 6)
            GraphRange.YTD -> TimeRange("ytd")
            GraphRange.ONE_YEAR -> TimeRange("year", 1)
            GraphRange.TWO_YEARS -> TimeRange("year", 2)
            GraphRange.FIVE_YEARS -> TimeRange("year", 5)
            GraphRange.MAX -> TimeRange("max")
        }
    }

    /**
     * Null entries, or dates that are not java.util.Date, become points dated 0L; a null response
     * or list leaves both candle lists empty.
     */
    internal fun setCandleInterdayData(data: GetChartInterdayQuery.Data?) {
        val uiDataPoints = data?.interday?.map {
            UiStateDataPoint(
                date = (it?.date as? Date)?.time ?: 0L,
                open = it?.open?.toFloat(),
                close = it?.close?.toFloat(),
                high = it?.high?.toFloat(),
                low = it?.low?.toFloat()
            )
        } ?: emptyList()
        interdayCandleData = uiDataPoints
        // Same length and order as interdayCandleData, so index i in one matches index i in the
        // other.
        candleInterdayDates = uiDataPoints.map { it.date.toDateTime() }
    }

    /**
     * Builds the UiState from the cached lists alone, with no network call. Candle points come
     * from the intraday or interday candle list depending on the range; the line always comes from
     * the filtered price series.
     */
    internal fun renderView() {

        val dataPoints = mutableListOf<UiStateDataPoint>()
        val candleData = mutableListOf<UiStateDataPoint>()
        if (isCandleChartDisplayed()) {
            candleData.addAll(
                if (isIntradayDataDisplayed()) intradayCandleData
                else interdayCandleData
            )
        }
        if (isIntradayDataDisplayed()) {
            dataPoints.addAll(filter(intradayUiState))
        } else {
            // For interday ranges the latest intraday point is appended, so the line ends at the
            // most recent price. For example, 250 daily points plus one intraday point give 251
            // before filtering.
            dataPoints.addAll(filter(addLastIntradayData(interdayUiState, intradayUiState.lastOrNull())))
        }

        // The date of the last intraday entry, null when there is none, is handed with the range
        // to the limit-line provider.
        val timezone = intradayData?.intraday?.lastOrNull()?.date

        // isChangeNonNegative compares the last value with the first; an empty line gives 0 >= 0,
        // which is true.
        weakRefview?.render(
            UiState(
                priceLine = dataPoints,
                isChangeNonNegative = (dataPoints.lastOrNull()?.value ?: 0F) >= (dataPoints.firstOrNull()?.value ?: 0F),
                chartTypeLabel = currentChartType.toToggleLabel(),
                candleLine = candleData,
                lineLimitPoints = limitLineMarkerProvider.getLimitLineMarkers(timezone, currentRangeSelected),
                isCandleChartDisplayed = currentChartType == ChartType.CANDLESTICK,
                isChartTypeSelectionDisplayed = isChartTypeSelectionDisplayed
            )
        )
        // The label shown on the toggle is also written to appContext on every render.
        appContext.setUserChartFilter(currentChartType.toToggleLabel())
        firstValueDisplayed = dataPoints.firstOrNull()?.value
        val lastValue = dataPoints.lastOrNull()?.value
        // The return is a fraction, not a percentage: first 100 and last 110 give dollarReturn 10
        // and percentReturn 0.1. Nothing is posted when the line is empty.
        firstValueDisplayed?.let { firstValue ->
            lastValue?.let { lastValue ->
                val dollarReturn = lastValue - firstValue
                val percentReturn = dollarReturn / firstValue
                scrubbingBus.postPeriodReturnChange(
                    ticker,
                    firstValue,
                    percentReturn,
                    currentRangeSelected
                )
            }
        }
    }

    /**
     * Works on a copy, so the cached interdayUiState list is never changed.
     */
    private fun addLastIntradayData(uiStateDataPoints: List<UiStateDataPoint>, uiStateDataPoint: UiStateDataPoint?): List<UiStateDataPoint> {
        return if (uiStateDataPoint != null) {
            val mutablePoints = uiStateDataPoints.toMutableList()
            mutablePoints.add(uiStateDataPoint)
            mutablePoints
        } else uiStateDataPoints
    }

    private fun isCandleChartDisplayed() = currentChartType == ChartType.CANDLESTICK

    /**
     * A null input returns an empty list before any date cache is touched.
     */
    private fun filter(intraday: List<UiStateDataPoint>?): List<UiStateDataPoint> {
        val range = currentRangeSelected
        // Except for the one-day line chart, each filtered point's x value becomes its index.
        // Points are then evenly spaced no matter how far apart their dates are.
        val dataPoints = intraday?.let {
            dateDataFilter.filter(
                it,
                range,
                FilteredDataDate,
                FilteredDataValue
            ).mapIndexed { index, uiStateDataPoint ->
                if (currentRangeSelected == GraphRange.ONE_DAY && !isCandleChartDisplayed()) {
                    uiStateDataPoint
                } else {
                    // For example, 22 ONE_MONTH points get x values 0 through 21.
                    uiStateDataPoint.copy(customXValue = index.toFloat())
                }
            }
        } ?: return emptyList()

        // Caches dates for the ranges that use index x values. ONE_DAY keeps no list, and FIVE_DAY
        // relies on fiveDayDateList from setIntradayData.
        when (range) {
            GraphRange.ONE_DAY -> {
                // no op
            }
            GraphRange.FIVE_DAY -> {
                // no op
            }
            GraphRange.ONE_MONTH -> {
                oneMonthDates = dataPoints.map { it.date.toDateTime() }
            }
            GraphRange.SIX_MONTHS -> {
                sixMonthDates = dataPoints.map { it.date.toDateTime() }
            }
            GraphRange.YTD -> {
                ytdDates = dataPoints.map { it.date.toDateTime() }
            }
            GraphRange.ONE_YEAR -> {
                oneYearDates = dataPoints.map { it.date.toDateTime() }
            }
            GraphRange.TWO_YEARS -> {
                twoYearsDates = dataPoints.map { it.date.toDateTime() }
            }
            GraphRange.FIVE_YEARS -> {
                fiveYearsDates = dataPoints.map { it.date.toDateTime() }
            }
            GraphRange.MAX -> {
                maxDates = dataPoints.map { it.date.toDateTime() }
            }
        }
        return dataPoints
    }

    /**
     * Only the one-day and five-day ranges are drawn from intraday data; every other range uses
     * interday data.
     */
    internal fun isIntradayDataDisplayed() = setOf(GraphRange.ONE_DAY, GraphRange.FIVE_DAY).contains(currentRangeSelected)

    /**
     * Entries without a price get value 0F, and entries without a Date get date 0L.
     */
    internal fun setInterdayData(data: GetChartInterdayQuery.Data?) {
        interdayData = data
        interdayUiState = data?.interday?.map {
            UiStateDataPoint(
                value = it?.price?.toFloat() ?: 0F,
                date = (it?.date as? Date)?.time ?: 0L,
                volume = it?.volume?.toFloat()
            )
        } ?: emptyList()
    }

    internal fun setIntradayData(data: GetChartIntradayQuery.Data?) {
        intradayData = data
        intradayUiState = data?.intraday?.map {
            UiStateDataPoint(
                value = it?.price?.toFloat() ?: 0F,
                date = (it?.date as? Date)?.time ?: 0L,
                volume = it?.volume?.toFloat()
            )
        } ?: emptyList()
        // Unlike intradayUiState, this list drops entries whose date is not a Date.
        fiveDayDateList = data?.intraday?.mapNotNull { (it?.date as? Date)?.toDateTime() } ?: emptyList()
    }

    /**
     * A null selection falls back to ONE_DAY. The stored label is rewritten from "Period" to "Max"
     * and from empty to "1D". The chart-type menu is closed before redrawing.
     */
    fun userClickedGraphRange(selectedRange: GraphRange?) {
        currentRangeSelected = selectedRange ?: GraphRange.ONE_DAY
        appContext.userClickedDate = currentRangeSelected.toPeriodReturnLabel()
        if (appContext.userClickedDate == "Period") {
            appContext.userClickedDate = "Max"
        }
        if (appContext.userClickedDate.isEmpty()) {
            appContext.userClickedDate = "1D"
        }
        isChartTypeSelectionDisplayed = false
        if (isCandleChartDisplayed()) {
            updateCandleGraph()
        } else {
            updateLineGraph()
        }
    }

    /**
     * The candle fetch runs on the io context, so this returns at once.
     */
    private fun updateCandleGraph() {
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                updateCandleGraphData()
            }
        }
    }

    /**
     * The range is captured before the fetch. Only the intraday or the interday candle request is
     * made, never both.
     */
    private suspend fun updateCandleGraphData() {
        val range = currentRangeSelected
        val timePeriodUnitAndCount = getRangeUnitAndCount(range)
        val isIntraday = isIntradayDataDisplayed()
        val interdayCandle = if (!isIntraday) {
            atomNetworkingManager.getCandleChartInterday(
                ticker,
                timePeriodUnitAndCount.rangeUnit,
                timePeriodUnitAndCount.rangeCount
            )?.data()
        } else null
        // The intraday count is 1 for ONE_DAY and 5 for FIVE_DAY. The ?: 1 applies only to ranges
        // with no count.
        val intradayCandle = if (isIntraday) {
            atomNetworkingManager.getCandleChartIntraday(
                ticker,
                timePeriodUnitAndCount.rangeCount ?: 1
            )?.data()
        } else null
        // The fetch runs on the caller's context; storing the data and the graph redraw happen on
        // the main dispatcher, and only while the requested range is still selected.
        withContext(coroutineContextProvider.main) {
            if (range != currentRangeSelected) return@withContext
            if (isIntraday) setCandleIntradayData(intradayCandle) else setCandleInterdayData(interdayCandle)
            renderView()
        }
    }

    /**
     * Reads currentRangeSelected while storing. Five-day candles get index x values, and one-day
     * candles keep their epoch dates as x.
     */
    internal fun setCandleIntradayData(data: GetChartIntradayQuery.Data?) {
        val uiDataPoints = data?.intraday?.mapIndexed { index, it ->
            UiStateDataPoint(
                customXValue = if (currentRangeSelected == GraphRange.FIVE_DAY) index.toFloat() else null,
                date = (it?.date as? Date)?.time ?: 0L,
                open = it?.open?.toFloat(),
                close = it?.close?.toFloat(),
                high = it?.high?.toFloat(),
                low = it?.low?.toFloat()
            )
        } ?: emptyList()
        intradayCandleData = uiDataPoints
        candleIntradayDates = uiDataPoints.map { it.date.toDateTime() }
    }

    /**
     * In candle mode, every interday range reads candleInterdayDates and both intraday ranges read
     * candleIntradayDates. In line mode the per-range caches are used. The one-day list is null in
     * line mode, because one-day line points keep their own x values.
     */
    fun formatEpoch(value: Float, currentRange: GraphRange): String =
        chartDateFormatter.formatEpoch(
            xAxisValue = value,
            graphRange = currentRange,
            oneDayDateList = if (isCandleChartDisplayed()) candleIntradayDates else null,
            fiveDayDateList = if (isCandleChartDisplayed()) candleIntradayDates else fiveDayDateList,
            oneMonthDateList = if (isCandleChartDisplayed()) candleInterdayDates else oneMonthDates,
            sixMonthsDateList = if (isCandleChartDisplayed()) candleInterdayDates else sixMonthDates,
            ytdDateList = if (isCandleChartDisplayed()) candleInterdayDates else ytdDates,
            oneYearDateList = if (isCandleChartDisplayed()) candleInterdayDates else oneYearDates,
            twoYearsDateList = if (isCandleChartDisplayed()) candleInterdayDates else twoYearsDates,
            fiveYearsDateList = if (isCandleChartDisplayed()) candleInterdayDates else fiveYearsDates,
            maxPeriod = if (isCandleChartDisplayed()) candleInterdayDates else maxDates
        )

    /**
     * Only opens or closes the chart-type menu, then re-renders without refetching.
     */
    fun toggleChartType() {
        isChartTypeSelectionDisplayed = !isChartTypeSelectionDisplayed
        renderView()
    }

    /**
     * Picking the type already shown just closes the menu. A new type triggers a candle refetch or
     * a line re-render.
     */
    fun chartTypeSelected(chartType: ChartType) {
        isChartTypeSelectionDisplayed = false
        if (chartType != currentChartType) {
            currentChartType = chartType
            if (isCandleChartDisplayed()) {
                updateCandleGraph()
            } else {
                updateLineGraph()
            }
        } else {
            renderView()
        }
    }

    /**
     * Line data is already cached from the last load, so a render is enough.
     */
    private fun updateLineGraph() {
        renderView()
    }
    fun onScrubbingStopped() {
        scrubbingBus.post(
            ticker,
            CompanyChartScrubbingBus.UpdateEvent.ScrubbingStopped
        )
    }

    fun onScrubValueSelected(
        date: Long?,
        index: Int?,
        x: Float?,
        y: Float?,
        additionalData: AdditionalData?
    ) {
        // Posts only when both y and date are present; the event carries the range and the first
        // value from the last render.
        y?.let { yValue ->
            date?.let { xValue ->
                scrubbingBus.post(
                    ticker,
                    CompanyChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent(
                        xValue,
                        yValue,
                        volume = additionalData?.volume,
                        currentRangeSelected = currentRangeSelected,
                        firstValueDisplayedOnGraph = firstValueDisplayed
                    )
                )
            }
        }
    }

    /**
     * One chart point. Line points use value and volume, and candle points use open, close, high
     * and low.
     */
    data class UiStateDataPoint(
        override val value: Float? = null,
        override val date: Long,
        val customXValue: Float? = null,
        override val volume: Float? = null,
        val open: Float? = null,
        val close: Float? = null,
        val high: Float? = null,
        val low: Float? = null
    ) : CompanyChartView.LineDataPoint {
        /**
         * For example, customXValue 3f gives 3f, and a null customXValue with date 1000 gives
         * 1000f.
         */
        override val xValue: Float
            get() = customXValue ?: date.toFloat()

    }

    enum class ChartType {
        LINE,
        CANDLESTICK
    }

    /**
     * Default values describe an empty line chart with no candles and the menu closed.
     */
    data class UiState(
        val priceLine: List<UiStateDataPoint> = emptyList(),
        val isChangeNonNegative: Boolean = true,
        val chartTypeLabel: Int = R.string.line,
        val candleLine: List<UiStateDataPoint> = emptyList(),
        val lineLimitPoints: List<Float> = emptyList(),
        val isLoading: Boolean = false,
        val isCandleChartDisplayed: Boolean = false,
        val isChartTypeSelectionDisplayed: Boolean = false
    ) : BasePresenter.BaseUiState

    /**
     * Beyond render, the two callbacks are invoked only from loadTickerData and
     * checkIfMaxRangeShouldBeSet.
     */
    interface View : BasePresenter.BaseView<UiState> {
        fun setOneDayToBeSelected()
        fun setMaxDateRangeDisplayed(graphRange: GraphRange)
    }

    /**
     * rangeCount is null for "ytd" and "max".
     */
    data class TimeRange(val rangeUnit: String, val rangeCount: Int? = null)
}

/**
 * Gives the string resource shown on the chart-type toggle, which renderView also saves to
 * appContext.
 */
@StringRes
internal fun CompanyChartPresenter.ChartType.toToggleLabel(): Int {
    return when (this) {
        CompanyChartPresenter.ChartType.LINE -> R.string.line
        CompanyChartPresenter.ChartType.CANDLESTICK -> R.string.candle
    }
}

private const val DAY = "day"
private const val YTD = "ytd"
private const val MONTH = "month"
private const val YEAR = "year"
private const val MAX = "max"

/**
 * Passed to dateDataFilter to read a point's date as a LocalDate; a null point gives null.
 */
internal object FilteredDataDate :
    (CompanyChartPresenter.UiStateDataPoint?) -> LocalDate? {

    override fun invoke(dataPoint: CompanyChartPresenter.UiStateDataPoint?): LocalDate? {
        return dataPoint?.date?.toLocalDate()
    }
}

/**
 * Passed to dateDataFilter; it returns a copy whose customXValue is the given value and leaves the
 * input point unchanged.
 */
internal object FilteredDataValue :
    (CompanyChartPresenter.UiStateDataPoint, Float) -> CompanyChartPresenter.UiStateDataPoint {

    override fun invoke(
        dataPoint: CompanyChartPresenter.UiStateDataPoint,
        value: Float
    ): CompanyChartPresenter.UiStateDataPoint {
        return dataPoint.copy(customXValue = value)
    }
}
