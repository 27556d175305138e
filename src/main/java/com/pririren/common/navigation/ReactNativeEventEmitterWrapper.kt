/*
 * Builds React Native bridge maps for navigation, deep links, user status, modals, tracking and
 * home-screen display counts, and sends them to JavaScript through the device event emitter. Each
 * public method fills a fresh map and hands it to emitEvent, which nests it under "event" and
 * emits it under an event name. The emitter is looked up from the Context on each call. When no
 * React context is found, the event is dropped. No state is kept between calls, and the nested
 * enums supply the marker strings that JavaScript receives.
 */
package com.pririren.common.navigation

import android.content.Context
import com.pririren.getReactContext
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

/**
 * Event names the JavaScript side must listen for; some methods below pass literal names instead
 * of these.
 */
private const val NAVIGATION_EVENT = "navigationEvent"
private const val USER_STATUS_EVENT = "userStatusEvent"
private const val DEEP_LINK_EVENT = "deepLinkEvent"
private const val TRACKING_EVENT = "trackingEvent"
private const val RN_MODAL_EVENT = "rnModalEvent"

// Events keys
private const val SCREEN_KEY = "screen"
/**
 * Some of these are map keys such as name and symbol, while others are screen names sent as values
 * such as AccountScreen and Portfolio.
 */
private const val ACCOUNT_SCREEN = "AccountScreen"
private const val PORTFOLIO_KEY = "Portfolio"
private const val SECTOR_KEY = "Sector"
private const val NAME_KEY = "name"
private const val SYMBOL_KEY = "symbol"
private const val SYMBOLS = "symbols"
private const val COMPANY_KEY = "Company"
private const val MNEMONIC_KEY = "mnemonic"
private const val SEARCH_KEY = "Search"
private const val PRIMARY_SOURCE = "primary_source"
private const val SECONDARY_SOURCE = "secondary_source"
private const val PRIMARY_SECONDARY_SOURCE = "primarySecondarySources"
private const val CLICK_SOURCE_KEY = "clickSource"
private const val TAB = "tab"
private const val TIME_STAMP = "timestamp"
private const val ACCOUNT = "Account"
private const val HUB = "Hub"
private const val HUB_ID = "hubId"
private const val CREATE_HUB = "CreateHub"
private const val STOCK_SCREENER = "ScreenForTickers"
private const val DEEP_LINK_URL = "deepLinkUrl"
private const val EVENT_KEY = "event"
private const val ACTION_KEY = "action"
private const val PAYLOAD_KEY = "payload"
private const val TYPE_KEY = "type"
private const val FEATURE_SOURCE_KEY = "featureSource"
private const val STOCK_COUNT = "stockCount"

/**
 * Class to notify react code
 */
class ReactNativeEventEmitterWrapper {

