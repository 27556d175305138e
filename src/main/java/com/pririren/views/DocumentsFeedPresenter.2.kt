package com.pririren.views

import com.lorrovia.GetDocumentsForSymbolsQuery
import com.lorrovia.GetTranscriptsForSymbolsQuery
import com.lorrovia.type.DownloadStatus
import com.pririren.common.orZero
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.documents.DocumentDetailActivity

import java.util.Date

/**
 * Transcripts are checked first, so their null formName never makes them a "presentation"; a
 * document whose formName is missing ("") is labelled "presentation".
 */
fun DocumentsFeedPresenter.StatementFeedUiState.getDocumentType(): String =
   when (this.toDocumentType()) {
      DocumentDetailActivity.DocumentType.TRANSCRIPT -> "transcript"
      else -> if (this.formName.isNullOrBlank()) "presentation" else "document"
   }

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
      // A null list entry still yields an item with empty ids rather than being dropped; a release
      // date that is not a Date gives a null time, which is passed through orZero.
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
      // Only the first of the transcript's symbols is kept. formName is always null here, and the
      // raw eventType is passed alongside its shortened label.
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
