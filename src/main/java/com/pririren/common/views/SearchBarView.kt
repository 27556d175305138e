/*
 * A search bar view that inflates its layout, sends button clicks to a SearchBarPresenter and
 * carries out the callbacks that presenter makes through the SearchBarPresenter.View interface.
 * The search callback logs an analytics event and sends a navigation event to the React Native
 * side; the tooltip callback starts ToolTipActivity.
 */
package com.pririren.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.pririren.AppContext
import com.pririren.R
import com.pririren.common.ToolTipActivity
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.views.ToolTipView

import kotlinx.coroutines.GlobalScope

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Passed as the last navigation argument in launchSearchScreen.
 */
private const val SECONDARY_SEARCH = "Search"

class SearchBarView : FrameLayout,
    KoinComponent,
    SearchBarPresenter.View {

    /**
     * Koin resolves these lazily on first use, not while the view is being constructed.
     */
    private val eventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()
    private val atomlytics: Atomlytics by inject()
    private val appContext: AppContext by inject()

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        init()
    }

    /**
     * Every constructor calls init, which sets this before any click can reach it.
     */
    private lateinit var presenter: SearchBarPresenter

    private var rootContainer: ViewGroup? = null
    private var searchButton: View? = null

    fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this FrameLayout makes the layout's views children of it, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.item_search_bar, this, true)
        rootContainer = findViewById(R.id.rootContainer)
        searchButton = findViewById(R.id.searchButton)
        presenter = SearchBarPresenter(this, GlobalScope)
        searchButton?.setOnClickListener {
            presenter.userClickedSearchButton()
        }
        // Called after the click listener is set, so the view is fully wired when the presenter
        // starts.
        presenter.initialize()
    }

    override fun launchSearchScreen() {
        // The same searchScreen value goes to both analytics and navigation.
        atomlytics.searchClicked(appContext.searchScreen)
        eventEmitterWrapper.navigateToFindStocks(
            context,
            ReactNativeEventEmitterWrapper.ClickSource.HOME,
            appContext.searchScreen,
            SECONDARY_SEARCH
        )
    }

    override fun launchSearchToolTipScreen() {
        ToolTipActivity.start(context, ToolTipView.ToolTipType.SEARCH, false)
    }

    override fun render(uiState: SearchBarPresenter.UiState) {
    }

}
