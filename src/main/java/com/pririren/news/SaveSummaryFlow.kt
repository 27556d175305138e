/*
 * Asks the server to save one market summary, then shows whichever of the two icons matches the
 * saved flag it returns.
 */
package com.pririren.news

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun NewsModalActivity.saveSummaryAndShow(id: String, saveIcon: View, savedIcon: View) {

    // Suspends until the request ends; awaiting right away means nothing runs in parallel.
    val response = coroutineScope { async { fetchSaveSummary(id) }.await() }

    // Reads the market summary result, not the news item one.
    val isSaved = response?.data()?.saveMarketSummary?.saved
    // Icons change on the main thread; a null flag only logs and keeps them unchanged.
    when {
        isSaved == true -> withContext(Dispatchers.Main) {
            showSummarySavedState(saveIcon, savedIcon)
        }
        isSaved == false -> withContext(Dispatchers.Main) {
            showSummaryUnsavedState(saveIcon, savedIcon)
        }
        else -> Timber.e("error while saving summary")
    }
}
