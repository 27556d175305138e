/*
 * Shows the modal layout and reports a briefing view for the activity's current story when its id
 * is non-empty; otherwise it shows the empty layout.
 */
package com.pririren.news

import com.pririren.common.analytics.ContentType
import com.pririren.common.analytics.FeatureType

class ModalStoryTrackingBlock(
    private val activity: NewsModalActivity,
    private val storyIdSafeCopy: String
) {

    fun invoke() {
        activity.run {
            if (story.id != "") {
                setModalLayout()
                // The usage count falls back to 0 when the session has no feature map or no
                // ATOM_PLUS_ARTICLE entry.
                atomlytics.trackContentViewed(
                    storyIdSafeCopy,
                    ContentType.BRIEFING,
                    null,
                    FeatureType.NOT_GATED,
                    userSessionManager.userSession.featureUsage?.get("ATOM_PLUS_ARTICLE") ?: 0,
                    story.isAtomPlus.toString(),
                    primarySource,
                    secondarySource,
                    contentSubType,
                    "briefings.com",
                    null,
                    "Market Summary"
                )
            } else setEmptyLayout()
        }
    }
}
