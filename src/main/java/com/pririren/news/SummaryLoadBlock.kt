/*
 * Loads a summary for the activity's current story id and stores the parsed result as the story.
 * It then runs briefing view tracking on the main thread.
 */
package com.pririren.news

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SummaryLoadBlock(private val activity: NewsModalActivity) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.run {
            storyId?.let {
                // The caller suspends until the fetch finishes.
                val response = scope.async { SummaryFetchBlock(activity, it).invoke() }.await()
                story = parseSummary(response?.data())
                val loadRider = ModalStoryTrackingBlock(activity, it)
                withContext(Dispatchers.Main) {
                    loadRider.invoke()
                }
            }
        }
    }
}
