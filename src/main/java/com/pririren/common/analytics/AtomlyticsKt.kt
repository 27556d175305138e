/*
 * Holds the event names, property keys and string values for analytics, all private to this file.
 * Constants give the wire names, and three extension functions turn market index and chart range
 * choices into the labels sent. The JvmName annotation fixes the JVM class that holds these
 * top-level declarations.
 */
@file:JvmName("AtomlyticsKt")

package com.pririren.common.analytics

import com.pririren.home.MarketIndex
import com.pririren.views.GraphRange
import com.pririren.views.GraphRangePortfolio

/**
 * Event names are camelCase, except SHOW_MORE_EVENTS_CLICKED, which begins with a capital S.
 */
private const val FEED_VIEWED = "feedViewed"
private const val FEED_TOP_STORIES_VIEWED = "feedTopStoriesViewed"
private const val FEED_FOLLOWING_VIEWED = "feedFollowingViewed"
private const val FEED_RESEARCH_VIEWED = "feedResearchViewed"
private const val FEED_MACRO_VIEWED = "feedMacroViewed"
private const val FEED_ATOM_PLUS_ONLY_TOGGLED = "feedAtomPlusOnlyToggled"
private const val DOCUMENT_VIEWED = "documentsViewed"
private const val SCREEN_VIEWED = "screenerViewed"
private const val CHART_FILTER_CLICKED = "chartFilterClicked"
private const val SEARCH_CLICKED = "searchClicked"
private const val MARKET_INDEX_CLICKED_KEY = "marketIndexClicked"
private const val MARKET_OVERVIEW_VALUE_SCRUBBED = "marketOverviewValueScrubbed"
private const val MARKET_OVERVIEW_TIME_FRAME_CLICKED = "marketOverviewTimeFrameClicked"
private const val SHOW_MORE_EVENTS_CLICKED = "ShowMoreEventsClicked"
private const val PRIOR_EVENT_NAME = "priorEventName"
private const val IS_PREVIOUS = "isPrevious"
/**
 * Per-index change-percent keys; the S&P key, for example, is spy_500_change_percent.
 */
private const val SPY_CHANGE_PERCENT = "spy_500_change_percent"
private const val NASDAQ_CHANGE_PERCENT = "nasdaq_change_percent"
private const val RUSSEL_CHANGE_PERCENT = "russel_2k_change_percent"
private const val DOW_CHANGE_PERCENT = "dow_change_percent"
private const val INDEX_NAME = "index_name"
/**
 * Some keys differ from their constant names: TIME_STAMP is sent as date, NEWS_CATEGORIES as
 * news_category, FEATURE_OPTION_LOCATION as feature_option_selection and CONTENT_SHARED_KEY as
 * sharedContentShared.
 */
private const val TIME_STAMP = "date"
private const val TIME_FRAME = "time_frame"
private const val CONTENT_ID = "content_id"
private const val DOCUMENT_TYPE = "document_type"
private const val FEATURE_TYPE = "feature_type"
private const val FEATURE_SELECTION_OPTION = "feature_selection_option"
private const val FEATURE_OPTION_LOCATION = "feature_option_selection"
private const val USAGE_COUNT = "usage_count"
private const val ATOM_PLUS_STATUS = "atom_plus_status"
private const val ATOM_PLUS_ONLY_TOGGLED = "atom_plus_only_toggled"
private const val ATOM_PLUS_CONTENT = "atom_plus_content"
private const val CHART_TYPE = "chart_type"
private const val CHART_VALUE = "chart_value"
private const val PRIMARY_SOURCE = "primary_source"
private const val SECONDARY_SOURCE = "secondary_source"
private const val NEWS_PROVIDER = "news_provider"
private const val NEWS_TYPE = "news_type"
private const val NEWS_CATEGORIES = "news_category"
private const val CONTENT_SUB_TYPE = "content_sub_type"
private const val FILTER_CLICKED = "filter_clicked"
private const val DATE_FILTER_VALUE = "date_filter_value"
private const val CHART_FILTER_VALUE = "charting_filter_value"
private const val METRIC_FILTER_VALUE = "metric_filter_value"
private const val CONTENT_SHARED_KEY = "sharedContentShared"
private const val CONTENT_SAVED_KEY = "contentSaved"
private const val CONTENT_UNSAVED_KEY = "contentUnsaved"
private const val CONTENT_TYPE = "content_type"
private const val CONTENT_VIEWED_KEY = "contentViewed"
private const val ITEM_TYPE = "item_type"
private const val REFERRER_ID = "referrer_id"
private const val METHOD = "method"

/**
 * The when has no else branch, so it compiles only while these cases cover every MarketIndex
 * value, and a new value needs a label here. RUSSEL_2K, for example, is sent as Russell 2K.
 */
private fun MarketIndex.toAnalyticsValue(): String = when (this) {
    MarketIndex.SPY -> "S&P 500"
    MarketIndex.NASDAQ -> "Nasdaq"
    MarketIndex.RUSSEL_2K -> "Russell 2K"
    MarketIndex.DOW -> "Dow"
}

private fun GraphRange.toAnalyticsValue() = when (this) {
    GraphRange.ONE_DAY -> "one_day"
    // Labels need not match constant names: FIVE_DAY becomes five_days.
    GraphRange.FIVE_DAY -> "five_days"
    GraphRange.ONE_MONTH -> "one_month"
    GraphRange.SIX_MONTHS -> "six_months"
    GraphRange.YTD -> "year_to_date"
    GraphRange.ONE_YEAR -> "one_year"
    GraphRange.TWO_YEARS -> "two_years"
    GraphRange.FIVE_YEARS -> "five_years"
    GraphRange.MAX -> "max"
}

/**
 * Separate mapping for portfolio chart ranges. ONE_MONTH, SIX_MONTHS, YTD, ONE_YEAR and MAX give
 * the same labels as GraphRange, so a label alone does not tell which chart it came from.
 */
private fun GraphRangePortfolio.toAnalyticsValuePort() = when (this) {
    // TWO_WEEK stays singular as two_week.
    GraphRangePortfolio.TWO_WEEK -> "two_week"
    GraphRangePortfolio.ONE_MONTH -> "one_month"
    GraphRangePortfolio.THREE_MONTHS -> "three_months"
    GraphRangePortfolio.SIX_MONTHS -> "six_months"
    GraphRangePortfolio.YTD -> "year_to_date"
    GraphRangePortfolio.ONE_YEAR -> "one_year"
    GraphRangePortfolio.MAX -> "max"
}
