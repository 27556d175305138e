/*
 * Feeds a daily updates view from two independent loads: up to three summaries for the most recent
 * market day, and the user's recent wiims. Each load runs in its own coroutine, fetching on the IO
 * context and then calling renderView on the main context. renderView merges whatever has arrived
 * into one UiState and tells the view once that both loads are done. Session changes only
 * re-render from cached data, so lock icons, headline truncation and sort order follow the current
 * isAtomPlus value. Briefing clicks open a news modal for the summary at a fixed index, and wiim
 * clicks open the premium modal for users without isAtomPlus.
 */
package com.pririren.views

import com.lorrovia.GetAvailableSummariesQuery
import com.lorrovia.GetMyRecentWiimsQuery
import com.lorrovia.type.WiimType
import com.pririren.AtomNetworkingManager
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.extractFirstFiveWords
import com.pririren.common.time.TimeProvider
import com.pririren.common.time.currentDateTime
import com.pririren.common.time.currentLocalDate
import com.pririren.common.time.dayHourMinuteTimeZoneFormatter
import com.pririren.common.time.fullDayOfWeekFormatter
import com.pririren.common.time.getNewYorkDateTimeZone
import com.pririren.common.time.hourMinuteTimeZoneFormatter
import com.pririren.common.time.toDateTime
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.wordCount
import com.pririren.views.HappeningNowPresenter.HappeningNowUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import java.util.Date

/**
 * Joda withZone keeps the same instant and changes only the zone, so isBefore comparisons are
 * unaffected while toLocalDate and printed fields follow the New York calendar.
 */
fun DateTime.withNewYorkTimeZone(): DateTime = this.withZone(getNewYorkDateTimeZone())

class HappeningNowPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    private val atomNetworkingManager: AtomNetworkingManager,
    private val userSessionManager: NativeUserSessionManager,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val timeProvider: TimeProvider
) : BasePresenter<HappeningNowPresenter.View, HappeningNowPresenter.UiState>(view, coroutineScope),
    NativeUserSessionManager.UserSessionChangedListener {

    interface View : BasePresenter.BaseView<UiState> {
        fun launchNewsModal(id: String, isBriefing: Boolean)
        fun notifyBriefedFinishedLoading()
        fun notifyWiimsDisplayed(isWiimsDisplayed: Boolean)
        fun launchPremiumModal()
    }

    // The three slots are filled from summaries at index 0, 1 and 2.
    data class UiState(
        val firstHappeningNowUiState: HappeningNowUiState,
        val secondHappeningNowUiState: HappeningNowUiState,
        val thirdHappeningNowUiState: HappeningNowUiState,
        val recentWiimsUiState: List<RecentWiimsUiState> = emptyList(),
        val title: String = "Today's Updates"
    ) : BasePresenter.BaseUiState

    // Active carries a summary id, and Pending covers a slot whose summary or id is absent.
    sealed class HappeningNowUiState {
        data class Active(val summaryId: String) : HappeningNowUiState()
        object Pending : HappeningNowUiState()
    }

    data class RecentWiimsUiState(
        val headlineText: String,
        val mainSymbol: String,
        val extraSymbols: String,
        val timeString: String = "",
        val isLockDisplayed: Boolean = false,
        val isPositive: Boolean = false
    )

    // Both stay null until their fetch completes, and they also stay null if the call returns no
    // data.
    private var summaries: GetAvailableSummariesQuery.Data? = null
    private var wiims: GetMyRecentWiimsQuery.Data? = null

    private var isSummariesLoaded = false
    private var isWiimsLoaded = false
    // Keeps notifyBriefedFinishedLoading from firing more than once, since renderView runs after
    // each load and after each session change.
    private var isBriefNotifiedFinishedLoading = false

    override fun initialize() {
        val currentDate = userSessionManager.getMostRecentMarketDay()
        // The two launches are not ordered, so either may render first; the other half shows
        // Pending slots or an empty wiim list until its data arrives.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.IO) {
                summaries = atomNetworkingManager.getAvailableSummaries(currentDate.orEmpty())?.data()
                isSummariesLoaded = true
            }

            withContext(coroutineContextProvider.main) {
                renderView()
            }
        }

        coroutineScope?.launch {
            withContext(coroutineContextProvider.IO) {
                wiims = atomNetworkingManager.getMyRecentWiims()?.data()
                isWiimsLoaded = true
                // This call is made while still on the IO context; it reports false when the list
                // is null or empty.
                weakRefview?.notifyWiimsDisplayed(wiims?.myRecentWiims?.isNotEmpty() ?: false)
            }

            withContext(coroutineContextProvider.main) {
                renderView()
            }
        }
    }

    fun renderView() {
        // Fires only after both flags are set, whichever load finishes last.
        if (isWiimsLoaded && isSummariesLoaded && !isBriefNotifiedFinishedLoading) {
            isBriefNotifiedFinishedLoading = true
            weakRefview?.notifyBriefedFinishedLoading()
        }
        // Builds a fresh UiState on every call, and the title is re-read from the session each
        // time.
        weakRefview?.render(
            UiState(
                firstHappeningNowUiState = toUiState(firstSummary),
                secondHappeningNowUiState = toUiState(secondSummary),
                thirdHappeningNowUiState = toUiState(thirdSummary),
                recentWiimsUiState = toUiState(wiims),
                title = title
            )
        )
    }

    private val title: String
        get() = getTitleString(userSessionManager.getMostRecentMarketDay())

    // A market day whose local date equals the current one gives "Today's Updates", while another
    // day gives its weekday name, such as "Friday's Updates". A null argument also yields "Today's
    // Updates".
    fun getTitleString(mostRecentMarketDay: String?): String = (mostRecentMarketDay
        ?.toDateTime()
        ?.toLocalDate()
        ?.let {
            if (it != timeProvider.currentLocalDate) {
                fullDayOfWeekFormatter?.print(it).toString()
            } else
                "Today"
        } ?: "Today") + "'s Updates"

    // getOrNull turns a list shorter than three into null slots, which become Pending.
    private val firstSummary: GetAvailableSummariesQuery.Summary?
        get() = summaries?.summaries?.getOrNull(0)

    private val secondSummary: GetAvailableSummariesQuery.Summary?
        get() = summaries?.summaries?.getOrNull(1)

    private val thirdSummary: GetAvailableSummariesQuery.Summary?
        get() = summaries?.summaries?.getOrNull(2)

    // Does nothing when the first summary or its id is missing; the afternoon and evening handlers
    // below behave the same way for indexes 1 and 2.
    fun onUserClickedMorningBriefing() {
        firstSummary?.id?.let { weakRefview?.launchNewsModal(it, true) }
    }

    fun onUserClickedAfternoonBriefing() {
        secondSummary?.id?.let { weakRefview?.launchNewsModal(it, true) }
    }

    fun onUserClickedEveningBriefing() {
        thirdSummary?.id?.let { weakRefview?.launchNewsModal(it, true) }
    }

    // Null data gives an empty list and null entries are dropped. sortedByDescending is stable, so
    // headlines with equal word counts keep their server order.
    fun toUiState(data: GetMyRecentWiimsQuery.Data?): List<RecentWiimsUiState> {
        data ?: return listOf()

        val unlockedList = data.myRecentWiims
                ?.filterNotNull()
                ?.map(::mapToWiimUiState)
                ?: listOf()

        // Atom Plus users get the longest headlines first
        return if (userSessionManager.isAtomPlus) {
            unlockedList.sortedByDescending {
                it.headlineText.wordCount()
            }
        } else {
            unlockedList
        }
    }

    // isLockDisplayed mirrors the absence of isAtomPlus, and isPositive is true when wiimType is
    // UP or missing.
    private fun mapToWiimUiState(firstWiim: GetMyRecentWiimsQuery.MyRecentWiim): RecentWiimsUiState =
            RecentWiimsUiState(
                headlineText = firstWiim.getHeadlineTest(),
                mainSymbol = firstWiim.symbols?.firstOrNull()?.symbol.orEmpty(),
                extraSymbols = firstWiim.symbols?.size
                        ?.let {
                            // Extra symbols are counted beyond the main one. For example, 3
                            // symbols give "+ 2", while 1 symbol or a null list gives an empty
                            // string.
                            it - 1
                        }

                        ?.let {
                            if (it > 0)
                                "+ $it"
                            else
                                ""
                        }.orEmpty(),
                timeString = getWiimsTime(firstWiim, timeProvider.currentDateTime),
                isLockDisplayed = !userSessionManager.isAtomPlus,
                isPositive = firstWiim.wiimType.let { it == null || it == WiimType.UP }
            )

    // Users with isAtomPlus see the whole headline; others see it cut by extractFirstFiveWords. A
    // missing headline becomes empty before either branch.
    private fun GetMyRecentWiimsQuery.MyRecentWiim.getHeadlineTest(): String =
            newsHeadline?.headlineText.orEmpty().let { if (userSessionManager.isAtomPlus) it else it.extractFirstFiveWords() }

    // Updates older than an hour show a clock time, newer ones a relative time
    fun getWiimsTime(firstWiim: GetMyRecentWiimsQuery.MyRecentWiim, currentTime: DateTime): String =
            currentTime.withNewYorkTimeZone()
                    .let { currentTimeWithAppoTimeZone ->
                        firstWiim.updated
                                ?.let { it as? Date }
                                ?.toDateTime()
                                ?.withNewYorkTimeZone()
                                ?.let { updatedTimeWithAppoTimeZone ->
                                    if (updatedTimeWithAppoTimeZone.isBefore(currentTimeWithAppoTimeZone.minusHours(1)))
                                        (if (updatedTimeWithAppoTimeZone.toLocalDate() == currentTimeWithAppoTimeZone.toLocalDate()) {
                                            // Example with the current time at 15:00: an update at
                                            // 13:30 on the same New York date prints as a clock
                                            // time, while one at 14:30 goes to
                                            // getTimeAgoStringFromLong. An update exactly one hour
                                            // old is not before the cutoff, so it also gets the
                                            // relative form. An updated value that is not a Date
                                            // yields an empty string.
                                            hourMinuteTimeZoneFormatter
                                        } else {
                                            // Used when the update falls on an earlier New York
                                            // date than now, so the printed text includes the day.
                                            dayHourMinuteTimeZoneFormatter
                                        })
                                            ?.print(updatedTimeWithAppoTimeZone)
                                    else
                                        timeProvider.getTimeAgoStringFromLong(updatedTimeWithAppoTimeZone)
                                }
                    }.orEmpty()

    // Listener callback from NativeUserSessionManager; the session argument itself is not read.
    override fun onChange(userSession: NativeUserSessionManager.UserSession) {
        onUserSessionChanged()
    }

    fun onUserSessionChanged() {
        // No refetch happens here; the cached summaries and wiims are re-rendered with the current
        // premium status.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.main) {
                renderView()
            }
        }
    }

    fun userClickedWiim() {
        // Users with isAtomPlus get no action on a wiim click.
        if (!userSessionManager.isAtomPlus) {
            weakRefview?.launchPremiumModal()
        }
    }
}

/**
 * The member toUiState takes wiim data, so calls with a Summary resolve to this top-level
 * function. A null summary or id gives Pending.
 */
fun toUiState(summary: GetAvailableSummariesQuery.Summary?): HappeningNowUiState =
    summary
        ?.id
        ?.let(HappeningNowUiState::Active)
        ?: HappeningNowUiState.Pending
