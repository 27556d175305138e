/*
 * Fetches the macro feed in a child coroutine, has newsFeedPresenter parse it, merges the stories
 * and paging state into the manager, then refreshes the view on the main thread.
 */
package com.pririren.news

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Appends one macroPage page of the macro feed to macroStories; page 0 replaces them.
 */
internal suspend fun CoroutineScope.loadMacroStories(manager: NewsTabManager) {
    val deffered = async {
        manager.fetchMacroNewsFeed()
    }
    val previousResults = manager.newsFeedPresenter.setParsedNewsFeed(deffered.await()?.data())
    if (previousResults?.stories != null) {
        if (previousResults.page == 0) manager.macroStories = previousResults.stories.toMutableList() else manager.macroStories.addAll(previousResults.stories)
    }
    // A null parse result resets paging to 0 and hasMore to false but keeps the current
    // macroStories.
    manager.macroPage = previousResults?.page ?: 0
    manager.macroHasMore = previousResults?.hasMore ?: false
    withContext(Dispatchers.Main) {
        manager.updateMacroStories()
    }
}
