/*
 * Hosts the markets tab: it inflates its layout, builds a MarketsTabPresenter and hands it this
 * view, then wires the child tables and the stock screener link to that presenter. Three company
 * tables report back through load listeners, which forward each load-complete event to the
 * presenter. Session and followed-symbol changes from NativeUserSessionManager also go to the
 * presenter, which answers through render and launchStockScreener. init registers the two session
 * listeners and unBind removes them, so a host must call unBind when it drops the view.
 */
package com.pririren.markets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.hubs.companyTable.MyCompaniesPresenter
import com.pririren.hubs.companyTable.MyCompaniesTableView
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class MarketsTabView : FrameLayout, KoinComponent, MarketsTabPresenter.View, NativeUserSessionManager.SymbolsFollowedChangedListener,
        NativeUserSessionManager.UserSessionChangedListener {

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first use, which for these fields
     * happens inside init().
     */
    private val nativeUserSessionManager: NativeUserSessionManager by inject()

    private val coroutineContextProvider: CoroutineContextProvider by inject()

    private val atomNetworkingManager: AtomNetworkingManager by inject()

    private val reactNativeEventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()

    private val atomlytics: Atomlytics by inject()

    /**
     * Child views stay null until init() looks them up; the ?. calls make any earlier or missing
     * lookup a no-op.
     */
    private var myCompaniesTableView: MyCompaniesTableView? = null
    private var trendingTableView: MyCompaniesTableView? = null
    private var topMoversTableView: MyCompaniesTableView? = null
    private var sectorsTableView: FactorsTableView? = null
    private var factorsTableView: FactorsTableView? = null
    private var rootContainer: ViewGroup? = null
    private var contentView: View? = null
    private var progressBar: View? = null
    private var bottomTrialPromoCtaView: View? = null
    private var marketsStockScreener: TextView? = null

    /**
     * Assigned in init(); the load listeners read it only when a table finishes loading, which
     * comes after that assignment.
     */
    private lateinit var presenter: MarketsTabPresenter

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * The layout is inflated before any findViewById, since the lookups search the inflated
     * children. presenter.initialize() runs before contentView and progressBar are found, so a
     * render reaching the view during initialize finds null fields and changes nothing.
     */
    private fun init() {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.layout_markets, this, true)
        rootContainer = findViewById(R.id.rootContainer)
        presenter = MarketsTabPresenter(
                this,
                GlobalScope,
                coroutineContextProvider,
                atomNetworkingManager,
                nativeUserSessionManager
        )
        presenter.initialize()

        myCompaniesTableView = findViewById(R.id.myCompaniesTableView)
        myCompaniesTableView?.setParentRootContainer(rootContainer)
        myCompaniesTableView?.setLoadListener(myCompaniesLoadListener)

        trendingTableView = findViewById(R.id.trendingTableView)
        trendingTableView?.setParentRootContainer(rootContainer)
        trendingTableView?.setLoadListener(trendingLoadListener)

        topMoversTableView = findViewById(R.id.topMoversTableView)
        topMoversTableView?.setParentRootContainer(rootContainer)
        topMoversTableView?.setLoadListener(topMoversLoadListener)

        sectorsTableView = findViewById(R.id.sectorsTableView)
        // The sectors and factors tables get no load listener, so the presenter hears about loads
        // from only the three company tables.
        sectorsTableView?.setParentRootContainer(rootContainer)

        factorsTableView = findViewById(R.id.factorsTableView)
        factorsTableView?.setParentRootContainer(rootContainer)

        marketsStockScreener = findViewById(R.id.marketsStockScreener)
        // The analytics event is sent first and then the presenter is told; navigation itself
        // comes back through launchStockScreener.
        marketsStockScreener?.setOnClickListener {
            atomlytics.screenerViewed("Markets")
            presenter.userClickedStockScreener()
        }

        bottomTrialPromoCtaView = findViewById(R.id.bottomTrialPromoCtaView)

        contentView = findViewById(R.id.content)
        progressBar = findViewById(R.id.progressBar)
        nativeUserSessionManager.addSymbolsFollowedChangedListener(this)
        nativeUserSessionManager.addChangeListener(this)
    }

    /**
     * Undoes both listener registrations from init() and lets the presenter release its own
     * resources.
     */
    fun unBind() {
        presenter.unBind()
        nativeUserSessionManager.removeSymbolsFollowedChangeListener(this)
        nativeUserSessionManager.removeChangeListener(this)
    }

    override fun launchStockScreener() {
        reactNativeEventEmitterWrapper.navigateToStockScreener(context)
    }

    /**
     * Content and progress bar always show opposite visibility. For example, isLoading=true hides
     * content and shows the spinner. After visibility changes, the root container's child layout
     * is refreshed.
     */
    override fun render(uiState: MarketsTabPresenter.UiState) {
        contentView?.visibility = if (uiState.isLoading) View.GONE else View.VISIBLE
        progressBar?.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE

        bottomTrialPromoCtaView?.visibility = if (uiState.isTrialCtaDisplayed) View.VISIBLE else View.GONE
        rootContainer?.refreshViewChildrenLayout()
    }

    /**
     * Any change to followed symbols asks the presenter to check for new stocks.
     */
    override fun onSymbolFollowedChange() {
        presenter.checkNewStocks()
    }

    override fun onChange(userSession: NativeUserSessionManager.UserSession) {
        presenter.onUserSessionChanged(userSession)
    }

    /**
     * These listener properties are initialized before any secondary constructor body runs, so
     * init() passes non-null objects even though they are declared below it.
     */
    private val myCompaniesLoadListener = object : MyCompaniesPresenter.TableLoadListener {
        override fun loadComplete() = presenter.myCompaniesLoadComplete()
    }

    private val trendingLoadListener = object : MyCompaniesPresenter.TableLoadListener {
        override fun loadComplete() = presenter.trendingLoadComplete()
    }

    private val topMoversLoadListener = object : MyCompaniesPresenter.TableLoadListener {
        override fun loadComplete() = presenter.topMoversLoadComplete()
    }
}
