/*
 * Loads documents and transcripts for a list of stock symbols and turns them into one newest-first
 * feed for a view. setSymbols starts a coroutine that fetches both result sets on the IO context.
 * It then stores them and renders a UiState on the Main context, but only if the symbol list has
 * not changed since the request began. Save actions and cell clicks are forwarded to the network
 * manager, analytics and the view. Top-level extension functions map the raw query data into the
 * two sealed UiState variants that generateStatementList merges, filters and sorts.
 */
package com.pririren.views

import com.lorrovia.GetDocumentsForSymbolsQuery
import com.lorrovia.GetTranscriptsForSymbolsQuery
import com.lorrovia.type.DownloadStatus
import com.pririren.AtomNetworkingManager
import com.pririren.common.combineLists
import com.pririren.common.orZero
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.analytics.ContentType
import com.pririren.common.analytics.FeatureType
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.time.TimeProvider
import com.pririren.common.time.longMonthDayYearFormatterUTC
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.documents.DocumentDetailActivity
import com.pririren.views.DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState
import com.pririren.views.DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The view and coroutine scope go to BasePresenter; the other dependencies handle fetching,
 * saving, lock checks, analytics and the clock used for date filtering.
 */
class DocumentsFeedPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val atomNetworkingManager: AtomNetworkingManager,
    private val userSessionManager: NativeUserSessionManager,
    private val atomlytics: Atomlytics,
    private val timeProvider: TimeProvider
) : BasePresenter<DocumentsFeedPresenter.View, DocumentsFeedPresenter.UiState>(view, coroutineScope) {

    /**
     * isLoading stays true until the first fetch or an empty symbol list sets isDataLoaded.
     */
    data class UiState(
        val statementFeedUiStateList: List<StatementFeedUiState>,
        val isLoading: Boolean = false,
        val isNotFollowingStocks: Boolean = false
    ) : BasePresenter.BaseUiState

    /**
     * Last fetched query results; null until a fetch completes, and mapped to an empty list by
     * toStatementList.
     */
    private var documents: GetDocumentsForSymbolsQuery.Data? = null
    private var transcripts: GetTranscriptsForSymbolsQuery.Data? = null
    /**
     * The last requested symbol list, used both to skip repeat fetches and to discard responses
     * that arrive after the list has changed.
     */
    private var symbols: List<String> = emptyList()
    /**
     * Set to true once and never reset, so later renders never show loading again.
     */
    private var isDataLoaded = false
    private var isNotFollowingStocks = false

    /**
     * An empty list skips the network, marks the user as following no stocks and renders at once.
     * A non-empty list fetches only when it differs from the stored list, so calling again with an
     * equal list does nothing.
     */
    fun setSymbols(symbols: List<String>) {
        if (symbols.isEmpty()) {
            this.symbols = symbols

            isDataLoaded = true
            isNotFollowingStocks = true
            renderView()
        } else if (this.symbols != symbols) {
            this.symbols = symbols
            isNotFollowingStocks = false

            // If the scope is null, no fetch starts and the stored symbols are still updated.
            coroutineScope?.launch {
                val (newTranscripts, newDocuments) = withContext(coroutineContextProvider.IO) {
                    // These requests are called serially.
                    val response = atomNetworkingManager.getTranscriptsForSymbols(symbols)
                    // A null response gives null data, which later maps to an empty section rather
                    // than an error.
                    val response2 = atomNetworkingManager.getDocumentsForSymbols(symbols)
                    response?.data() to response2?.data()
                }

                withContext(coroutineContextProvider.Main) {
                    // Drops stale results: after setSymbols([A]) and then setSymbols([B]) before
                    // A's fetch returns, A's data is ignored because symbols now equals [B].
                    if (this@DocumentsFeedPresenter.symbols == symbols) {
                        transcripts = newTranscripts
                        documents = newDocuments
                        isDataLoaded = true
                        renderView()
                    }
                }
            }
        }
    }

    private fun renderView() {
        getWeakRefview()?.render(
            UiState(generateStatementList(), isLoading = !isDataLoaded, isNotFollowingStocks = isNotFollowingStocks)
        )
    }

    /**
     * Entries dated at or after the current time are removed, and the rest are sorted newest
     * first. Entries with no date carry 0, so they pass the filter and sort last; for example,
     * with now at 2000, dates 3000, 1000 and 0 become [1000, 0].
     */
    private fun generateStatementList(): List<StatementFeedUiState> {
        return combineLists(
            documents.toStatementList(userSessionManager),
            transcripts.toStatementList(userSessionManager)
        )
            .filter {
                it.date < timeProvider.getCurrentTimeMillis()
            }
            .sortedByDescending { it.date }
    }

    /**
     * Save and unsave take the same path; the resulting state comes from the saved flag in the
     * server response.
     */
    fun userUnSavedStatement(uiState: StatementFeedUiState, onSavedResult: (Boolean?) -> Unit) {
        saveStatement(uiState, onSavedResult)
    }

    fun userSavedStatement(uiState: StatementFeedUiState, onSavedResult: (Boolean?) -> Unit) {
        saveStatement(uiState, onSavedResult)
    }

    /**
     * The when is exhaustive over the sealed class, so a new subclass must add its own save call
     * here.
     */
    private fun saveStatement(uiState: StatementFeedUiState, onSavedResult: (Boolean?) -> Unit) {
        coroutineScope?.launch {
            val isSaved = withContext(coroutineContextProvider.IO) {
                when (uiState) {
                    is DocumentFeedUiState -> {
                        val response = atomNetworkingManager.saveFiling(uiState.id)
                        response?.data()?.saveFiling?.saved
                    }
                    is TranscriptFeedUiState -> {
                        val response = atomNetworkingManager.saveTranscript(uiState.id)
                        response?.data()?.saveTranscript?.saved
                    }
                }
            }

            withContext(coroutineContextProvider.Main) {
                onSavedResult(isSaved)
                // A null result, from a failed request or missing data, is treated like false and
                // shows the unsaved toast; the callback still receives the raw null.
                if (isSaved == true) {
                    getWeakRefview()?.displaySavedToast()
                } else {
                    getWeakRefview()?.displayUnsavedToast()
                }
            }
        }
    }

    /**
     * The analytics event is sent before the lock check, so blocked clicks are tracked too, with
     * the lock state sent as a string.
     */
    fun userClickedCell(uiState: StatementFeedUiState, primarySource: String? = null, secondarySource: String? = null) {
        atomlytics.trackContentViewed(
            uiState.id,
            ContentType.DOCUMENT,
            uiState.getDocumentType(),
            FeatureType.USAGE,
            userSessionManager.getDocumentViewsRemaining(),
            userSessionManager.isDocumentsLocked().toString(),
            primarySource,
            secondarySource,
            null,
            null,
            null,
            null
        )

        if (userSessionManager.isDocumentsLocked()) {
            getWeakRefview()?.displayUpgradeModal()
        } else {
            // Only one of documentId and transcriptId is non-null, depending on the subclass of
            // uiState.
            getWeakRefview()?.displayDocumentDetail(
                uiState.id,
                uiState.title,
                uiState.formName,
                uiState.toDocumentType(),
                uiState.atomType,
                uiState.date,
                (uiState as? DocumentFeedUiState)?.documentId,
                uiState.saved,
                uiState.location,
                (uiState as? TranscriptFeedUiState)?.transcriptId
            )
        }
    }

    /**
     * Rendering of UiState comes from BaseView; these methods cover navigation, save feedback and
     * the upgrade prompt.
     */
    interface View : BasePresenter.BaseView<UiState> {
        fun displayDocumentDetail(
            id: String,
            title: String,
            formName: String?,
            documentType: DocumentDetailActivity.DocumentType,
            atomType: String? = null,
            date: Long?,
            docId: String?,
            saved: Boolean? = false,
            location: String? = null,
            transcriptId: String? = null
        )

        fun displaySavedToast()

        fun displayUnsavedToast()

        fun displayUpgradeModal()
    }

    override fun initialize() {
    }

    /**
     * Passing the stored list back means only an empty list re-renders here; an unchanged
     * non-empty list matches the equality guard in setSymbols and starts no fetch.
     */
    fun onResume() {
        if (isDataLoaded) {
            setSymbols(this.symbols)
        }
    }

    /**
     * Each subclass overrides every property and also passes the same values up, so the base
     * constructor values and the overrides hold the same data.
     */
    sealed class StatementFeedUiState(
        open val symbol: String,
        open val event: String,
        open val title: String,
        open val date: Long,
        open val hasDoc: Boolean,
        open val id: String,
        open val saved: Boolean,
        open val isLocked: Boolean,
        open val formName: String?,
        open val atomType: String?,
        open val location: String?
    ) {
        /**
         * The date is epoch milliseconds printed by the shared UTC formatter; if that formatter is
         * null, the result is an empty string.
         */
        fun getFormattedDate(): String {
            return longMonthDayYearFormatterUTC?.print(this.date) ?: ""
        }

        val formattedDate: String
            /**
             * The JvmName lets Java callers use formattedDate() instead of getFormattedDate, which
             * would clash with the function above.
             */
            @JvmName("formattedDate") get() = getFormattedDate()

        /**
         * id is the item's own identifier; documentId comes from the query's docID and is passed
         * to the detail screen.
         */
        data class DocumentFeedUiState(
            val documentId: String = "",
            override val id: String = "",
            override val symbol: String = "",
            override val event: String = "",
            override val title: String = "",
            override val date: Long = 0,
            override val hasDoc: Boolean = false,
            override val saved: Boolean = false,
            override val isLocked: Boolean = false,
            override val formName: String? = null,
            override val atomType: String? = null,
            override val location: String? = null
        ) : StatementFeedUiState(symbol, event, title, date, hasDoc, id, saved, isLocked, formName, atomType, location)

        data class TranscriptFeedUiState(
            val transcriptId: String = "",
            override val id: String = "",
            override val symbol: String = "",
            override val event: String = "",
            override val title: String = "",
            override val date: Long = 0,
            override val hasDoc: Boolean = false,
            override val saved: Boolean = false,
            override val isLocked: Boolean = false,
            override val formName: String? = null,
            override val atomType: String? = null,
            override val location: String? = null
        ) : StatementFeedUiState(symbol, event, title, date, hasDoc, id, saved, isLocked, formName, atomType, location)
    }
}

