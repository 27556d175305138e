/*
 * A FrameLayout that shows three toggle labels (All, Holdings, Following) above a company table
 * and sends each label click to a presenter. The presenter answers through the View callbacks in
 * this class, which set the table's filter, open a promo modal, or recolour the labels. All view
 * references are set in init. The presenter is built after inflation but before the click
 * listeners are attached, so every listener has a presenter to call.
 */
package com.pririren.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririren.R
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.header.updateToggleColors
import com.pririren.hubs.companyTable.MyCompaniesTableView
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class FollowingAndHoldingTableView: FrameLayout, KoinComponent, FollowingAndHoldingPresenter.View {

    /**
     * Assigned in init, which every constructor calls before any click listener can fire.
     */
    private lateinit var presenter: FollowingAndHoldingPresenter

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attr: AttributeSet): super(context, attr) {
        init()
    }

    constructor(context: Context, attr: AttributeSet, styleResId: Int): super(context, attr, styleResId) {
        init()
    }

    /**
     * Property initializers run before the secondary-constructor bodies, so these nulls are in
     * place before init overwrites them.
     */
    private var rootContainer: ConstraintLayout? = null

    private var allLabel: TextView? = null
    private var holdingLabel: TextView? = null
    private var followingLabel: TextView? = null
    private var tableView: MyCompaniesTableView? = null

    /**
     * Koin resolves these lazily on first access, which happens inside init when the presenter is
     * built.
     */
    private val userSessionManager: NativeUserSessionManager by inject()
    private val reactNativeEmitter: ReactNativeEventEmitterWrapper by inject()

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_following_and_holding_table, this, true)

        presenter = FollowingAndHoldingPresenter(this, GlobalScope, userSessionManager)

        // The children are looked up under rootContainer. If it is absent, every field stays null
        // and the safe calls below turn clicks and renders into no-ops.
        rootContainer = findViewById(R.id.rootContainer) as ConstraintLayout?
        allLabel = rootContainer?.findViewById(R.id.allLabel) as TextView?
        holdingLabel = rootContainer?.findViewById(R.id.holdingLabel) as TextView?
        followingLabel = rootContainer?.findViewById(R.id.followingLabel) as TextView?
        tableView = rootContainer?.findViewById(R.id.tableView) as MyCompaniesTableView?

        allLabel?.setOnClickListener { presenter.userClickedAllLabel() }
        holdingLabel?.setOnClickListener { presenter.userClickedHoldingLabel() }
        followingLabel?.setOnClickListener { presenter.userClickedFollowingLabel() }

        tableView?.setParentRootContainer(rootContainer)
        tableView?.hideHeader()

        // Called last, so any callback the presenter makes during initialization finds the labels
        // and table already bound.
        presenter.initialize()
    }

    override fun launchPromoModal() {
        reactNativeEmitter.displayPromoModal(context)
    }

    override fun displayAllStocks() {
        // Null is the filter value passed for the All toggle, in place of either CompsTableFilter
        // value.
        tableView?.setFilterType(null)
    }

    override fun displayFollowedStocks() {
        tableView?.setFilterType(MyCompaniesTableView.CompsTableFilter.NOT_IN_PORTFOLIO)
    }

    override fun displayHoldingStocks() {
        tableView?.setFilterType(MyCompaniesTableView.CompsTableFilter.IS_IN_PORTFOLIO)
    }

    /**
     * The selected label goes first to updateToggleColors and the other two follow; for example,
     * HOLDINGS passes holdingLabel, then allLabel, then followingLabel.
     */
    override fun render(uiState: FollowingAndHoldingPresenter.UiState) {
        when (uiState.currentFilterDisplayed) {
            FollowingAndHoldingPresenter.GraphType.ALL -> {
                updateToggleColors(allLabel, holdingLabel, followingLabel)
            }
            FollowingAndHoldingPresenter.GraphType.HOLDINGS -> {
                updateToggleColors(holdingLabel, allLabel, followingLabel)
            }
            FollowingAndHoldingPresenter.GraphType.FOLLOWING -> {
                updateToggleColors(followingLabel, allLabel, holdingLabel)
            }
        }
        refreshLayout()
    }

    private fun refreshLayout() {
        rootContainer?.let { refreshViewChildrenLayout(it) }
    }

    /**
     * Public entry point that only forwards to the presenter, which then drives the display
     * callbacks above.
     */
    fun refresh() {
        presenter.refresh()
    }
}
