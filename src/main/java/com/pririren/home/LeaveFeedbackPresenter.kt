/*
 * Drives a feedback form: each text change stores the input and re-renders, and a submit click
 * hides the form, sends the text on the io context, then marks it submitted and re-renders on
 * main. Every render rebuilds a full UiState from the three private fields, so the title, message
 * and button text switch together once the flag flips. After submission, the same button closes
 * the screen instead of sending again.
 */
package com.pririren.home

import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.assertInvariantNotBlank
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.orFalse
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeaveFeedbackPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val atomNetworkingManager: AtomNetworkingManager
) :
    BasePresenter<LeaveFeedbackPresenter.View, LeaveFeedbackPresenter.UiState>(
        view,
        coroutineScope
    ) {

    /**
     * Holds the last text from onUserChangedText. It stays null until the first change, which
     * keeps sending disabled.
     */
    private var currentFeedback: String? = null

    /**
     * Set only after submitFeedback returns. It switches every string resource and turns the
     * submit button into a close button.
     */
    private var isUserFeedbackSubmitted: Boolean = false

    private var isUserFormVisible = true

    override fun initialize() {
        renderView()
    }

    fun onUserClickedCloseImage() {
        weakRefview?.closeScreen()
    }

    fun onUserClickedSubmitFeedback() {
        if (isUserFeedbackSubmitted) {
            weakRefview?.closeScreen()
            return
        }
        // Cleared before the network call, so the form disappears while sending. Nothing sets it
        // back to true.
        isUserFormVisible = false
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                assertInvariantNotBlank(currentFeedback)
                atomNetworkingManager.submitFeedback(currentFeedback.orEmpty(), "5.9.66")
                isUserFeedbackSubmitted = true
                // render is switched back to main because this block runs on the io context.
                withContext(coroutineContextProvider.main) {
                    renderView()
                }
            }
        }
    }

    fun onUserChangedText(editable: String?) {
        currentFeedback = editable
        renderView()
    }

    private fun renderView() {
        // Send is enabled only for non-blank text, so null or whitespace-only input gives false.
        weakRefview?.render(
            UiState(
                isSendFeedbackEnabled = currentFeedback?.isNotBlank().orFalse(),
                isUserFeedbackDisplayed = isUserFeedbackSubmitted,
                feedbackTitle = getFeedBackTitle(),
                feedbackMessage = getFeedbackMessage(),
                feedbackButtonText = getFeedbackButtonText(),
                isUserFormVisible = isUserFormVisible
            )
        )
    }

    private fun getFeedbackButtonText() =
        if (isUserFeedbackSubmitted) {
            R.string.close
        } else {
            R.string.send_feedback
        }

    private fun getFeedbackMessage() =
        if (isUserFeedbackSubmitted) {
            R.string.thanks_for_feedback
        } else {
            R.string.leave_some_feedback
        }

    private fun getFeedBackTitle() =
        if (isUserFeedbackSubmitted) {
            R.string.feedback_sent
        } else {
            R.string.leave_feedback
        }

    /**
     * The defaults match the unsent state, so only isSendFeedbackEnabled must be given.
     */
    data class UiState(
        val isSendFeedbackEnabled: Boolean,
        val isUserFeedbackDisplayed: Boolean = false,
        val feedbackTitle: Int = R.string.leave_feedback,
        val feedbackMessage: Int = R.string.leave_some_feedback,
        val feedbackButtonText: Int = R.string.send_feedback,
        val isUserFormVisible: Boolean = true
    ) : BasePresenter.BaseUiState

    interface View : BasePresenter.BaseView<UiState> {

        fun closeScreen()
    }
}
