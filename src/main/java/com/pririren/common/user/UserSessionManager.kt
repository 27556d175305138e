/*
 * Exposes the native user session to React Native as a bridge module. JavaScript calls
 * updateUserSession with profile fields and a feature-usage map. The values are unpacked with
 * null-tolerant readers and handed to the Koin-injected NativeUserSessionManager. Each notify
 * method forwards a UI event to that same manager with no arguments. notifyMainActivity reports
 * through a promise whether more than one MainActivity is counted.
 */
package com.pririren.common.user

import com.pririren.MainActivity
import com.pririren.common.orZero
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class UserSessionManager(reactContext: ReactApplicationContext):  ReactContextBaseJavaModule(reactContext), KoinComponent {
    private  var reactContext : ReactApplicationContext = reactContext
    /**
     * Resolved from Koin on first access, so a missing definition fails at the first bridge call
     * rather than at construction.
     */
    private val userSession: NativeUserSessionManager by inject()
    /**
     * Keeps the raw nullable value from the last updateUserSession call, whereas the session
     * itself receives false for null.
     */
    private var isAtomPlusGlobal: Boolean? = null

    @ReactMethod
    fun updateUserSession(userId: String?, status: String?, type: String?, isAtomPlus: Boolean?, featureUsage: ReadableMap?) {
        isAtomPlusGlobal = isAtomPlus
        // userId and status are force-unwrapped, so a null from JavaScript throws
        // NullPointerException before the session is updated. A null isAtomPlus becomes false. A
        // missing map, a missing key or a non-int value gives null to orZero for each counter.
        // Some map keys differ from the parameter names; for example, trialEndDate is read from
        // propsUserSubscriptionTrialEndDate.
        userSession.updateUserSession(
            userId = userId!!,
            status = status!!,
            type = type,
            isAtomPlus = isAtomPlus == true,
            featureUsage = mutableMapOf(
                "CONSENSUS_TAB" to featureUsage?.getIntOrNull("CONSENSUS_TAB").orZero(),
                "ATOM_PLUS_ARTICLE" to featureUsage?.getIntOrNull("ATOM_PLUS_ARTICLE").orZero(),
                "DOCUMENT" to featureUsage?.getIntOrNull("DOCUMENT").orZero(),
                "XRAY_SEARCH" to featureUsage?.getIntOrNull("XRAY_SEARCH").orZero(),
                "OPERATIONAL_KPI_TAB" to featureUsage?.getIntOrNull("OPERATIONAL_KPI_TAB").orZero()
            ),
            mostRecentMarketDay = featureUsage?.getStringOrNull("mostRecentMarketDay"),
            userPromoStatusPostFeb2021Code = featureUsage?.getStringOrNull("userPromoStatusPostFeb2021Code"),
            trialEndDate = featureUsage?.getStringOrNull("propsUserSubscriptionTrialEndDate"),
            usertype = featureUsage?.getStringOrNull("userType"),
            propsUserFeatureFlagAndroidHomeScreenOct21Redesign = featureUsage?.getBooleanOrNull("propsUserFeatureFlagAndroidHomeScreenOct21Redesign"),
            deactivationDate = featureUsage?.getStringOrNull("userSubscriptionDeactivationDate"),
            propUserFeatureFlagAndroidPortfolioFeatureFlag = featureUsage?.getBooleanOrNull("propUserFeatureFlagAndroidPortfolioFeatureFlag")
        )

    }

    @ReactMethod
    fun notifyMainActivity(promise: Promise) {
        // Resolves true only when the count is above 1; for example, 2 gives true, while 1 or 0
        // gives false.
        promise.resolve(MainActivity.noOfActivity > 1)
    }

    @ReactMethod
    fun notifyFeedViewedTrigger() {
        userSession.notifyFeedViewedTrigger()
    }

    @ReactMethod
    fun notifyHomeScreenSearch() {
        userSession.notifyHomeScreenSearch()
    }

    @ReactMethod
    fun notifyMarketScreenSearch() {
        userSession.notifyMarketScreenSearch()
    }

    @ReactMethod
    fun notifySymbolsFollowedChanged() {
        userSession.notifySymbolsFollowedChanged()
    }

    @ReactMethod
    fun notifyLightMode() {
        userSession.notifyLightMode()
    }

    @ReactMethod
    fun notifyDarkMode() {
        userSession.notifyDarkMode()
    }

    @ReactMethod
    fun notifyUserSettings() {
        userSession.notifyUserSettings()
    }

    @ReactMethod
    fun notifyOpenAndroidReviewModal() {
        userSession.notifyOpenAndroidReviewModal()
    }

    /**
     * JavaScript finds this module under this name, so renaming it breaks every JS caller.
     */
    override fun getName() = "UserSessionManager"
}
