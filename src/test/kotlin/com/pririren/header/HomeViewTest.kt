/*
 * Places the full home tab as JS would, after storing a light theme and turning on the redesign
 * flag in the session. It checks that loading ends, that the theme applies, that the chart's line
 * colors match its legend, that the watchlist feed lists the symbols with documents, and that taps
 * reach JS or start the feedback screen. The second test drives HomePresenter directly, with a
 * view that records every rendered state, to pin down when the loading overlay may go.
 */
package com.pririren.header

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReadableMap
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.SharedPref
import com.pririren.common.user.UserSessionManager
import com.pririren.home.LeaveFeedbackActivity
import com.pririren.home.placeView
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.views.LongPressOverrideLineChart
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeViewTest : KoinComponent {
    private val sessions: NativeUserSessionManager by inject()
    private val sharedPref: SharedPref by inject()
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val timeProvider: TimeProvider by inject()

    @Test
    fun homeTabAppliesTheThemeFeedsTheWatchlistAndDropsTheOverlayOnceItsPartsLoad() {
        Backends.start()
        // Stored before the view is placed; light is expected to map to night mode off.
        sharedPref.putString("themeLoad", "light")
        pushSession(JsHost.nativeModule<UserSessionManager>(), extra = mapOf("propsUserFeatureFlagAndroidHomeScreenOct21Redesign" to true))
        // The tab is placed only after the native session carries the redesign flag.
        runMainUntil { sessions.isHomeRedesignFeatureFlagEnabled }
        val (controller, home) = placeView("AndroidHomeTab")

        // The loading group goes away only once the chart, top markets and today's updates have
        // all reported, as the second test pins down.
        runMainUntil { home.findViewById<View>(R.id.loadingGroup).visibility == View.GONE }
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.followingAndHoldingTable).visibility)
        // The color of each data set, in the chart's data-set order.
        val lines = home.findViewById<LongPressOverrideLineChart>(R.id.priceLineChart).data!!.dataSets.map { it.color }
        val markers = listOf(R.id.sp500Layout, R.id.nasdaqLayout, R.id.russel2kLayout, R.id.dowLayout).map { // the chart's legend
            (home.findViewById<View>(it).findViewById<View>(R.id.indexColorIndicator).background as BitmapDrawable).bitmap.run { getPixel(width / 2, height / 2) }
        }
        // Comparing lists checks order as well: legend cells are read in the same order as the
        // data sets, and each marker's color is sampled from the center pixel of its bitmap.
        assertEquals(markers, lines)
        val feed = home.findViewById<RecyclerView>(R.id.documentFeed)
        runMainUntil { (feed.adapter?.itemCount ?: 0) > 0 }
        // Visible children cover only the rows on screen, so each position is instead bound into a
        // fresh view holder.
        val adapter = feed.adapter!!
        val feedSymbols = (0 until adapter.itemCount).map { // every row, also those below the fold
            adapter.createViewHolder(feed, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }
                .itemView.findViewById<TextView>(R.id.symbol).text.toString()
        }
        assertEquals(setOf("AAPL", "MSFT", "NVDA", "SHOP:CA"), feedSymbols.toSet()) // wl-1's symbols that have documents

        // Cleared so that only the events of the two taps are compared, in order.
        ShadowReactContext.events.clear()
        home.findViewById<View>(R.id.sp500Layout).performClick()
        home.findViewById<View>(R.id.photoIcon).performClick()
        // The index cell sends a Company event carrying its symbol, while the photo sends Account
        // with no symbol key, which is read here as null.
        assertEquals(listOf("Company" to "SPY", "Account" to null), ShadowReactContext.events.map {
            (it.data as ReadableMap).getMap("event")!!.let { e -> e.getString("name") to (if (e.hasKey("symbol")) e.getString("symbol") else null) }
        })
        home.findViewById<View>(R.id.tridot).performClick()
        home.findViewById<View>(R.id.leaveFeedbackBackground).performClick()
        assertEquals(LeaveFeedbackActivity::class.java.name, shadowOf(JsHost.application).nextStartedActivity.component!!.className)
        controller.destroy()
    }

    @Test
    fun overlayStaysUntilTheChartTopMarketsAndTodaysUpdatesAllReportLoaded() {
        // Every render call is appended, so the last entry is the current state.
        val states = mutableListOf<HomePresenter.UiState>()
        val view = object : HomePresenter.View {
            override fun render(uiState: HomePresenter.UiState) { states += uiState }
            override fun launchAccountScreen(selectedTabIndex: Int, currentTime: Long) {}
            override fun shareText(textToShare: String) {}
            override fun setSectors(sectors: List<String>) {}
            override fun symbolsChanged(symbol: List<String>) {}
            override fun launchLeaveFeedbackScreen() {}
        }
        // The injected providers and GlobalScope are passed straight in, and no view is placed.
        val presenter = HomePresenter(view, GlobalScope, coroutineContextProvider, atomNetworkingManager, timeProvider, sessions)
        presenter.notifyIndexChartLoaded()
        presenter.notifyTopMarketsLoaded()
        // Two of the three parts reporting is not enough to finish loading.
        assertFalse(states.last().isLoadingFinished)
        presenter.notifyHappeningNowLoaded()
        assertTrue(states.last().isLoadingFinished)
    }
}
