/*
 * Builds the following-and-holding table on an activity and reads the symbols of whichever of its
 * two tables is visible. It checks the default list, the hidden table name, and how the filter
 * labels change the rows, polling after each click until the expected symbols show.
 */
package com.pririren.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.uimanager.ThemedReactContext
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.host.Backends
import com.pririren.host.JsHost
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FollowingAndHoldingTableViewTest {

    @Test
    fun labelsFilterTheTableToHoldingsOrFollowedOnlyAndItsHeaderIsHidden() {
        Backends.start()
        pushSession(JsHost.nativeModule<UserSessionManager>())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val view = FollowingAndHoldingTableView(ThemedReactContext(JsHost.reactContext(), controller.get()))
        controller.get().setContentView(view)
        // Each read lays the view out again, then picks the single visible table; single fails if
        // both tables or neither is shown. Reading starts at index 1, so the first child is
        // skipped.
        fun rows(): List<String> {
            relayout(view)
            val table = listOf(R.id.tableRecyclerView, R.id.allTableRecyclerView)
                .map { view.findViewById<RecyclerView>(it) }.single { it.visibility == View.VISIBLE }
            return (1 until table.childCount).map { table.getChildAt(it).findViewById<TextView>(R.id.symbol_pill).text.toString() }
        }
        val followed = listOf("AAPL", "MSFT", "NVDA", "SHOP:CA", "BTC:CRYPTO", "SPY")
        // The first load is given a longer wait than the default.
        runMainUntil(15000) { rows() == followed }
        assertEquals(View.GONE, view.findViewById<View>(R.id.tableName).visibility)

        view.findViewById<View>(R.id.followingLabel).performClick()
        // Clicking followingLabel narrows the rows to three symbols, and holdingLabel then brings
        // back the full six.
        runMainUntil { rows() == listOf("XOM", "JPM", "RY:CA") }
        view.findViewById<View>(R.id.holdingLabel).performClick()
        runMainUntil { rows() == followed }
        view.findViewById<View>(R.id.followingLabel).performClick()
        // From the narrowed state, allLabel also restores the full list.
        view.findViewById<View>(R.id.allLabel).performClick()
        runMainUntil { rows() == followed }
        controller.destroy()
    }
}
