/*
 * Passes the news item id to the activity's networking manager to save it.
 */
package com.pririren.news

internal suspend fun NewsModalActivity.fetchSaveNewsItem(id: String) =
    atomNetworkingManager.saveNewsItem(id)
