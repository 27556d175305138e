/*
 * Checks the feedback screen. The send button stays disabled for empty or whitespace-only text.
 * Sending records the message in Backends.graphQl and turns the screen into a thank-you state, and
 * the same button then closes the screen.
 */
package com.pririren.home

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.pririren.R
import com.pririren.host.Backends
import com.pririren.host.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeaveFeedbackActivityTest {

    @Test
    fun feedbackIsSentOnlyWhenNotBlankThenThanksAndClose() {
        Backends.start()
        val controller = Robolectric.buildActivity(LeaveFeedbackActivity::class.java).setup()
        val activity = controller.get()
        val send = activity.findViewById<Button>(R.id.sendFeedback)
        val text = activity.findViewById<EditText>(R.id.userFeedbackMessage)
        assertFalse(send.isEnabled)
        text.setText("   ")
        assertFalse(send.isEnabled)
        text.setText("Charts load fast")
        assertTrue(send.isEnabled)

        send.performClick()
        // The button's label changing to close marks the send as finished; only then is the last
        // recorded feedback read.
        runMainUntil { send.text == activity.getString(R.string.close) }
        val sent = Backends.graphQl.feedback().last()
        assertEquals("Charts load fast", sent["message"])
        assertEquals(activity.getString(R.string.feedback_sent), activity.findViewById<TextView>(R.id.leaveFeedbackText).text)
        assertEquals(activity.getString(R.string.thanks_for_feedback), activity.findViewById<TextView>(R.id.leaveFeedbackMessage).text)

        // A second click on the same button finishes the activity.
        send.performClick()
        assertTrue(activity.isFinishing)
        controller.destroy()
    }
}
