/*
 * Holds the latest intraday and interday index query data and, on mapToLineChartData, turns it
 * into four chart series (sp, russell, nasdaq, dow) for a GraphRange, each filtered to that range
 * by DataDateFilter. ONE_DAY shows intraday percents as they are, other intraday ranges turn them
 * into per-point deltas and then compounded change, and interday ranges append the newest intraday
 * point to the interday series before compounding. The last built state, its range and per-series
 * timestamp-to-percent maps are kept so scrub callbacks can post the values under the cursor to
 * IndexChartScrubbingBus. Data must be set before mapToLineChartData is called, and scrub values
 * only change on the next mapToLineChartData call.
 */
package com.pririren.views

import com.lorrovia.GetChartOverviewIntradayQuery
import com.lorrovia.GetChartOverviewInterdayQuery
import com.pririren.common.time.getToMillis
import com.pririren.common.time.toDateTime
import com.pririren.common.time.toLocalDate
import com.pririren.home.IndexChartScrubbingBus
import org.joda.time.DateTime
import java.util.Date

/**
 * view is a public nullable var so unBind can drop it; the other collaborators do the date
 * filtering, axis and marker formatting and limit-line placement.
 */
class IndexChartPresenter(
    var view: View?,
    private val scrubbingBus: IndexChartScrubbingBus,
    private val chartDateFormatter: ChartDateFormatter,
    private val markerTextProvider: MarkerTextProvider,
    private val dataDateFilter: DataDateFilter,
    private val limitLineMarkerProvider: LimitLineMarkerProvider
) {
    /**
     * Computed on each access from whatever intraday data is stored then. Later
     * setIntradayData calls are reflected in it.
     */
    private val chartOverviewDates: List<DateTime>
        get() = chartOverviewIntraday?.overviewIntraday?.spIntraday?.mapNotNull {
            (it?.date as? Date)?.toDateTime()
        } ?: emptyList()

    /**
     * Replaced wholesale by setInterdayData, so passing null clears it and the interday series
     * become empty.
     */
    private var chartOverviewInterday: GetChartOverviewInterdayQuery.Data? = null
    /**
     * Only replaced when an update passes isIntradayUpdateMissingData, so a partial response
     * cannot wipe out series already shown.
     */
    private var chartOverviewIntraday: GetChartOverviewIntradayQuery.Data? = null

    /**
     * Fallback source for scrub lookups by index when a timestamp is not found in the display
     * maps.
     */
    private var currentUiStateDisplayed: ReactLineChartUiState? = null
    /**
     * Null until the first mapToLineChartData call, so scrub events and marker text carry a null
     * range before then.
     */
    private var currentRange: GraphRange? = null

    /**
     * Timestamp-to-percent lookups, rebuilt together on each mapToLineChartData call so they
     * always match currentUiStateDisplayed.
     */
    private var spyDisplayMap: Map<Long, Double> = emptyMap()
    private var nasdaqDisplayMap: Map<Long, Double> = emptyMap()
    private var russelDisplayMap: Map<Long, Double> = emptyMap()
    private var dowDisplayMap: Map<Long, Double> = emptyMap()

    /**
     * The range chosen here drives both the mapping branch and every later scrub event and marker
     * text, until the next call.
     */
    fun mapToLineChartData(graphRange: GraphRange): ReactLineChartUiState {
        currentRange = graphRange
        val newMainUiState = if (graphRange.isIntraday) {
            mapIntradayDataToUiState(graphRange)
        } else {
            mapInterdayDataToUiState(graphRange)
        }
        currentUiStateDisplayed = newMainUiState

        spyDisplayMap = createCachedDateMap(newMainUiState.spInterday)
        nasdaqDisplayMap = createCachedDateMap(newMainUiState.nasdaqInterday)
        russelDisplayMap = createCachedDateMap(newMainUiState.russellInterday)
        dowDisplayMap = createCachedDateMap(newMainUiState.dowInterday)

        return newMainUiState
    }

    /**
     * Points without a date are skipped, and if two points share a timestamp the later one wins;
     * the percent is read once here, at build time.
     */
    private fun createCachedDateMap(lineChartUiStateList: List<ChartDataUiState>) = mutableMapOf<Long, Double>()
        .also { cachedMap ->
            lineChartUiStateList.forEach { lineChartUiState ->
                lineChartUiState.date?.let { date ->
                    cachedMap[date] = lineChartUiState.changePercent
                }
            }
        }

    /**
     * Null data, or data with a null overviewIntraday, is ignored and the previously stored
     * intraday data is kept.
     */
    fun setIntradayData(data: GetChartOverviewIntradayQuery.Data?) {
        data?.let {
            if (it.overviewIntraday != null) {
                if (!isIntradayUpdateMissingData(it.overviewIntraday)) {
                    chartOverviewIntraday = data
                }
            }
        }
    }

    /**
     * True when any of the four series comes back empty while the stored copy of that series has
     * points; with nothing stored yet, empty series are accepted.
     */
    private fun isIntradayUpdateMissingData(overviewIntraday: GetChartOverviewIntradayQuery.OverviewIntraday) : Boolean {
        if (overviewIntraday.spIntraday.isEmpty() && chartOverviewIntraday?.overviewIntraday?.spIntraday?.isNotEmpty() == true)
            return true
        if (overviewIntraday.russellIntraday.isEmpty() && chartOverviewIntraday?.overviewIntraday?.russellIntraday?.isNotEmpty() == true)
            return true
        if (overviewIntraday.nasdaqIntraday.isEmpty() && chartOverviewIntraday?.overviewIntraday?.nasdaqIntraday?.isNotEmpty() == true)
            return true
        return overviewIntraday.dowIntraday.isEmpty() && chartOverviewIntraday?.overviewIntraday?.dowIntraday?.isNotEmpty() == true
    }

    /**
     * Unlike setIntradayData, no completeness check is made here.
     */
    fun setInterdayData(data: GetChartOverviewInterdayQuery.Data?) {
        chartOverviewInterday = data
    }

    private fun mapInterdayDataToUiState(graphRange: GraphRange): ReactLineChartUiState {
        // Null entries still become points, with changePercent 0.0 and whatever getToMillis gives
        // for a null date.
        val spInterdayData = chartOverviewInterday?.overviewInterday?.spInterday?.map {
            ChartDataUiState(it?.date.getToMillis(), it?.changePercent ?: 0.0)
        }.orEmpty()

        val russellInterdayData = chartOverviewInterday?.overviewInterday?.russellInterday?.map {
            ChartDataUiState(it?.date.getToMillis(), it?.changePercent ?: 0.0)
        }.orEmpty()

        val nasdaqInterdayData = chartOverviewInterday?.overviewInterday?.nasdaqInterday?.map {
            ChartDataUiState(it?.date.getToMillis(), it?.changePercent ?: 0.0)
        }.orEmpty()

        val dowInterdayData = chartOverviewInterday?.overviewInterday?.dowInterday?.map {
            ChartDataUiState(it?.date.getToMillis(), it?.changePercent ?: 0.0)
        }.orEmpty()

        // The newest intraday point of each series is appended so the interday line reaches the
        // latest value; if the last intraday entry is null, nothing is appended.
        val lastSpIntraday =
            chartOverviewIntraday?.overviewIntraday?.spIntraday?.lastOrNull()?.mapToUiState()
        return ReactLineChartUiState(
            spInterday = mapToCumulativeChangePercentage(filter(addLastIntradayData(spInterdayData, lastSpIntraday), graphRange)),

            russellInterday = mapToCumulativeChangePercentage(
                filter(
                    addLastIntradayData(
                        russellInterdayData,
                        chartOverviewIntraday?.overviewIntraday?.russellIntraday?.lastOrNull()?.mapToUiState()
                    ), graphRange
                )
            ),

            nasdaqInterday = mapToCumulativeChangePercentage(
                filter(
                    addLastIntradayData(
                        nasdaqInterdayData,
                        chartOverviewIntraday?.overviewIntraday?.nasdaqIntraday?.lastOrNull()?.mapToUiState()
                    ), graphRange
                )
            ),

            dowInterday = mapToCumulativeChangePercentage(
                filter(
                    addLastIntradayData(
                        dowInterdayData,
                        chartOverviewIntraday?.overviewIntraday?.dowIntraday?.lastOrNull()?.mapToUiState()
                    ), graphRange
                )
            )
        )
    }

    /**
     * Dates are read as local dates for range matching, and any custom x value the filter assigns
     * is set on a copy of the point.
     */
    private fun filter(data: List<ChartDataUiState>, graphRange: GraphRange): List<ChartDataUiState> =
        dataDateFilter.filter(
            list = data,
            graphRange = graphRange,
            obtainDate = { it?.date?.toLocalDate() },
            modifyCustomXValue = { chartDataUiState, customXAxisValue ->
                chartDataUiState.copy(customXAxisValue = customXAxisValue)
            }
        )

    /**
     * Returns the input list itself when there is nothing to add; otherwise returns a new list
     * with the point at the end, leaving the input untouched.
     */
    private fun addLastIntradayData(interdayData: List<ChartDataUiState>, lastIntradayData: ChartDataUiState?): List<ChartDataUiState> {
        var interdayDataWithIntradayData = interdayData
        lastIntradayData?.let {
            interdayDataWithIntradayData = interdayDataWithIntradayData.toMutableList().apply {
                add(it)
            }
        }
        return interdayDataWithIntradayData
    }

    private fun mapIntradayDataToUiState(graphRange: GraphRange): ReactLineChartUiState {
        // Null entries are dropped here, unlike in the interday mapping.
        val spData = chartOverviewIntraday?.overviewIntraday?.spIntraday?.mapNotNull { it?.mapToUiState() }.orEmpty()
        val russellData = chartOverviewIntraday?.overviewIntraday?.russellIntraday?.mapNotNull { it?.mapToUiState() }.orEmpty()
        val nasdaqData = chartOverviewIntraday?.overviewIntraday?.nasdaqIntraday?.mapNotNull { it?.mapToUiState() }.orEmpty()
        val dowData = chartOverviewIntraday?.overviewIntraday?.dowIntraday?.mapNotNull { it?.mapToUiState() }.orEmpty()

        // The last sp point's date positions the limit-line markers for every series in both
        // branches below.
        val lastSpDate = chartOverviewIntraday?.overviewIntraday?.spIntraday?.lastOrNull()?.date

        // ONE_DAY keeps the intraday percents as they are; other intraday ranges go through
        // per-point deltas and compounding.
        return if (graphRange == GraphRange.ONE_DAY) ReactLineChartUiState(
            spInterday = filter(spData, graphRange),
            russellInterday = filter(russellData, graphRange),
            nasdaqInterday = filter(nasdaqData, graphRange),
            dowInterday = filter(dowData, graphRange),
            lineLimitPoints = limitLineMarkerProvider.getLimitLineMarkers(lastSpDate, graphRange)
        ) else {
            ReactLineChartUiState(
                spInterday = mapToCumulativeChangePercentage(fixIntradayChangePercent(filter(spData, graphRange))),
                russellInterday = mapToCumulativeChangePercentage(fixIntradayChangePercent(filter(russellData, graphRange))),
                nasdaqInterday = mapToCumulativeChangePercentage(fixIntradayChangePercent(filter(nasdaqData, graphRange))),
                dowInterday = mapToCumulativeChangePercentage(fixIntradayChangePercent(filter(dowData, graphRange))),
                lineLimitPoints = limitLineMarkerProvider.getLimitLineMarkers(lastSpDate, graphRange)
            )
        }
    }

    /**
     * A null changePercent becomes 0.0.
     */
    private fun GetChartOverviewIntradayQuery.DowIntraday.mapToUiState() = ChartDataUiState(date.getToMillis(), changePercent ?: 0.0)
    private fun GetChartOverviewIntradayQuery.NasdaqIntraday.mapToUiState() = ChartDataUiState(date.getToMillis(), changePercent ?: 0.0)
    private fun GetChartOverviewIntradayQuery.RussellIntraday.mapToUiState() = ChartDataUiState(date.getToMillis(), changePercent ?: 0.0)
    private fun GetChartOverviewIntradayQuery.SpIntraday.mapToUiState() = ChartDataUiState(date.getToMillis(), changePercent ?: 0.0)

    /**
     * Compounds per-point percents into change since the first point, which is always 0.0.
     * Example: inputs 5, 2, 3 give 0.0, then 1.02 × 1 − 1 = 0.02, then 1.03 × 1.02 − 1 = 0.0506,
     * returned as 0.0, 2.0 and 5.06.
     */
    fun mapToCumulativeChangePercentage(originalChartData: List<ChartDataUiState>): List<ChartDataUiState> {
        if (originalChartData.isEmpty()) return emptyList()
        val newChangePercentageList = mutableListOf<ChartDataUiState>()
        originalChartData.forEachIndexed { index, interdayChartData ->
            val newChangePercentage = if (index > 0) {
                ((1 + (interdayChartData.changePercent / 100)) * (1 + newChangePercentageList[index - 1].changePercent)) - 1
            } else {
                0.0
            }

            newChangePercentageList.add(interdayChartData.copy(changePercent = newChangePercentage))
            // Element index − 2 will not be read again, so it is scaled to percent now; each
            // element is scaled exactly once.
            if (index > 1) {
                newChangePercentageList[index - 2].apply { changePercent *= 100 }
            }
        }
        // The last two elements were never reached by the loop's scaling; for a single-element
        // list only the final line applies.
        newChangePercentageList.getOrNull(newChangePercentageList.size - 2)?.apply { changePercent *= 100 }
        newChangePercentageList.getOrNull(newChangePercentageList.size - 1)?.apply { changePercent *= 100 }

        return newChangePercentageList
    }

    /**
     * Turns values that accumulate within a day into per-point changes. The first point becomes
     * 0.0, and the first point of each new day keeps its own value. Example: day1 0.5, day1 0.8,
     * day2 −0.2 gives 0.0, 0.3, −0.2.
     */
    fun fixIntradayChangePercent(originalList: List<ChartDataUiState>): List<ChartDataUiState> {
        val newChangePercentageList = mutableListOf<ChartDataUiState>()

        originalList.forEachIndexed { index, chartDataUiState ->
            newChangePercentageList.add(
                element = chartDataUiState.copy(changePercent = 0.0)
            )
            if (newChangePercentageList.size > 1) {
                val currentDate = chartDataUiState.date?.toLocalDate()
                val previousDate = originalList[index - 1].date?.toLocalDate()
                // Two null dates also compare equal here, so such neighbours are subtracted as if
                // they fell on the same day.
                if (currentDate == previousDate) {
                    newChangePercentageList.lastOrNull()?.changePercent = chartDataUiState.changePercent - originalList[index - 1].changePercent
                } else {
                    newChangePercentageList.lastOrNull()?.changePercent = chartDataUiState.changePercent
                }
            }
        }
        return newChangePercentageList
    }

    fun unBind() {
        view = null
    }

    fun onScrubValueSelected(timeStamp: Any?, index: Int?) {
        val index = index ?: return
        // No event is posted unless index is given and the timestamp is a boxed Long; an Int or
        // Float timestamp is dropped.
        val timeStamp = timeStamp as? Long ?: return

        scrubbingBus.post(
            IndexChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent(
                timeStamp = timeStamp,
                // When the timestamp is not in the cached map, fall back to the value at the scrubbed index.
                spyChangePercent = spyDisplayMap[timeStamp] ?: currentUiStateDisplayed?.spInterday?.getOrNull(index)?.changePercent,
                nasdaqChangePercent = nasdaqDisplayMap[timeStamp] ?: currentUiStateDisplayed?.nasdaqInterday?.getOrNull(index)?.changePercent,
                russelChangePercent = russelDisplayMap[timeStamp] ?: currentUiStateDisplayed?.russellInterday?.getOrNull(index)?.changePercent,
                dowChangePercent = dowDisplayMap[timeStamp] ?: currentUiStateDisplayed?.dowInterday?.getOrNull(index)?.changePercent,
                currentRangeSelected = currentRange
            )
        )
    }

    fun onScrubbingStopped() {
        scrubbingBus.post(IndexChartScrubbingBus.UpdateEvent.ScrubbingStopped)
    }

    /**
     * The date list comes from the currently stored sp intraday data, not from the last mapped
     * state, and the range is the one passed in, not currentRange.
     */
    fun formatEpoch(value: Float, currentSelected: GraphRange?): String {
        return chartDateFormatter.formatEpoch(
            xAxisValue = value,
            graphRange = currentSelected,
            fiveDayDateList = chartOverviewDates
        )
    }

    /**
     * Uses the range of the last mapToLineChartData call.
     */
    fun mapToMarkerText(x: Float?, date: Long?) = markerTextProvider.mapToMarkerText(currentRange, x, date)

    /**
     * lineLimitPoints is only filled by the intraday mapping; interday states keep the empty
     * default.
     */
    data class ReactLineChartUiState(
        val spInterday: List<ChartDataUiState> = emptyList(),
        val russellInterday: List<ChartDataUiState> = emptyList(),
        val nasdaqInterday: List<ChartDataUiState> = emptyList(),
        val dowInterday: List<ChartDataUiState> = emptyList(),
        val lineLimitPoints: List<Float> = emptyList()
    )

    /**
     * changePercent is a var so mapToCumulativeChangePercentage can scale the copies it owns in
     * place.
     */
    data class ChartDataUiState(
        val date: Long? = null,
        var changePercent: Double = 0.0,
        var customXAxisValue: Float? = null
    ) {
        // Uses the filter-assigned x value first, then the date as a float, then 0f.
        val xAxisValue: Float
            get() = customXAxisValue ?: date?.toFloat() ?: 0f
    }

    interface View {
        fun getCurrentSelectedRange(): GraphRange?
    }
}
