/*
 * Shows the home screen's bottom section: a documents feed, an index chart and three promotional
 * call-to-action views, all taken from one inflated layout. On construction the view finds its
 * children, builds a HomeBottomPresenter with itself as the presenter's View, starts it, and
 * subscribes to the user session manager. Session and followed-symbol events go to the presenter,
 * and its state returns through render and setSectors. Owners must call unBind when done, which
 * stops the presenter and removes both session subscriptions.
 */
package com.pririren.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.NativeUserSessionManager.SymbolsFollowedChangedListener
import com.pririren.common.user.NativeUserSessionManager.UserSession
import com.pririren.common.user.NativeUserSessionManager.UserSessionChangedListener
import com.pririren.home.HomePromoCtaView
import com.pririren.home.RenewPromoCtaView
import com.pririren.home.TrialPromoCtaView
import com.pririren.views.DocumentsFeedView
import com.pririren.views.IndexChartView
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class HomeBottomView : FrameLayout, KoinComponent, HomeBottomPresenter.View,
    SymbolsFollowedChangedListener,
    UserSessionChangedListener {

    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val eventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()
    private val timeProvider: TimeProvider by inject()
    private val nativeUserSessionManager: NativeUserSessionManager by inject()

    /**
     * Assigned in init, which every constructor runs, so it is set before any other member can be
     * reached.
     */
    private lateinit var presenter: HomeBottomPresenter

    /**
     * Child views are nullable because findViewById returns null for an id the inflated layout
     * lacks, and every use goes through a safe call.
     */
    private var indexChart: IndexChartView? = null
    private var documentFeedView: DocumentsFeedView? = null
    private var headerGroup: Group? = null
    private var eventsAndDocumentsGroup: Group? = null
    private var closeShareModal: ImageView? = null
    private var inviteToAtomBackground: View? = null
    private var leaveFeedbackBackground: View? = null
    private var rootContainer: ViewGroup? = null
    private var bottomPromoCtaView: HomePromoCtaView? = null
    private var bottomRenewPromoCtaView: RenewPromoCtaView? = null
    private var bottomTrialPromoCtaView: TrialPromoCtaView? = null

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
     * The layout must be inflated into this view before any findViewById lookup. rootContainer
     * must be found before it is handed to the feed. The listeners are added last, after
     * presenter.initialize().
     */
    private fun init() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_home_bottom, this, true)

        rootContainer = findViewById<ViewGroup>(R.id.rootContainer)

        // The presenter runs its coroutines in GlobalScope, so that work is not tied to this
        // view's lifetime.
        presenter = HomeBottomPresenter(
            this,
            GlobalScope,
            coroutineContextProvider,
            atomNetworkingManager,
            timeProvider,
            nativeUserSessionManager
        )

        documentFeedView = findViewById(R.id.documentsFeedView)

        inviteToAtomBackground = findViewById(R.id.inviteToAtomBackground)
        closeShareModal = findViewById(R.id.close_share_modal)

        leaveFeedbackBackground = findViewById(R.id.leaveFeedbackBackground)
        
        bottomPromoCtaView = findViewById(R.id.bottomPromoCtaView)
        bottomRenewPromoCtaView = findViewById(R.id.bottomRenewPromoCta)
        bottomTrialPromoCtaView = findViewById(R.id.bottomTrialPromoCtaView)

        indexChart = findViewById(R.id.indexChart)

        // Gives the feed the layout's root container.
        documentFeedView?.setParentRootContainer(rootContainer)

        presenter.initialize()

        // Each registration here is paired with a removal in unBind.
        nativeUserSessionManager.addSymbolsFollowedChangedListener(this)
        nativeUserSessionManager.addChangeListener(this)
    }

    /**
     * Unlike symbolsChanged, this also re-lays out the root container's children after the feed
     * gets its symbols.
     */
    override fun setSectors(symbols: List<String>) {
        documentFeedView?.setSymbols(symbols)
        rootContainer?.apply { refreshViewChildrenLayout() }
    }

    /**
     * Updates the feed's symbols but does not refresh the root container's layout.
     */
    override fun symbolsChanged(symbols: List<String>) {
        documentFeedView?.setSymbols(symbols)
    }

    /**
     * Undoes what init set up, so the presenter is stopped and the session manager stops calling
     * back into this view.
     */
    fun unBind() {
        presenter.unBind()
        nativeUserSessionManager.removeSymbolsFollowedChangeListener(this)
        nativeUserSessionManager.removeChangeListener(this)
    }

    /**
     * Each promo view's visibility follows its own flag, and only the shown views are refreshed.
     * For example, promo true and trial false makes the promo view VISIBLE and refreshed and the
     * trial view GONE and not refreshed. The renew view only has its visibility set.
     */
    override fun render(uiState: HomeBottomPresenter.UiState) {
        bottomPromoCtaView?.visibility = when (uiState.isPromoCtaDisplayed) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        bottomRenewPromoCtaView?.visibility = if (uiState.isRenewPromoCtaDisplayed) View.VISIBLE else View.GONE
        bottomTrialPromoCtaView?.let {
            it.visibility = if (uiState.isTrialCtaDisplayed) View.VISIBLE
            else View.GONE
        }

        if (uiState.isPromoCtaDisplayed) {
            bottomPromoCtaView?.let { it.refresh() }
        }

        if (uiState.isTrialCtaDisplayed) {
            bottomTrialPromoCtaView?.let { it.refresh() }
        }
    }

    /**
     * A change to the followed symbols makes the presenter re-run its new-stock check.
     */
    override fun onSymbolFollowedChange() {
        presenter.checkNewStocks()
    }

    /**
     * Hands the new session to the presenter, which decides the resulting UI state.
     */
    override fun onChange(userSession: UserSession) {
        presenter.onUserSessionChanged(userSession)
    }
}
