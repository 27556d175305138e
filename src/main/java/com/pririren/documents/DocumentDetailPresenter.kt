/*
 * Presenter for a screen that shows one document or transcript, built on BasePresenter, which
 * supplies the weakly held view and the coroutine scope. initialize must run first: it stores the
 * arguments in mutable fields, builds the symbol pills, renders once and, given a location, asks
 * the view to open a PDF or HTML page. Later clicks reuse those fields: sharing builds a link from
 * the document type and ids, and saving calls the network on the io context, then re-renders and
 * shows a toast on the main context.
 */
package com.pririren.documents

import com.lorrovia.DocumentByIdQuery
import com.lorrovia.GetTranscriptQuery
import com.pririren.AtomNetworkingManager
import com.pririren.common.HtmlHelper
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.analytics.ContentType
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.orFalse
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.views.SymbolPill
import com.pririren.news.NewsItemViewStatus
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DocumentDetailPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val timeProvider: TimeProvider,
    private val nativeUserSessionManager: NativeUserSessionManager,
    internal val atomNetworkingManager: AtomNetworkingManager,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val atomlytics: Atomlytics
) : BasePresenter<DocumentDetailPresenter.View, DocumentDetailPresenter.UiState>(view, coroutineScope) {

    /**
     * Lateinit, so reading it before initialize has set it throws; getPills, getFormName,
     * getShareUrl and saveStatement all branch on it.
     */
    internal lateinit var documentType: DocumentDetailActivity.DocumentType
    private var id: String? = null
    private var docId: String? = null
    private var transcriptId: String? = null
    private var date: Long? = null
    private var title: String = ""
    private var formName: String? = null
    private val htmlHelper = HtmlHelper()
    private var atomType: String? = null
    /**
     * Null until initialize or a save result sets it; renderView shows null as not saved through
     * orFalse.
     */
    private var saved: Boolean? = null
    /**
     * Holds every pill, companies first; renderView shows only the first four and counts the rest.
     */
    private var pillList = emptyList<UiPillState>()

    fun initialize(
        title: String,
        formName: String? = null,
        documentType: DocumentDetailActivity.DocumentType = DocumentDetailActivity.DocumentType.TRANSCRIPT,
        atomType: String? = "",
        date: Long? = null,
        id: String? = null,
        docId: String? = null,
        saved: Boolean? = null,
        location: String? = null,
        transcriptId: String? = null,
        symbols: List<DocumentByIdQuery.Symbol> = emptyList(),
        tickers: List<GetTranscriptQuery.Ticker>? = emptyList(),
        htmlUrl: String? = null
    ) {
        this.title = title
        this.formName = formName
        // Must be assigned before getPills on the pill line, because getPills reads documentType
        // to pick symbols or tickers.
        this.documentType = documentType
        this.atomType = atomType
        this.date = date
        this.id = id
        this.docId = docId
        this.saved = saved
        this.transcriptId = transcriptId
        pillList = getPills(symbols, tickers)
        renderView()

        // Without a location nothing is loaded, but the header from renderView is still shown.
        if (location != null) {
            loadDocument(getDocumentLocation(location, htmlUrl))
        }
    }

    // Prefers the HTML version of the document when one is available.
    private fun getDocumentLocation(location: String, htmlUrl: String?): String {
        return if (htmlUrl.isNullOrBlank()) {
            location
        } else {
            htmlUrl
        }
    }

    // Company pills come first, followed by sector pills.
    private fun getPills(symbols: List<DocumentByIdQuery.Symbol>, tickers: List<GetTranscriptQuery.Ticker>?): List<UiPillState> {
        return when (documentType) {
            DocumentDetailActivity.DocumentType.DOCUMENT -> {
                // Each symbol keeps only the text before its first space, so "ABC US" becomes
                // "ABC"; duplicates and blank results are dropped.
                val companies = symbols
                    .mapNotNull { it.symbol?.split(" ")?.firstOrNull() }
                    .distinct()
                    .filter { it.isNotBlank() }
                    .map { UiPillState(it, SymbolPill.PillType.COMPANY) }
                // Sector mnemonics from all symbols are merged, deduplicated and filtered, then
                // the company pills are inserted at index 0 so they lead the list.
                symbols
                    .flatMap { it.sectors?.mapNotNull { it?.mnemonic }.orEmpty() }
                    .distinct()
                    .filter { it.isNotBlank() }
                    .map { UiPillState(it, SymbolPill.PillType.SECTOR) }
                    .toMutableList()
                    .apply { addAll(0, companies) }
            }
            DocumentDetailActivity.DocumentType.TRANSCRIPT -> {
                val companies = tickers
                    ?.mapNotNull { it?.symbol?.split(" ")?.firstOrNull() }
                    ?.distinct()
                    ?.filter { it.isNotBlank() }
                    ?.map { UiPillState(it, SymbolPill.PillType.COMPANY) }
                    .orEmpty()
                // When tickers is null, every step here short-circuits to null and the closing
                // orEmpty turns the result into an empty list.
                tickers
                    ?.flatMap { it?.sectors?.mapNotNull { it?.mnemonic }.orEmpty() }
                    ?.distinct()
                    ?.filter { it.isNotBlank() }
                    ?.map { UiPillState(it, SymbolPill.PillType.SECTOR) }
                    ?.toMutableList()
                    ?.apply { addAll(0, companies) }
            }
        }.orEmpty()
    }

    /**
     * Without the feature count: plus users get OPEN, others LOCKED. With it, non-plus users get
     * LOCKED at zero or below and LIMITED above zero, so a count of 3 gives LIMITED; plus users
     * stay OPEN.
     */
    fun getViewStatus(): NewsItemViewStatus {
        var status = NewsItemViewStatus.OPEN
        if (nativeUserSessionManager.userSession.featureUsage?.get("DOCUMENT") != null) {
            if (!nativeUserSessionManager.userSession.isAtomPlus && (nativeUserSessionManager.userSession.featureUsage?.get("DOCUMENT") ?: throw IllegalStateException(0.toString())) <= 0) {
                status = NewsItemViewStatus.LOCKED
            }
            if (!nativeUserSessionManager.userSession.isAtomPlus && (nativeUserSessionManager.userSession.featureUsage?.get("DOCUMENT") ?: throw IllegalStateException(0.toString())) > 0) {
                status = NewsItemViewStatus.LIMITED
            }
        } else if (!nativeUserSessionManager.userSession.isAtomPlus) {
            status = NewsItemViewStatus.LOCKED
        }
        return status
    }

    /**
     * The type is chosen only by the ending, so a location such as "a.pdf?x=1" matches neither
     * branch and is just logged.
     */
    private fun loadDocument(location: String) {
        when {
            location.endsWith(".pdf") -> getWeakRefview()?.loadPdf(location)
            location.endsWith(".html") -> getWeakRefview()?.loadHtml(location)
            else -> Timber.w("unexpected document type = $location")
        }
    }

    fun userClickedCloseButton() {
        getWeakRefview()?.closeScreen()
    }

    private fun shareOptions(shareUrl: String) {
        val user = nativeUserSessionManager.userId
        // The message has three lines: the title, a fixed signature line and the share link with
        // the current user id appended as referrerId.
        val message = "$title \n" +
            "Sent via Sample App" +
            " \n$shareUrl?referrerId=$user"
        getWeakRefview()?.shareMessage(message)
    }

    /**
     * Uses whatever fields are current, so it is called again after every save to refresh the
     * saved icon.
     */
    internal fun renderView() {
        getWeakRefview()?.render(
            UiState(
                title = title,
                formName = getFormName(),
                timeAgo = getTimeAgoString(),
                saved = saved.orFalse(),
                pillList = pillList.take(4),
                extraSymbolText = getExtraPillsCount()
            )
        )
    }

    /**
     * With 6 pills, four are shown and this returns "+2"; with four or fewer it returns an empty
     * string.
     */
    private fun getExtraPillsCount(): String {
        val totalPills = pillList.size - 4
        return if (totalPills > 0) "+$totalPills" else ""
    }

    private fun getTimeAgoString(): String {
        return if (date == null) "" else date?.let { timeProvider.getTimeAgoStringFromLong(it) }.toString()
    }

    /**
     * A non-blank formName wins and is cleaned of HTML, giving "Form: 10-K" for "10-K"; a blank or
     * null one falls back to a label chosen by document type.
     */
    private fun getFormName(): String {
        return formName?.takeIf { it.isNotBlank() }?.let {
            "Form: ${htmlHelper.cleanText(it)}"
        } ?: when (documentType) {
            DocumentDetailActivity.DocumentType.DOCUMENT ->
                if (isInvestorPresentation()) {
                    "Presentation"
                } else {
                    "Document"
                }
            DocumentDetailActivity.DocumentType.TRANSCRIPT -> "Transcript"
        }
    }

    private fun isInvestorPresentation(): Boolean {
        return atomType == "INVESTOR_PRESENTATION"
    }

    fun userClickedShareButton() {
        val shareUrl = getShareUrl()
        shareOptions(shareUrl)
        // The share event is tracked only when a user id exists.
        nativeUserSessionManager.userId?.let { userId ->
            atomlytics.trackContentShared(
                itemType = ContentType.DOCUMENT,
                referrerId = userId,
                atomPlusContent = true,
                contentId = shareUrl,
                contentType = ContentType.DOCUMENT,
                method = "app"
            )
        }
    }

    /**
     * Each kind of link takes a different field: presentations use id, other documents docId and
     * transcripts transcriptId, so a null field ends the link in "null".
     */
    private fun getShareUrl(): String {
        return when (documentType) {
            DocumentDetailActivity.DocumentType.DOCUMENT ->
                if (isInvestorPresentation())
                    "https://app.company.example/documents/presentations/$id"
                else
                    "https://app.company.example/documents/sec-filings/$docId"
            DocumentDetailActivity.DocumentType.TRANSCRIPT -> "https://app.company.example/documents/transcripts/$transcriptId"
        }
    }

    /**
     * Both icon clicks share saveStatement; the new state comes from the network reply rather than
     * being flipped locally.
     */
    fun userClickedUnSavedIcon() {
        saveStatement()
    }

    fun userClickedSavedIcon() {
        saveStatement()
    }

    private fun saveStatement() {
        // With no id there is nothing to save, so the click does nothing; both document kinds send
        // this same id.
        val id = this.id ?: return

        getCoroutineScope()?.launch {
            // The reply's saved flag becomes the new state, and a null reply or missing field
            // yields null.
            val newSaveState = withContext(coroutineContextProvider.io) {
                when (documentType) {
                    DocumentDetailActivity.DocumentType.DOCUMENT -> atomNetworkingManager.saveFiling(id)
                        ?.data()?.saveFiling?.saved
                    DocumentDetailActivity.DocumentType.TRANSCRIPT -> atomNetworkingManager.saveTranscript(id)
                        ?.data()?.saveTranscript?.saved
                }
            }
            // Set before switching to the main context, so renderView there sees the new value;
            // null renders as not saved.
            saved = newSaveState
            withContext(coroutineContextProvider.main) {
                renderView()
                // Only an explicit true shows the saved toast; false and null both show the
                // unsaved toast.
                if (newSaveState == true) {
                    getWeakRefview()?.displaySavedToast()
                } else {
                    getWeakRefview()?.displayUnsavedToast()
                }
            }
        }
    }

    /**
     * Implemented by the screen; the presenter reaches it only through getWeakRefview, so each
     * call is skipped once the view is gone.
     */
    interface View : BasePresenter.BaseView<UiState> {
        fun loadPdf(url: String)
        fun loadHtml(url: String)
        fun closeScreen()
        fun shareMessage(message: String)
        fun displaySavedToast()
        fun displayUnsavedToast()
    }

    /**
     * A snapshot for one render; the defaults cover a state with no date, no saved flag and no
     * pills.
     */
    data class UiState(
        val title: String,
        val formName: String,
        val timeAgo: String = "",
        val saved: Boolean = false,
        val pillList: List<UiPillState> = emptyList(),
        val extraSymbolText: String = ""
    ) : BasePresenter.BaseUiState

    /**
     * Title is the short symbol or sector mnemonic shown in the pill, and pillType selects company
     * or sector styling.
     */
    data class UiPillState(val title: String, val pillType: SymbolPill.PillType)
}
