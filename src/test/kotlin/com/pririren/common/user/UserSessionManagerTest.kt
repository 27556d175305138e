/*
 * Pushes sessions and notifications through the JS-facing UserSessionManager and checks what the
 * native session manager, shared preferences and AppContext show afterwards. Session changes are
 * applied on the main thread, so each check first runs the main looper until a value that the push
 * changes has appeared.
 */
package com.pririren.common.user

import androidx.appcompat.app.AppCompatDelegate
import com.pririren.AppContext
import com.pririren.common.time.TimeProvider
import com.pririren.host.JsHost
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionManagerTest : KoinComponent {
    private val module = JsHost.nativeModule<UserSessionManager>()
    private val sessionManager: NativeUserSessionManager by inject()
    private val sharedPref: SharedPref by inject()
    private val appContext: AppContext by inject()
    private val timeProvider: TimeProvider by inject()

    @Test
    fun jsSessionReachesTheNativeSessionAndItsListeners() {
        var rendered: NativeUserSessionManager.UserSession? = null
        sessionManager.addChangeListener(object : NativeUserSessionManager.UserSessionChangedListener {
            override fun onChange(userSession: NativeUserSessionManager.UserSession) { rendered = userSession }
        })
        // The trial end date travels as a string of epoch millis and is read back as a Long.
        pushSession(module, extra = mapOf("propsUserSubscriptionTrialEndDate" to "1800000000000", "userType" to "retail"))
        runMainUntil { rendered != null }

        assertEquals("user-1", sessionManager.getUserId())
        assertEquals("Trial", sessionManager.userStatus)
        assertFalse(sessionManager.isAtomPlus)
        assertEquals(2, sessionManager.getDocumentViewsRemaining())
        assertEquals(1800000000000L, sessionManager.trialEndDate)
        assertEquals("retail", sessionManager.userType)
        assertEquals("2026-12-14", sessionManager.getMostRecentMarketDay())
    }

    @Test
    fun themeNotificationsAreStoredAndSetTheNightMode() {
        // A night-mode change recreates every live AppCompat activity: let earlier tests' ones go.
        System.gc()
        // Each notification stores its theme under themeLoad and sets AppCompat's default night
        // mode: dark forces night, and user settings follows the system.
        module.notifyDarkMode()
        runMainUntil { sharedPref.getString("themeLoad") == "dark" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        module.notifyUserSettings()
        runMainUntil { sharedPref.getString("themeLoad") == "userSettings" }
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun searchAndFollowNotificationsReachTheApp() {
        // The search notifications take effect during the call, since they are checked without
        // running the looper.
        module.notifyHomeScreenSearch()
        assertEquals("Home", appContext.searchScreen)
        module.notifyMarketScreenSearch()
        assertEquals("Market", appContext.searchScreen)

        var reloaded = false
        val listener = object : NativeUserSessionManager.SymbolsFollowedChangedListener {
            override fun onSymbolFollowedChange() { reloaded = true }
        }
        sessionManager.addSymbolsFollowedChangedListener(listener)
        module.notifySymbolsFollowedChanged()
        runMainUntil { reloaded }
    }

    @Test
    fun promoTrialAndDocumentLockFollowTheSession() {
        // A deactivation time two days ahead of the injected clock.
        val tomorrow = timeProvider.getCurrentDateTime().plusDays(2).millis.toString()
        // An active user with a deactivation date ahead and no document views left sees the trial
        // CTA and has documents locked.
        pushSession(module, status = "Active", extra = mapOf("userSubscriptionDeactivationDate" to tomorrow, "DOCUMENT" to 0))
        runMainUntil { sessionManager.userStatus == "Active" }
        assertTrue(sessionManager.isTrialCtaDisplayed)
        assertTrue(sessionManager.isDocumentsLocked)

        // A canceled user with a promo code sees the promo CTA instead, and documents are no
        // longer locked.
        pushSession(module, status = "Canceled", extra = mapOf("userPromoStatusPostFeb2021Code" to "PROMO"))
        runMainUntil { sessionManager.userStatus == "Canceled" }
        assertTrue(sessionManager.isPromoCtaShown)
        assertFalse(sessionManager.isTrialCtaDisplayed)
        assertFalse(sessionManager.isDocumentsLocked)

        // The wait is on isAtomPlus, the value this push changes. For an AtomPlus user neither the
        // trial CTA nor the lock applies, even with no document views left.
        pushSession(module, status = "Active", isAtomPlus = true, extra = mapOf("DOCUMENT" to 0))
        runMainUntil { sessionManager.isAtomPlus }
        assertFalse(sessionManager.isTrialCtaDisplayed)
        assertFalse(sessionManager.isDocumentsLocked)
    }
}
