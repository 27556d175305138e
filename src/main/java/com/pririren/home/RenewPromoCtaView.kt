/*
 * A home-screen call-to-action view that inflates its own layout, creates a RenewPromoPresenter
 * bound to itself, and forwards taps on the learn-more text to that presenter. The presenter
 * answers by calling launchTrialPromoUpgradeScreen on this view. That call asks the React Native
 * bridge to open the premium modal, with the home-screen CTA as the click source.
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
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class RenewPromoCtaView : FrameLayout,
    KoinComponent,
    RenewPromoPresenter.View {

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle:Int) : super(context, attrs, defStyle){
        init()
    }

    private var rootContainer: ConstraintLayout? = null
    private var learnMore: TextView? = null
    private lateinit var presenter: RenewPromoPresenter

    private val reactNativeEmitter: ReactNativeEventEmitterWrapper by inject()

    /**
     * Every constructor runs this. The click listener is attached only if the inflated layout
     * contains a learnMore view, and the lambda reads presenter only when clicked, after it has
     * been assigned here.
     */
    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_renew_promo_cta, this, true)
        presenter = RenewPromoPresenter(this, GlobalScope)
        rootContainer = findViewById(R.id.rootContainer)
        learnMore = findViewById(R.id.learnMore)
        learnMore?.setOnClickListener {
            presenter.userClickedLearnMore()
        }
    }


    override fun render(uiState: RenewPromoPresenter.UiState) {

    }

    override fun launchTrialPromoUpgradeScreen() {
        reactNativeEmitter.emitRnModalEvent(
            ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
            ReactNativeEventEmitterWrapper.ClickSource.HOME_SCREEN_CTA,
            context
        )
    }
}
