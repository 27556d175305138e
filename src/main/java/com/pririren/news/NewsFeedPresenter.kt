/*
 * Turns a news-feed query response into NewsStory values and decides, from the current user
 * session, how much of each story a row may show. setParsedNewsFeed builds one page of stories.
 * getViewStatus yields LOCKED, LIMITED or OPEN, and callers pass that status to getStoryTitleText
 * and getStoryBodyText, so it must be computed first. The session is read through the session
 * manager on every status call, so results follow session changes.
 */
package com.pririren.news

import com.lorrovia.GetNewsFeedQuery
import com.pririren.common.HtmlHelper
import com.pririren.common.user.NativeUserSessionManager
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class NewsFeedPresenter(private val userSessionManager: NativeUserSessionManager): KoinComponent {

    private val htmlHelper: HtmlHelper by inject()

    /**
     * Returns null when the data or its news list is null; otherwise page falls back to 0 and
     * hasMore to false. Null items are skipped, so a list [a, null, b] yields two stories in the
     * same order.
     */
    fun setParsedNewsFeed(responseFeed: GetNewsFeedQuery.Data?): ParsedNewsReturnType? {
        val responseNews = responseFeed?.newsFeed?.news
        val hasNextPage = responseFeed?.newsFeed?.hasMore ?: false
        val nextPage = responseFeed?.newsFeed?.page ?: 0

        val newsStories = arrayListOf<NewsStory>()

        responseNews?.forEach { responseNewsItem ->
            if (responseNewsItem != null) {
                val newsSymbol = null

                // Each story is built with isBriefing false and no onSaved value, and the company,
                // sector and category lists drop null entries.
                newsStories.add(
                        NewsStory(
                                responseNewsItem.id,
                                responseNewsItem.headlineText,
                                responseNewsItem.revised,
                                responseNewsItem.story,
                                responseNewsItem.plainTextStory,
                                newsSymbol,
                                responseNewsItem.linkableCompanyRICs?.filterNotNull(),
                                responseNewsItem.linkableSectors?.filterNotNull(),
                                responseNewsItem.saved,
                                null,
                                false,
                                responseNewsItem.type,
                                responseNewsItem.isAtomPlus,
                                responseNewsItem.inPlayBIPStory?.categories?.filterNotNull()
                        )

                )
            }
        }

        return if (responseNews != null){
            ParsedNewsReturnType(nextPage, hasNextPage, newsStories)
        } else {
            null
        }
    }

    /**
     * Premium stories for a session whose isAtomPlus is false are gated: with an ATOM_PLUS_ARTICLE
     * count of 0 or less they are LOCKED, with a count such as 2 LIMITED, and with no count entry
     * LOCKED. Non-premium stories, subscribers and a null session, where the comparison with false
     * fails, are OPEN.
     */
    fun getViewStatus(storyIsPremium: Boolean): NewsItemViewStatus {
        return if (userSessionManager.getUserSession()?.featureUsage?.get("ATOM_PLUS_ARTICLE") != null) {
            when {
                storyIsPremium && userSessionManager.getUserSession()?.isAtomPlus == false && (userSessionManager.getUserSession()?.featureUsage?.get("ATOM_PLUS_ARTICLE")?:throw IllegalStateException("0")) <= 0 -> NewsItemViewStatus.LOCKED
                storyIsPremium && userSessionManager.getUserSession()?.isAtomPlus == false && (userSessionManager.getUserSession()?.featureUsage?.get("ATOM_PLUS_ARTICLE")?: throw IllegalStateException("0")) > 0 -> NewsItemViewStatus.LIMITED
                else -> NewsItemViewStatus.OPEN
            }
        } else {
            if (storyIsPremium && userSessionManager.getUserSession()?.isAtomPlus == false) {
                return NewsItemViewStatus.LOCKED
            } else {
                return NewsItemViewStatus.OPEN
            }
        }
    }

    /**
     * Gated titles are cut to five words: "Oil prices surge as markets open early" becomes "Oil
     * prices surge as markets ..." because joinToString adds the separator before the truncation
     * marker.
     */
    fun getStoryTitleText(storyTitle: String, viewStatus: NewsItemViewStatus): String {
        return if (viewStatus == NewsItemViewStatus.LIMITED || viewStatus == NewsItemViewStatus.LOCKED) {
            htmlHelper.cleanText(storyTitle).split(" ").joinToString(separator = " ", prefix = "", postfix = "", limit = 5, truncated = "...")
        } else {
            htmlHelper.cleanText(storyTitle)
        }
    }

    /**
     * An OPEN story with a null body yields an empty string, which the view uses to hide the body
     * row.
     */
    fun getStoryBodyText(storyBody: String?, viewStatus: NewsItemViewStatus): String {
        return when(viewStatus) {
            NewsItemViewStatus.LIMITED -> "Click to view"
            NewsItemViewStatus.LOCKED -> "Upgrade to view"
            else -> {
                when {
                    storyBody == null -> ""
                    else -> htmlHelper.cleanText(storyBody)
                }
            }
        }
    }

    data class ParsedNewsReturnType(
            val page: Int,
            val hasMore: Boolean,
            val stories: List<NewsStory>
    )

    /**
     * Every field is nullable with a default; saved is a var so the feed adapter can flip it in
     * place after a save request.
     */
    data class NewsStory(
            val id: String? = "",
            val title: String? = "",
            val date: Any? = "",
            val description: String? = "",
            val plainTextStory: String? = "",
            val symbol: String? = "",
            val symbols: List<String>? = emptyList(),
            val sectors: List<String>? = emptyList(),
            var saved: Boolean? = false,
            val onSaved: Any? = null,
            val isBriefing: Boolean? = false,
            val type: String? = "",
            val isAtomPlus: Boolean? = false,
            val inPlayBIPStoryCategories: List<String>? = null
    )
}
