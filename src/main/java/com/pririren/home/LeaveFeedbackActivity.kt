/*
 * Shows a feedback form whose logic lives in LeaveFeedbackPresenter, while the activity forwards
 * user actions and draws results. onCreate builds the presenter, finds the views and calls
 * initialize. It then wires close clicks, submit clicks and text edits to presenter methods. The
 * presenter answers through render, which copies a UiState onto the views, and through
 * closeScreen, which finishes the activity.
 */
package com.pririren.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.pririren.AtomNetworkingManager
import com.pririren.BaseActivity
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.coroutines.CoroutineContextProvider

import kotlinx.coroutines.GlobalScope

import org.koin.android.ext.android.inject

class LeaveFeedbackActivity : BaseActivity(), LeaveFeedbackPresenter.View {

    /**
     * Assigned in onCreate before any listener is attached, so the callbacks set up there can
     * always use it.
     */
    private lateinit var presenter: LeaveFeedbackPresenter
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()

    private var closeImageView: ImageView? = null
    private var userFeedbackMessage: EditText? = null
    private var sendFeedback: Button? = null
    private var leaveFeedbackText: TextView? = null
    private var leaveFeedbackMessage: TextView? = null
    private var rootContainer: ViewGroup? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LeaveFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_feedback)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // GlobalScope is not tied to this activity, so work the presenter launches in it is not
        // cancelled when the screen finishes.
        presenter = LeaveFeedbackPresenter(
            this@LeaveFeedbackActivity,
            GlobalScope,
            coroutineContextProvider,
            atomNetworkingManager
        )

        closeImageView = findViewById(R.id.closeImageView)
        userFeedbackMessage = findViewById(R.id.userFeedbackMessage)
        sendFeedback = findViewById(R.id.sendFeedback)
        leaveFeedbackText = findViewById(R.id.leaveFeedbackText)
        leaveFeedbackMessage = findViewById(R.id.leaveFeedbackMessage)
        rootContainer = findViewById(R.id.rootContainer) as ViewGroup

        // Runs after every view field is assigned, so any render it triggers writes to found views
        // rather than null fields.
        presenter.initialize()

        closeImageView?.setOnClickListener {
            presenter.onUserClickedCloseImage()
        }

        sendFeedback?.setOnClickListener {
            presenter.onUserClickedSubmitFeedback()
        }

        userFeedbackMessage?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the after-change hook is used, and each edit forwards the whole current
                // text rather than the changed range.
                presenter.onUserChangedText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun closeScreen() {
       finish()
    }

    override fun render(uiState: LeaveFeedbackPresenter.UiState) {
        // Each view field is nullable, so a write is skipped if that view was not found in the
        // layout.
        sendFeedback?.isEnabled = uiState.isSendFeedbackEnabled
        sendFeedback?.setText(uiState.feedbackButtonText)
        leaveFeedbackText?.setText(uiState.feedbackTitle)
        leaveFeedbackMessage?.setText(uiState.feedbackMessage)
        // Using GONE rather than INVISIBLE lets the hidden input give up its space in the layout.
        userFeedbackMessage?.visibility = if (uiState.isUserFormVisible) View.VISIBLE else View.GONE

        // Called last, so it runs after all the text and visibility changes above.
        rootContainer?.let {
            it.refreshViewChildrenLayout()
        }
    }
}
