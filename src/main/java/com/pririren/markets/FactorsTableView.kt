/*
 * Shows a market table of factors or sectors as a custom FrameLayout, passes its taps to a
 * FactorsTablePresenter, and redraws whenever the presenter calls render. Construction reads the
 * table type from XML attributes, inflates the layout, finds the child views, then creates and
 * initializes the presenter. Each render replaces the adapter's rows, updates the title and the
 * show more and show less controls, then forces a relayout of this view's container and of an
 * optional outer container given through setParentRootContainer. unBind passes teardown on to the
 * presenter.
 */
package com.pririren.markets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.orZero
import com.pririren.common.overrideSolidColor
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.MarketStatusProvider
import com.pririren.markets.FactorsTablePresenter.FactorUiState
import com.pririren.views.setFinancialChangeImage
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class FactorsTableView : FrameLayout, FactorsTablePresenter.View, KoinComponent {

    /**
     * Order matters: init turns the integer XML attribute into a constant by index, so 0 selects
     * FACTORS and 1 selects SECTORS, and reordering would change what existing layouts pick.
     */
    enum class FactorTableType {
        FACTORS,
        SECTORS
    }

    /**
     * Assigned at the end of init, which every constructor calls, so later click callbacks and
     * unBind find it set.
     */
    private lateinit var presenter: FactorsTablePresenter

    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val reactNativeEventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()
    private val marketStatusProvider: MarketStatusProvider by inject()

    private var factorsRecyclerView: RecyclerView? = null
    private val factorsAdapter = FactorsAdapter()
    private var rootContainer: ConstraintLayout? = null
    private var nameTitle: TextView? = null
    private var todayChangeLabel: TextView? = null
    private var tableName: TextView? = null

    private var showMore: TextView? = null
    private var showLess: TextView? = null

    // outer container whose children are re-laid out after each render
    private var parentRootContainer: ViewGroup? = null

    /**
     * Holds the resolved text of the last rendered table name and is written by render.
     */
    private var secondarySource: String? = null

    /**
     * No attributes are passed here, so the table type stays FACTORS.
     */
    constructor(context: Context) : super(context) {
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.init(attrs)
    }


    fun init(attrs: AttributeSet? = null) {
        var tableType = FactorTableType.FACTORS
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.factors_table, 0, 0)
            if (typedArray.hasValue(R.styleable.factors_table_factor_table_type)) {
                // With two constants, only 0 and 1 are valid indices into values().
                tableType = FactorTableType.values()[typedArray.getInt(R.styleable.factors_table_factor_table_type, 0)]
            }
            // The TypedArray goes back to the pool here and must not be read after this call.
            typedArray.recycle()
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // findViewById calls below search it.
        inflater.inflate(R.layout.layout_my_factors, this, true)

        rootContainer = findViewById(R.id.rootContainer)

        factorsRecyclerView = findViewById(R.id.factorsRecyclerView)
        factorsRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        factorsRecyclerView?.adapter = factorsAdapter

        nameTitle = findViewById(R.id.nameTitle)
        nameTitle?.setOnClickListener {
            presenter.userClickedNameTitle()
        }
        todayChangeLabel = findViewById(R.id.todayChangeLabel)
        todayChangeLabel?.setOnClickListener {
            presenter.userClickedChangeLabel()
        }

        tableName = findViewById(R.id.tableName)

        showMore = findViewById(R.id.showMore)
        showLess = findViewById(R.id.showLess)
        showMore?.setOnClickListener {
            presenter.userClickedShowMore()
        }
        showLess?.setOnClickListener {
            presenter.userClickedShowLess()
        }

        // Coroutines launched through GlobalScope are not tied to this view's lifecycle, so
        // stopping them is left to the presenter through unBind.
        presenter = FactorsTablePresenter(
            this,
            GlobalScope,
            coroutineContextProvider,
            atomNetworkingManager,
            marketStatusProvider
        )
        presenter.initialize(tableType)
    }

    override fun render(uiState: FactorsTablePresenter.UiState) {
        // Rows are replaced before the labels change, so the relayout at the end measures the new
        // row count.
        factorsAdapter.update(uiState.factorUiStates)

        secondarySource = context.getString(uiState.tableName)
        // tableName is a string resource id, which setText(Int) resolves.
        tableName?.setText(uiState.tableName)

        if (uiState.isShowMoreDisplayed) {
            showMore?.visibility = View.VISIBLE
            // The text is set only while the control is visible, so a hidden control keeps its old
            // text until it is shown again.
            showMore?.text = uiState.showMoreText
        } else {
            showMore?.visibility = View.GONE
        }

        showLess?.visibility = if (uiState.isShowLessDisplayed) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // This runs last so that the container heights follow both the row count and the
        // visibility changes above.
        refreshParentLayout()
    }

    override fun launchSectorDetailScreen(iexMnemonic: String, secondarySource: Int) {
        // The screen label is fixed to "Markets", and the resource id parameter is resolved to
        // text before it is passed on.
        reactNativeEventEmitterWrapper.navigateToCompany(
            iexMnemonic,
            ReactNativeEventEmitterWrapper.ClickSource.MARKET_OVERVIEW,
            context,
            "Markets",
            context.getString(secondarySource)
        )
    }

    private fun refreshParentLayout() {
        // to allow for rows changing between, and the layout resizing accordingly

        rootContainer?.let {
            it.refreshViewChildrenLayout()
        }
        // This stays null until setParentRootContainer is called, and in that case only this
        // view's own container is refreshed.
        parentRootContainer?.let {
            it.refreshViewChildrenLayout()
        }
    }

    fun unBind() {
        presenter.unBind()
    }

    /**
     * An inner class, so its rows can reach the presenter, the context and rootContainer of the
     * enclosing view.
     */
    inner class FactorsAdapter : RecyclerView.Adapter<FactorsAdapter.StatementViewHolder>() {
        val factors: MutableList<FactorUiState> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder {
            return StatementViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_market_factor, parent, false))
        }

        override fun getItemCount(): Int {
            return factors.size
        }

        override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * The incoming list is copied into the adapter's own list. notifyDataSetChanged then
         * rebinds every row without diffing, so an empty list clears the table.
         */
        fun update(factors: List<FactorUiState>) {
            this.factors.clear()
            this.factors.addAll(factors)
            this.notifyDataSetChanged()
        }

        inner class StatementViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Views are looked up on each bind rather than cached in the holder, and the row is
             * read from factors by position at bind time.
             */
            fun bind(position: Int) {
                val factorUiState = factors[position]
                itemView.findViewById<TextView>(R.id.menumonic).text = factorUiState.menumonicTitle
                val todayChangePercentageTextView = itemView.findViewById<TextView>(R.id.today_percentage_change).also {
                    it.text = factorUiState.formattedChangeAmount
                }
                val indexColorView = itemView.findViewById<ImageView>(R.id.indexColorIndicator)
                indexColorView.overrideSolidColor(factorUiState.indicatorColor)
                // indicatorColor is a color resource id. Here it is resolved for the text color,
                // and it is also handed to overrideSolidColor for the indicator.
                todayChangePercentageTextView.setTextColor(ContextCompat.getColor(context, factorUiState.indicatorColor))

                itemView.findViewById<ImageView>(R.id.changeAmountImage)?.let {
                    // A null change counts as zero, so null or 0.0 gives the positive image and
                    // -0.5 gives the negative one.
                    it.setFinancialChangeImage(factorUiState.intradayChangeAmount.orZero() >= 0, context)
                }
                itemView.setOnClickListener {
                    // The listener captures this row's state, and rebinding the holder replaces
                    // it.
                    presenter.userClickedSector(factorUiState)
                }

                // handle extended data

                val extendedChangeImageView = itemView.findViewById<ImageView>(R.id.extendedChangeAmountImage)
                val extendedTodayChangePercentageTextView = itemView.findViewById<TextView>(R.id.extended_today_percentage_change)

                // Holders are recycled, so both branches set visibility explicitly. Otherwise a
                // row without extended data would keep the extended views of a previous row.
                factorUiState.extendedData?.let { extendedFactorUiState ->
                    extendedChangeImageView?.visibility = if (extendedFactorUiState.isIndicatorShown) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    extendedChangeImageView?.setFinancialChangeImage(extendedFactorUiState.isChangePositive(), context)

                    extendedTodayChangePercentageTextView?.visibility = View.VISIBLE
                    // The value and the period are joined with a single space, so "+1.2%" becomes
                    // "+1.2%" followed by a space and the period.
                    extendedTodayChangePercentageTextView?.text = extendedFactorUiState.formattedValue + " " + extendedFactorUiState.timePeriod
                } ?: run  {
                    extendedChangeImageView?.visibility = View.GONE
                    extendedTodayChangePercentageTextView?.visibility = View.GONE
                }
                itemView.refreshViewChildrenLayout()
                // The outer container is also refreshed for each bound row, so its size tracks
                // rows whose extended views appear or disappear.
                rootContainer?.refreshViewChildrenLayout()
            }
        }
    }

    /**
     * Passing null stops refreshParentLayout from touching any outer container.
     */
    fun setParentRootContainer(rootContainer: ViewGroup?) {
        this.parentRootContainer = rootContainer
    }
}
