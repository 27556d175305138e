/*
 * Asks the server to save one news item, then shows whichever of the two icons matches the saved
 * flag it returns.
 */
package com.pririren.news

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun NewsModalActivity.saveNewsItemAndShow(id: String, saveIcon: View, savedIcon: View){

    // Suspends until the request ends; awaiting right away means nothing runs in parallel.
    val response = coroutineScope { async { fetchSaveNewsItem(id) }.await() }

    val isSaved = response?.data()?.saveNewsItem?.saved
    // Icons change on the main thread; a null flag anywhere leaves them as they are and only logs.
    when {
        isSaved == true -> withContext(Dispatchers.Main) {
            showSavedState(saveIcon, savedIcon)
        }
        isSaved == false -> withContext(Dispatchers.Main) {
            showUnsavedState(saveIcon, savedIcon)
        }
        else -> Timber.e("error while saving news item")
    }
}
