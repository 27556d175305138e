package com.pririren.hubs.companyTable

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.pririren.R
import com.pririren.common.user.UserSessionManager
import com.pririren.host.JsHost
import com.pririren.host.ShadowReactContext
import com.pririren.host.pushSession
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompsTableTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun createTable(): MyCompaniesTableView {
        pushSession(JsHost.nativeModule<UserSessionManager>())
        val reactContext = JsHost.reactContext()
        val manager = JsHost.appPackage().createViewManagers(reactContext).single { it.name == "MyCompanyTableView" }
        val view = manager.createView(1, ThemedReactContext(reactContext, activity), ReactStylesDiffMap(JavaOnlyMap.of()), null, JSResponderHandler()) as MyCompaniesTableView
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun MyCompaniesTableView.isLoading() = findViewById<View>(R.id.progressBar).visibility == View.VISIBLE

    @Test
    fun emptyTableOffersFindStocks() {
        val table = createTable()
        runMainUntil(15000) { !table.isLoading() }
        val label = table.findViewById<TextView>(R.id.emptyTableLabel)
        assertEquals("You aren't currently following any stocks.", label.text.toString())
        val button = table.findViewById<Button>(R.id.findStocks)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        println(ShadowReactContext.events)
    }
}
