/*
 * Checks the documents feed that JS places for a list of symbols. It covers the rows, the save and
 * unsave toasts, the prompt shown without symbols, item order, and the lock for non-premium users
 * with no views left. Each test starts the backends and clears recorded events. feed then pushes a
 * session whose extra map sets the free document views, places the view by name, and waits for at
 * least one item. Assertions read the last event of a name, and the next started activity, to see
 * where a click led.
 */
package com.pririren.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyArray
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.documents.DocumentDetailActivity
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import com.pririren.news.events
import com.pririren.news.hostView
import com.pririren.news.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DocumentsFeedViewTest {

    @Before
    fun start() {
        Backends.start()
        ShadowReactContext.events.clear()
    }

    /** The feed JS places for [symbols], after a session with [documentViews] free document views. */
    private fun feed(vararg symbols: String, isAtomPlus: Boolean = false, documentViews: Int = 2): RecyclerView {
        // The DOCUMENT entry of the extra map carries the number of free document views.
        pushSession(JsHost.nativeModule<UserSessionManager>(), isAtomPlus = isAtomPlus, extra = mapOf("DOCUMENT" to documentViews))
        val list = hostView("DocumentsFeedView", "symbols", JavaOnlyArray.from(symbols.toList())).findViewById<RecyclerView>(R.id.documentFeed)
        // A missing adapter counts as 0 items, so the wait keeps going until one is set and
        // filled.
        runMainUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private val RecyclerView.rows get() = rows(this)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * last throws if no event of that name was recorded.
     */
    private fun event(name: String) = events(name).last()

    @Test
    fun showsTheSymbolsDocumentsOpensOneAndSavesIt() {
        val list = feed("MSFT")

        // The symbol has three documents, and each row shows it.
        assertEquals(listOf("MSFT", "MSFT", "MSFT"), list.rows.map { it.text(R.id.symbol) })
        // The feed reports its document count through an event.
        assertEquals(3, event("documentViewSpace").getInt("numberOfDocuments"))

        val row = list.rows.first()
        val layout = list.parent as View // prompt and spinner hidden: the first row sits at the top
        // Both the prompt and the spinner must be INVISIBLE, compared as one pair.
        assertEquals(View.INVISIBLE to View.INVISIBLE, layout.findViewById<View>(R.id.notFollowingView).visibility to layout.findViewById<View>(R.id.progressBar).visibility)
        // A sum of 0 means the first row starts at the very top of the feed's parent.
        assertEquals(0, list.top + row.top)
        row.performClick()
        assertEquals(DocumentDetailActivity::class.java.name, nextStartedActivity()!!.component?.className)

        // Saving shows one toast and unsaving another; both arrive asynchronously.
        row.findViewById<View>(R.id.saved_unchecked).performClick()
        runMainUntil { ShadowToast.getTextOfLatestToast() == "Saved To Profile" }
        row.findViewById<View>(R.id.saved_checked).performClick()
        runMainUntil { ShadowToast.getTextOfLatestToast() == "Removed from your saved items" }
    }

    @Test
    fun aSaveAnsweredAfterItsRowScrolledAwayMarksOnlyThatDocument() {
        // Nine symbols make the list long enough to scroll.
        val list = feed("AAPL", "MSFT", "NVDA", "SHOP:CA", "JPM", "XOM", "TSLA", "GOOGL", "AMZN")
        // Holder bound to position 0, whose save is tapped before any answer arrives.
        val holder = list.findViewHolderForAdapterPosition(0)!!
        holder.itemView.findViewById<View>(R.id.saved_unchecked).performClick()
        // before the answer reaches the main thread, the list scrolls until that holder shows another row
        while (holder.adapterPosition <= 0 && list.canScrollVertically(1)) list.scrollBy(0, 100)
        // Reads the holder's checked and unchecked icon visibility as a pair.
        val icons = { holder.itemView.findViewById<View>(R.id.saved_checked).visibility to holder.itemView.findViewById<View>(R.id.saved_unchecked).visibility }
        // Icon state after the holder was rebound to another row.
        val rebound = icons()
        runMainUntil { ShadowToast.getTextOfLatestToast() == "Saved To Profile" }
        // The answer must not repaint the reused holder, so its icons stay as they were after
        // rebinding.
        assertEquals(rebound, icons())

        list.scrollToPosition(0)
        val first = list.rows.first()
        // Back at the top, the saved document shows as saved.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.saved_checked).visibility)
        first.findViewById<View>(R.id.saved_checked).performClick()
        runMainUntil { ShadowToast.getTextOfLatestToast() == "Removed from your saved items" }
    }

    @Test
    fun withoutSymbolsPromptsToFindStocks() {
        pushSession(JsHost.nativeModule<UserSessionManager>())
        // An empty symbol array.
        val view = hostView("DocumentsFeedView", "symbols", JavaOnlyArray())
        runMainUntil { view.findViewById<View>(R.id.notFollowingView).visibility == View.VISIBLE }

        view.findViewById<View>(R.id.findStocks).performClick()
        assertEquals("Search", event("navigationEvent").getString("name"))
        // The navigation also records the not_following click source.
        assertEquals("not_following", event("navigationEvent").getString("clickSource"))
    }

    @Test
    fun futureItemsAreDroppedAndRowsRunNewestFirst() {
        val titles = feed("NVDA").rows.map { it.text(R.id.documentName) }

        // Exactly these three titles in this order. The test name has it that future-dated items
        // are left out and the newest comes first.
        assertEquals(
            listOf("NVIDIA Corporation Q4 2025 Earnings Call", "NVIDIA Corporation Annual Report", "NVIDIA Investor Day Presentation"),
            titles
        )
    }

    @Test
    fun documentsLockForNonPremiumUsersWithNoViewsLeft() {
        // Zero free views for a non-premium user locks the rows.
        val locked = feed("MSFT", documentViews = 0).rows.first()
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.lock_icon).visibility)
        locked.performClick()
        // Tapping a locked row opens the premium modal, with document as the feature source,
        // instead of the document.
        assertEquals("premiumModal", event("rnModalEvent").getString("type"))
        assertEquals("document", event("rnModalEvent").getString("featureSource"))
        // No activity is started for a locked row.
        assertNull(nextStartedActivity())

        // A premium user with zero views gets no lock and can open the document.
        val premium = feed("MSFT", isAtomPlus = true, documentViews = 0).rows.first()
        assertEquals(View.INVISIBLE, premium.findViewById<View>(R.id.lock_icon).visibility)
        premium.performClick()
        assertEquals(DocumentDetailActivity::class.java.name, nextStartedActivity()!!.component?.className)
    }
}
