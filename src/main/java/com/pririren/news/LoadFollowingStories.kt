/*
 * Loads the Following feed from what the user tracks. The tracked entities are fetched first, and
 * their tickers, sectors and topics become the filters for a feed request at followingPage. The
 * presenter parses the response, and the result updates the manager's followingStories,
 * followingPage and followingHasMore. The feed, loading and empty-state views are then updated on
 * the main thread.
 */
package com.pririren.news

import android.view.View.GONE
import android.view.View.VISIBLE
import com.pririren.common.refreshViewChildrenLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadFollowingStories(manager: NewsTabManager) {
    // The async call is awaited at once, so this request runs before the feed request. A null
    // response or null data passes null into both getters below.
    val trackedEntitiesResponse = async { manager.atomNetworkingManager.getTrackedEntities() }.await()
    val trackedEntities = trackedEntitiesResponse?.data()
    val trackingTickers = manager.getTrackedTickers(trackedEntities?.trackingTickers)
    val trackedSectors = manager.getTrackedSectors(trackedEntities?.mySectors, trackedEntities?.topics)
    // Nothing followed: skip the feed request and let the presenter parse an empty result
    val feedResponse = if (trackingTickers.isEmpty() && trackedSectors.isEmpty()) {
        manager.followingStories = ArrayList()
        null
    } else {
        // This Deferred is only awaited when it is handed to the presenter, so the
        // nothing-followed branch never waits.
        async {
            manager.atomNetworkingManager.getNewsFeed(
                trackingTickers,
                trackedSectors,
                manager.followingPage,
                null,
                null,
                null,
                null,
                manager.onlyAtomPlusStories,
                true,
                true
            )
        }
    }

    // The presenter gets null when nothing is followed or when the request yields no data.
    val parsedResult = manager.newsFeedPresenter.setParsedNewsFeed(feedResponse?.await()?.data())
    // Page 0 (a refresh) replaces the stories held; a later page is appended, so earlier pages
    // stay in the feed.
    parsedResult?.stories?.let { if (parsedResult.page == 0) manager.followingStories = it.toMutableList() else manager.followingStories.addAll(it) }
    // A null parse result resets followingPage to 0 and followingHasMore to false.
    manager.followingPage = parsedResult?.page ?: 0
    manager.followingHasMore = parsedResult?.hasMore ?: false
    withContext(Dispatchers.Main) {
        manager.followingFeed.setNewsStories(manager.followingStories, "Feed", "Following")
        manager.loadingLayout.setVisibility(GONE)
        manager.followingFeed.setRefreshComplete()
        // Covers the nothing-followed case, where followingStories was cleared above, as well as a
        // parsed page with no stories.
        if (manager.followingStories.isNullOrEmpty()) {
            manager.noStoriesScreen.setVisibility(VISIBLE)
            manager.followingFeed.setVisibility(GONE)
            manager.noStoriesScreen.setRefreshing(false)
        } else {
            manager.noStoriesScreen.setVisibility(GONE)
            manager.followingFeed.setVisibility(VISIBLE)
        }
        manager.rootLayout.refreshViewChildrenLayout()
    }
}
