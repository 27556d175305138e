/*
 * Shows a portfolio summary card whose content is chosen by a PortfolioSnapshotPresenter. The view
 * inflates its layout, builds the presenter with itself as the View, looks up its child views and
 * then asks the presenter to initialize. User taps and checkbox changes go to the presenter, which
 * answers through render and navigateToPortfolio. Render switches among three UI states by showing
 * and hiding views and groups, then refreshes the root layout. The presenter is given GlobalScope,
 * so its coroutines are not bound to this view's lifetime, and unBind passes the owner's teardown
 * on to it.
 */
package com.pririren.portfolio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.setFinancialChangeImage

import kotlinx.coroutines.GlobalScope

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class PortfolioSnapshotView : FrameLayout, KoinComponent, PortfolioSnapshotPresenter.View {

    /**
     * Each constructor runs the init block below after its super call, so all three inflate and
     * wire the view the same way.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Koin's inject is lazy, so these dependencies are resolved on first use inside init, when the
     * presenter is built.
     */
    private val coroutineContextPresenter: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val navigateToPorfolio: ReactNativeEventEmitterWrapper by inject()
    private val nativeUserSessionManager: NativeUserSessionManager by inject()
    private val timeProvider: TimeProvider by inject()

    /**
     * These are nullable because findViewById assigns them after inflation; every use goes through
     * a safe call, so a view absent from the layout is skipped rather than throwing.
     */
    private var portfolioValueTextView: TextView? = null
    private var changePercentTextView: TextView? = null
    private var changeAmountTextView: TextView? = null
    private var visibilityCheckBox: CheckBox? = null
    private var viewMoreTextView: TextView? = null
    private var changeAmountImageView: ImageView? = null
    private var changePercentageImageView: ImageView? = null
    private var accountNeedsAttentionTextView: TextView? = null
    private var addAccountNow: Button? = null
    private var portfolioPreviewView: Group? = null
    private var rootContainer: ConstraintLayout? = null
    private var addRealAccount: Button? = null
    private var daysStringTextView: TextView? = null
    private var accountNeedsAttentionGroup: Group? = null
    /**
     * Set in init before any listener or render can use it; unBind also relies on it being
     * assigned.
     */
    private lateinit var presenter: PortfolioSnapshotPresenter

    init {
        init()
    }

    /**
     * Order matters here: the layout is inflated first so findViewById can see its children, and
     * the views are looked up before presenter.initialize so any render that initialization
     * triggers finds them assigned.
     */
    private fun init() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_portfolio_snapshot, this, true)

        rootContainer = findViewById(R.id.rootContainer)

        presenter = PortfolioSnapshotPresenter(
            this,
            GlobalScope,
            coroutineContextPresenter,
            atomNetworkingManager,
            nativeUserSessionManager,
            timeProvider
        )

        portfolioValueTextView = findViewById(R.id.portfolioValue)
        changePercentTextView = findViewById(R.id.changePercent)
        changeAmountTextView = findViewById(R.id.changeAmount)
        visibilityCheckBox = findViewById(R.id.visibility)
        viewMoreTextView = findViewById(R.id.viewMoreLabel)
        changeAmountImageView = findViewById(R.id.changeAmountImageView)
        changePercentageImageView = findViewById(R.id.changePercentageImageView)
        accountNeedsAttentionTextView = findViewById(R.id.accountNeedsAttention)
        addAccountNow = findViewById(R.id.addAccountNow)
        portfolioPreviewView = findViewById(R.id.portfolioPreviewViewGroup)
        addRealAccount = findViewById(R.id.addRealAccount)
        daysStringTextView = findViewById(R.id.daysString)
        accountNeedsAttentionGroup = findViewById(R.id.accountNeedsAttentionGroup)

        presenter.initialize()

        // Listeners are attached after initialization. The checkbox listener also fires when
        // render changes isChecked in code, so a rendered isVisible that differs from the current
        // box state reaches userClickedCheckbox.
        visibilityCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            presenter.userClickedCheckbox(isChecked)
        }

        viewMoreTextView?.setOnClickListener {
            presenter.userClickedViewMore()
        }

        addAccountNow?.setOnClickListener {
                presenter.userClickedAddAccountNow()
        }

        addRealAccount?.setOnClickListener {
            presenter.userClickedAddRealAccount()
        }
    }

    /**
     * Called by the presenter; openAddAccount is passed through unchanged, together with this
     * view's context.
     */
    override fun navigateToPortfolio(openAddAccount: Boolean) {
        navigateToPorfolio.navigateToPortfolio(context, openAddAccount)
    }

    /**
     * Each branch sets only the views it names; any view a branch leaves alone keeps whatever an
     * earlier render gave it.
     */
    override fun render(uiState: PortfolioSnapshotPresenter.UiState) {
         when (uiState) {
            PortfolioSnapshotPresenter.UiState.InActiveUiState -> {
                portfolioPreviewView?.setDisplayed(false)
                viewMoreTextView?.setDisplayed(false)
                addAccountNow?.setDisplayed(true)
                accountNeedsAttentionGroup?.setDisplayed(false)
            }
             is PortfolioSnapshotPresenter.UiState.UiPortfolioSnapshotUiState -> {
                 portfolioPreviewView?.setDisplayed(true)
                 addAccountNow?.setDisplayed(false)
                 viewMoreTextView?.setDisplayed(true)

                 // Text values arrive already formatted from the presenter, while changeTextColor
                 // is a color resource id that is resolved here through the context.
                 portfolioValueTextView?.text = uiState.totalValue
                 changePercentTextView?.text = uiState.formattedPercentChange
                 changeAmountTextView?.text = uiState.formattedValueChange
                 visibilityCheckBox?.isChecked = uiState.isVisible

                 changePercentTextView?.setTextColor(context.getColor(uiState.changeTextColor))
                 changeAmountTextView?.setTextColor(context.getColor(uiState.changeTextColor))

                 // Both arrows take their direction from the same isChangePositive flag and are
                 // shown only when isVisible is true.
                 changeAmountImageView?.setFinancialChangeImage(uiState.isChangePositive, context)

                 changePercentageImageView?.setFinancialChangeImage(uiState.isChangePositive, context)

                 changeAmountImageView?.setDisplayed(uiState.isVisible)
                 changePercentageImageView?.setDisplayed(uiState.isVisible)
                 accountNeedsAttentionTextView?.text = uiState.accountNeedsAttentionString

                 accountNeedsAttentionGroup?.setDisplayed(uiState.isAccountNeedsAttentionDisplayed)

                 daysStringTextView?.text = uiState.daysString
            }
            // The view-more label stays visible in this state but gets the view_mock_accounts
            // string in place of its earlier text.
            PortfolioSnapshotPresenter.UiState.AddRealAccountUiState -> {
                portfolioPreviewView?.setDisplayed(false)
                addAccountNow?.setDisplayed(false)
                addRealAccount?.setDisplayed(true)
                viewMoreTextView?.setDisplayed(true)
                viewMoreTextView?.text = resources.getString(R.string.view_mock_accounts)
                accountNeedsAttentionGroup?.setDisplayed(false)
             }
         }

        // Runs after every branch, passing the root container so children whose display changed
        // are laid out again.
        rootContainer?.let {
            refreshViewChildrenLayout(it)
        }
    }

    /**
     * Forwards teardown to the presenter; nothing in this view calls it, so whoever owns the view
     * has to.
     */
    fun unBind() {
        presenter.unBind()
    }
}
