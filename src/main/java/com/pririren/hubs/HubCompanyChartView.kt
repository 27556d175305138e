/*
 * A card that charts percentage-return lines for a set of tickers, with a colour legend and a
 * date-range selector. On construction it inflates its layout, builds a HubCompanyChartPresenter
 * around itself and wires the date buttons to it. Data comes back through render, which switches
 * between loading and content, rebuilds the chart's LineData and refreshes the legend adapter.
 * setSymbols passes the tickers on, and unBind and onDropViewInstance both forward to
 * presenter.unBind.
 */
package com.pririren.hubs

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.FinancialValueFormat
import com.pririren.common.getDp
import com.pririren.common.orZero
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.news.formatForCryptoIfNecessary
import com.pririren.views.AdditionalData
import com.pririren.views.ChartDateFormatter
import com.pririren.views.ChartView
import com.pririren.views.CompanyChartPresenter
import com.pririren.views.DataDateFilter
import com.pririren.views.DateSelectionView
import com.pririren.views.GraphRange
import com.pririren.views.LongPressOverrideLineChart
import com.pririren.views.styleDataSet
import com.facebook.react.bridge.ReactContext
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class HubCompanyChartView : FrameLayout, KoinComponent, HubCompanyChartPresenter.View {

    private lateinit var presenter: HubCompanyChartPresenter
    private var loadingProgressBar: ProgressBar? = null

    private var periodReturnTextView: TextView? = null
    private var periodReturnPercentageTextView: TextView? = null
    private var periodChangeReturnImageView: ImageView? = null

    private var chartView: ChartView? = null

    private var rootContainer: ConstraintLayout? = null
    private val coroutineContextProvider by inject<CoroutineContextProvider>()
    private val atomNetworkingManager by inject<AtomNetworkingManager>()
    private val chartDateFormatter by inject<ChartDateFormatter>()
    private val dateDataFilter by inject<DataDateFilter>()
    private val atomlytics by inject<Atomlytics>()
    val appContext by inject<AppContext>()
    private var recyclerview: RecyclerView? = null
    private var dateSelectionView: DateSelectionView? = null
    /**
     * Created eagerly as an inner-class instance so render can update it before or after the
     * RecyclerView is found; it reads the outer view's context when binding rows.
     */
    private val adapter = HubCompanyChartLegendAdapter()

    private var reactContext: ReactContext? = null

    constructor(context: Context) : super(context) {
        // Only this constructor keeps a ReactContext, and only when the given Context is one; the
        // other two constructors leave it null, so createLineData then labels every dataset with
        // null.
        reactContext = context as? ReactContext
        init()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.item_hub_company_chart, this, true)

        // The presenter runs work in GlobalScope, so it is not cancelled by this view's lifecycle
        // and depends on unBind being called.
        this.presenter = HubCompanyChartPresenter(this, GlobalScope, atomNetworkingManager, coroutineContextProvider, chartDateFormatter, dateDataFilter, appContext)

        // initialize runs before the findViewById lookups below, so any render that happens this
        // early finds null fields and its safe calls skip those updates.
        presenter.initialize()

        this.rootContainer = this.findViewById(R.id.rootContainer)
        periodReturnTextView = rootContainer?.findViewById(R.id.periodReturn)
        periodChangeReturnImageView = rootContainer?.findViewById(R.id.periodChangeReturn)
        periodReturnPercentageTextView = rootContainer?.findViewById(R.id.periodReturnPercentage)

        dateSelectionView = rootContainer?.findViewById(R.id.date_buttons)

        dateSelectionView?.setMaxToBeDisplayed()
        dateSelectionView?.hideTwoYearDisplayed()
        // Each tap first forwards the range to the presenter, then logs an analytics event whose
        // date and chart type are read from appContext at that moment.
        dateSelectionView?.setOnDateSelectedListener(object : DateSelectionView.OnClickListener {
            override fun onClick(selectedRange: GraphRange) {
                presenter.userClickedGraphRange(selectedRange)
                atomlytics.chartFilterClicked("Entity", "Peers", "Date", appContext.selectedHubGraphDate, appContext.userCurrentChartType, null, "Line", "Percent return")
            }
        })

        recyclerview = rootContainer?.findViewById(R.id.customLegend)

        // Legend rows run horizontally in a single line under the chart.
        recyclerview?.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerview?.adapter = adapter

        loadingProgressBar = rootContainer?.findViewById(R.id.progressBar)

        chartView = rootContainer?.findViewById(R.id.chartView)
        chartView?.setYAxisFormat(FinancialValueFormat.WHOLE_PERCENTAGE)
        chartView?.setDateFormatter(object: LongPressOverrideLineChart.DateFormatter {
            override fun formatEpoch(value: Float): String {
                // Falls back to ONE_DAY when the selector is absent, so axis labels still format.
                val currentRange = dateSelectionView?.currentRange ?: GraphRange.ONE_DAY
                return presenter.formatEpoch(value, currentRange)
            }
        })
        chartView?.disableScrubbing()
        // The 8 passed here goes through getDp before reaching the chart.
        chartView?.setOffset(8.getDp())

        // Default to day range
        dateSelectionView?.setGraphRange(GraphRange.ONE_DAY)
    }

    fun unBind() {
        presenter.unBind()
    }

    fun setSymbols(tickers: List<String>) {
        presenter.setSymbols(tickers)
    }

    /**
     * Called with each new UiState; it both toggles visibility and replaces chart and legend
     * contents, so it must be able to run repeatedly.
     */
    override fun render(uiState: HubCompanyChartPresenter.UiState) {
        if (uiState.isLoading) {
            // INVISIBLE keeps the views' space while loading; the setDisplayed calls below then
            // apply the same loading flag to these and the return views.
            chartView?.visibility = View.INVISIBLE
            dateSelectionView?.visibility = View.INVISIBLE
        } else {
            dateSelectionView?.visibility = View.VISIBLE
            // A selector that was hidden is re-laid out once it becomes visible again.
            dateSelectionView?.refreshContainerViewChildrenLayout()
        }

        periodReturnTextView?.setDisplayed(!uiState.isLoading)
        periodReturnPercentageTextView?.setDisplayed(!uiState.isLoading)
        periodChangeReturnImageView?.setDisplayed(!uiState.isLoading)

        chartView?.setDisplayed(!uiState.isLoading)
        loadingProgressBar?.setDisplayed(uiState.isLoading)

        chartView?.setLineGraphDisplay()

        // Line data is replaced even while loading, so the chart already holds the newest series
        // when it is shown.
        chartView?.setLineData(createLineData(uiState))

        adapter.update(uiState.legendUiState)

        rootContainer?.refreshViewChildrenLayout()
    }

    /**
     * Builds one LineDataSet per graph in uiState.lineData, coloured from that graph's colour
     * resource and styled by styleDataSet; an empty list gives an empty LineData.
     */
    private fun createLineData(uiState: HubCompanyChartPresenter.UiState): LineData {
        val listOfDataSets = mutableListOf<ILineDataSet>()
        uiState.lineData.forEachIndexed { index, graph ->
            val lineDataSet = LineDataSet(graph.data.mapToEntries(), reactContext?.getString(R.string.sp500))
            val color = ContextCompat.getColor(context, graph.colorIndicator)
            lineDataSet.styleDataSet(color, context)
            listOfDataSets.add(lineDataSet)
        }
        return LineData(listOfDataSets)
    }

    private fun List<CompanyChartPresenter.UiStateDataPoint>.mapToEntries(): List<Entry> {
        // x comes from xValue, y from value.orZero(), and AdditionalData carries the point's date
        // and position, e.g. the third point gets index 2.
        return this.mapIndexed { index, element -> Entry(element.xValue, element.value.orZero(), AdditionalData(element.date, index)) }
    }

    fun onDropViewInstance(){
        presenter.unBind()
    }

    inner class HubCompanyChartLegendAdapter: RecyclerView.Adapter<HubCompanyChartLegendAdapter.CompLegendViewHolder>() {

        /**
         * Holds its own copy of the legend states, so later changes to the list passed to update
         * do not reach the adapter.
         */
        private var compLegends: MutableList<HubCompanyChartPresenter.LegendUiState> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubCompanyChartLegendAdapter.CompLegendViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.comp_legend, parent, false)
            return CompLegendViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return compLegends.size
        }

        override fun onBindViewHolder(holder: HubCompanyChartLegendAdapter.CompLegendViewHolder, position: Int) {
            holder.bind()
        }

        /**
         * The whole list is replaced and notifyDataSetChanged rebinds every row; no per-item
         * diffing is done.
         */
        fun update(newLegends: List<HubCompanyChartPresenter.LegendUiState>) {
            compLegends.clear()
            compLegends.addAll(newLegends)
            notifyDataSetChanged()
        }

        inner class CompLegendViewHolder(_itemView: View): RecyclerView.ViewHolder(_itemView) {
            fun bind() {
                // Looks up by adapterPosition at bind time, so the row shows whatever state sits
                // at that index in the current list.
                val data = compLegends[adapterPosition]
                val symbolTextView = itemView.findViewById<TextView>(R.id.symbol) as TextView
                val dotImageView = itemView.findViewById<ImageView>(R.id.colorIndicator) as ImageView

                symbolTextView.text = data.name.formatForCryptoIfNecessary()
                val drawable = ContextCompat.getDrawable(context, R.drawable.color_indicator_dot)
                val shapeDrawable = drawable as GradientDrawable
                // Drawables loaded from the same resource share state; mutate gives this instance
                // its own, so setting this row's colour does not recolour other legend dots.
                shapeDrawable.mutate()
                shapeDrawable.setColor(ContextCompat.getColor(context, data.colorIndicator))

                dotImageView.background = shapeDrawable
            }
        }
    }
}
