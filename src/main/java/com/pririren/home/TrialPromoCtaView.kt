/*
 * Shows a home-screen promo card: it inflates a layout with three text lines and an upgrade
 * button, and lets a TrialPromoPresenter decide what they say. The presenter gets this view as its
 * View, along with the injected session manager and time provider. Through that View it reaches
 * render, which fills the lines from a UiState, and launchPremiumModal, which emits a React Native
 * premium-modal event tagged as a home-screen CTA click.
 */
package com.pririren.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager

import kotlinx.coroutines.GlobalScope

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class TrialPromoCtaView : FrameLayout, KoinComponent, TrialPromoPresenter.View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val reactNativeEmitter: ReactNativeEventEmitterWrapper by inject()
    private val nativeUserSessionManager: NativeUserSessionManager by inject()
    private val timeProvider: TimeProvider by inject()

    private lateinit var presenter: TrialPromoPresenter

    private var rootContainer: ConstraintLayout? = null
    private var trialEndTimeline: TextView? = null
    private var upgradeNow: TextView? = null
    private var reactivateMessage: TextView? = null

    /**
     * This block must stay below the view fields, because Kotlin runs property initializers and
     * init blocks in order; placed above them, the later "= null" initializers would wipe out the
     * views found here.
     */
    init {
        init()
    }

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_trial_promo_cta, this, true)
        // GlobalScope is not tied to this view's lifecycle, so any coroutines the presenter starts
        // keep running after the view is detached.
        presenter = TrialPromoPresenter(this, GlobalScope, nativeUserSessionManager, timeProvider)

        rootContainer = findViewById(R.id.rootContainer)
        trialEndTimeline = findViewById(R.id.trialEndTimeline)
        upgradeNow = findViewById(R.id.upgradeNow)
        reactivateMessage = findViewById(R.id.reactivateMessage)

        // Called only after the views are looked up, so a render it triggers can reach them;
        // earlier, the safe calls would silently skip the updates.
        presenter.initialize()

        upgradeNow?.setOnClickListener {
            presenter.userClickedUpgradeNow()
        }
    }

    override fun launchPremiumModal() {
        reactNativeEmitter.emitRnModalEvent(
            ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
            ReactNativeEventEmitterWrapper.ClickSource.HOME_SCREEN_CTA,
            context
        )
    }

    override fun render(uiState: TrialPromoPresenter.UiState) {
        trialEndTimeline?.text = uiState.firstLine
        reactivateMessage?.text = uiState.secondLine
        upgradeNow?.text = uiState.thirdLine

        // Lays the children out again after the new text is set.
        rootContainer?.refreshViewChildrenLayout()
    }

    fun refresh() {
        presenter.refresh()
    }
}
