/*
 * Requests page macroPage of the news feed with null ticker and sector arguments, passing
 * onlyAtomPlusStories.
 */
package com.pririren.news

import com.apollographql.apollo.api.Response
import com.lorrovia.GetNewsFeedQuery

suspend fun NewsTabManager.fetchMacroNewsFeed(): Response<GetNewsFeedQuery.Data>? =
    atomNetworkingManager.getNewsFeed(null, null, macroPage, null, null, true, null, onlyAtomPlusStories, true, null)
