/*
 * Builds the native home tab. On construction it applies a stored theme choice, inflates the
 * layout, creates a HomePresenter and wires child views, click handlers and session-manager
 * listeners to it. The presenter pushes HomePresenter.UiState into render, which toggles loading,
 * promo banners, the share modal, the photo icon variant and the holdings table. Followed-symbol
 * and session changes flow from the session manager into the presenter, and symbol lists coming
 * back go to the documents feed. unBind must be called when the view is discarded so that the
 * presenter and both listener registrations are released.
 */
package com.pririren.header

import android.app.AlertDialog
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
import com.pririren.shareText
import com.pririren.common.fadeViewIn
import com.pririren.common.fadeViewOut
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.SharedPref
import com.pririren.home.FollowingAndHoldingTableView
import com.pririren.home.HomePromoCtaView
import com.pririren.home.LeaveFeedbackActivity
import com.pririren.home.RenewPromoCtaView
import com.pririren.home.TopMarketsView
import com.pririren.home.TrialPromoCtaView
import com.pririren.views.DocumentsFeedView
import com.pririren.views.HappeningNowView
import com.pririren.views.IndexChartView
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import com.pririren.common.overrideSolidColor

private const val HOME = "Home"
private const val EVENTS = "Events"

/**
 * Highlights the selected toggle and clears the others.
 */
fun updateToggleColors(selectedView: View?, vararg nonSelectedViews: View?) {
    selectedView?.overrideSolidColor(R.color.home_option_toggle_selected)
    for (view in nonSelectedViews) {
        view?.overrideSolidColor(android.R.color.transparent)
    }
}

/**
 * Serves as the presenter's view and as a listener for both followed-symbol and session changes.
 */
class HomeView : FrameLayout, KoinComponent, HomePresenter.View, NativeUserSessionManager.SymbolsFollowedChangedListener, NativeUserSessionManager.UserSessionChangedListener {

    private val coroutineContextProvider: CoroutineContextProvider by inject()

    private val atomNetworkingManager: AtomNetworkingManager by inject()

    private val eventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()

    private val timeProvider: TimeProvider by inject()

    private val nativeUserSessionManager: NativeUserSessionManager by inject()

    private val sharedPref: SharedPref by inject()


    //Views
    private var rootContainer: ViewGroup? = null
    private var shareModal: ViewGroup? = null
    private var loadingGroup: Group? = null
    private var closeShareModal: ImageView? = null
    private var tridot: ImageView? = null
    private var inviteToAtomBackground: View? = null
    private var leaveFeedbackBackground: View? = null
    private var photoIcon: ImageView? = null
    private var delinquentPhotoIcon: ImageView? = null
    private var topPromoCtaView: HomePromoCtaView? = null
    private var topRenewPromoCtaView: RenewPromoCtaView? = null
    private var topTrialPromoCtaView: TrialPromoCtaView? = null
    private var indexChart: IndexChartView? = null
    private var documentFeedView: DocumentsFeedView? = null
    private var happeningNow: HappeningNowView? = null
    private var followingAndHoldingTable: FollowingAndHoldingTableView? = null
    private var topMarkets: TopMarketsView? = null

    private lateinit var presenter: HomePresenter

