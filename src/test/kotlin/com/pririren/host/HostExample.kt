package com.pririren.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.apollographql.apollo.api.Response
import com.pririren.AtomNetworkingManager
import com.pririren.common.user.UserSessionManager
import kotlinx.coroutines.runBlocking
import com.pririren.common.streaming.StreamTickerResponse
import com.pririren.common.streaming.StreamingService
import com.pririren.stubs.RiverServer
import org.koin.core.instance.InstanceRequest
import org.koin.standalone.StandAloneContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host example: does React Native's part and no more. Robolectric creates MainApplication (the
 * program's start); this pushes a non-premium session as JS would, creates every view manager the
 * app's package returns with its props, attaches each view to an activity window, lets the
 * backend answer, saves a PNG per view under target/host-example/ and prints what each produced.
 * Run: mvn -q test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostExample {

    /** The props JS gives each view (by the manager's JS name). */
    private val props: Map<String, Map<String, Any>> = mapOf(
        "AndroidNewsSubtabView" to mapOf("symbols" to JavaOnlyArray.of("NVDA"), "sectors" to JavaOnlyArray.of("ENERGY"), "includeResearch" to true),
        "AndroidResearchSubtabView" to mapOf("symbols" to JavaOnlyArray.of("NVDA", "GOOGL")),
        "CompanyDetailsTabAndroid" to mapOf("ticker" to "AAPL"),
        "CompanyDocumentsViewAndroid" to mapOf("symbol" to "AAPL"),
        "CompanyChartView" to mapOf("ticker" to "AAPL"),
        "CompanyChartFooter" to mapOf("data" to JavaOnlyMap.of("ticker", "AAPL", "volume", 1_234_567.0, "trSearchAllCategory", "Stocks", "isCrypto", false)),
        "SecurityScreenHeaderView" to mapOf("ticker" to "AAPL"),
        "MFStickyHeaderViewAndroid" to mapOf("ticker" to "VFIAX", "name" to "Vanguard 500 Index Admiral", "nav" to 485.7, "navAsOf" to 1_717_000_000_000.0),
        "MutualFundChartView" to mapOf("ticker" to "VFIAX"),
        "AndroidHubCompanyChartView" to mapOf("symbols" to JavaOnlyArray.of("AAPL", "MSFT", "NVDA"))
    )

    @Test
    fun hostTheApp() {
        Backends.start()
        val river = RiverServer().start()
        callEveryBackendOperation()
        showAStreamedPrice()
        val out = File("target/host-example").apply { mkdirs() }
        val reactContext = JsHost.reactContext()
        pushSession(JsHost.nativeModule<UserSessionManager>(reactContext))
        runMainUntil(1000) { true }

        JsHost.appPackage().createViewManagers(reactContext).forEachIndexed { index, manager ->
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val themed = ThemedReactContext(reactContext, activity)
            ShadowReactContext.events.clear()
            @Suppress("UNCHECKED_CAST")
            val viewManager = manager as ViewManager<View, *>
            val viewProps = props[manager.name].orEmpty()
            val view = viewManager.createView(index + 1, themed, ReactStylesDiffMap(JavaOnlyMap.of(*viewProps.flatMap { listOf(it.key, it.value) }.toTypedArray())), null, JSResponderHandler())
            activity.setContentView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            settle()

            val width = 1080
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            val height = view.measuredHeight.coerceIn(1, 4000)
            view.layout(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(out, "${manager.name}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            val started = generateSequence { shadowOf(activity.application).nextStartedActivity }.map { it.component?.className }.toList()
            println("${manager.name}: ${width}x$height, events ${ShadowReactContext.events.map { it.name }}, activities started $started")
        }
        river.shutdown()
    }

    /** A listener subscribed through the app's StreamingService receives the streamed price. */
    private fun showAStreamedPrice() {
        val streaming = StandAloneContext.koinContext.instanceRegistry.resolve<StreamingService>(
            InstanceRequest("", StreamingService::class, null, { emptyList() }))
        var update: StreamTickerResponse? = null
        val listener = object : StreamingService.StreamingServiceListener {
            override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
                if (!streamTickerResponse.isFromCache) update = streamTickerResponse
            }
        }
        streaming.subscribe("SPY", listener)
        runMainUntil(10_000) { update != null }
        println("streaming SPY: ${update!!.streamTicketData.price} (change ${update!!.streamTicketData.changePercent})")
        streaming.unsubscribe("SPY", listener)
    }

    /** Each of AtomNetworkingManager's operations, as Koin builds it, against the backend stand-in. */
    private fun callEveryBackendOperation() = runBlocking {
        val api = StandAloneContext.koinContext.instanceRegistry.resolve<AtomNetworkingManager>(
            InstanceRequest("", AtomNetworkingManager::class, null, { emptyList() }))
        val calls: List<Pair<String, suspend () -> Response<*>?>> = listOf(
            "getSymbol" to { api.getSymbol("AAPL") },
            "getSymbolOverviewFormattedData" to { api.getSymbolOverviewFormattedData("AAPL") },
            "getNewsFeed" to { api.getNewsFeed(listOf("AAPL"), null, 0, null, null, null, null, null, null, null) },
            "getStory" to { api.getStory("news-1") },
            "saveNewsItem" to { api.saveNewsItem("news-1") },
            "getSummary" to { api.getSummary("summary-1") },
            "saveSummary" to { api.saveSummary("summary-1") },
            "getTrendingSymbols" to { api.getTrendingSymbols() },
            "getChartOverviewInterday" to { api.getChartOverviewInterday() },
            "getChartOverviewIntraday" to { api.getChartOverviewIntraday() },
            "getMarketSymbols" to { api.getMarketSymbols(listOf("SPY", "QQQ", "IWM", "DIA")) },
            "getTrackedEntities" to { api.getTrackedEntities() },
            "trackFeatureUsage" to { api.trackFeatureUsage("ATOM_PLUS_ARTICLE") },
            "getChartIntraday" to { api.getChartIntraday("AAPL") },
            "getChartInterday" to { api.getChartInterday("AAPL") },
            "getMutualFundReturnChartData" to { api.getMutualFundReturnChartData("VFIAX") },
            "getCandleChartInterday" to { api.getCandleChartInterday("AAPL", "month", 1) },
            "getCandleChartIntraday" to { api.getCandleChartIntraday("AAPL", 1) },
            "getCompsReturnData" to { api.getCompsReturnData(listOf("AAPL", "MSFT")) },
            "getAvailableSummaries" to { api.getAvailableSummaries("2026-12-14") },
            "getMyRecentWiims" to { api.getMyRecentWiims() },
            "getTranscriptsForSymbols" to { api.getTranscriptsForSymbols(listOf("AAPL")) },
            "getDocumentsForSymbols" to { api.getDocumentsForSymbols(listOf("AAPL")) },
            "getDocumentsForSymbols(types)" to { api.getDocumentsForSymbols(listOf("AAPL"), listOf("FINANCIAL")) },
            "saveTranscript" to { api.saveTranscript("transcript-1") },
            "saveFiling" to { api.saveFiling("doc-1") },
            "getPortfolioSnapShot" to { api.getPortfolioSnapShot() },
            "getTranscript" to { api.getTranscript("transcript-1") },
            "getDocumentById" to { api.getDocumentById("doc-1") },
            "getWatchlists" to { api.getWatchlists() },
            "submitFeedback" to { api.submitFeedback("Host example feedback", "1.0") },
            "getDocuments" to { api.getDocuments("AAPL", "FINANCIAL") },
            "getTranscripts" to { api.getTranscripts("AAPL") },
            "getMyStocksCompFx" to { api.getMyStocksCompFx() },
            "getPortfolioChartData" to { api.getPortfolioChartData("account-1", "SPY", "1M") },
            "getPortfolioAccountOverview" to { api.getPortfolioAccountOverview("account-1") },
            "getTrendingComp" to { api.getTrendingComp() },
            "getTopMoversComp" to { api.getTopMoversComp() },
            "getFactors" to { api.getFactors() },
            "getSectors" to { api.getSectors() },
            "getFollowedSectors" to { api.getFollowedSectors() },
        )
        calls.forEach { (name, call) ->
            val response = call()
            val outcome = when {
                response == null -> "no response"
                response.hasErrors() -> "errors ${response.errors()}"
                response.data() == null -> "no data"
                else -> "ok"
            }
            println("backend $name: $outcome")
        }
    }

    /** Lets the backend answer and the main thread render what came back. */
    private fun settle() {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
