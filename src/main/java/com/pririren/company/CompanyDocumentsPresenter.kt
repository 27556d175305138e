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

private const val DEFAULT: String = ""

/**
 * List order is the order in which headers are shown.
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
 * Marks the header equal to the selection as selected. The null default marks none.
 */
internal fun getCategorizedList(currentDocumentTypeSelected: DocumentType? = null): List<CompanyDocumentsPresenter.FilingUiState> = CATEGORIZED_SELECTION.map {
    CompanyDocumentsPresenter.FilingUiState.Header(it, currentDocumentTypeSelected == it)
}

internal fun getChronologicalList(currentDocumentTypeSelected: DocumentType? = null): List<CompanyDocumentsPresenter.FilingUiState> = CHRONOLOGICAL_SELECTION.map {
    CompanyDocumentsPresenter.FilingUiState.Header(it, currentDocumentTypeSelected == it)
}

/**
 * Null data or null transcripts yield an empty list. Null items still produce entries, with empty
 * strings and no saved or downloaded flag.
 */
fun GetTranscriptsQuery.Data?.toStatementList(userSessionManager: NativeUserSessionManager): List<DocumentsFeedPresenter.StatementFeedUiState> =
    this?.transcripts?.map {
        DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState(
            docId = it?.transcriptId.orEmpty(),
            apiDocId = it?.id.orEmpty(),
            symbol = it?.symbols?.firstOrNull().orEmpty(),
            type = it?.eventType.shortenedEvent(),
            title = it?.name.orEmpty(),
            time = (it?.startDate as? Date)?.time.orZero(),
            isDownloaded = it?.transcriptDownloadStatus == DownloadStatus.DOWNLOADED,
            isSaved = it?.saved == true,
            isDocumentsLocked = userSessionManager.isDocumentsLocked,
            null,
            eventType = it?.eventType,
            location = it?.location
        )
    } ?: emptyList()

/**
 * Every entry takes the symbol argument rather than a per-document symbol. docId comes from id and
 * apiDocID from docID.
 */
fun GetDocumentsQuery.Data?.toStatementList(
    nativeUserSessionManager: NativeUserSessionManager,
    symbol: String?
): List<DocumentsFeedPresenter.StatementFeedUiState> = this?.documents?.map {
    DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState(
        apiDocID = it?.docID.orEmpty(),
        docId = it?.id.orEmpty(),
        symbol = symbol.orEmpty(),
        type = it?.atomType.shortenedDoc(),
        title = it?.atomTitle.orEmpty(),
        time = (it?.releaseDate as? Date)?.time.orZero(),
        isDownloaded = it?.downloadStatus == DownloadStatus.DOWNLOADED,
        isSaved = it?.saved == true,
        isDocumentsLocked = nativeUserSessionManager.isDocumentsLocked,
        formName = it?.formName.orEmpty(),
        eventType = it?.atomType,
        location = it?.location
    )
} ?: emptyList()
