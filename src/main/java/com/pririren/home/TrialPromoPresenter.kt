/*
 * Builds a three-line trial or subscription banner from the session manager's status string, trial
 * end date and deactivation date, and renders it through the weakly held view. initialize and
 * refresh both rerun renderView, which reads the session values fresh each time and caches
 * nothing, so calling refresh after the session changes is enough to update the text. The upgrade
 * click only asks the view to open its premium modal.
 */
package com.pririren.home

import com.pririren.common.time.TimeProvider
import com.pririren.common.time.toLocalDate
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlin.math.ceil

class TrialPromoPresenter(
  view: View,
  coroutineScope: CoroutineScope,
  val nativeUserSessionManager: NativeUserSessionManager,
  val timeProvider: TimeProvider,
) :
  BasePresenter<TrialPromoPresenter.View, TrialPromoPresenter.UiState>(
    view, coroutineScope,
  ) {
  override fun initialize() {
    renderView()
  }

  private fun renderView() {
    val userStatus = nativeUserSessionManager.getUserStatus()
    val trialEndDate = nativeUserSessionManager.trialEndDate
    val deactivationDate = nativeUserSessionManager.deactivationDate
    val isTrial = userStatus.equals("Trial", ignoreCase = true)
    // For an Active user with a deactivation date, this flag and the next are exact opposites, so
    // showResubscribe reduces to Active plus a non-null deactivation date; a null trial end date
    // lands in the after-end case.
    val isActiveBeforeTrialEnd =
      userStatus.equals("Active", ignoreCase = true) &&
        deactivationDate != null &&
        isBeforeTrialEnd(endDate = trialEndDate)
    val isActiveAfterTrialEnd =
      userStatus.equals("Active", ignoreCase = true) &&
        deactivationDate != null &&
        !isBeforeTrialEnd(endDate = trialEndDate)
    // The deactivation date wins over the trial end date for the countdown; with both null
    // getDaysLeft returns 0 and the banner reads as ending today.
    val diffInDays = getDaysLeft(deactivationDate ?: trialEndDate)
    val showResubscribe = isActiveAfterTrialEnd || isActiveBeforeTrialEnd
    val trialMode = (isTrial || isActiveBeforeTrialEnd)
    println(diffInDays)
    weakRefview?.render(
      UiState(
        firstLine = getFirstLine(trialMode = trialMode, diffInDays),
        secondLine = getSecondLine(showResubscribe),
        thirdLine = getThirdLine(showResubscribe),
      ),
    )
  }

  // Whole days remaining until the given end date, rounded up
  private fun getDaysLeft(trialEndDate: Long?): Int {
    if (trialEndDate == null) return 0
    val currentTimeMillis = timeProvider.getCurrentTimeMillis()

    // Long millis divided by a float day length, then a ceiling: 36 hours left gives 1.5, shown as
    // 2; anything from just under a day past up to exactly now truncates to 0.
    val result =
      ceil((trialEndDate - currentTimeMillis) / (1000f * 60f * 60f * 24f)).toInt()
    return result
  }

  fun refresh() {
    renderView()
  }

  private fun getFirstLine(trialMode: Boolean, diffInDays: Int): String {
    val daysMsg =
      if (diffInDays == 0) {
        "ends today"
      } else {
        "will end in $diffInDays days."
      }

    val subStr = if (trialMode) "free trial" else "Atom Finance subscription"
    return "Your $subStr $daysMsg"
  }

  private fun getSecondLine(showResubscribe: Boolean): String {
    val msg = if (showResubscribe) "Reactivate your subscription" else "Subscribe"
    return "$msg now for unlimited access."
  }

  private fun getThirdLine(showResubscribe: Boolean): String {
    return if (showResubscribe) {
      "Reactivate subscription"
    } else {
      "Subscribe now"
    }
  }

  /**
   * Compares calendar dates only, so an end date falling today counts as not before the end.
   */
  private fun isBeforeTrialEnd(endDate: Long?): Boolean {
    if (endDate == null) {
      return false
    }
    val localEndDate = endDate.toLocalDate()

    return localEndDate.isAfter(timeProvider.getCurrentLocalDate())
  }

  data class UiState(
    val firstLine: String,
    val secondLine: String,
    val thirdLine: String,
  ) : BaseUiState

  interface View : BaseView<UiState> {
    fun launchPremiumModal()
  }

  fun userClickedUpgradeNow() {
    weakRefview?.launchPremiumModal()
  }
}
