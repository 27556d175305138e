/*
 * Keeps a per-symbol cache of comparison return data and draws one line per active symbol for the
 * selected graph range. setSymbols records the symbols and assigns colors; if any symbol is not
 * cached, it fetches data for the whole list on the IO context, then stores it and renders on the
 * main context, and otherwise it renders straight from the cache. ONE_DAY draws intraday change
 * percentages, while every other range draws interday prices rebased to percent change from the
 * first point. formatEpoch depends on fiveDayDates, which only a FIVE_DAY render fills in.
 */
package com.pririren.hubs

import com.lorrovia.CompsReturnDataQuery
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.common.ColorCollection
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.toDateTime
import com.pririren.common.time.toLocalDate
import com.pririren.common.time.getToMillis
import com.pririren.views.BasePresenter
import com.pririren.views.ChartDateFormatter
import com.pririren.views.CompanyChartPresenter
import com.pririren.views.CompanyChartPresenter.UiStateDataPoint
import com.pririren.views.DataDateFilter
import com.pririren.views.GraphRange
import com.pririren.views.toPeriodReturnLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class HubCompanyChartPresenter(
        view: View,
        coroutineScope: CoroutineScope,
        val atomNetworkingManager: AtomNetworkingManager,
        private val coroutineContextProvider: CoroutineContextProvider,
        private val chartDateFormatter: ChartDateFormatter,
        private val dateDateFilter: DataDateFilter,
        private val appContext: AppContext
) : BasePresenter<HubCompanyChartPresenter.View, HubCompanyChartPresenter.UiState>(view, coroutineScope) {

    override fun initialize() {
    }

    /**
     * Entries are only added or overwritten, never removed, so symbols dropped from the list stay
     * cached and skip the fetch when they come back.
     */
    private var compsReturnData: MutableMap<String, CompsData> = mutableMapOf()

    private var displayedSymbols: List<String> = listOf()

    private var currentGraphRangeSelected = GraphRange.ONE_MONTH

    fun userClickedGraphRange(selectedRange: GraphRange?) {
        if (selectedRange == null) return
        currentGraphRangeSelected = selectedRange

        // An empty period label is stored as 1D; renderView itself reads only
        // currentGraphRangeSelected, not this stored label.
        appContext.selectedHubGraphDate = selectedRange.toPeriodReturnLabel().isEmpty().let { if(it) "1D" else selectedRange.toPeriodReturnLabel() }

//      TODO - this needs to come from str (this wording come from graph)
        if (appContext.selectedHubGraphDate == "Period") {
            appContext.selectedHubGraphDate = "Max"
        }

        renderView()
    }

    fun formatEpoch(value: Float, graphRange: GraphRange): String {
        return chartDateFormatter.formatEpoch(value, currentGraphRangeSelected, fiveDayDateList = fiveDayDates)
    }

    private var colorCollection = ColorCollection()

    private var activeSymbols: Set<String> = setOf()

    fun setSymbols(symbols: List<String>) {
        // List equality is order-sensitive, so the same symbols in a new order pass this check and
        // reset the colors and the active set.
        if (symbols.isEmpty() || symbols == displayedSymbols) return

        displayedSymbols = symbols

        colorCollection.populate(symbols)

        activeSymbols = symbols.toSet()

        // if we already have this data we don't want to re-fetch, so just render it

        if (symbols.any { isNotStored(it) }) {

            coroutineScope?.launch {

                withContext(coroutineContextProvider.io) {
                    val chartOverviewIntradayResponse = async {
                        // Requests every displayed symbol, not just the uncached ones, so the
                        // response also refreshes entries that already exist.
                        atomNetworkingManager.getCompsReturnData(displayedSymbols)
                    }

                    // Storing into compsReturnData and rendering both happen on the main context;
                    // a null response or null data still ends in a render of whatever is cached.
                    withContext(coroutineContextProvider.main) {
                        setCompsData(chartOverviewIntradayResponse.await()?.data())
                    }
                }
            }
        } else {
            renderView()
        }
    }

    private fun isNotStored(symbol: String) = !compsReturnData.containsKey(symbol)

    data class CompsData(
            val symbol: CompsReturnDataQuery.Symbol?,
            val intraday: CompsReturnDataQuery.SymbolsIntraday?,
            val interday: CompsReturnDataQuery.SymbolsInterday?
    )

    /**
     * Pairs each symbol with the intraday and interday entries at the same index; a shorter list
     * yields null for the missing half, and a repeated symbol keeps the later entry.
     */
    private fun setCompsData(data: CompsReturnDataQuery.Data?) {

        data?.symbols?.forEachIndexed { index, symbol ->

            var intraday: CompsReturnDataQuery.SymbolsIntraday? = data.symbolsIntraday.getOrNull(index)
            var interday: CompsReturnDataQuery.SymbolsInterday? = data.symbolsInterday.getOrNull(index)

            compsReturnData[symbol?.symbol ?: ""] = CompsData(symbol, intraday, interday)
        }

        renderView()
    }

    private fun renderView() {

        val lineData = mutableListOf<LineDataUiState>()
        // Line order follows the order in which symbols were first cached in the map, not the
        // order of the latest setSymbols call, and symbols without data yet get no line.
        val symbols = compsReturnData.keys.filter { activeSymbols.contains(it) }

        if (currentGraphRangeSelected == GraphRange.ONE_DAY) {

            symbols.forEach { symbol ->
                val intradayValue = compsReturnData[symbol]?.intraday
                lineData.add(LineDataUiState(symbol, getColorForSymbol(symbol), getChartFilterData(intradayValue)))
            }
        } else {

            symbols.forEach { symbol ->
                val interday = compsReturnData[symbol]?.interday
                lineData.add(LineDataUiState(symbol, getColorForSymbol(symbol), getChartFilterData(interday)))
            }
        }

        weakRefview?.render(UiState(false, lineData, generateColorList()))
    }

    private fun generateColorList(): List<LegendUiState> {

        // The legend comes from activeSymbols, so it lists every requested symbol, including ones
        // still being fetched.
        return activeSymbols.map { LegendUiState(it, colorCollection.getColor(it)) }
    }

    private fun getColorForSymbol(name: String): Int {
        return colorCollection.getColor(name)
    }


    /**
     * Interday overload, chosen by the argument's static type. For FIVE_DAY each point's x becomes
     * its index, so the points sit evenly spaced without date gaps, and fiveDayDates keeps the
     * matching dates for the axis labels. Values become percent change from the first point: a
     * first price of 50 and a later 55 give (55/50 - 1) * 100 = 10, with the first point fixed at
     * 0.
     */
    private fun getChartFilterData(interday: CompsReturnDataQuery.SymbolsInterday?): List<CompanyChartPresenter.UiStateDataPoint> {

        val chartData = interday?.chartData.toInterdayUiState()
        val chartFilterData = dateDateFilter.filter(chartData, currentGraphRangeSelected, { it?.date?.toLocalDate() })

        val chartFilterDataDatesUpdated = if (currentGraphRangeSelected == GraphRange.FIVE_DAY) chartFilterData.mapIndexed { index, it -> it.copy(customXValue = index.toFloat()) } else chartFilterData

        // store the updated dates for labelling
        if (currentGraphRangeSelected == GraphRange.FIVE_DAY) {
            fiveDayDates = chartFilterDataDatesUpdated.map { it.date!!.toDateTime() }
        }

        val first: Float? = chartFilterDataDatesUpdated.firstOrNull()?.value

        val baseValue = first ?: 0f

        return chartFilterDataDatesUpdated.mapIndexed { index, item ->
            val percentage = if (index == 0) {
                0f
            } else {
                ((item.value ?: 0f) / baseValue - 1) * 100f
            }

            item.copy(value = percentage)
        }
    }

    private var fiveDayDates = listOf<DateTime>()

    /**
     * Intraday values are already change percentages, so this overload only filters by range and
     * does not rebase.
     */
    private fun getChartFilterData(interday: CompsReturnDataQuery.SymbolsIntraday?): List<CompanyChartPresenter.UiStateDataPoint> {

        val chartData = interday?.chartData.toIntradayUiState()

        return dateDateFilter.filter(chartData, currentGraphRangeSelected, { it?.date?.toLocalDate() })
    }

    interface View : BasePresenter.BaseView<UiState>

    data class UiState(
            val isLoading: Boolean,
            val lineData: List<LineDataUiState>,
            val legendUiState: List<LegendUiState>
    ) : BasePresenter.BaseUiState

    data class LineDataUiState(val name: String, val colorIndicator: Int, val data: List<CompanyChartPresenter.UiStateDataPoint>)

    data class LegendUiState(val name: String, val colorIndicator: Int)

}

/**
 * Points whose date can't be turned into millis are dropped; a null list gives an empty one, while
 * a null price stays a null value.
 */
fun List<CompsReturnDataQuery.ChartDatum?>?.toInterdayUiState(): List<UiStateDataPoint> {
  return this?.mapNotNull {
    val date = it?.date.getToMillis()
    if (date == null) {
      return@mapNotNull null
    }
    UiStateDataPoint(
      value = it?.price?.toFloat(),
      date = date,
    )
  } ?: emptyList()
}

/**
 * Same conversion as the interday one, reading changePercent instead of price.
 */
fun List<CompsReturnDataQuery.ChartDatum1?>?.toIntradayUiState(): List<UiStateDataPoint> {
  return this?.mapNotNull {
    val date = it?.date.getToMillis()
    if (date == null) {
      return@mapNotNull null
    }
    UiStateDataPoint(
      value = it?.changePercent?.toFloat(),
      date = date,
    )
  } ?: emptyList()
}
