package com.pririren.news

import android.view.View
import com.pririren.common.refreshViewChildrenLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Appends one researchPage page of the instrumentGroups=true feed to researchStories, so repeated
 * calls accumulate pages.
 */
internal suspend fun CoroutineScope.loadResearchStories(manager: NewsTabManager) {
    val deferred = async {
        manager.atomNetworkingManager.getNewsFeed(
            query = null,
            isPublic = null,
            page = manager.researchPage,
            sticky = true,
            naEnabled = null,
            countryCodes = null,
            instrumentGroups = true,
            lowContentFiltered = manager.onlyAtomPlusStories,
            orderLatest = true,
            null
        )
    }
    val previousResults = manager.newsFeedPresenter.setParsedNewsFeed(deferred.await()?.data())
    if (previousResults?.stories != null) {
        manager.researchStories.addAll(previousResults.stories)
    }
    // With no result, paging restarts at 0 and researchHasMore becomes false.
    manager.researchPage = previousResults?.page ?: 0
    manager.researchHasMore = previousResults?.hasMore ?: false
    // View work runs on the main thread; the full accumulated list is shown and the loader hidden.
    withContext(Dispatchers.Main) {
        manager.researchFeed.setNewsStories(manager.researchStories, "Feed", "Research")
        manager.researchFeed.setRefreshComplete()
        manager.loadingLayout.visibility = View.GONE
        refreshViewChildrenLayout(manager.rootLayout)
    }
}
