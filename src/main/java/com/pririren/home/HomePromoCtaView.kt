/*
 * Shows a promo call-to-action whose price text comes from a HomePromoPresenter and whose button
 * opens a promo modal through the React Native emitter. A tap goes from the view to the
 * presenter's userClickedRedeemButton and back to launchPromoModal here. The presenter calls
 * render with new text on initialize and on each refresh.
 */
package com.pririren.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririren.R
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.user.NativeUserSessionManager
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class HomePromoCtaView : FrameLayout, KoinComponent, HomePromoPresenter.View {

    /**
     * Koin's inject() is lazy, so the manager is first resolved when init() passes it to the
     * presenter.
     */
    private val userSessionManager: NativeUserSessionManager by inject()
    private val reactNativeEmitter: ReactNativeEventEmitterWrapper by inject()

    /**
     * These stay null if the inflated layout lacks the ids, which is why every later use goes
     * through a safe call.
     */
    private var rootContainer: ConstraintLayout? = null
    private var redeemPromo: Button? = null
    private var discountAmount: TextView? = null


    /**
     * Every constructor calls init(), so this is always set before any click or refresh reaches
     * it.
     */
    private lateinit var presenter: HomePromoPresenter

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_promo_cta, this, true)
        presenter = HomePromoPresenter(this, GlobalScope, userSessionManager)

        rootContainer = findViewById(R.id.rootContainer)
        // Looked up inside rootContainer, so if that is missing, the button gets no listener and
        // no text is ever shown.
        redeemPromo = rootContainer?.findViewById(R.id.redeemPromo)
        discountAmount = rootContainer?.findViewById(R.id.discountAmount)

        /** set up listener for when user taps redeem button */
        redeemPromo?.setOnClickListener {
            presenter.userClickedRedeemButton()
        }

        // Runs last so discountAmount is already bound when the first render arrives.
        presenter.initialize()
    }

    override fun launchPromoModal() {
        this.reactNativeEmitter.displayPromoModal(this.context)
    }

    override fun render(uiState: HomePromoPresenter.UiState) {
        discountAmount?.text = uiState.discountAmount
    }

    /**
     * Recomputes the price text from the current session value.
     */
    fun refresh() {
        presenter.refresh()
    }
}
