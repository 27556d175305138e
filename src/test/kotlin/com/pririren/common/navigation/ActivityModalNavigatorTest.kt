/*
 * Drives the JS-facing navigator directly and inspects the intents it starts and the toast it
 * shows.
 */
package com.pririren.common.navigation

import com.pririren.documents.DocumentDetailActivity
import com.pririren.host.JsHost
import com.pririren.host.runMainUntil
import com.pririren.news.NewsModalActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityModalNavigatorTest {

    @Test
    fun jsOpensTheReadersAndShowsTrackingToasts() {
        val navigator = JsHost.nativeModule<ActivityModalNavigator>()
        // Each call consumes the next intent the application started, so the checks must follow
        // the order of the opens.
        val started = { shadowOf(JsHost.application).nextStartedActivity }

        navigator.openNewsModal("news-1", true)
        val news = started()
        assertEquals(NewsModalActivity::class.java.name, news.component?.className)
        assertEquals("news-1" to true, news.getStringExtra("ID") to news.getBooleanExtra("IS_BRIEFING", false))

        // With the flag true the document opens as a transcript, and the id is passed both as id
        // and as transcriptId.
        navigator.openDocument("TR-1001", true)
        val document = started()
        assertEquals(DocumentDetailActivity::class.java.name, document.component?.className)
        assertEquals(DocumentDetailActivity.DocumentType.TRANSCRIPT, document.getSerializableExtra("document_type"))
        assertEquals("TR-1001" to "TR-1001", document.getStringExtra("id") to document.getStringExtra("transcriptId"))

        navigator.showTrackingModal("Tracking allowed")
        // The toast appears on the main thread, so the looper runs until its text is the latest
        // one.
        runMainUntil { ShadowToast.getTextOfLatestToast() == "Tracking allowed" }
    }
}
