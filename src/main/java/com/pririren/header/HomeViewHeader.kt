/*
 * Renders the home screen header as a passive view. Input on the inflated layout is forwarded to a
 * HomeHeaderPresenter, and the presenter calls back into render, launchAccountScreen, shareText
 * and launchLeaveFeedbackScreen. Koin supplies the dependencies, which are handed to the presenter
 * when the view is built. Session changes reach the presenter through the listener registered in
 * init. The owner must call unBind when the view is discarded.
 */
package com.pririren.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.pririren.R
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.fadeViewIn
import com.pririren.common.fadeViewOut
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.home.LeaveFeedbackActivity
import com.pririren.shareText
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class HomeViewHeader : FrameLayout, KoinComponent, HomeHeaderPresenter.View,
    NativeUserSessionManager.UserSessionChangedListener {
    /**
     * Set in init, which every constructor calls, so it exists before any click or session
     * callback can reach it.
     */
    private lateinit var presenter: HomeHeaderPresenter

    /**
     * Koin's inject delegates resolve lazily, and the first access to each happens in init when
     * the presenter is built.
     */
    private val coroutineContextProvider by inject<CoroutineContextProvider>()
    private val eventEmitterWrapper by inject<ReactNativeEventEmitterWrapper>()
    private val timeProvider by inject<TimeProvider>()
    private val nativeUserSessionManager by inject<NativeUserSessionManager>()

    private var rootContainer: ViewGroup? = null
    private var photoIcon: ImageView? = null
    private var delinquentPhotoIcon: ImageView? = null
    private var tridot: ImageView? = null
    private var shareModal: ViewGroup? = null
    private var closeShareModal: ImageView? = null
    private var inviteToAtomBackground: View? = null
    private var leaveFeedbackBackground: View? = null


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
     * Inflates the layout attached to this FrameLayout, then looks up the children. A lookup
     * yields null if the layout lacks that id, which is why the listener wiring below uses safe
     * calls.
     */
    private fun init() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_home_header, this, true)
        rootContainer = findViewById(R.id.rootContainer)
        presenter = HomeHeaderPresenter(
            this,
            GlobalScope,
            coroutineContextProvider,
            timeProvider,
            nativeUserSessionManager
        )
        photoIcon = findViewById(R.id.photoIcon)
        shareModal = findViewById(R.id.shareModal)
        tridot = findViewById(R.id.tridot)
        inviteToAtomBackground = findViewById(R.id.inviteToAtomBackground)
        closeShareModal = findViewById(R.id.close_share_modal)
        leaveFeedbackBackground = findViewById(R.id.leaveFeedbackBackground)
        delinquentPhotoIcon = findViewById(R.id.delinquentPhotoIcon)

        closeShareModal?.setOnClickListener { presenter.onUserClickedCloseShareModal() }
        tridot?.setOnClickListener { presenter.onUserClickedTridot() }
        photoIcon?.setOnClickListener { presenter.userClickedPhotoIcon() }
        inviteToAtomBackground?.setOnClickListener { presenter.userClickedInviteToAtom() }
        leaveFeedbackBackground?.setOnClickListener { presenter.userClickedLeaveFeedback() }
        // Returning false leaves the touch unconsumed, so a tap anywhere on the header notifies
        // the presenter and still reaches the tapped child view.
        rootContainer?.setOnTouchListener { _, _ ->
            presenter.userClickedScreen()
            false
        }

        presenter.initialize()
        // Added after the presenter is initialized; unBind removes this registration together with
        // the presenter binding.
        nativeUserSessionManager.addChangeListener(this)
    }

    override fun launchAccountScreen(
        tab: Int,
        currentTimeMillis: Long
    ) {
        eventEmitterWrapper.navigateToAccount(
            context,
            tab,
            currentTimeMillis
        )
    }

    override fun shareText(message: String) {
        context.shareText(message)
    }

    override fun launchLeaveFeedbackScreen() {
        LeaveFeedbackActivity.start(context)
    }

    /**
     * For the owner to call when the header is discarded; it undoes both bindings made at the end
     * of init.
     */
    fun unBind() {
        presenter.unBind()
        nativeUserSessionManager.removeChangeListener(this)
    }

    /**
     * After each render exactly one photo icon is visible: the delinquent one when the flag is
     * set, the regular one otherwise.
     */
    override fun render(uiState: HomeHeaderPresenter.UiState) {
        if (uiState.isShareModalDisplayed) {
            shareModal?.fadeViewIn()
        } else {
            shareModal.fadeViewOut()
        }

        if (uiState.isDelinquentPhotoIconDisplayed) {
            delinquentPhotoIcon?.visibility = VISIBLE
            photoIcon?.visibility = GONE
        } else {
            delinquentPhotoIcon?.visibility = GONE
            photoIcon?.visibility = VISIBLE
        }
    }

    /**
     * Forwards each session update unchanged to the presenter.
     */
    override fun onChange(userSession: NativeUserSessionManager.UserSession) {
        presenter.onUserSessionChanged(userSession)
    }
}
