/*
 * Passes the summary id to the activity's networking manager to save it.
 */
package com.pririren.news

internal suspend fun NewsModalActivity.fetchSaveSummary(id: String) =
    atomNetworkingManager.saveSummary(id)
