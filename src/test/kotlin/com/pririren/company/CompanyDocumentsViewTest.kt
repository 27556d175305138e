/*
 * Drives the company documents view the way the JS side would. A session carrying a document-view
 * allowance is pushed, the view is placed with a symbol prop, and each test then clicks headers,
 * tabs or rows and polls the laid-out list until the expected rows appear. Rows are identified by
 * text, taken from the header title or the document name, so every check depends on a layout pass
 * having produced children. Opening a document is checked through the next activity the
 * application started. Locked and save actions are checked through the events sent to JS and the
 * toasts shown.
 */
package com.pririren.company

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReadableMap
import com.pririren.R
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.user.UserSessionManager
import com.pririren.documents.DocumentDetailActivity
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.layOut
import com.pririren.host.placeView
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.host.updateProps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompanyDocumentsViewTest : KoinComponent {
    private lateinit var view: View
    private val list get() = view.findViewById<RecyclerView>(R.id.documentList)

    @Before
    fun start() = Backends.start()

    /**
     * The allowance travels as the session's DOCUMENT extra: the default of 2 leaves documents
     * open, while 0 makes them locked. Waiting for a user id first means the view is placed only
     * after the session has landed natively. The final wait for six rows means every test starts
     * with all category headers drawn and collapsed.
     */
    private fun show(documentViewsLeft: Int = 2) {
        pushSession(JsHost.nativeModule<UserSessionManager>(), extra = mapOf("DOCUMENT" to documentViewsLeft))
        val session: NativeUserSessionManager by inject()
        runMainUntil { session.userSession.userId != null }
        view = placeView("CompanyDocumentsViewAndroid", "symbol", "AAPL")
        rowsAfter { it.size == 6 }
    }

    /** The list's rows (header titles and document names) once [done] holds for them. */
    private fun rowsAfter(done: (List<String>) -> Boolean): List<String> {
        // Holds the latest read, so the value returned is the one that satisfied done.
        var rows = emptyList<String>()
        runMainUntil {
            // A RecyclerView creates its child rows only on layout, so each poll lays the view out
            // again before reading it.
            layOut(view)
            rows = list.children.map { (it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.documentName)).text.toString() }.toList()
            done(rows)
        }
        return rows
    }

    /**
     * Matches a header title or document name exactly; first throws when no laid-out row matches,
     * so call it only after rowsAfter has seen that row.
     */
    private fun row(name: String) = list.children.first {
        (it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.documentName)).text == name
    }

    private fun click(id: Int) = view.findViewById<View>(id).performClick()

    @Test
    fun filingsTranscriptsAndPresentationsOpenTheReader() {
        show()
        updateProps(view, "symbol", null) // JS removes the prop: the company's documents stay
        // Six rows means every header is still collapsed.
        assertEquals(listOf("Financials", "News", "Prospectuses & Regist.", "Proxies", "Ownership", "Other"), rowsAfter { true })

        // Opening a header inserts its documents directly below it, so the list grows from six
        // rows to eight and the next header moves down.
        row("Financials").performClick()
        assertEquals(listOf("Financials", "Apple Inc. Quarterly Report", "Apple Inc. Annual Report", "News"),
            rowsAfter { it.size == 8 }.take(4))
        row("Apple Inc. Quarterly Report").performClick()
        val started = shadowOf(JsHost.application).nextStartedActivity
        // The reader activity is chosen by class, and the document is passed only as the id extra.
        assertEquals(DocumentDetailActivity::class.java.name to "doc-2", started.component?.className to started.getStringExtra("id"))

        // The transcripts tab replaces the headers with flat event rows, so the wait ends once the
        // Financials header is gone.
        click(R.id.transcriptsLabel)
        assertEquals(listOf("Apple Inc. Q2 2025 Earnings Call", "Apple Inc. Q1 2025 Earnings Call"), rowsAfter { "Financials" !in it })
        assertEquals(listOf("Earnings", "Earnings"), list.children.map { it.findViewById<TextView>(R.id.eventType).text.toString() }.toList())
        click(R.id.presentationLabel)
        assertEquals(listOf("Apple Inc. Product Event Presentation"), rowsAfter { it.size == 1 })
    }

    @Test
    fun categorizedAndChronologicalHeaders() {
        show()
        val opened = { header: String -> row(header).findViewById<View>(R.id.collapseImage).rotation == 180f } // its fetch is back
        row("Prospectuses & Regist.").performClick()
        rowsAfter { opened("Prospectuses & Regist.") }
        // The toggle only reveals the category chooser; the list keeps its order until a choice is
        // made.
        click(R.id.documentTypeToggleContainer)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.documentTypeSelectionLayout).visibility)

        click(R.id.chronologicalSelection) // a third header was open: its rows must not land past the two
        // Five rows are expected: two chronological headers, with the first one opened on its
        // three documents. The wait also requires the rotated arrow, so these rows come from a
        // finished fetch.
        assertEquals(listOf("Latest Filings: Non-Ownership", "Apple Inc. Quarterly Report", "Apple Inc. Quarterly Results Press Release",
            "Apple Inc. Annual Report", "Latest Filings: Ownership"),
            rowsAfter { it.size == 5 && it[0].startsWith("Latest") && opened("Latest Filings: Non-Ownership") })
        assertEquals("Chronological", view.findViewById<TextView>(R.id.selectedCategory).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.documentTypeSelectionLayout).visibility)
        // Opening the second header collapses the first, which leaves two headers and one
        // document.
        row("Latest Filings: Ownership").performClick()
        assertEquals(listOf("Latest Filings: Non-Ownership", "Latest Filings: Ownership", "Apple Inc. Statement of Changes in Beneficial Ownership"),
            rowsAfter { it.size == 3 })

        click(R.id.categorizedSelection)
        // Back in categorized mode, the list holds the six headers plus the two Financials
        // documents, with Financials open at the top.
        assertEquals(listOf("Financials", "Apple Inc. Quarterly Report"), rowsAfter { it.size == 8 }.take(2))
    }

    @Test
    fun lockedDocumentsAskForPremium() {
        // With no views left, documents render with their lock icon.
        show(documentViewsLeft = 0)
        row("Financials").performClick()
        rowsAfter { it.size == 8 }
        val document = row("Apple Inc. Annual Report")
        assertEquals(View.VISIBLE, document.findViewById<View>(R.id.lock_icon).visibility)

        ShadowReactContext.events.clear()
        document.performClick()
        // The payload is nested under the event key. single fails if the click sent no event or
        // more than one, which is why the log is cleared just before the click.
        val event = (ShadowReactContext.events.single().data as ReadableMap).getMap("event")!!
        assertEquals("rnModalEvent", ShadowReactContext.events.single().name)
        assertEquals("premiumModal", event.getString("type"))
        // A locked document must not open the reader.
        assertNull(shadowOf(JsHost.application).nextStartedActivity)
    }

    @Test
    fun saveTogglesOnTheServerWithAToast() {
        show()
        click(R.id.presentationLabel)
        rowsAfter { it.size == 1 }
        // The row holds both save icons, and only one is visible at a time.
        val save = list.getChildAt(0).findViewById<View>(R.id.saved_unchecked)
        val saved = list.getChildAt(0).findViewById<View>(R.id.saved_checked)

        save.performClick()
        // Waits for both icons to swap, not just one, before the toast is read.
        runMainUntil { saved.visibility == View.VISIBLE && save.visibility != View.VISIBLE }
        assertEquals("Saved To Profile", ShadowToast.getTextOfLatestToast())
        saved.performClick()
        runMainUntil { save.visibility == View.VISIBLE && saved.visibility != View.VISIBLE }
        assertEquals("Removed from your saved items", ShadowToast.getTextOfLatestToast())
    }
}