/**
 * Document entries with a null or blank formName count as "presentation". toStatementList replaces
 * a missing formName with "", so such documents land in this case.
 */
fun DocumentsFeedPresenter.StatementFeedUiState.getDocumentType(): String =
   when (this.toDocumentType()) {
      DocumentDetailActivity.DocumentType.TRANSCRIPT -> "transcript"
      else -> if (this.formName.isNullOrBlank()) "presentation" else "document"
   }

/**
 * The when is exhaustive because StatementFeedUiState is sealed.
 */
fun DocumentsFeedPresenter.StatementFeedUiState.toDocumentType(): DocumentDetailActivity.DocumentType = when (this) {
   is DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState -> DocumentDetailActivity.DocumentType.DOCUMENT
   is DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState -> DocumentDetailActivity.DocumentType.TRANSCRIPT
}

// Maps a raw transcript event type to the short label shown in the feed
fun shortenedEvent(eventType: String?): String =
   when (eventType) {
      "EarningsCallsAndPresentations",
      "EarningsReleases" -> "Earnings"
      "ShareholderAndAnnualMeetings" -> "Shareholder"
      "MergerAndAcquisitionCallsAndPresentations" -> "M&A"
      "SalesAndTradingStatementCallsAndPresentations",
      "SalesAndTradingStatementReleases" -> "Sales"
      "CorporateCallsAndPresentations" -> "Call"
      "GuidanceCallsAndPresentations" -> "Guidance Call"
      else -> "Event"
   }

