/*
 * Opens the document reader through the same native navigator module that JS calls, then checks
 * what the activity shows and loads. Every test starts from a non-premium session and waits for
 * its user id, so the reader starts only after the session is in place. Documents and transcripts
 * differ in the form label and in the URL handed to the web view. The view allowance is checked
 * against the usage count kept by Backends.graphQl.
 */
package com.pririren.documents

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pririren.R
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.UserSessionManager
import com.pririren.common.navigation.ActivityModalNavigator
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DocumentDetailActivityTest : KoinComponent {

    @Before
    fun start() {
        Backends.start()
        pushSession(JsHost.nativeModule<UserSessionManager>()) // non-premium, 2 document views left
        val session: NativeUserSessionManager by inject()
        runMainUntil { session.userSession.userId != null }
    }

    /** Opened as JS opens it: through the app's ActivityModalNavigator module. */
    private fun open(id: String, isEvent: Boolean): DocumentDetailActivity {
        // The navigator only starts an intent. nextStartedActivity takes that intent off the
        // application's queue, and the activity is built from that exact intent, so the extras it
        // reads are the ones the navigator set.
        JsHost.nativeModule<ActivityModalNavigator>().openDocument(id, isEvent)
        val intent = shadowOf(JsHost.application).nextStartedActivity
        val activity = Robolectric.buildActivity(DocumentDetailActivity::class.java, intent).setup().get()
        // The views are filled from the document's fetch, so an empty title means the reader is
        // still loading.
        runMainUntil { activity.text(R.id.title).isNotEmpty() }
        return activity
    }

    private fun DocumentDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun DocumentDetailActivity.loadedUrl() = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun readsADocumentAndATranscript() {
        val document = open("doc-1", false)
        assertEquals("Apple Inc. Annual Report", document.text(R.id.title))
        assertEquals("Form: 10-K", document.text(R.id.formName))
        assertEquals("AAPL", document.findViewById<View>(R.id.pill1).findViewById<TextView>(R.id.symbol_pill).text.toString())
        // A document's file address is wrapped as the url parameter of an embedded viewer page,
        // while a transcript's address is loaded as it is.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://files.example.com/documents/doc-1.pdf",
            document.loadedUrl())

        val transcript = open("TR-1001", true)
        assertEquals("Apple Inc. Q2 2025 Earnings Call", transcript.text(R.id.title))
        assertEquals("Transcript", transcript.text(R.id.formName))
        assertEquals("https://files.example.com/transcripts/TR-1001.html", transcript.loadedUrl())
    }

    @Test
    fun limitedReaderCountsTheViewAndTheFooterCountsDocuments() {
        // Read before opening, so the check is a difference and does not depend on earlier usage.
        val before = Backends.graphQl.featureUsage("DOCUMENT")
        val activity = open("doc-2", false)
        val footer = activity.findViewById<View>(R.id.feature_usage_footer)
        runMainUntil { footer.visibility == View.VISIBLE }
        assertEquals(before + 1, Backends.graphQl.featureUsage("DOCUMENT"))
        // The session starts with two views; opening one leaves 1, and the footer reports that
        // number.
        assertTrue(footer.findViewById<TextView>(R.id.upgrade_text).text.toString()
            .startsWith("You have 1 free premium document view remaining"))
    }

    @Test
    fun saveTogglesOnTheServerWithAToast() {
        val activity = open("TR-1003", true)
        val save = activity.findViewById<View>(R.id.save_icon)
        val saved = activity.findViewById<View>(R.id.un_saved_icon)
        // A fresh transcript starts unsaved, so only the first icon is visible.
        assertEquals(View.VISIBLE, save.visibility)

        save.performClick()
        runMainUntil { saved.visibility == View.VISIBLE }
        assertEquals("Saved To Profile", ShadowToast.getTextOfLatestToast())

        saved.performClick()
        runMainUntil { save.visibility == View.VISIBLE }
        assertEquals("Removed from your saved items", ShadowToast.getTextOfLatestToast())
    }
}
