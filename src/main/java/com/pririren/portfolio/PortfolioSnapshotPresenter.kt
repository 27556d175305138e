/*
 * Loads a portfolio snapshot on the IO context, copies its totals and account-status counts into
 * presenter fields, then renders one of three UI states on the main context. initialize must run
 * first; until its fetch finishes, every field keeps its default. userClickedCheckbox flips
 * masking and re-renders from the cached fields without fetching again. The click handlers only
 * forward navigation to the view.
 */
package com.pririren.portfolio

import androidx.annotation.ColorRes
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.asMoney
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.formatChangePercentage
import com.pririren.common.formatNumber
import com.pririren.common.orZero
import com.pririren.common.pluralize
import com.pririren.common.reversePluralize
import com.pririren.common.time.dayFormatter
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PortfolioSnapshotPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val atomNetworkingManager: AtomNetworkingManager,
    private val nativeUserSessionManager: NativeUserSessionManager,
    private val timeProvider: TimeProvider
) : BasePresenter<PortfolioSnapshotPresenter.View, PortfolioSnapshotPresenter.UiState>(view, coroutineScope) {
    interface View : BaseView<UiState> {
        fun navigateToPortfolio(openAddAccount: Boolean = false)
    }

    private var percentGainLoss: Double? = null
    private var valueGainLoss: Double? = null
    private var totalValue: Double? = null

    private var numberOfAccountsThatNeedAttention = 0
    private var displayAddAccountButton = false
    private var onlyMockAccounts = false
    private var isVisible = false

    private var mostRecentMarketDay: String? = null

    override fun initialize() {
        mostRecentMarketDay = nativeUserSessionManager.getMostRecentMarketDay()
        // With a null scope nothing is fetched and nothing is rendered.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                val snapshot = atomNetworkingManager.getPortfolioSnapShot()?.data()
                totalValue = snapshot?.portfolioSnapshot?.totalValue
                percentGainLoss = snapshot?.portfolioSnapshot?.percentGainLoss
                valueGainLoss = snapshot?.portfolioSnapshot?.valueGainLoss
                // A missing status counts as zero accounts needing a reconnect.
                numberOfAccountsThatNeedAttention = snapshot?.portfolioStatusV2?.needsReconnect ?: 0
                // Only an explicit active == false shows the add-account state; a null or missing
                // flag leaves it false.
                displayAddAccountButton = snapshot?.portfolioStatusV2?.active?.let { !it } ?: false
                // Missing counts default to 0, so a null snapshot gives onlyMockAccounts true and
                // therefore AddRealAccountUiState.
                onlyMockAccounts =
                    (snapshot?.portfolioStatusV2?.linkedAccounts ?: 0) == 0 &&
                        (snapshot?.portfolioStatusV2?.realManualAccounts ?: 0) == 0
                // Rendering switches back to the main context before the view is touched.
                withContext(coroutineContextProvider.main) {
                    renderView()
                }
            }
        }
    }

    private fun renderView() {
        // InActiveUiState wins over AddRealAccountUiState, and the snapshot state appears only
        // when neither flag is set; a cleared view reference skips the render.
        weakRefview?.render(
            if (displayAddAccountButton) UiState.InActiveUiState
            else if (onlyMockAccounts) UiState.AddRealAccountUiState
            else {
                UiState.UiPortfolioSnapshotUiState(
                    totalValue = computeTotalValueString(),
                    changePercent = percentGainLoss.orZero(),
                    changeAmount = valueGainLoss.orZero(),
                    isVisible = isVisible,
                    numberOfAccountsThatNeedAttention = numberOfAccountsThatNeedAttention,
                    daysString = getDayChangeString()
                )
            }
        )
    }

    private fun computeTotalValueString(): String {
        // When visible but the total is null, this yields an empty string; when hidden, the fixed
        // mask is shown whatever the value.
        return if (isVisible) totalValue?.asMoney() ?: "" else "\$XXX.XX"
    }

    /**
     * Calling this before the fetch completes renders the snapshot state from default fields.
     */
    fun userClickedCheckbox(isChecked: Boolean) {
        isVisible = isChecked
        renderView()
    }

    fun userClickedViewMore() {
        weakRefview?.navigateToPortfolio()
    }

    /**
     * Unlike userClickedAddRealAccount, this does not ask the portfolio screen to open
     * add-account.
     */
    fun userClickedAddAccountNow() {
        weakRefview?.navigateToPortfolio()
    }

    fun userClickedAddRealAccount() {
        weakRefview?.navigateToPortfolio(openAddAccount = true)
    }

    /**
     * The elvis covers the whole let, so a missing market day, a null formatter or a null print
     * all fall back to the default label. A market day equal to today's date also gives "Today's
     * Change"; any other day gives the formatted day followed by "'s Change".
     */
    private fun getDayChangeString(): String {
        return nativeUserSessionManager.getMostRecentMarketDayAsLocalDate()?.let {
            if (timeProvider.getCurrentLocalDate() == it) {
                "Today's Change"
            } else {
                dayFormatter?.print(it)?.let { day -> "$day's Change" }
            }
        } ?: "Today's Change"
    }

    sealed class UiState : BaseUiState {
        data class UiPortfolioSnapshotUiState(
            val totalValue: String = "\$XXX.XX",
            val changePercent: Double = 0.0,
            val changeAmount: Double = 0.0,
            val isVisible: Boolean = false,
            val numberOfAccountsThatNeedAttention: Int = 0,
            val daysString: String = "Today's Change"
        ) : UiState() {
            @get:ColorRes
            val changeTextColor: Int
                get() = if (isChangePositive) R.color.atom_green else R.color.atom_red
            val formattedValueChange: String
                get() = if (isVisible) changeAmount.formatNumber(
                    decimals = 2,
                    absoluteValue = true
                ) else "XXX.XX"
            val formattedPercentChange: String
                get() = if (isVisible) changePercent.formatChangePercentage(
                    decimals = 2,
                    skipParenthesis = true,
                    isInNumberFormat = true
                ) else "X.XX%"
            /**
             * A zero change counts as positive and so takes the green color.
             */
            val isChangePositive: Boolean
                get() = changeAmount >= 0.0
            /**
             * Returns an empty string when the count is zero or negative.
             */
            val accountNeedsAttentionString: String
                get() = if (isAccountNeedsAttentionDisplayed) "${numberOfAccountsThatNeedAttention} ${
                    "account".pluralize(
                        numberOfAccountsThatNeedAttention
                    )
                } ${"need".reversePluralize(numberOfAccountsThatNeedAttention)} attention" else ""
            val isAccountNeedsAttentionDisplayed: Boolean
                get() = numberOfAccountsThatNeedAttention > 0
        }

        object InActiveUiState : UiState()

        object AddRealAccountUiState : UiState()
    }
}
