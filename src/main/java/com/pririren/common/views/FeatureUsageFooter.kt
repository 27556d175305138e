/*
 * Shows a dismissible premium-upsell footer that tells the user how many free views of a feature
 * remain this month. setContent must be called after construction to fill in the text and wire the
 * buttons. The count comes from the featureUsage map of the injected NativeUserSessionManager. The
 * upgrade button emits a premium modal event, hides the footer and then notifies the listener. The
 * close button only hides the footer.
 */
package com.pririren.common.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pririren.R
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.user.NativeUserSessionManager

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class FeatureUsageFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {
    private val emitter: ReactNativeEventEmitterWrapper by inject()
    private var listener: Listener? = null
    private val userSessionManager: NativeUserSessionManager by inject()

    init {
        // Attaching the inflated layout as children of this view is what lets the findViewById
        // lookups in setContent find their targets.
        LayoutInflater.from(context).inflate(R.layout.feature_usage_footer, this, true)
    }

    fun setContent(feature: FeatureType) {
        val upgradeText = findViewById<TextView>(R.id.upgrade_text)
        val button = findViewById<TextView>(R.id.upgrade_button)
        val closeButton = findViewById<View>(R.id.close_button)
        val footerLayout = findViewById<ConstraintLayout>(R.id.footer_layout)
        var used = 0
        // The stored count is reduced by one and floored at 0; for example, a stored 3 shows 2 and
        // a stored 0 shows 0. A missing key leaves the count at 0.
        if (userSessionManager.userSession.featureUsage?.get(feature.featureKey) != null) {
            used = userSessionManager.userSession.featureUsage?.get(feature.featureKey)
                ?: throw IllegalStateException(0.toString())
            used--
            if (used < 0) used = 0
        }
        // Uses singular "view" only when the shown count is exactly 1. The two-argument fromHtml
        // requires API 24.
        upgradeText.text = Html.fromHtml(
            "You have <b>$used</b>" +
                    " free premium ${feature.marker} view${if (used == 1) "" else "s"} remaining" +
                    " this month. Get unlimited access with a premium subscription.", Html.FROM_HTML_MODE_LEGACY
        )
        button.setOnClickListener {
            emitter.emitRnModalEvent(
                ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
                ReactNativeEventEmitterWrapper.ClickSource.NEWS, context
            )
            footerLayout.visibility = View.GONE
            // Runs after the footer is hidden and is skipped when no listener has been set; only
            // the most recently set listener is kept.
            listener?.onUpgradeClicked()
        }
        closeButton.setOnClickListener {
            footerLayout.visibility = View.GONE
        }
    }

    fun setOnUpgradeNowClicked(listener: Listener) {
        this.listener = listener
    }

    /**
     * featureKey must match a key in featureUsage, such as ATOM_PLUS_ARTICLE or DOCUMENT as
     * written by the bridge module; marker is the word shown in the footer text.
     */
    enum class FeatureType(val marker: String, val featureKey: String) {
        ARTICLE("article", "ATOM_PLUS_ARTICLE"),
        DOCUMENT("document", "DOCUMENT")
    }

    interface Listener {
        fun onUpgradeClicked()
    }
}
