/*
 * Reports one use of the premium-article feature to the server. On the main thread it then either
 * refreshes the user and shows the footer, or logs an error.
 */
package com.pririren.news

import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * async followed at once by await runs the call sequentially in the caller's scope. A null
 * response, a null result or false all fall to the error branch. The switch to Main is needed
 * because the success branch changes views.
 */
internal suspend fun CoroutineScope.trackFeatureUsageIfRelevant(activity: NewsModalActivity) {
    val trackedFeature = async {
        activity.atomNetworkingManager.trackFeatureUsage("ATOM_PLUS_ARTICLE")
    }
    val trackingResponse = trackedFeature.await()?.data()

    withContext(Dispatchers.Main) {
        when (trackingResponse?.trackFeatureUsage?.succeeded) {
            true -> {
                activity.eventEmitter.emitUserStatusEvent(
                    ReactNativeEventEmitterWrapper.ActionType.REFRESH_USER, activity
                )
                activity.showFeatureUsageFooter()
            }
            else -> Timber.e(
                "error in tracking premium news feature usage"
            )
        }
    }
}
