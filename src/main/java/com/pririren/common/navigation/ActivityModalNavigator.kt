/*
 * Native module whose @ReactMethod functions JavaScript calls by the name getName returns; two
 * start native activities from the React context, one shows a toast on the main thread.
 */
package com.pririren.common.navigation

import com.pririren.AppContext
import com.pririren.MainApplication
import com.pririren.documents.DocumentDetailActivity
import com.pririren.news.NewsModalActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class ActivityModalNavigator(private var reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), KoinComponent {

    /**
     * Resolved by Koin lazily, on first access inside openNewsModal.
     */
    val appContext: AppContext by inject()

    override fun getName(): String {
        return "ActivityModalNavigator"
    }

    @ReactMethod
    fun openNewsModal(id: String, isBriefing: Boolean) {
        // appContext.default fills all three trailing arguments.
        NewsModalActivity.start(
            reactContext, id, isBriefing, appContext.default, appContext.default, appContext.default)
    }

    @ReactMethod
    fun openDocument(id: String, isEvent: Boolean) {
        // isEvent true opens a TRANSCRIPT, false a DOCUMENT; id is also reused as the fourth
        // argument.
        val type = if (isEvent) DocumentDetailActivity.DocumentType.TRANSCRIPT
            else DocumentDetailActivity.DocumentType.DOCUMENT
        DocumentDetailActivity.start(reactContext, id, type, id, true)
    }

    @ReactMethod
    fun showTrackingModal(str: String) {
        // Toasts must be shown on the main thread
        GlobalScope.launch {
            // GlobalScope.launch runs on Dispatchers.Default, so the switch to Main happens here.
            withContext(Dispatchers.Main) {
                // With no applicationInstance the call is skipped and no toast appears.
                MainApplication.applicationInstance?.displayToast(str)
            }
        }
    }
}
