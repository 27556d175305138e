/*
 * Suspends while the activity's networking manager fetches the story query response for the
 * captured id.
 */
package com.pririren.news

import com.apollographql.apollo.api.Response
import com.lorrovia.GetStoryQuery

class StoryFetchBlock(
    private val activity: NewsModalActivity,
    private val storyIdSafeCopy: String
) {

    suspend fun invoke(): Response<GetStoryQuery.Data>? {
        return activity.run {
            atomNetworkingManager.getStory(storyIdSafeCopy)
        }
    }
}
