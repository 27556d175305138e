/*
 * Loads one page of the overview feed: a child coroutine makes the request, the presenter parses
 * the reply, NewsTabManager's story and paging fields are updated, then the feed, loading overlay
 * and root layout refresh on the main thread.
 */
package com.pririren.news

import android.view.View
import com.pririren.common.refreshViewChildrenLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Same flow as the research load but for the overview feed; page 0 replaces topStories, a later
 * page is appended to it.
 */
internal suspend fun CoroutineScope.loadTopStories(manager: NewsTabManager) {
    val deferred = async {
        manager.atomNetworkingManager.getNewsFeed(
            symbols = null,
            sectors = null,
            page = manager.topStoriesPage,
            overview = true,
            includeResearch = null,
            macro = null,
            research = null,
            onlyPlus = manager.onlyAtomPlusStories,
            includeBrokerageActions = true,
            isFollowing = null
        )
    }
    // await suspends until the request finishes; a null response is passed on to the parser as
    // null.
    val previousResults = manager.newsFeedPresenter.setParsedNewsFeed(deferred.await()?.data())
    if (previousResults?.stories != null) {
        if (previousResults.page == 0) manager.topStories = previousResults.stories.toMutableList() else manager.topStories.addAll(previousResults.stories)
    }
    // A null parse result sets page to 0 and hasMore to false but leaves topStories as it was.
    manager.topStoriesPage = previousResults?.page ?: 0
    manager.topStoriesHasMore = previousResults?.hasMore ?: false
    withContext(Dispatchers.Main) {
        manager.topStoriesFeed.setNewsStories(manager.topStories, "Feed", "Top Stories")
        manager.topStoriesFeed.setRefreshComplete()
        manager.loadingLayout.visibility = View.GONE
        refreshViewChildrenLayout(manager.rootLayout)
    }
}
