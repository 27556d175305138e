/*
 * Loads the activity's story by fetching it for the current id and parsing it into the activity's
 * story field. It then looks up the story's provider and runs view tracking on the main thread.
 */
package com.pririren.news

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class StoryLoadBlock(private val activity: NewsModalActivity) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.run {
            // Nothing happens when storyId is null.
            storyId?.let {
                val response = scope.async { StoryFetchBlock(activity, it).invoke() }.await()
                story = parseRawStory(response?.data())
                val newsProvider = getNewsProvider(story.type.toString())
                val loadRider = StoryTrackingBlock(activity, it, newsProvider)
                withContext(Dispatchers.Main) {
                    loadRider.invoke()
                }
            }
        }
    }
}
