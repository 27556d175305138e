/*
 * Reports a news view for the activity's current story when its id is non-empty, after showing the
 * modal layout and running feature-usage tracking; otherwise it shows the empty layout.
 */
package com.pririren.news

import com.pririren.common.analytics.ContentType
import com.pririren.common.analytics.FeatureType

class StoryTrackingBlock(
    private val activity: NewsModalActivity,
    private val storyIdSafeCopy: String,
    private val newsProvider: String?
) {

    fun invoke() {
        activity.run {
            if (story.id != "") {
                setModalLayout()
                trackFeatureUsageIfRelevant()
                // The categories become one bracketed, comma-separated string, so A and B give
                // "[A, B]"; null categories give a null ticker code.
                val tickerCode = story.inPlayBIPStoryCategories?.joinToString(prefix = "[", postfix = "]")
                // The usage count defaults to 0 when it is absent.
                atomlytics.trackContentViewed(
                    storyIdSafeCopy,
                    ContentType.NEWS,
                    null,
                    FeatureType.USAGE,
                    userSessionManager.userSession.featureUsage?.get("ATOM_PLUS_ARTICLE") ?: 0,
                    story.isAtomPlus.toString(),
                    primarySource,
                    secondarySource,
                    contentSubType,
                    newsProvider,
                    tickerCode,
                    story.type
                )
            } else setEmptyLayout()
        }
    }
}
