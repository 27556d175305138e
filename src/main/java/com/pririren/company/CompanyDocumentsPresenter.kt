/*
 * Drives the company documents screen: it fetches transcripts and investor presentations for a
 * ticker and maps query results into feed rows. It also builds the filings list as type headers,
 * with the selected type's documents spliced in under its header. All state lives in presenter
 * fields, and each user action changes them and calls renderView, which rebuilds a full UiState
 * for the view. Network calls run on the io context and results are applied on main. setTicker
 * must run first, because category loads and onResume return early without a symbol.
 */
package com.pririren.company

import com.lorrovia.GetDocumentsQuery
import com.lorrovia.GetTranscriptsQuery
import com.lorrovia.type.DownloadStatus
import com.pririren.common.orZero
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.DocumentsFeedPresenter
import com.pririren.views.shortenedDoc
import com.pririren.views.shortenedEvent
import java.util.Date
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.analytics.ContentType
import com.pririren.common.analytics.FeatureType
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.documents.DocumentDetailActivity
import com.pririren.views.BasePresenter
import com.pririren.views.getDocumentType
import com.pririren.views.toDocumentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val DEFAULT: String = ""

/**
 * Header order for the categorized view; each type's positionOfDataInList equals its index here,
 * which getDisplayFilingsList relies on when inserting documents.
 */
internal val CATEGORIZED_SELECTION = listOf(
    DocumentType.FINANCIAL,
    DocumentType.NEWS,
    DocumentType.PROSPECTUSES_REGISTRATION,
    DocumentType.PROXIES,
    DocumentType.OWNERSHIP,
    DocumentType.OTHER)
internal val CHRONOLOGICAL_SELECTION = listOf(
    DocumentType.LATEST_FILINGS_NON_OWNERSHIP,
    DocumentType.LATEST_FILINGS_OWNERSHIP
)

/**
 * One header per type, marked open only for the selected type, so with no selection every header
 * is closed.
 */
internal fun getCategorizedList(currentDocumentTypeSelected: DocumentType? = null): List<CompanyDocumentsPresenter.FilingUiState> = CATEGORIZED_SELECTION.map {
    CompanyDocumentsPresenter.FilingUiState.Header(it, currentDocumentTypeSelected == it)
}

internal fun getChronologicalList(currentDocumentTypeSelected: DocumentType? = null): List<CompanyDocumentsPresenter.FilingUiState> = CHRONOLOGICAL_SELECTION.map {
    CompanyDocumentsPresenter.FilingUiState.Header(it, currentDocumentTypeSelected == it)
}

/**
 * Null data or a null transcript list gives an empty list; a null entry still yields a row with
 * empty strings, and hasDoc and saved are true only for DOWNLOADED and an exact true.
 */
fun GetTranscriptsQuery.Data?.toStatementList(userSessionManager: NativeUserSessionManager): List<DocumentsFeedPresenter.StatementFeedUiState> =
    this?.transcripts?.map {
        DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState(
            transcriptId = it?.transcriptId.orEmpty(),
            id = it?.id.orEmpty(),
            symbol = it?.symbols?.firstOrNull().orEmpty(),
            event = shortenedEvent(it?.eventType),
            title = it?.name.orEmpty(),
            date = (it?.startDate as? Date)?.time.orZero(),
            hasDoc = it?.transcriptDownloadStatus == DownloadStatus.DOWNLOADED,
            saved = it?.saved == true,
            isLocked = userSessionManager.isDocumentsLocked,
            null,
            atomType = it?.eventType,
            location = it?.location
        )
    } ?: emptyList()

/**
 * Same mapping for documents, except that every row takes the symbol passed in rather than one
 * from the item.
 */
fun GetDocumentsQuery.Data?.toStatementList(
    nativeUserSessionManager: NativeUserSessionManager,
    symbol: String?
): List<DocumentsFeedPresenter.StatementFeedUiState> = this?.documents?.map {
    DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState(
        documentId = it?.docID.orEmpty(),
        id = it?.id.orEmpty(),
        symbol = symbol.orEmpty(),
        event = shortenedDoc(it?.atomType),
        title = it?.atomTitle.orEmpty(),
        date = (it?.releaseDate as? Date)?.time.orZero(),
        hasDoc = it?.downloadStatus == DownloadStatus.DOWNLOADED,
        saved = it?.saved == true,
        isLocked = nativeUserSessionManager.isDocumentsLocked,
        formName = it?.formName.orEmpty(),
        atomType = it?.atomType,
        location = it?.location
    )
} ?: emptyList()

class CompanyDocumentsPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val coroutineContextProvider: CoroutineContextProvider,
    val atomNetworkingManager: AtomNetworkingManager,
    val userSessionManager: NativeUserSessionManager,
    val atomlytics: Atomlytics
) :
    BasePresenter<CompanyDocumentsPresenter.View, CompanyDocumentsPresenter.UiState>(
        view,
        coroutineScope
    ) {

    // Set by setTicker; loadCurrentDocumentIfSelected and onResume return early while it is null.
    private var symbol: String? = null
    // Type whose documents are expanded in the filings list; null means every header is closed.
    private var currentDocumentTypeSelected: DocumentType? = null
    // Result of the latest accepted category fetch; getDisplayFilingsList places it under
    // whichever type is selected when rendering.
    var currentSelectedCategoryData: GetDocumentsQuery.Data? = null
    var documents: GetDocumentsQuery.Data? = null
    var transcripts: GetTranscriptsQuery.Data? = null
    // Becomes true after the first setTicker fetch and gates onResume, so resuming before any load
    // does nothing.
    var isDataLoaded = false

    // Active tab; renderView maps only the list that belongs to it.
    private var displayType: DisplayType = DisplayType.FILINGS
    // String resource for the current mode label, either categorized or chronological.
    private var typeSelectedCategory: Int = R.string.categorized
    private var isDocumentTypeSelectionDisplayed: Boolean = false
    private var isCategorizedDisplayed: Boolean = true // Default is categorized

    override fun initialize() {
    }

    fun setTicker(symbol: String) {
        this.symbol = symbol

        // Both fetches run one after the other on io before a single render on main; with a null
        // scope nothing is loaded.
        coroutineScope?.launch {
            withContext(coroutineContextProvider.io) {
                transcripts = atomNetworkingManager.getTranscripts(symbol)?.data()
                documents = atomNetworkingManager.getDocuments(
                    symbol = symbol,
                    atomType = "INVESTOR_PRESENTATION"
                )?.data()
                isDataLoaded = true
            }

            withContext(coroutineContextProvider.main) {
                renderView()
            }
        }
    }

    // Rebuilds the whole state each time and sends empty lists for inactive tabs, which is why
    // isNoDocumentsDisplayed only needs to test the active list.
    fun renderView() {
        weakRefview?.render(
            UiState(
                documents = if (displayType == DisplayType.PRESENTATIONS) {
                    documents.toStatementList(userSessionManager, symbol)
                } else {
                    emptyList()
                },
                transcripts = if (displayType == DisplayType.TRANSCRIPTS) {
                    transcripts.toStatementList(userSessionManager)
                } else {
                    emptyList()
                },
                filings = getDisplayFilingsList(),
                selectedCategoryText = typeSelectedCategory,
                displayType = displayType,
                isDocumentTypeSelectionDisplayed = isDocumentTypeSelectionDisplayed,
                isCategorizedDisplayed = isCategorizedDisplayed,
                isChronologicalDisplayed = isChronlogicalDisplayed(),
            )
        )
    }

    private fun saveStatement(
        uiState: DocumentsFeedPresenter.StatementFeedUiState,
        onSavedResult: (Boolean?) -> Unit
    ) {
        coroutineScope?.launch {
            // The mutation is chosen by row subtype, and a null response at any step gives null.
            val isSaved = withContext(coroutineContextProvider.io) {
                when (uiState) {
                    is DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState -> {
                        atomNetworkingManager.saveFiling(uiState.id)?.data()?.saveFiling?.saved
                    }
                    is DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState -> {
                        atomNetworkingManager.saveTranscript(uiState.id)?.data()?.saveTranscript?.saved
                    }
                }

            }

            withContext(coroutineContextProvider.main) {
                // The caller receives the raw result, null included, while the toast counts only
                // an exact true as saved.
                onSavedResult(isSaved)

                if (isSaved == true) {
                    weakRefview?.displaySavedToast()
                } else {
                    weakRefview?.displayUnsavedToast()
                }
            }
        }
    }

    // Unsaving and saving go through the same saveStatement path, and the row subtype alone
    // decides which request is sent.
    fun userUnSavedStatement(
        uiState: DocumentsFeedPresenter.StatementFeedUiState,
        onSavedResult: (Boolean?) -> Unit
    ) {
        saveStatement(uiState, onSavedResult)
    }

    fun userSavedStatement(
        uiState: DocumentsFeedPresenter.StatementFeedUiState,
        onSavedResult: (Boolean?) -> Unit
    ) {
        saveStatement(uiState, onSavedResult)
    }

    // Analytics are recorded before the lock check, so a view attempt is tracked even when the
    // upgrade modal is shown instead.
    fun userClickedCell(uiState: DocumentsFeedPresenter.StatementFeedUiState) {
        atomlytics.trackContentViewed(
            contentId = uiState.id,
            contentType = ContentType.DOCUMENT,
            documentType = uiState.getDocumentType(),
            featureType = FeatureType.USAGE,
            usageCount = userSessionManager.getDocumentViewsRemaining()
        )

        if (userSessionManager.isDocumentsLocked()) {
            weakRefview?.displayUpgradeModal()
        } else {
            // documentId is set only for document rows and transcriptId only for transcript rows;
            // the other is null.
            weakRefview?.displayDocumentDetail(
                id = uiState.id,
                title = uiState.title,
                formName = uiState.formName,
                documentType = uiState.toDocumentType(),
                atomType = uiState.atomType,
                date = uiState.date,
                documentId = (uiState as? DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState)?.documentId,
                saved = uiState.saved,
                location = uiState.location,
                transcriptId = (uiState as? DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState)?.transcriptId
            )
        }
    }

    fun userClickedPresentation() {
        displayType = DisplayType.PRESENTATIONS
        renderView()
    }

    fun userClickedTranscripts() {
        displayType = DisplayType.TRANSCRIPTS
        renderView()
    }

    fun userClickedFilings() {
        displayType = DisplayType.FILINGS
        renderView()
    }

    // Closes the type popup with its own render first, then toggles: tapping the open header again
    // clears the selection, and tapping another header selects it and starts its fetch.
    fun onHeaderClicked(documentType: DocumentType) {
        if (isDocumentTypeSelectionDisplayed) {
            isDocumentTypeSelectionDisplayed = false
            renderView()
        }

        currentDocumentTypeSelected = if (documentType == currentDocumentTypeSelected) {
            null
        } else {
            documentType
        }
        loadCurrentDocumentIfSelected()
    }

    private fun loadCurrentDocumentIfSelected() {
        // Without a ticker there is nothing to query, so the call is ignored.
        val symbol = symbol ?: return
        // The local copy gives a stable non-null value for both the query and the staleness check
        // below.
        val currentDocumentTypeSelected = currentDocumentTypeSelected
        if (currentDocumentTypeSelected != null) {
            coroutineScope?.launch {
                val data = withContext(coroutineContextProvider.io) {
                    atomNetworkingManager.getDocuments(symbol, currentDocumentTypeSelected.category)
                        ?.data()
                }
                withContext(coroutineContextProvider.main) {
                    // Overwrites the data shared by every category, only while the type captured
                    // at launch is still selected. getDisplayFilingsList inserts it under that type.
                    if (this@CompanyDocumentsPresenter.currentDocumentTypeSelected == currentDocumentTypeSelected) {
                        currentSelectedCategoryData = data
                        renderView()
                    }
                }
            }
        } else {
            // Nothing is selected, so it renders at once with every header closed and makes no
            // fetch.
            this.currentDocumentTypeSelected = null
            renderView()
        }
    }

    // For example, categorized mode with PROXIES selected puts its documents at index 4, right
    // after the PROXIES header at index 3.
    private fun getDisplayFilingsList(): List<FilingUiState> {
        val filingList = mutableListOf<FilingUiState>().apply {
            addAll(
                when (isCategorizedDisplayed) {
                    true -> getCategorizedList(this@CompanyDocumentsPresenter.currentDocumentTypeSelected)
                    false -> getChronologicalList(this@CompanyDocumentsPresenter.currentDocumentTypeSelected)
                }
            )
        }

        // With no selection the list is just the headers.
        val positionToInsertData = this@CompanyDocumentsPresenter
            .currentDocumentTypeSelected?.positionOfDataInList ?: return filingList

        // only adjusts the position in the chronological display
        var insertPosition = if (
            positionToInsertData > 1 &&
            isChronlogicalDisplayed()
        ) {
            0
        } else {
            positionToInsertData
        }

        // Adding one puts documents after their header rather than before it;
        // LATEST_FILINGS_OWNERSHIP (1) lands at index 2, the end of the chronological list.
        insertPosition++

        filingList.addAll(insertPosition, currentSelectedCategoryData.toStatementList(
            userSessionManager,
            symbol
        ).map {
            // Null category data maps to no rows, so nothing is inserted under the open header.
            FilingUiState.Document(
                document = it
            )
        })
        return filingList
    }

    fun userClickedSelectedCategory() {
        isDocumentTypeSelectionDisplayed = !isDocumentTypeSelectionDisplayed
        renderView()
    }

    // Renders the chronological headers first, still with the old selection, then opens
    // LATEST_FILINGS_NON_OWNERSHIP and fetches it.
    fun userClickedChronologicalSelection() {
        typeSelectedCategory = R.string.chronological
        isDocumentTypeSelectionDisplayed = false
        if (isCategorizedDisplayed) {
            isCategorizedDisplayed = false
        }
        renderView()

        currentDocumentTypeSelected = CHRONOLOGICAL_SELECTION.first()
        loadCurrentDocumentIfSelected()
    }

    // Mirror of the chronological switch: it renders the categorized headers, then opens FINANCIAL
    // and fetches it.
    fun userClickedCategorizedSelection() {
        typeSelectedCategory = R.string.categorized
        isDocumentTypeSelectionDisplayed = false
        if (isChronlogicalDisplayed()) {
            isCategorizedDisplayed = true
        }
        renderView()

        currentDocumentTypeSelected = CATEGORIZED_SELECTION.first()
        loadCurrentDocumentIfSelected()
    }

    private fun isChronlogicalDisplayed(): Boolean {
        return !isCategorizedDisplayed
    }

    // Skipped until the first load and when the ticker is blank; otherwise it refetches
    // transcripts, presentations and the open category in separate coroutines.
    fun onResume() {
        if (!isDataLoaded) return
        setTicker(symbol?.takeIf { it.isNotBlank() } ?: return)
        loadCurrentDocumentIfSelected()
    }

    fun userClickedCloseSelection() {
        isDocumentTypeSelectionDisplayed = false
        renderView()
    }

    // Actions beyond render: opening a document, the upgrade modal for locked accounts, and the
    // save and unsave toasts.
    interface View : BasePresenter.BaseView<UiState> {
        fun displayDocumentDetail(
            id: String,
            title: String,
            formName: String?,
            documentType: DocumentDetailActivity.DocumentType,
            atomType: String?,
            date: Long,
            documentId: String?,
            saved: Boolean,
            location: String?,
            transcriptId: String?
        )

        fun displayUpgradeModal()
        fun displaySavedToast()
        fun displayUnsavedToast()
    }

    // Defaults describe the first screen: filings tab, categorized headers all closed and the
    // popup hidden.
    data class UiState(
        val documents: List<DocumentsFeedPresenter.StatementFeedUiState> = emptyList(),
        val transcripts: List<DocumentsFeedPresenter.StatementFeedUiState> = emptyList(),
        val filings: List<FilingUiState> = getCategorizedList(),
        val selectedCategoryText: Int = R.string.categorized,
        private val displayType: DisplayType = DisplayType.FILINGS,
        val isDocumentTypeSelectionDisplayed: Boolean = false,
        val isCategorizedDisplayed: Boolean = true,
        val isChronologicalDisplayed: Boolean = false
    ) :
        BasePresenter.BaseUiState {
        val isFilingsDisplayed: Boolean
            get() = (displayType == DisplayType.FILINGS)

        val isTranscriptsDisplayed: Boolean
            get() = (displayType == DisplayType.TRANSCRIPTS)

        val isDocumentsDisplayed: Boolean
            get() = (displayType == DisplayType.PRESENTATIONS)

        /**
         * Filings never show the empty state; the other tabs show it when their list is empty.
         */
        val isNoDocumentsDisplayed: Boolean
            get() {
                return when (displayType) {
                    DisplayType.FILINGS -> false
                    DisplayType.TRANSCRIPTS -> transcripts.isEmpty()
                    DisplayType.PRESENTATIONS -> documents.isEmpty()
                }
            }
    }

    // Rows of the filings list: a header per type, or a document row spliced under the open
    // header.
    sealed class FilingUiState {
        data class Header(
            val documentType: DocumentType,
            val isOpen: Boolean = false
        ) : FilingUiState()

        data class Document(
            val document: DocumentsFeedPresenter.StatementFeedUiState
        ) : FilingUiState()
    }

    enum class DisplayType {
        FILINGS, TRANSCRIPTS, PRESENTATIONS
    }
}