    /**
     * The map holds only screen and name, both set to "Portfolio".
     */
    fun navigateToPortfolio(context: Context, openAddAccount: Boolean) {
        val eventValues = Arguments.createMap().apply {
            putString(SCREEN_KEY, PORTFOLIO_KEY)
            putString(NAME_KEY, PORTFOLIO_KEY)
        }

        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    fun navigateToCreateHub(context: Context) {
        val eventValues = Arguments.createMap().apply {
            putString(SCREEN_KEY, CREATE_HUB)
            putString(NAME_KEY, CREATE_HUB)
        }
        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    /**
     * The hub id, an explicit null under symbols, and both source strings are always written, so
     * an absent source arrives as a null entry rather than a missing key.
     */
    fun navigateToHubDetail(
            context: Context,
            hubId: String,
            primarySource: String?,
            secondarySource: String?
    ) {
        val eventValues = Arguments.createMap().apply {
            putString(SCREEN_KEY, HUB)
            putString(NAME_KEY, HUB)
            putString(HUB_ID, hubId)
            putString(SYMBOLS, null)
            putString(PRIMARY_SOURCE, primarySource)
            putString(SECONDARY_SOURCE, secondarySource)
        }
        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    /**
     * The Search map sets name but no screen key, and the defaulted null sources are still written
     * as null entries.
     */
    fun navigateToFindStocks(
        context: Context,
        clickSource: ClickSource,
        primarySource: String? = null,
        secondarySource: String? = null
    ) {
        val eventValues = Arguments.createMap().apply {
            putString(NAME_KEY, SEARCH_KEY)
            putString(CLICK_SOURCE_KEY, clickSource.marker)
            putString(PRIMARY_SOURCE, primarySource)
            putString(SECONDARY_SOURCE, secondarySource)
        }

        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    /**
     * WritableMap has no long setter, so the millisecond timestamp goes out as a double; epoch
     * milliseconds are far below 2^53 and convert exactly.
     */
    fun navigateToAccount(context: Context, tab: Int, currentTimeMillis: Long) {
        val eventValues = Arguments.createMap().apply {
            putString(SCREEN_KEY, ACCOUNT_SCREEN)
            putDouble(TIME_STAMP, currentTimeMillis.toDouble())
            putString(NAME_KEY, ACCOUNT)
            putInt(TAB, tab)
        }

        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    /**
     * Passes no source, so the rnModalEvent map carries only type "promoModal".
     */
    fun displayPromoModal(context: Context) {
        emitRnModalEvent(ModalType.PROMO, null, context)
    }

    fun navigateToStockScreener(context: Context) {
        val eventValues = Arguments.createMap().apply {
            putString(SCREEN_KEY, STOCK_SCREENER)
            putString(NAME_KEY, STOCK_SCREENER)
        }

        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    /**
     * For example, symbol "XYZ" with NEWS sends {event: {name: "Company", symbol: "XYZ",
     * clickSource: "news", primary_source, secondary_source}} as navigationEvent.
     */
    fun navigateToCompany(
        symbol: String,
        clickSource: ClickSource,
        context: Context,
        primarySource: String?,
        secondarySource: String?
    ) {
        val eventValues = Arguments.createMap().apply {
            putString(NAME_KEY, COMPANY_KEY)
            putString(SYMBOL_KEY, symbol)
            putString(CLICK_SOURCE_KEY, clickSource.marker)
            putString(PRIMARY_SOURCE, primarySource)
            putString(SECONDARY_SOURCE, secondarySource)
        }

        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    fun navigateToSector(
        sectorLink: String,
        context: Context,
        primarySource: String?,
        secondarySource: String?
    ) {
        val eventValues = Arguments.createMap().apply {
            putString(NAME_KEY, SECTOR_KEY)
            putString(MNEMONIC_KEY, sectorLink)
            putString(PRIMARY_SOURCE, primarySource)
            putString(SECONDARY_SOURCE, secondarySource)
        }

        emitEvent(NAVIGATION_EVENT, eventValues, context)
    }

    fun notifyDeepLink(context: Context, deepLinkUrl: String) {
        val eventValues = Arguments.createMap().apply {
            putString(DEEP_LINK_URL, deepLinkUrl)
        }

        emitEvent(DEEP_LINK_EVENT, eventValues, context)
    }

    fun emitUserStatusEvent(action: ActionType, context: Context) {
        val eventValues = Arguments.createMap().apply {
            putString(ACTION_KEY, action.marker)
        }

        emitEvent(USER_STATUS_EVENT, eventValues, context)
    }

    /**
     * Unlike the navigation sources, featureSource is left out entirely when source or its marker
     * is null.
     */
    fun emitRnModalEvent(type: ModalType, source: ClickSource?, context: Context) {
        val eventValues = Arguments.createMap().apply {
            putString(TYPE_KEY, type.marker)
            source?.marker?.let { putString(FEATURE_SOURCE_KEY, it) }
        }

        emitEvent(RN_MODAL_EVENT, eventValues, context)
    }

    fun emitTrackingEvent(trackingEventName: String, trackingPayload: WritableMap?, context: Context) {
        val eventValues = Arguments.createMap().apply {
            putString(NAME_KEY, trackingEventName)
            putMap(PAYLOAD_KEY, trackingPayload)
        }

        emitEvent(TRACKING_EVENT, eventValues, context)
    }

    /**
     * Uses a literal event name, so the JavaScript listener must match "androidStocksDisplayed"
     * exactly.
     */
    fun emitStockCount(context: Context, count: Int) {
        val eventValues = Arguments.createMap().apply {
            putInt(STOCK_COUNT, count)
        }

        emitEvent("androidStocksDisplayed", eventValues, context)
    }

    /**
     * Every public method ends here, so JavaScript always receives {event: {...}} and never the
     * flat map.
     */
    private fun emitEvent(
        eventName: String,
        eventValues: WritableMap,
        context: Context
    ) {
        val params = Arguments.createMap()
        params.putMap(EVENT_KEY, eventValues)

        // With no emitter the event is discarded and the caller gets no signal.
        getEventEmitter(context)?.emit(eventName, params)
    }

    /**
     * Nothing is cached, so a React context that appears later is picked up on the next emit.
     */
    private fun getEventEmitter(context: Context): RCTDeviceEventEmitter? {
        val reactContext = context.getReactContext() ?: return null

        return reactContext.getJSModule(RCTDeviceEventEmitter::class.java)
    }

    /**
     * Always reports the fixed section "middle" alongside the flag under homeViewSpace.
     */
    fun emitDisplayingWiims(context: Context, isWiimsDisplayed: Boolean) {
        val eventValues = Arguments.createMap().apply {
            putBoolean("isWiimsDisplayed", isWiimsDisplayed)
            putString("section", "middle")
        }

        emitEvent("homeViewSpace", eventValues, context)
    }

    fun emitDocumentDisplayedOnHomeScreen(context: Context, numberOfDocuments: Int) {
        val eventValues = Arguments.createMap().apply {
            putInt("numberOfDocuments", numberOfDocuments)
            putString("section", "bottom")
        }

        emitEvent("documentViewSpace", eventValues, context)
    }

    /**
     * The marker strings are what JavaScript sees, so changing one changes the event contract.
     */
    enum class ActionType(val marker: String) {
        REFRESH_USER("refreshUser"),
    }

    enum class ModalType(val marker: String) {
        PREMIUM("premiumModal"),
        PROMO("promoModal")
    }

    /**
     * Markers mix spaces and underscores and are sent verbatim as clickSource or featureSource.
     */
    enum class ClickSource(val marker: String) {
        MARKET_OVERVIEW("market overview"),
        LINKED_SYMBOL("linked symbol"),
        NEWS("news"),
        DOCUMENT("document"),
        HOME_SCREEN_CTA("home_screen_cta"),
        HOME("home"),
        NOT_FOLLOWING("not_following"),
    }
}