// Maps a raw document type to the short label shown in the feed
fun shortenedDoc(atomType: String?): String =
   when (atomType) {
      "NEWS" -> "News"
      "INVESTOR_PRESENTATION" -> "Presentation"
      else -> "Financials"
   }


/**
 * We present the documents via a [DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState] to Findocs UI
 */
fun GetDocumentsForSymbolsQuery.Data?.toStatementList(nativeUserSessionManager: NativeUserSessionManager): List<DocumentsFeedPresenter.StatementFeedUiState> =
   this?.documentsForSymbols?.map {
      // A null list element still yields an entry, with empty strings and a 0 date. A releaseDate
      // that is not a Date also gives 0, and the lock flag is read once for each item.
      DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState(
         it?.docID ?: "",
         it?.id ?: "",
         it?.symbol ?: "",
         shortenedDoc(it?.atomType),
         it?.atomTitle ?: "",
         (it?.releaseDate as? Date)?.time.orZero(),
         it?.downloadStatus == DownloadStatus.DOWNLOADED,
         it?.saved == true,
         nativeUserSessionManager.isDocumentsLocked(),
         it?.formName ?: "",
         it?.atomType,
         it?.location
      )
   } ?: emptyList()

/**
 * We present the transcripts via a [DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState] to Findocs UI
 */
fun GetTranscriptsForSymbolsQuery.Data?.toStatementList(userSessionManager: NativeUserSessionManager): List<DocumentsFeedPresenter.StatementFeedUiState> =
   this?.transcriptsFromSymbols?.map {
      // Only the first of the transcript's symbols is kept. formName is left null, and atomType
      // carries the raw event type that shortenedEvent abbreviates.
      DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState(
         it?.transcriptId ?: "",
         it?.id ?: "",
         it?.symbols?.firstOrNull() ?: "",
         shortenedEvent(it?.eventType),
         it?.name ?: "",
         (it?.startDate as? Date)?.time.orZero(),
         it?.transcriptDownloadStatus == DownloadStatus.DOWNLOADED,
         it?.saved == true,
         userSessionManager.isDocumentsLocked(),
         null,
         it?.eventType,
         it?.location
      )
   } ?: emptyList()
