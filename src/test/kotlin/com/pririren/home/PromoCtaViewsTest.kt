/*
 * Builds each promotion call-to-action view directly under different sessions and checks its
 * texts, and checks that its buttons ask JS for modals. Each view is built only after its session
 * is pushed and seen by the native session manager. The clicks are checked together at the end,
 * from the modal events sent to JS.
 */
package com.pririren.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.pririren.R
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.UserSessionManager
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromoCtaViewsTest : KoinComponent {
    private val sessions: NativeUserSessionManager by inject()

    private fun session(status: String, extra: Map<String, Any?>) {
        pushSession(JsHost.nativeModule<UserSessionManager>(), status = status, extra = extra)
        runMainUntil { sessions.userStatus == status }
    }

    /**
     * Keeps only the modal events and turns each nested event map into a plain map, so it can be
     * compared.
     */
    private fun modalEvents() = ShadowReactContext.events.filter { it.name == "rnModalEvent" }
        .map { (it.data as ReadableMap).getMap("event")!!.toHashMap() }

    @Test
    fun ctaTextsFollowTheSessionAndTheirButtonsAskJsForModals() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val context = ThemedReactContext(JsHost.reactContext(), controller.get())
        ShadowReactContext.events.clear()

        session("Canceled", mapOf("userPromoStatusPostFeb2021Code" to "atomPremiumPromoNov2020"))
        val promo = HomePromoCtaView(context)
        // With the promo code in the session, the promo view shows that code's offer.
        assertEquals("Premium: $1 for 3 months.", promo.findViewById<TextView>(R.id.discountAmount).text)
        promo.findViewById<View>(R.id.redeemPromo).performClick()
        RenewPromoCtaView(context).findViewById<View>(R.id.learnMore).performClick()

        // 3 × 24 × 3,600,000 ms minus one hour puts the trial end 71 hours ahead, which the view
        // is expected to show as 3 days.
        val threeDaysAhead = System.currentTimeMillis() + 3 * 24 * 3_600_000L - 3_600_000L
        session("Trial", mapOf("propsUserSubscriptionTrialEndDate" to threeDaysAhead.toString()))
        val trial = TrialPromoCtaView(context)
        assertEquals("Your free trial will end in 3 days.", trial.findViewById<TextView>(R.id.trialEndTimeline).text)
        assertEquals("Subscribe now", trial.findViewById<TextView>(R.id.upgradeNow).text)
        trial.findViewById<View>(R.id.upgradeNow).performClick()

        // In click order: redeem sends promoModal, then learn-more and subscribe each send
        // premiumModal tagged with the home screen source.
        assertEquals(
            listOf(mapOf("type" to "promoModal"),
                mapOf("type" to "premiumModal", "featureSource" to "home_screen_cta"),
                mapOf("type" to "premiumModal", "featureSource" to "home_screen_cta")),
            modalEvents())
        controller.destroy()
    }
}
