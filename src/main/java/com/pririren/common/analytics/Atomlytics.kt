/*
 * Defines the app's analytics calls, one method per user action, with the action's details as
 * parameters. Every body shown is empty, so calls have no effect and return Unit. Callers can
 * still be written against these signatures.
 */
package com.pririren.common.analytics

import com.pririren.home.MarketIndex
import com.pririren.views.GraphRange
import com.pririren.views.GraphRangePortfolio

/**
 * Keeps the compiler from warning about parameters, since the bodies never read them.
 */
@Suppress("UNUSED_PARAMETER")
class Atomlytics {
    fun showMoreEventsClicked(isPrevious: Boolean) {}

    fun feedViewed(atomPlusOnlyToggled: Boolean) {}

    fun documentsViewed(primarySource: String) {}

    fun screenerViewed(primarySource: String?) {}

    fun chartFilterClicked(
        primarySource: String,
        secondarySource: String,
        filter_clicked: String,
        date_filter_value: String,
        chart_type: String,
        chart_value: String?,
        charting_filter_value: String,
        metric_filter_value: String
    ) {
    }

    /**
     * The feedViewed overloads differ by parameter list. This one takes no toggle, the
     * three-string one takes the toggle as a String, and the first takes it as a Boolean.
     */
    fun feedViewed(
        featureSelectionOption: String,
        primarySource: String
    ) {
    }

    fun feedViewed(featureSelectionOption: String, primarySource: String, atomPlusOnlyToggled: String) {}

    fun searchClicked(primarySource: String) {}


    fun feedTopStoriesViewed(
        atomPlusOnlyToggled: Boolean
    ) {
    }

    fun feedFollowingViewed(
        atomPlusOnlyToggled: Boolean
    ) {
    }

    fun feedResearchViewed(
        atomPlusOnlyToggled: Boolean
    ) {
    }

    fun feedMacroViewed(
        atomPlusOnlyToggled: Boolean
    ) {
    }

    fun feedAtomPlusOnlyToggled(atomPlusOnlyToggled: Boolean) {

    }

    fun trackUserClickedIndex(marketIndex: MarketIndex) {}

    fun trackGraphRangeSelected(selectedRange: GraphRange?) {
    }

    fun trackGraphRangeSelectedPort(selectedRange: GraphRangePortfolio?) {

    }

    fun trackContentSaved(
        atomPlusContent: Boolean,
        contentId: String,
        contentType: ContentType
    ) {

    }


    fun trackContentUnsaved(
        atomPlusContent: Boolean,
        contentId: String,
        contentType: ContentType
    ) {

    }

    fun trackContentShared(
        itemType: ContentType,
        referrerId: String,
        atomPlusContent: Boolean,
        contentId: String,
        contentType: ContentType,
        method: String
    ) {
    }

    fun trackUserScrubbedToValue(indexChartScrubProperties: IndexChartScrubProperties) {
        // The let block is empty, so only the null check on graphRange runs.
        indexChartScrubProperties.graphRange?.let {
        }
    }

    /**
     * Only the first four parameters are required. The rest default to null, so callers may pass
     * just the ones they have, by name.
     */
    fun trackContentViewed(
        contentId: String,
        contentType: ContentType,
        documentType: String?,
        featureType: FeatureType,
        usageCount: Int? = null,
        atomPlusStatus: String? = null,
        primarySource: String? = null,
        secondarySource: String? = null,
        contentSubType: String? = null,
        news_provider: String? = null,
        news_categories: String? = null,
        news_type: String? = null
    ) {
    }
}
