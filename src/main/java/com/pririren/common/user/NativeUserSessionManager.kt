/*
 * Keeps one immutable UserSession snapshot for the native side. updateUserSession replaces that
 * snapshot whole on the main coroutine context and then passes it to every registered change
 * listener. The getters and flags read whichever snapshot is current, so a read made right after
 * updateUserSession may still see the previous one until the launched coroutine runs. Promo and
 * trial call-to-action flags are derived from the status string, the promo code and two numeric
 * date strings. Other methods persist a theme choice and switch night mode, relay symbol-follow
 * changes to weakly held listeners, and start the in-app review flow.
 */
package com.pririren.common.user

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.pririren.AppContext
import com.pririren.getReactContext
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.orFalse
import com.pririren.common.orZero
import com.pririren.common.time.TimeProvider
import com.pririren.common.time.toLocalDate
import com.pririren.common.toWeakReference
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import timber.log.Timber

/**
 * Koin supplies appContext and atomlytics lazily through inject, so they are resolved on first use
 * rather than at construction.
 */
class NativeUserSessionManager(
    val coroutineContextProvider: CoroutineContextProvider,
    val coroutineScope: CoroutineScope,
    val context: Context,
    private val sharedPref: SharedPref,
    val timeProvider: TimeProvider
) : KoinComponent {

    /**
     * Starts as an all-default session, so before the first update isAtomPlus is false, the status
     * is null and both feature flags read false.
     */
    var userSession = UserSession()

    val appContext: AppContext by inject()
    private val atomlytics: Atomlytics by inject()

    /**
     * Held strongly in an insertion-ordered set, so a listener stays reachable until
     * removeChangeListener is called, and adding the same one twice has no effect.
     */
    private val listeners = mutableSetOf<UserSessionChangedListener>()
    /**
     * Each add wraps the listener in a new WeakReference, and WeakReference compares by identity.
     * Registering the same listener twice therefore stores two entries, and it is notified twice.
     * Entries whose referent was collected stay in the set and are skipped when notifying.
     */
    private val symbolFollowedListeners = mutableSetOf<WeakReference<SymbolsFollowedChangedListener>>()

    interface UserSessionChangedListener {
        fun onChange(userSession: UserSession)
    }

    interface SymbolsFollowedChangedListener {
        fun onSymbolFollowedChange()
    }

    companion object {
        const val ACTIVE_KEY = "Active"
        const val DELINQUENT_KEY = "Delinquent"
        const val TRIAL_KEY = "Trial"
        const val CANCELED_KEY = "Canceled"
    }

    /**
     * Returns at once; the new snapshot becomes visible only after the launched coroutine has run
     * on the main context.
     */
    fun updateUserSession(
        userId: String,
        status: String,
        type: String?,
        isAtomPlus: Boolean,
        featureUsage: Map<String, Int?>?,
        mostRecentMarketDay: String?,
        userPromoStatusPostFeb2021Code: String?,
        trialEndDate: String?,
        usertype: String?,
        propsUserFeatureFlagAndroidHomeScreenOct21Redesign: Boolean?,
        deactivationDate: String?,
        propUserFeatureFlagAndroidPortfolioFeatureFlag: Boolean?
    ) {
        // The swap and the notification run together on the main context, so listeners always
        // receive the snapshot that was just assigned.
        coroutineScope.launch {
            withContext(coroutineContextProvider.main) {
                userSession = UserSession(
                    userId,
                    status,
                    type,
                    isAtomPlus,
                    featureUsage,
                    mostRecentMarketDay,
                    userPromoStatusPostFeb2021Code,
                    trialEndDate,
                    usertype,
                    propsUserFeatureFlagAndroidHomeScreenOct21Redesign,
                    deactivationDate,
                    propUserFeatureFlagAndroidPortfolioFeatureFlag
                )

                listeners.forEach { it.onChange(userSession) }

            }
        }
    }

    fun addChangeListener(listener: UserSessionChangedListener) {
        listeners.add(listener)
    }

    fun removeChangeListener(listener: UserSessionChangedListener) {
        listeners.remove(listener)
    }

    fun getMostRecentMarketDay() = userSession.mostRecentMarketDay

    val isAtomPlus: Boolean
        get() = userSession.isAtomPlus

    /**
     * Locked only for non-Atom-Plus users whose DOCUMENT count is exactly 0. A null map, a missing
     * key or a null count gives null, which is not 0, so documents stay unlocked.
     */
    val isDocumentsLocked: Boolean
        get() = !userSession.isAtomPlus && userSession.featureUsage?.get("DOCUMENT") == 0

    fun getMostRecentMarketDayAsLocalDate() = getMostRecentMarketDay()?.toLocalDate()

    fun getUserId() = userSession.userId

    val userType: String?
        get() = userSession.userType

    fun getDocumentViewsRemaining() = userSession.featureUsage?.get("DOCUMENT").orZero()

    fun notifyFeedViewedTrigger() {
        atomlytics.feedViewed(appContext.currentScreenDisplayed, "Feed", atomPlusToggle)
    }

    fun notifyMarketScreenSearch() {
        appContext.setSearchScreen("Market")
    }

    fun notifyHomeScreenSearch() {
        appContext.setSearchScreen("Home")
    }

    fun notifySymbolsFollowedChanged() {
        coroutineScope.launch {
            withContext(coroutineContextProvider.main) {
                symbolFollowedListeners.forEach {
                    it.get()?.onSymbolFollowedChange()
                }
            }
        }
    }

    fun addSymbolsFollowedChangedListener(listener: SymbolsFollowedChangedListener) {
        symbolFollowedListeners.add(listener.toWeakReference())
    }

    fun removeSymbolsFollowedChangeListener(listener: SymbolsFollowedChangedListener) {
        // Matches by referent, so this removes every entry for the listener, including duplicates
        // from repeated adds.
        symbolFollowedListeners.removeIf { it.get() == listener }
    }

    val postFeb2021Code: String?
        get() = userSession.userPromoStatusPostFeb2021Code

    val userStatus: String?
        get() = userSession.status

    val isUserDelinquent: Boolean
        get() = userStatus == DELINQUENT_KEY

    val trialEndDate: Long?
        get() {
            return convertToMillis(userSession.trialEndDateStr)
        }

    private fun convertToMillis(trialEndDateStr: String?): Long? {
        var dateInMillis: Long? = null
        // Example: null, "", " " and " 0 " all give null, and "12345" gives 12345. The blank and
        // zero check trims the input but toLong does not, so " 123 " fails to parse and also gives
        // null.
        if(!trialEndDateStr.isNullOrBlank() && trialEndDateStr.trim() != "0") {
            try {
                dateInMillis = trialEndDateStr.toLong()
            } catch (throwable: Exception) {
                // An unparseable value is treated as absent
            }
        }
        return dateInMillis
    }

    val deactivationDate: Long?
        get() {
            return convertToMillis(userSession.deactivationDate)
        }

    /**
     * Stores the dark theme preference and switches the app to night mode.
     */
    fun notifyDarkMode() {
        coroutineScope.launch {
            withContext(coroutineContextProvider.main) {
                // All three theme methods write the same "themeLoad" key, so the stored value
                // records whichever of them ran last.
                sharedPref.putString("themeLoad", "dark")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    /**
     * Stores the light theme preference and switches the app to day mode.
     */
    fun notifyLightMode() {
        coroutineScope.launch {
            withContext(coroutineContextProvider.main) {
                sharedPref.putString("themeLoad", "light")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    /**
     * Stores the user-settings theme preference and follows the system night mode.
     */
    fun notifyUserSettings() {
        coroutineScope.launch {
            withContext(coroutineContextProvider.main) {
                sharedPref.putString("themeLoad", "userSettings")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }

    fun notifyOpenAndroidReviewModal() {
        coroutineScope.launch {
            withContext(coroutineContextProvider.main) {

                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()
                // The callback fires once the request finishes. The review flow is launched only
                // when the result is non-null and the React context has a current activity;
                // otherwise nothing happens and nothing is logged.
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = task.result

                        if (reviewInfo != null) {
                            val reactContext = context.getReactContext()

                            reactContext?.currentActivity?.let {
                                manager.launchReviewFlow(it, reviewInfo)
                            }
                        }

                    } else {
                        // The review flow request failed; log its error code.
                        val reviewErrorCode = (task.exception as ReviewException).errorCode
                        // Only the failure branch logs; a successful request that cannot launch is
                        // silent.
                        Timber.e("reviewErrorCode $reviewErrorCode")
                    }
                }
            }
        }
    }

    val isHomeRedesignFeatureFlagEnabled
        get() = userSession.featureFlagAndroidHomeScreenOct21Redesign.orFalse()

    val isPortFolioNativeFeatureFlagEnabled
        get() = userSession.featureFlagPortfolioChartNative.orFalse()

    val isPromoCtaShown: Boolean
        get() {
            // A null or blank promo code disables the promo CTA. Otherwise it shows for any status
            // other than exactly "Active" or "Delinquent", compared case-sensitively, and that
            // includes a null status.
            val promoCode = postFeb2021Code ?: return false
            return promoCode.isNotBlank() && userStatus !in setOf(ACTIVE_KEY, DELINQUENT_KEY)
        }

    private val isTrialPromoAvailable: Boolean
        get() {
            val currentStatus = userStatus
            // subEnd is read only through isBeforeSubEnd, and both uses below also require a
            // non-null deactivation date, so there subEnd always equals that date.
            var subEnd = trialEndDate
            val deactivationDate = this.deactivationDate
            // A deactivation date takes precedence over the trial end date
            if (deactivationDate != null) {
                subEnd = deactivationDate
            }

            val isActiveCanceledNoDeactivationDate =
                currentStatus.equals(ACTIVE_KEY, true) && deactivationDate != null && isBeforeSubEnd(subEnd)

            val isActiveCanceledDeactivationDate =
                currentStatus.equals(ACTIVE_KEY, true) && deactivationDate != null && !isBeforeSubEnd(subEnd)

            // The two Active conditions differ only in isBeforeSubEnd, so together they hold
            // whenever the status is Active, ignoring case, and a deactivation date parses.
            // "Trial" in any case qualifies on its own.
            return currentStatus.equals(TRIAL_KEY, true) ||
                    isActiveCanceledNoDeactivationDate ||
                    isActiveCanceledDeactivationDate
        }

    private fun isBeforeSubEnd(subEnd: Long?): Boolean {
        // True only when the end date converts to a day strictly after the current day from
        // timeProvider; a null end, or an end on today or earlier, gives false.
        return subEnd?.toLocalDate()?.isAfter(timeProvider.getCurrentLocalDate()) ?: false
    }

    val isTrialCtaDisplayed: Boolean
        get() = when {
            // A shown promo CTA always suppresses the trial CTA. Example: status "Trial" with a
            // non-blank promo code gives false here even though isTrialPromoAvailable is true.
            isPromoCtaShown -> false
            else -> isTrialPromoAvailable
        }

    /**
     * The property getter isPromoCtaShown and this function would compile to the same JVM
     * signature, so the function gets a distinct JVM name. The functions below are renamed for the
     * same reason, and each returns the matching property's value.
     */
    @JvmName("isPromoCtaShownFunction")
    fun isPromoCtaShown() = isPromoCtaShown

    @JvmName("isUserDelinquentFunction")
    fun isUserDelinquent() = isUserDelinquent

    @JvmName("isTrialCtaDisplayedFunction")
    fun isTrialCtaDisplayed() = isTrialCtaDisplayed

    @JvmName("getUserStatusFunction")
    fun getUserStatus() = userStatus

    /**
     * Renamed because it would otherwise clash with the generated getter of the userSession var.
     */
    @JvmName("currentUserSession")
    fun getUserSession(): UserSession = userSession

    /**
     * Renamed because the plain getter getUserId would clash with the getUserId function above.
     */
    val userId: String?
        @JvmName("userIdProperty") get() = getUserId()

    @JvmName("isDocumentsLockedFunction")
    fun isDocumentsLocked() = isDocumentsLocked

    /**
     * The feature-flag fields default to false but are nullable, so readers wrap them in orFalse.
     * The two date fields hold numeric strings that convertToMillis parses.
     */
    data class UserSession(
        val userId: String? = null,
        val status: String? = null,
        val type: String? = null,
        val isAtomPlus: Boolean = false,
        val featureUsage: Map<String, Int?>? = null,
        val mostRecentMarketDay: String? = null,
        val userPromoStatusPostFeb2021Code: String? = null,
        val trialEndDateStr: String? = null,
        val userType: String? = null,
        val featureFlagAndroidHomeScreenOct21Redesign: Boolean? = false,
        val deactivationDate: String? = null,
        val featureFlagPortfolioChartNative: Boolean? = false
    )
}
