/*
 * Registers the app's dependencies as Koin singletons, each built once on first request and shared
 * after that. Constructor arguments written as get() are looked up by type among these same
 * definitions, so declaration order does not matter. The one OkHttpClient feeds both the GraphQL
 * client inside AtomNetworkingManager and StreamingService, and TimeProvider is shared by session,
 * URL and date-filter code.
 */
package com.pririren

import com.pririren.common.DateVerifier
import com.pririren.common.HtmlHelper
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.streaming.StreamDataMapper
import com.pririren.common.streaming.StreamingResponseSharedPref
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.AndroidOsTimeProvider
import com.pririren.common.time.MarketStatusProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.SharedPref
import com.pririren.home.CompanyChartScrubbingBus
import com.pririren.home.IndexChartScrubbingBus
import com.pririren.mutualFunds.MutualFundChartScrubbingBus
import com.pririren.views.ChartDateFormatter
import com.pririren.views.DataDateFilter
import com.pririren.views.LimitLineMarkerProvider
import com.pririren.views.MarkerTextProvider
import com.pririren.views.PortfolioChartDateFormatter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.GlobalScope
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module.module

val dependenciesModule = module {
    single {
        // Gets its own new SharedPref rather than the singleton registered below, and runs on
        // GlobalScope, so its coroutines are not tied to any screen's lifecycle.
        NativeUserSessionManager(
            coroutineContextProvider = get(),
            coroutineScope = GlobalScope,
            context = androidApplication(),
            sharedPref = SharedPref(androidApplication()),
            timeProvider = get()
        )
    }
    // The same instance also goes to StreamingService, so both share one client configuration.
    single<OkHttpClient> {
        createOkHttpClient(get())
    }
    // Bound to the interface, so every get() for a TimeProvider returns this OS-backed instance;
    // swap it here to change time for all consumers.
    single<TimeProvider> { AndroidOsTimeProvider() }
    single<BuildConfiguration> { GradleBuildConfiguration() }
    single<UrlHelper> { UrlHelper(buildConfiguration = get(), timeProvider = get()) }
    // The Apollo client is built inside this definition and not registered, so other code can
    // reach it only through AtomNetworkingManager.
    single<AtomNetworkingManager> {
        val urlHelper: UrlHelper = get()
        val okHttpClient: OkHttpClient = get()
        val apolloClient = createApolloClient(
            urlHelper,
            okHttpClient
        )
        AtomNetworkingManager(apolloClient)
    }
    single {
        // No custom adapters are added; StreamDataMapper receives this instance.
        Moshi.Builder()
            .build()
    }
    single { SharedPref(androidApplication()) }
    single { StreamDataMapper(moshi = get()) }
    single { StreamingResponseSharedPref(androidApplication()) }
    // initialize() runs once, when the first consumer asks for StreamingService, not at app start.
    // Its streamDataMapper resolves to the StreamDataMapper registered above.
    single {
        StreamingService(
            streamDataMapper = get(),
            isStreamingDisabled = BuildConfig.IS_STREAMING_DISABLED,
            streamingResponseSharedPref = get(),
            urlHelper = get(),
            okHttpClient = get()
        ).apply { initialize() }
    }
    single { MarketStatusProvider(get()) }
    single { IndexChartScrubbingBus() }
    single { ReactNativeEventEmitterWrapper() }
    single { Atomlytics() }
    single { HtmlHelper() }
    single { CoroutineContextProvider() }
    single { ChartDateFormatter() }
    single { PortfolioChartDateFormatter() }
    single { MarkerTextProvider() }
    // dateVerifier resolves to the DateVerifier defined further down.
    single { DataDateFilter(timeProvider = get(), dateVerifier = get()) }
    single { LimitLineMarkerProvider() }
    single { CompanyChartScrubbingBus() }
    single { MutualFundChartScrubbingBus() }
    single { DateVerifier() }
    single { AppContext(coroutineScope = GlobalScope, coroutineContextProvider = get()) }
}