    /**
     * Every constructor ends in init(), so inflation and wiring happen however the view is
     * created.
     */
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
     * Order matters: the theme is notified before inflation, and the presenter exists before child
     * views receive it as their load listener and before initialize renders.
     */
    private fun init() {
        // Check if there was a previous user preference for night mode or not
        val mode = sharedPref.getString("themeLoad")

        // A missing value, or one other than "dark", "light" and "userSettings", leaves the theme
        // untouched.
        mode?.let {
            when (it) {
                "dark" -> nativeUserSessionManager.notifyDarkMode()
                "light" -> nativeUserSessionManager.notifyLightMode()
                "userSettings" -> nativeUserSessionManager.notifyUserSettings()
            }
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the inflated layout to this FrameLayout, so the findViewById calls below search
        // it.
        inflater.inflate(R.layout.layout_home, this, true)
        rootContainer = findViewById(R.id.rootContainer)


        presenter = HomePresenter(this, GlobalScope, coroutineContextProvider, atomNetworkingManager, timeProvider, nativeUserSessionManager)
        shareModal = findViewById(R.id.shareModal)
        closeShareModal = findViewById(R.id.close_share_modal)
        tridot = findViewById(R.id.tridot)
        inviteToAtomBackground = findViewById(R.id.inviteToAtomBackground)
        leaveFeedbackBackground = findViewById(R.id.leaveFeedbackBackground)
        photoIcon = findViewById(R.id.photoIcon)
        delinquentPhotoIcon = findViewById(R.id.delinquentPhotoIcon)
        topPromoCtaView = findViewById(R.id.topPromoCtaView)
        topRenewPromoCtaView = findViewById(R.id.topRenewPromoCta)
        topTrialPromoCtaView = findViewById(R.id.topTrialPromoCtaView)
        topMarkets = findViewById(R.id.topMarketsView)
        loadingGroup = findViewById(R.id.loadingGroup)
        indexChart = findViewById(R.id.indexChart)
        happeningNow = findViewById(R.id.happeningNow)
        documentFeedView = findViewById(R.id.documentsFeedView)
        followingAndHoldingTable = findViewById(R.id.followingAndHoldingTable)

        // The feed, happening-now and top-markets views receive the root container.
        documentFeedView?.setParentRootContainer(rootContainer)
        happeningNow?.setParentRootContainer(rootContainer)
        topMarkets?.setParentRootContainer(rootContainer)

        // The presenter listens for native load completion from the chart, top-markets and
        // happening-now views.
        indexChart?.setNativeLoadListener(presenter)
        topMarkets?.setNativeLoadListener(presenter)
        happeningNow?.setNativeLoadListener(presenter)

        closeShareModal?.setOnClickListener { presenter.onUserClickedCloseShareModal() }
        tridot?.setOnClickListener { presenter.onUserClickedTridot() }
        inviteToAtomBackground?.setOnClickListener { presenter.userClickedInviteToAtom() }
        leaveFeedbackBackground?.setOnClickListener { presenter.userClickedLeaveFeedback() }
        photoIcon?.setOnClickListener { presenter.userClickedPhotoIcon() }
        // Runs after all child views are found and wired, so the first render reaches them.
        presenter.initialize()

        // These registrations are undone in unBind; without that call, the session manager keeps a
        // reference to this view.
        nativeUserSessionManager.addSymbolsFollowedChangedListener(this)
        nativeUserSessionManager.addChangeListener(this)
    }

    private fun hideLoadingView() {
        loadingGroup?.visibility = View.GONE
    }

    override fun shareText(message: String) {
        context.shareText(message)
    }

    override fun launchLeaveFeedbackScreen() {
        LeaveFeedbackActivity.start(context)
    }

    override fun launchAccountScreen(tab: Int, currentTimeMillis: Long) {
        eventEmitterWrapper.navigateToAccount(context, tab, currentTimeMillis)
    }

    /**
     * Allow and Decline store the choice in SharedPref, and Cancel stores nothing.
     */
    private fun displayTrackingPrompt() {
        AlertDialog.Builder(context)
                .setTitle("Personalized Tracking")
                .setMessage("Would you like to allow personalized tracking to receive personalized content?")
                .setPositiveButton(R.string.allow) { _, _ -> sharedPref.setAdIdTrackingAccepted() }
                .setNegativeButton(R.string.decline) { _, _ -> sharedPref.setAdIdTrackingDeclined() }
                .setNeutralButton(R.string.cancel) { _, _ -> }
                .show()
    }

    /**
     * Unlike symbolsChanged, this also refreshes the root layout and leaves the happening-now view
     * alone.
     */
    override fun setSectors(symbols: List<String>) {
        documentFeedView?.setSymbols(symbols)
        rootContainer?.refreshViewChildrenLayout()
    }

    /**
     * Notifies the happening-now view and also passes the symbols to the feed.
     */
    override fun symbolsChanged(symbols: List<String>) {
        happeningNow?.onSymbolFollowedChange()
        documentFeedView?.setSymbols(symbols)
    }

    /**
     * On a session-manager callback, the presenter re-checks followed stocks.
     */
    override fun onSymbolFollowedChange() {
        presenter.checkNewStocks()
    }

    override fun onChange(userSession: NativeUserSessionManager.UserSession) {
        presenter.onUserSessionChanged(userSession)
    }

    /**
     * HomeViewManager calls this from onDropViewInstance.
     */
    fun unBind() {
        presenter.unBind()
        nativeUserSessionManager.removeSymbolsFollowedChangeListener(this)
        nativeUserSessionManager.removeChangeListener(this)
    }

    /**
     * Each call sets every visibility from the state, so the view keeps no UI flags of its own.
     */
    override fun render(uiState: HomePresenter.UiState) {
        loadingGroup?.visibility = if (!uiState.isLoadingFinished) View.VISIBLE else View.GONE
        topPromoCtaView?.visibility = if (uiState.isPromoCtaDisplayed) View.VISIBLE else View.GONE
        topRenewPromoCtaView?.visibility = if (uiState.isRenewPromoCtaDisplayed) View.VISIBLE else View.GONE
        topTrialPromoCtaView?.visibility = if (uiState.isTrialCtaDisplayed) View.VISIBLE else View.GONE
        if (uiState.isShareModalDisplayed) shareModal?.fadeViewIn() else shareModal.fadeViewOut()

        // Exactly one of the two photo icons is visible.
        if (uiState.isDelinquentPhotoIconDisplayed) {
            delinquentPhotoIcon?.visibility = View.VISIBLE
            photoIcon?.visibility = View.GONE
        } else {
            delinquentPhotoIcon?.visibility = View.GONE
            photoIcon?.visibility = View.VISIBLE
        }

        // Promo and trial banners are refreshed on every render in which they are shown.
        if (uiState.isPromoCtaDisplayed) topPromoCtaView?.refresh()

        followingAndHoldingTable?.visibility = if (!uiState.isFollowingAndHoldingTableDisplayed) View.GONE else View.VISIBLE

        if (uiState.isTrialCtaDisplayed) topTrialPromoCtaView?.refresh()
    }

}
