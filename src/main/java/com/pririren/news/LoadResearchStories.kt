package com.pririren.news

import android.view.View
import com.pririren.common.refreshViewChildrenLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Appends one researchPage page of the research feed to researchStories, so later pages
 * accumulate; page 0 replaces them.
 */
internal suspend fun CoroutineScope.loadResearchStories(manager: NewsTabManager) {
    val deferred = async {
        manager.atomNetworkingManager.getNewsFeed(
            symbols = null,
            sectors = null,
            page = manager.researchPage,
            overview = null,
            includeResearch = null,
            macro = null,
            research = true,
            onlyPlus = manager.onlyAtomPlusStories,
            includeBrokerageActions = true,
            isFollowing = null
        )
    }
    val previousResults = manager.newsFeedPresenter.setParsedNewsFeed(deferred.await()?.data())
    if (previousResults?.stories != null) {
        if (previousResults.page == 0) manager.researchStories = previousResults.stories.toMutableList() else manager.researchStories.addAll(previousResults.stories)
    }
    // With no result, paging restarts at 0 and researchHasMore becomes false.
    manager.researchPage = previousResults?.page ?: 0
    manager.researchHasMore = previousResults?.hasMore ?: false
    // View work runs on the main thread; the whole list is shown and the loader hidden.
    withContext(Dispatchers.Main) {
        manager.researchFeed.setNewsStories(manager.researchStories, "Feed", "Research")
        manager.researchFeed.setRefreshComplete()
        manager.loadingLayout.visibility = View.GONE
        refreshViewChildrenLayout(manager.rootLayout)
    }
}
