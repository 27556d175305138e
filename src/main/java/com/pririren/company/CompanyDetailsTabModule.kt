/*
 * Shows a React Native view with a vertical list of company detail sections for one ticker, and
 * refreshes it every 30 seconds. Setting the "ticker" prop clears the list and calls run(). run()
 * schedules the next tick on the handler and fetches two queries in parallel on the IO dispatcher.
 * On the main thread the results are merged into infoSections by title and pushed to
 * SectionsAdapter. Each SectionViewHolder then builds a DetailsAdapter whose LineViewHolders draw
 * single values or two or three named columns. A lifecycle listener stops polling on pause and
 * restarts it on resume, and createViewInstance must run before setTicker.
 */
package com.pririren.company

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrovia.GetSymbolQuery
import com.lorrovia.SymbolOverviewFormattedDataQuery
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.formatMarketCap
import com.pririren.common.notifyDataSetChangedSafely
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * One instance serves as the view manager, as the Runnable posted for each polling tick, and as
 * the presenter's view. Its fields (ticker, infoSections, hasGuidance, symbolPrevListing) are
 * shared with the inner adapters and view holders, which read them at bind time.
 */
class CompanyDetailsTabModule(context: ReactApplicationContext): SimpleViewManager<View>(),
        KoinComponent, Runnable, CompanyDetailsTabPresenter.View {
    internal val atomNetworkingManager: AtomNetworkingManager by inject()
    private val emitter: ReactNativeEventEmitterWrapper by inject()
    val appContext: AppContext by inject()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager, so
     * every posted run() executes on that thread.
     */
    private val handler = Handler()

    /**
     * Set on the main thread from the getSymbol result just before updateUiWithNewData runs.
     * processOverviewSection reads it for the Market Cap and Previous Listings rows.
     */
    var symbolPrevListing: GetSymbolQuery.Data? = null
    /**
     * Assigned only by setTicker. The lifecycle listener checks isInitialized before it restarts
     * polling.
     */
    lateinit var ticker: String
    /**
     * Sections are keyed by title and are kept until the ticker changes. A section missing from a
     * later response for the same ticker keeps its earlier contents and its place.
     */
    private var infoSections: MutableList<Section> = mutableListOf()
    var context: ReactApplicationContext = context
    private lateinit var reactContext: ThemedReactContext
    /**
     * These lateinit views are created in createViewInstance, so setTicker and updateUiWithNewData
     * fail if they run before it. A later createViewInstance call replaces them with the newest
     * view.
     */
    private lateinit var sectionsAdapter: SectionsAdapter
    private lateinit var companySectionsRecyclerView: RecyclerView
    lateinit var sectionsLinearLayout: LinearLayout
    /**
     * Becomes true once a financials response carries non-empty guidance. Only createViewInstance
     * sets it back to false, so it stays true across ticker changes on the same instance, and bind
     * code reads it to decide whether a third column is shown.
     */
    private var hasGuidance = false

    private lateinit var presenter: CompanyDetailsTabPresenter

    /**
     * Builds the presenter and a RecyclerView wrapped in a full-size LinearLayout, then registers
     * for host lifecycle events. No data is loaded here; loading starts when the ticker prop
     * arrives.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View {
        presenter = CompanyDetailsTabPresenter(this)
        presenter.initialize()

        this.reactContext = reactContext
        hasGuidance = false
        val context: Context = reactContext

        // The adapter gets the RecyclerView so that its update can notify through
        // notifyDataSetChangedSafely on that view.
        companySectionsRecyclerView = RecyclerView(context).also { it ->
            sectionsAdapter = SectionsAdapter(it).also { adapter ->
                it.adapter = adapter
            }
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        sectionsLinearLayout = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // The RecyclerView is given LinearLayout.LayoutParams because its parent is the
            // LinearLayout being built here.
            companySectionsRecyclerView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            addView(companySectionsRecyclerView)
        }

        // Without this listener, polling would go on while the host is paused.
        reactContext.addLifecycleEventListener(lifecycleListener)

        return sectionsLinearLayout
    }

    /**
     * Removing pending posts stops the 30-second cycle, because each run() reposts itself. The
     * unregister pairs with the addLifecycleEventListener in createViewInstance.
     */
    override fun onDropViewInstance(view: View) {
        super.onDropViewInstance(view)
        clearPolling()
        reactContext.removeLifecycleEventListener(lifecycleListener)
    }

    private fun clearPolling() {
        // A null token removes every callback and message queued on this handler, including a
        // pending run().
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * True when the title equals the label, or equals the label with "(in CAD)" removed and
     * trailing spaces trimmed. For example, label "Financials (in CAD)" matches title
     * "Financials". This matters because SectionViewHolder.bind strips that suffix from the stored
     * title in place. Two null values also match.
     */
    private fun matchesTitle(title: String?, label: String?) =
        title == label || (label != null && title == label.replace("(in CAD)", "").trimEnd())

    // Reloads the data every 30 seconds through run()
    private fun setUpPolling() {
        // Clearing first keeps at most one run() queued, so calls from setTicker and from resume
        // do not stack into several polling loops.
        clearPolling()
        // The delay is in milliseconds, so the next run() comes 30 seconds later.
        handler.postDelayed(this, 30000)
    }

    private fun getTickerDataFromServer() {
        var symbolDataOverviewResponse: SymbolOverviewFormattedDataQuery.Data? = null
        // The ticker is captured now so that the main-thread step can drop results if the prop
        // changed while the requests were in flight.
        val requestedTicker = ticker
        // GlobalScope is not tied to this view, so clearPolling and onDropViewInstance do not
        // cancel a request that has already started.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {

                // The overview request runs in a child coroutine, so it can proceed while
                // getSymbol runs below. await joins the two before any state is touched.
                val deferredOverviewData = async {
                    atomNetworkingManager.getSymbolOverviewFormattedData(requestedTicker)
                }


                val symbolPrevListing = atomNetworkingManager.getSymbol(requestedTicker)


                 val overviewResponse = deferredOverviewData.await()

                symbolDataOverviewResponse = overviewResponse?.data()

                // The category is read from the same getSymbol result that becomes
                // symbolPrevListing.
                val category = symbolPrevListing?.data()?.symbol?.trSearchAllCategory

                // When the category is null, toString() yields the text "null", and that text is
                // what gets stored.
                // infoSections and the views are changed only here, on the main thread, and only
                // while the ticker is still the one requested. The network calls above stay on
                // the IO dispatcher.
                withContext(Dispatchers.Main) {
                    if (requestedTicker == ticker) {
                        // Stored before updateUiWithNewData because the overview rows are built
                        // from this field.
                        this@CompanyDetailsTabModule.symbolPrevListing = symbolPrevListing?.data()
                        appContext.setUserCurrentChartType(category.toString())
                        appContext.setCurrentSymbol(requestedTicker)
                        updateUiWithNewData(symbolDataOverviewResponse)
                        sectionsLinearLayout.refreshViewChildrenLayout()
                    }
                }
            }
        }
    }

    /**
     * Upserts each group that is present into infoSections in a fixed order: overview, earnings,
     * valuation, financials, then description, sector and industry. A group that is null, or a
     * text that is empty, leaves its existing entry as it was. With a null response nothing
     * changes, but the adapter is still told to redraw the current list.
     */
    internal fun updateUiWithNewData(symbolDataOverviewResponse: SymbolOverviewFormattedDataQuery.Data?) {
        val overviewSection = symbolDataOverviewResponse?.symbolOverviewFormattedData?.overview
        val earningsSection = symbolDataOverviewResponse?.symbolOverviewFormattedData?.earnings
        val valuationSection = symbolDataOverviewResponse?.symbolOverviewFormattedData?.valuation
        val financialsSection = symbolDataOverviewResponse?.symbolOverviewFormattedData?.financials
        val guidanceSection = symbolDataOverviewResponse?.symbolOverviewFormattedData?.guidance
        val descriptionText = symbolDataOverviewResponse?.symbolOverviewFormattedData?.description
        val sectorTitle = symbolDataOverviewResponse?.symbolOverviewFormattedData?.sector
        val sectorLink = symbolDataOverviewResponse?.symbolOverviewFormattedData?.sectorLink
        val industry = symbolDataOverviewResponse?.symbolOverviewFormattedData?.industry


        // A null value list skips this section entirely. The generic sections below work the same
        // way.
        overviewSection?.value?.let { overview ->
            processOverviewSection(overviewSection, overview)
        }

        earningsSection?.value?.let { earnings ->
            processEarningsSection(earningsSection, earnings)
        }

        valuationSection?.value?.let { valuation ->
            processValuationSection(valuationSection, valuation)
        }

        // Guidance has no section of its own. It is passed in so that it becomes an extra column
        // of the financials table.
        financialsSection?.value?.let { financials ->
            processFinancialsSection(financialsSection, financials, guidanceSection, guidanceSection?.value)
        }

        if (descriptionText != null && descriptionText != "") {
            processDescription(descriptionText)
        }

        // Add sector section
        if (sectorTitle != null && sectorTitle != "") {
            processSector(sectorTitle, sectorLink)
        }

        // Add industry section
        if (industry != null && industry != "") {
            processIndustry(industry)
        }

        // The adapter receives infoSections itself, not a copy, so it holds the same list that
        // later upserts change.
        sectionsAdapter.update(infoSections)
    }

    /**
     * Replaces dataText on an existing "Industry" entry, or appends a new one. removeAt followed
     * by add at the same index keeps the section in its place. For example, in [Overview,
     * Description, Industry], the updated Industry stays at index 2.
     */
    private fun processIndustry(industry: String) {
        var sectionToUpdate = infoSections.find { it.title == "Industry" }
        when(sectionToUpdate) {
            null -> infoSections.add(Section(title = "Industry", dataText = industry, dataLink = null,
                dataPoints = null, dataArrayLabels = null))
            else -> {
                val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                sectionToUpdate = infoSections.removeAt(indexToUpdate).copy(dataText = industry)
                infoSections.add(indexToUpdate, sectionToUpdate)
            }
        }
    }

    /**
     * Same upsert as processIndustry, keyed on "Sector". It also carries the link that bind shows
     * as a tappable sector name.
     */
    private fun processSector(sectorTitle: String, sectorLink: String?) {
        var sectionToUpdate = infoSections.find { it.title == "Sector" }
        when(sectionToUpdate) {
            null -> infoSections.add(
                Section(title = "Sector", dataText = sectorTitle, dataLink = sectorLink,
                    dataPoints = null, dataArrayLabels = null))
            else -> {
                val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                // Both dataText and dataLink are replaced here.
                sectionToUpdate = infoSections.removeAt(indexToUpdate)
                    .copy(dataText = sectorTitle, dataLink = sectorLink)
                infoSections.add(indexToUpdate, sectionToUpdate)
            }
        }
    }

    /**
     * Same upsert keyed on "Description". bind gives this title a five-line collapse with a show
     * more/less toggle.
     */
    private fun processDescription(descriptionText: String) {
        var sectionToUpdate = infoSections.find { it.title == "Description" }
        when(sectionToUpdate) {
            null -> infoSections.add(Section(title = "Description", dataText = descriptionText, dataLink = null,
                dataPoints = null, dataArrayLabels = null))
            else -> {
                val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                sectionToUpdate = infoSections.removeAt(indexToUpdate).copy(dataText = descriptionText)
                infoSections.add(indexToUpdate, sectionToUpdate)
            }
        }
    }

    /**
     * Builds rows in this order: Market Cap from the symbol query if present, then each overview
     * item as label/value, then Previous Listings. The whole row list replaces dataPoints of the
     * matching section, which is found with matchesTitle so that a title already stripped of "(in
     * CAD)" is still found.
     */
    private fun processOverviewSection(
        overviewSection: SymbolOverviewFormattedDataQuery.Overview,
        overview: List<SymbolOverviewFormattedDataQuery.Value?>
    ) {
        val dataRowList = mutableListOf<DataPoint>()

        // Special case to handle Market Cap
        symbolPrevListing?.symbol?.metric?.atomMarketCap?.let {
            val formatted = it.formatMarketCap()
            dataRowList.add(
                DataPoint(
                    label = "Market Cap",
                    value = formatted,
                    valueArr = null
                )
            )
        }

        // This is the same list passed as overview, so when called from updateUiWithNewData the
        // block always runs.
        overviewSection.value?.let {
            for (item in overview) {
                    // A null item or null label throws here and ends the rest of this update.
                    val label = item?.label!!
                    val value = item.value
                    dataRowList.add(DataPoint(label = label, value = value, valueArr = null))
            }

            // Checking isNotEmpty means an empty list adds no row. A list such as ["ABC", "DEF"]
            // becomes one row with value "ABC,DEF".
            if (symbolPrevListing?.symbol?.previousListings?.isNotEmpty() == true) {
                symbolPrevListing?.symbol?.previousListings?.let {
                    dataRowList.add(
                        DataPoint(
                            label = "Previous Listings",
                            value = it.joinToString(","),
                            valueArr = null
                        )
                    )
                }
            }

            var sectionToUpdate = infoSections.find { matchesTitle(it.title, overviewSection.label) }
            when(sectionToUpdate) {
                // A new section keeps the raw label as its title, which may still include "(in
                // CAD)" until bind strips it.
                null -> infoSections.add(Section(title = overviewSection.label, dataText = null, dataLink = null,
                    dataPoints = dataRowList, dataArrayLabels = null))
                else -> {
                    val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                    sectionToUpdate = infoSections.removeAt(indexToUpdate).copy(dataPoints = dataRowList)
                    infoSections.add(indexToUpdate, sectionToUpdate)
                }
            }
        }
    }

    /**
     * Each item becomes a row whose valueArr maps column name to value. detailsListLabels collects
     * distinct column names in first-seen order. For example, Q1 with [Estimate=1.0, Actual=1.1]
     * gives headers [Estimate, Actual] and the row Q1 → {Estimate: 1.0, Actual: 1.1}. Only the
     * first two headers are drawn.
     */
    private fun processEarningsSection(earningsSection: SymbolOverviewFormattedDataQuery.Earning,
                                       earnings: List<SymbolOverviewFormattedDataQuery.Value1?>
    ) {
        val dataRowList = mutableListOf<DataPoint>()
        val detailsListLabels = mutableListOf<String>()
        earningsSection.value?.let { earningsValue ->
            for (item in earnings) {
                val label = item?.label!!
                val value = item.value
                val dataRowMap = mutableMapOf<String, String?>()
                if (value != null) {
                    for (i in value) {
                        val keyName = i?.label!!
                        if (!detailsListLabels.contains(keyName)) {
                            detailsListLabels.add(keyName)
                        }
                        val ithVal = i.value
                        dataRowMap[keyName] = ithVal
                    }
                }

                // An item with a null value list still gets a row, with an empty map, so its
                // columns show blank.
                dataRowList.add(DataPoint(label = label, value = null, valueArr = dataRowMap))
            }


            var sectionToUpdate = infoSections.find { matchesTitle(it.title, earningsSection.label) }
            when(sectionToUpdate) {
                null -> infoSections.add(
                    Section(title = earningsSection.label,
                        dataText = null,
                        dataLink = null,
                        dataPoints = dataRowList,
                        dataArrayLabels = detailsListLabels
                        ))
                else -> {
                    val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                    sectionToUpdate = infoSections.removeAt(indexToUpdate)
                        .copy(
                            dataPoints = dataRowList,
                            dataArrayLabels = detailsListLabels
                        )
                    infoSections.add(indexToUpdate, sectionToUpdate)
                }
            }
        }
    }

    /**
     * Same row and column build as earnings, plus an optional guidance column. The guidance column
     * is keyed by the guidance section's label and filled by row position. For example, rows
     * [Revenue, EPS] with guidance [g0] give Revenue → g0 and EPS → "".
     */
    private fun processFinancialsSection(financialsSection: SymbolOverviewFormattedDataQuery.Financial,
                                         financials: List<SymbolOverviewFormattedDataQuery.Value5?>,
                                         guidanceSection: SymbolOverviewFormattedDataQuery.Guidance?,
                                         guidanceValue: List<SymbolOverviewFormattedDataQuery.Value7?>?
    ) {
        val dataRowList = mutableListOf<DataPoint>()
        val detailsListLabels = mutableListOf<String>()

        // hasGuidance is only ever set to true here, never back to false.
        if (guidanceValue != null && guidanceValue.isNotEmpty()) {
            hasGuidance = true
        }

        financialsSection.value?.let { financialsValue ->
            for ((index, item) in financials.withIndex()) {
                val label = item?.label!!
                val value = item.value
                val dataRowMap = mutableMapOf<String, String?>()
                if (value != null) {
                    for (i in value) {
                        val keyName = i?.label!!
                        if (!detailsListLabels.contains(keyName)) {
                            detailsListLabels.add(keyName)
                        }
                        val ithVal = i.value
                        dataRowMap[keyName] = ithVal

                    }
                }

                if (hasGuidance) {
                    // hasGuidance may be true from an earlier response while this one has no
                    // guidance, so the list is checked again before the column is added.
                    if (guidanceValue != null && guidanceValue.isNotEmpty() && guidanceSection != null) {
                        // A null guidance label throws here.
                        val guidanceLabel = guidanceSection.label!!
                        // Guidance rows are matched to financial rows by position. A missing or
                        // null guidance entry is shown as an empty string.
                        val guidanceVal = guidanceValue.getOrNull(index)?.value
                        dataRowMap[guidanceLabel] = guidanceVal ?: ""
                        // The guidance header is appended after the financial headers. The views
                        // read it as header index 2, which is guidance only when the financial
                        // values bring exactly two distinct column names.
                        if (!detailsListLabels.contains(guidanceLabel)) {
                            detailsListLabels.add(guidanceLabel)
                        }
                    }
                }

                dataRowList.add(DataPoint(label = label, value = null, valueArr = dataRowMap))
            }

            var sectionToUpdate = infoSections.find { matchesTitle(it.title, financialsSection.label) }
            when(sectionToUpdate) {
                null -> infoSections.add(
                    Section(title = financialsSection.label,
                        dataText = null,
                        dataLink = null,
                        dataPoints = dataRowList,
                        dataArrayLabels = detailsListLabels
                    ))
                else -> {
                    val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                    sectionToUpdate = infoSections.removeAt(indexToUpdate)
                        .copy(
                            dataPoints = dataRowList,
                            dataArrayLabels = detailsListLabels
                        )
                    infoSections.add(indexToUpdate, sectionToUpdate)
                }
            }
        }
    }

    /**
     * Same row and column build as processEarningsSection, applied to valuation. The parameter
     * named overview holds the valuation items.
     */
    private fun processValuationSection(valuationSection: SymbolOverviewFormattedDataQuery.Valuation,
                                        overview: List<SymbolOverviewFormattedDataQuery.Value3?>
    ) {
        val dataRowList = mutableListOf<DataPoint>()
        val detailsListLabels = mutableListOf<String>()
        valuationSection.value?.let { valuation ->
            for (item in overview) {
                val label = item?.label!!
                val value = item.value
                val dataRowMap = mutableMapOf<String, String?>()
                if (value != null) {
                    for (i in value) {
                        val keyName = i?.label!!
                        if (!detailsListLabels.contains(keyName)) {
                            detailsListLabels.add(keyName)
                        }
                        val ithVal = i.value
                        dataRowMap[keyName] = ithVal

                    }
                }
                dataRowList.add(DataPoint(label = label, value = null, valueArr = dataRowMap))
            }



            var sectionToUpdate = infoSections.find { matchesTitle(it.title, valuationSection.label) }
            when(sectionToUpdate) {
                null -> infoSections.add(
                    Section(title = valuationSection.label,
                        dataText = null,
                        dataLink = null,
                        dataPoints = dataRowList,
                        dataArrayLabels = detailsListLabels
                    ))
                else -> {
                    val indexToUpdate = infoSections.indexOf(sectionToUpdate)
                    sectionToUpdate = infoSections.removeAt(indexToUpdate)
                        .copy(
                            dataPoints = dataRowList,
                            dataArrayLabels = detailsListLabels
                        )
                    infoSections.add(indexToUpdate, sectionToUpdate)
                }
            }
        }
    }

    /**
     * A null prop returns early and keeps the current ticker and sections. Otherwise the list is
     * replaced with a new empty one, so the old ticker's sections disappear at once, and run()
     * fetches right away and starts the 30-second cycle.
     */
    @ReactProp(name = "ticker")
    fun setTicker(view: View, ticker: String?) {
        this.ticker = ticker ?: return
        // Responses still in flight for the old ticker are dropped by the ticker check in
        // getTickerDataFromServer.
        infoSections = mutableListOf()
        sectionsAdapter.update(infoSections)
        run()
    }

    /**
     * On resume only the delayed tick is scheduled, so the first refresh after resuming comes 30
     * seconds later. Without a ticker, nothing is scheduled.
     */
    private val lifecycleListener = object : LifecycleEventListener {
        override fun onHostResume() {
            if (this@CompanyDetailsTabModule::ticker.isInitialized) {
                setUpPolling()
            }
        }

        override fun onHostPause() {
            clearPolling()
        }

        override fun onHostDestroy() {}
    }

    override fun getName(): String {
        // React Native refers to this view manager by this name on the JavaScript side.
        return "CompanyDetailsTabAndroid"
    }

    /**
     * Serves as both the handler tick and the direct call from setTicker. Rescheduling before
     * fetching keeps the cycle going whatever the fetch does.
     */
    override fun run() {
        setUpPolling()
        getTickerDataFromServer()
    }

    /**
     * Presenter UI states are ignored. All drawing here comes from infoSections.
     */
    override fun render(uiState: CompanyDetailsTabPresenter.UiState) = Unit

    /**
     * Draws one item per section. It holds the list it was last given by reference.
     */
    inner class SectionsAdapter(val recyclerView: RecyclerView): RecyclerView.Adapter<SectionViewHolder>() {
        private var sections = emptyList<Section>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.company_details_section, parent, false)
            return SectionViewHolder(view)
        }

        override fun getItemCount() = sections.size

        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            holder.bind(position, sections[position])
        }

        fun update(newSections: List<Section>) {
            // The list is assigned, not copied, so in-place changes to infoSections show up on the
            // next notify.
            sections = newSections
            notifyDataSetChangedSafely(recyclerView)
        }
    }

    /**
     * bind picks a layout from the section. With dataText null, it shows a table with column
     * headers and a nested DetailsAdapter. With dataText and a dataLink, it shows a tappable
     * sector name. With dataText alone, it shows plain text.
     */
    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var sectionDetailsRecyclerView: RecyclerView
        private lateinit var detailsAdapter: DetailsAdapter
        fun bind(position: Int, section: Section) {
            val topBorder = itemView.findViewById<View>(R.id.top_border)
            val label1 = itemView.findViewById<TextView>(R.id.value_label_1)
            val label2 = itemView.findViewById<TextView>(R.id.value_label_2)
            val label3 = itemView.findViewById<TextView>(R.id.value_guidance_label)
            val canadaText = itemView.findViewById<TextView>(R.id.canada_text)

            // Titles that get the "Denominated in $CAD" note for Canadian tickers, compared after
            // the suffix is stripped below.
            val showCadText = listOf("Overview", "Financials", "Earnings", "Earnings (EPS) History")

            if (section.title?.contains("CAD") == true) {
                // This writes back into the shared Section object, so infoSections now holds the
                // stripped title, for example "Earnings (in CAD)" becomes "Earnings". matchesTitle
                // relies on this.
                section.title = section.title.replace("(in CAD)", "").trimEnd()
            }

            // The note is shown only when the presenter reports the ticker as Canadian and the
            // title is one of the listed ones.
            if (presenter.isCanadaTicker(ticker) && showCadText.contains(section.title)) {
                canadaText.visibility = View.VISIBLE
                canadaText.text = "Denominated in \$CAD"
            }
            else {
                canadaText.visibility = View.GONE
            }

            // The top border is hidden for Overview, which comes first when the first response
            // includes it.
            if (section.title == "Overview") {
                topBorder.visibility = View.GONE
            }
            else {
                topBorder.visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.title).apply {
                text = section.title
            }
            val descriptionText = itemView.findViewById<TextView>(R.id.description_text)
            val toggleMoreLess = itemView.findViewById<TextView>(R.id.toggle_more_less)

            val sectionLink = itemView.findViewById<TextView>(R.id.section_link)
            val sectionName = itemView.findViewById<TextView>(R.id.section_name)



            when (section.dataText) {
                null -> {
                    sectionLink.visibility = View.GONE
                    sectionName.visibility = View.GONE
                    descriptionText.visibility = View.GONE
                    toggleMoreLess.visibility = View.GONE
                    when (section.dataArrayLabels) {
                        null -> {
                            label1.visibility = View.GONE
                            label2.visibility = View.GONE
                        }
                        else -> {
                            label1.visibility = View.VISIBLE
                            label2.visibility = View.VISIBLE
                            // getOrNull returns null for a missing header, which leaves that
                            // header blank instead of throwing.
                            label1.text = section.dataArrayLabels?.getOrNull(0)

                            label2.text = section.dataArrayLabels?.getOrNull(1)

                            // The third header appears only for Financials once guidance has been
                            // seen.
                            if (section.title == "Financials" && hasGuidance) {
                                label3.visibility = View.VISIBLE
                                label3.text = section.dataArrayLabels?.getOrNull(2)
                            }
                        }
                    }

                    // A new DetailsAdapter is built on every bind. It reads infoSections at this
                    // position when created, so rebinding is what picks up a replaced Section.
                    sectionDetailsRecyclerView = itemView.findViewById<RecyclerView>(R.id.company_section_recycler_view).also { it ->
                        detailsAdapter = DetailsAdapter(it, position).also { adapter ->
                            it.adapter = adapter
                        }
                        it.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                    }
                }
                else -> {
                    label1.visibility = View.GONE
                    label2.visibility = View.GONE
                    label3.visibility = View.GONE
                    when (section.dataLink) {
                        null -> {
                            sectionLink.visibility = View.GONE
                            sectionName.visibility = View.GONE
                            descriptionText.visibility = View.VISIBLE
                            descriptionText.text = section.dataText
                            when (section.title) {
                                "Description" -> {
                                    toggleMoreLess.visibility = View.VISIBLE
                                    // maxLines doubles as the toggle state: 5 means collapsed, and
                                    // 100 is the expanded cap.
                                    descriptionText.maxLines = 5
                                    toggleMoreLess.text = "... show more"
                                    toggleMoreLess.setOnClickListener {
                                        if (descriptionText.maxLines == 5) {
                                            descriptionText.maxLines = 100
                                            toggleMoreLess.text = "show less"
                                            // The outer container is refreshed after the text
                                            // height changes.
                                            sectionsLinearLayout.refreshViewChildrenLayout()

                                        } else {
                                            descriptionText.maxLines = 5
                                            toggleMoreLess.text = "... show more"
                                            sectionsLinearLayout.refreshViewChildrenLayout()
                                        }
                                    }
                                }
                                else -> {
                                    toggleMoreLess.visibility = View.GONE
                                }
                            }
                        }
                        else -> {
                            descriptionText.visibility = View.GONE
                            sectionLink.visibility = View.VISIBLE
                            sectionName.visibility = View.VISIBLE
                            sectionLink.text = section.dataLink
                            sectionName.text = section.dataText

                            // A tap sends the section's link through the emitter to navigate to
                            // that sector.
                            sectionLink.setOnClickListener {
                                emitter.navigateToSector(section.dataLink, reactContext,  appContext.getDefault(), appContext.getDefault())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows come from the section at position in infoSections, captured at construction. An upsert
     * that later swaps in a copy is only seen once the outer holder rebinds.
     */
    inner class DetailsAdapter(val recyclerView: RecyclerView, val position: Int): RecyclerView.Adapter<LineViewHolder>() {
        private var labels: List<String> = listOf("")
        private var values: List<String> = listOf("")
        private var valuesIfArray: List<Array<String>> = listOf(arrayOf("", ""))
        /**
         * Indexing throws if infoSections has fewer items than position when the adapter is built.
         */
        private val currentSection: Section = infoSections[position]

        override fun onCreateViewHolder(parent: ViewGroup, vType: Int): LineViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.company_details_row_text, parent, false)
            return LineViewHolder(view)
        }

        override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
            holder.bind(position, currentSection)
        }

        /**
         * A null dataPoints list gives zero rows.
         */
        override fun getItemCount() = currentSection.dataPoints?.size ?: 0

        fun update(newLabels: List<String>, newValues: List<String>?, newValueArrays: List<Array<String>>?) {
            labels = newLabels
            newValues?.let {
                values = newValues
            }

            newValueArrays?.let {
                valuesIfArray = newValueArrays
            }
            notifyDataSetChangedSafely(recyclerView)
        }
    }

    /**
     * Draws one data point either as a single value or as columns looked up by the section's
     * header names.
     */
    inner class LineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int, section: Section) {
            val dataPoint = section.dataPoints?.get(position)
            itemView.findViewById<TextView>(R.id.label).apply {
                text = dataPoint?.label
            }
            val value = itemView.findViewById<TextView>(R.id.value)
            val value1 = itemView.findViewById<TextView>(R.id.value1)
            val value2 = itemView.findViewById<TextView>(R.id.value2)
            val guidanceValue = itemView.findViewById<TextView>(R.id.guidance_val)

            // A single-value row hides the column views.
            if (dataPoint?.value != null) {
                value1.visibility = View.GONE
                value2.visibility = View.GONE
                guidanceValue.visibility = View.GONE
                value.text = dataPoint.value
            }

            // Column values are looked up by header name, so a missing key shows as blank. For
            // example, headers [Estimate, Actual] with the map {Estimate: "1.0"} give value1 "1.0"
            // and an empty value2.
            if (dataPoint?.valueArr != null && section.dataArrayLabels != null) {
                value.visibility = View.GONE
                value1.visibility = View.VISIBLE
                val key1 = section.dataArrayLabels?.getOrNull(0)
                value1.text = dataPoint.valueArr?.get(key1)

                val key2 = section.dataArrayLabels?.getOrNull(1)
                value2.visibility = View.VISIBLE
                value2.text = dataPoint.valueArr?.get(key2)

                // The third column is read only for Financials with guidance, using the header at
                // index 2.
                if (hasGuidance && section.title == "Financials") {
                    val key3 = section.dataArrayLabels?.getOrNull(2)
                    guidanceValue.visibility = View.VISIBLE
                    guidanceValue.text = dataPoint.valueArr?.get(key3)
                }
            }
        }
    }
}
