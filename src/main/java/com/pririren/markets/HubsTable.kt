/*
 * Custom FrameLayout listing followed hubs and sectors. Every constructor inflates the layout,
 * attaches HubsAdapter to a vertical RecyclerView and builds a HubsTablePresenter on GlobalScope,
 * whose initialize starts the fetch. The presenter calls render with the combined rows, which the
 * adapter copies before the root layout is refreshed. It also calls the launch methods, which
 * navigate through the injected event emitter wrapper and pass MARKETS and HUBS. Row and plus-icon
 * clicks go straight to the presenter, which picks the destination.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.views.ToolTipView
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Passed alongside MARKETS in each navigation call below.
 */
const val HUBS = "Hubs"
const val MARKETS = "Markets"

class HubsTable : FrameLayout, KoinComponent, HubsTablePresenter.View {
    /**
     * Assigned in init, which every constructor runs before any click can reach it.
     */
    private lateinit var presenter: HubsTablePresenter
    private var factorsRecyclerView: RecyclerView? = null
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private var rootContainer: ConstraintLayout? =null
    private var tooltip: ToolTipView? = null
    private var plus: ImageView? = null
    private var tableName: TextView? = null
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val reactNativeEventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()

    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }


    /**
     * Kotlin runs property initializers before a secondary constructor's body, so this adapter
     * already exists when init attaches it.
     */
    private val hubsAdapter = HubsAdapter()

    /**
     * Inflating with attachToRoot true makes the layout's views children of this frame, so the
     * findViewById calls below resolve against them.
     */
    fun init() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(
                R.layout.layout_hubs,
                this,
                true
            )
        rootContainer = findViewById(R.id.rootContainer)
        factorsRecyclerView = findViewById(R.id.factorsRecyclerView)
        factorsRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        factorsRecyclerView?.adapter = hubsAdapter
        tooltip = findViewById(R.id.tooltip)
        tooltip?.setToolTipType(ToolTipView.ToolTipType.HUBS)
        plus = findViewById(R.id.plus)
        tableName = findViewById(R.id.tableName)
        plus?.setOnClickListener{
            presenter.userClickedPlusIcon()
        }
        // Created after the views are looked up, since initialize begins the fetch whose result is
        // rendered into them.
        presenter =
            HubsTablePresenter(
                this,
                GlobalScope,
                coroutineContextProvider,
                atomNetworkingManager
            )
        presenter.initialize()
    }

    override fun launchCreateNewHubScreen() {
        reactNativeEventEmitterWrapper.navigateToCreateHub(context)
    }

    override fun launchHubDetailScreen(hubId: String) {
        reactNativeEventEmitterWrapper.navigateToHubDetail(context, hubId, MARKETS, HUBS)
    }

    override fun launchSector(mnemonic: String) {
        reactNativeEventEmitterWrapper.navigateToSector(mnemonic, context, MARKETS, HUBS)
    }

    /**
     * Each render replaces the whole list, then refreshes the root container's child layout.
     */
    override fun render(uiState: HubsTablePresenter.UiState) {
        hubsAdapter.update(uiState.factorUiStates)
        rootContainer?.let{
            refreshViewChildrenLayout(it) }
    }

    fun unBind() {
        presenter.unBind()
    }

    inner class HubsAdapter : RecyclerView.Adapter<HubsAdapter.StatementViewHolder>() {

        /**
         * Owned by the adapter; update copies rows into it instead of keeping the caller's list.
         */
        val factors = mutableListOf<HubsTablePresenter.HubUiState>()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): StatementViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_followed_hub,
                parent,
                false
            )
            return StatementViewHolder(view)
        }

        override fun getItemCount(): Int {
            return factors.size
        }

        override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
            holder.bind(position)
        }

        fun update(factors: List<HubsTablePresenter.HubUiState>) {
            this.factors.clear()
            this.factors.addAll(factors)
            // The rows are replaced wholesale with no diffing, so every row is signalled as
            // changed.
            notifyDataSetChanged()
        }

        /**
         * bind looks views up by id and sets a fresh click listener capturing this row's state, so
         * a recycled holder reports the row it currently shows.
         */
        inner class StatementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val factorUiState = factors[position]
                itemView.findViewById<TextView>(R.id.hubName).text = factorUiState.hubName
                itemView.findViewById<TextView>(R.id.createdBy).text = factorUiState.createdBy
                itemView.setOnClickListener{
                    presenter.userClickedHub(factorUiState)
                }
                // The root layout is refreshed after every bind as well as after each render.
                rootContainer?.let{
                    refreshViewChildrenLayout(it) }
            }
        }
    }
    fun setParentRootContainer(rootContainer: ViewGroup?){
        this.parentRootContainer = rootContainer
    }

    private var parentRootContainer: ViewGroup? = null
}
