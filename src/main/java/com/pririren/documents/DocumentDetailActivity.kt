/*
 * Shows a single document or transcript in a WebView under a header with title, form name, age,
 * save toggle and up to four symbol pills. onCreate wires the views and a DocumentDetailPresenter,
 * then fetches the item on the IO context and hands its fields to presenter.initialize on the main
 * context. The presenter drives the screen back through render, loadHtml or loadPdf and the toast
 * and close callbacks. After each page load, injected CSS and script recolor the page, and
 * transcripts stay invisible until that injection returns. Scrolling the WebView animates the
 * title size, and a feature-usage call may reveal an upgrade footer.
 */
package com.pririren.documents

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.pririren.AtomNetworkingManager
import com.pririren.BaseActivity
import com.pririren.R
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.displayToastMessage
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.setNotDisplayed
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.views.FeatureUsageFooter
import com.pririren.common.views.SymbolPill
import com.pririren.news.NewsItemViewStatus
import com.pririren.shareText
import java.util.Date
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Both labels are passed as the last two arguments to each pill's defineSymbol and to its click
 * setup.
 */
private const val DOCUMENT = "Documents"
private const val CONTENT = "Content"

/**
 * The title animator runs from the 35 size down to 12 and back on reverse; the title also starts
 * at 35, so the first shrink has no jump.
 */
private const val ORIGINAL_TEXT_TITLE_TEXT_SIZE = 35.0F
private const val SMALLER_TEXT_TITLE_SIZE = 12.0F
/**
 * Duration in milliseconds, shared by shrinking and enlarging the title.
 */
private const val ANIMATION_LENGTH: Long = 300
/**
 * The target document URL is appended after "url=", with the characters of its own query
 * encoded, so they stay part of the one parameter.
 */
private const val GOOGLE_PDF_VIEWER_BASE_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url="

/**
 * Acts as DocumentDetailPresenter.View: the presenter sets all screen content through render and
 * the load, toast and close callbacks below.
 */
class DocumentDetailActivity : BaseActivity(), DocumentDetailPresenter.View {

    /**
     * Chooses which query fetches the item in onCreate and how the loaded page is recolored.
     */
    enum class DocumentType {
        DOCUMENT,
        TRANSCRIPT
    }

    companion object {
        /**
         * transcriptId is used only for TRANSCRIPT, and id only for DOCUMENT.
         */
        fun start(
            context: Context,
            id: String,
            documentType: DocumentType,
            transcriptId: String?,
            isReactNative: Boolean
        ) {
            context.startActivity(Intent(context, DocumentDetailActivity::class.java)
                .apply {
                    putExtra(ID, id)
                    putExtra(DOCUMENT_TYPE, documentType)
                    putExtra(TRANSCRIPT_ID, transcriptId)
                    if (isReactNative) {
                        // React Native callers may pass a non-Activity context, and starting an
                        // activity from one needs FLAG_ACTIVITY_NEW_TASK.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            )
        }
        private const val ID: String = "id"
        private const val DOCUMENT_TYPE: String = "document_type"
        private const val TRANSCRIPT_ID: String = "transcriptId"
        /**
         * Compared with the computed theme background: when equal, transcript text is painted with
         * BLACK_COLOR, otherwise with white.
         */
        private const val WHITE_COLOR: String = "#ffffff"
        private const val BLACK_COLOR: String = "#32323E"
    }

    private val timeProvider: TimeProvider by inject()
    private val nativeUserSessionManager: NativeUserSessionManager by inject()
    internal val atomNetworkingManager: AtomNetworkingManager by inject()
    internal val coroutineContextProvider: CoroutineContextProvider by inject()
    /**
     * Extras are read once, on first access, from the launching intent.
     */
    internal val id: String? by lazy { intent?.extras?.get(ID) as? String }
    /**
     * A missing or mistyped document_type extra throws; the first read is in onCreate, so such a
     * launch fails at creation.
     */
    internal val documentType: DocumentType by lazy {
        intent?.extras?.get(DOCUMENT_TYPE) as? DocumentType
            ?: throw IllegalArgumentException(DOCUMENT_TYPE)
    }
    internal val transcriptId: String? by lazy { intent?.extras?.get(TRANSCRIPT_ID) as? String }
    internal lateinit var presenter: DocumentDetailPresenter
    private var timeAgoTextView: TextView? = null
    private var formNameTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var shareButton: ImageButton? = null
    internal val eventEmitter: ReactNativeEventEmitterWrapper by inject()
    private var savedIcon: ImageButton? = null
    private var unSavedIcon: ImageButton? = null
    private var webView: WebView? = null
    private var rootContainer: ViewGroup? = null
    private lateinit var animator : ValueAnimator
    private var symbolGroup: Group? = null
    /**
     * Last measured WebView height seen by the scroll listener; it starts at 0, so the first
     * scroll event only records the height.
     */
    private var currentHeight = 0
    private val atomlytics : Atomlytics by inject()
    private var symbolPillOne: SymbolPill? = null
    private var symbolPillTwo: SymbolPill? = null
    private var symbolPillThree: SymbolPill? = null
    private var symbolPillFour: SymbolPill? = null
    private var additionalPillsCount: TextView? = null
    private val okHttpClient: OkHttpClient by inject()
    /**
     * True while the title is at full size; the scroll listener flips it so each animation starts
     * once per change of direction.
     */
    private var isSymbolGroupDisplayed = true
    /**
     * Hex color string such as "#ffffff", assigned in onCreate before any page can finish loading.
     */
    private var backgroundColor by Delegates.notNull<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_detail)
        presenter = DocumentDetailPresenter(
            view = this,
            coroutineScope = GlobalScope,
            timeProvider = timeProvider,
            nativeUserSessionManager = nativeUserSessionManager,
            atomNetworkingManager = atomNetworkingManager,
            coroutineContextProvider = coroutineContextProvider,
            atomlytics = atomlytics
        )
        findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            presenter.userClickedCloseButton()
        }
        formNameTextView = findViewById(R.id.formName)
        titleTextView = findViewById(R.id.title)
        timeAgoTextView = findViewById(R.id.time_ago)
        shareButton = findViewById(R.id.share_button)
        savedIcon = findViewById(R.id.save_icon)
        unSavedIcon = findViewById(R.id.un_saved_icon)
        webView = findViewById(R.id.web_view)
        rootContainer = findViewById(R.id.rootContainer)
        symbolGroup = findViewById(R.id.symbolGroup)
        // Builds a CSS color from the theme color int: opaque white 0xFFFFFFFF gives "ffffffff",
        // dropping the two alpha digits leaves "ffffff", and the prefix makes "#ffffff".
        backgroundColor = Integer.toHexString(
            ContextCompat.getColor(this, R.color.atom_brand_2))
        backgroundColor = backgroundColor.substring(startIndex = 2)
        backgroundColor = "#".plus(backgroundColor)
        // Alpha 1 of 255 makes the WebView background almost fully transparent.
        webView?.setBackgroundColor(Color.argb(1, 0, 0, 0))
        webView?.settings?.setLoadWithOverviewMode(true)
        // JavaScript must be enabled for the evaluateJavascript recoloring in
        // documentBackgroundColorFiller and documentTextColorFiller.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setUseWideViewPort(true)
        webView?.settings?.setBuiltInZoomControls(true)
        // Transcripts stay hidden until the injected style is applied, so the page never shows in
        // its own colors first.
        if(documentType == DocumentType.TRANSCRIPT) webView?.visibility = View.INVISIBLE
        webView?.webViewClient = object : WebViewClient() {
            // Runs after each page load: transcripts get the theme background and a contrasting
            // text color, other documents a forced white background.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (documentType == DocumentType.TRANSCRIPT ) {
                    documentBackgroundColorFiller(backgroundColor)
                    if(backgroundColor == WHITE_COLOR) documentTextColorFiller(BLACK_COLOR)
                    else documentTextColorFiller(WHITE_COLOR)
                } else {
                    documentBackgroundColorFiller(WHITE_COLOR)
                }
            }
        }
        // One animator serves both directions: start() plays 35 down to 12, and reverse() plays
        // back from 12 to 35.
        animator = ValueAnimator.ofFloat(ORIGINAL_TEXT_TITLE_TEXT_SIZE, SMALLER_TEXT_TITLE_SIZE).apply {
            duration = ANIMATION_LENGTH
            addUpdateListener {
                titleTextView?.textSize = it.animatedValue as Float
            }
        }
        webView?.overScrollMode = View.OVER_SCROLL_NEVER
        titleTextView?.textSize = ORIGINAL_TEXT_TITLE_TEXT_SIZE
        // Shrinks the title on the first downward scroll away from the top and enlarges it only
        // when an upward scroll reaches 0; the flag stops repeated animations while the user
        // scrolls inside the page.
        webView?.setOnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            // A scroll event after a height change only records the new height
            if(currentHeight != v.measuredHeight){
                currentHeight = v.measuredHeight
                return@setOnScrollChangeListener
            }
            // Scrolling from 0 to 40 shrinks once; going on to 300 does nothing more, because the
            // flag is already false.
            if (scrollY > 0 && isSymbolGroupDisplayed && oldScrollY < scrollY) {
                shrinkTitle()
                isSymbolGroupDisplayed = false
            }
            // Scrolling back from 120 to 0 enlarges the title, while an upward scroll that stops
            // at 50 leaves it small.
            if (scrollY == 0 && !isSymbolGroupDisplayed && oldScrollY > scrollY) {
               enlargeTitle()
                isSymbolGroupDisplayed = true
            }
        }

        symbolPillOne = findViewById(R.id.pill1)
        symbolPillTwo = findViewById(R.id.pill2)
        symbolPillThree = findViewById(R.id.pill3)
        symbolPillFour = findViewById(R.id.pill4)
        additionalPillsCount = findViewById(R.id.additionalPillsCount)

        // Fetches off the main thread, then calls presenter.initialize on the main context,
        // because the presenter renders views.
        GlobalScope.launch {
            withContext(coroutineContextProvider.io) {
                // Transcripts are fetched by transcriptId and documents by id; a missing value is
                // sent as an empty string.
                if (documentType != DocumentType.DOCUMENT) {
                    val documentApolloResponse =  atomNetworkingManager.getTranscript(transcriptId ?: "")
                    val document = documentApolloResponse?.data()?.transcript
                    withContext(coroutineContextProvider.main) {
                        // Transcripts have no form name, type or doc id and pass tickers and an
                        // htmlUrl; a startDate that is not a Date gives a null date.
                        presenter.initialize(
                            title = document?.name ?: "",
                            formName = "" ,
                            documentType = documentType,
                            atomType = null,
                            date = (document?.startDate as? Date)?.time,
                            id = document?.id,
                            docId = null,
                            saved = document?.saved,
                            location = document?.location,
                            transcriptId = transcriptId,
                            tickers = document?.tickers?.filterNotNull(),
                            htmlUrl = document?.htmlUrl
                        )
                    }
                } else {
                    val documentApolloResponse =  atomNetworkingManager.getDocumentById(id ?: "")
                    val document = documentApolloResponse?.data()?.documentById
                    withContext(coroutineContextProvider.main) {
                        // Documents pass symbols, defaulting to an empty list, and leave
                        // transcriptId and htmlUrl null.
                        presenter.initialize(
                            title = document?.atomTitle ?: "",
                            formName = document?.formName,
                            documentType = documentType,
                            atomType = document?.atomType,
                            date = (document?.releaseDate as? Date)?.time,
                            id = document?.id,
                            docId = document?.docID,
                            saved = document?.saved,
                            location = document?.location,
                            transcriptId = null,
                            symbols = document?.symbols?.filterNotNull() ?: listOf(),
                            htmlUrl = null
                        )
                    }
                }
            }
        }
        shareButton?.setOnClickListener {
            presenter.userClickedShareButton()
        }
        savedIcon?.setOnClickListener {
            presenter.userClickedSavedIcon()
        }
        unSavedIcon?.setOnClickListener {
            presenter.userClickedUnSavedIcon()
        }
        // Runs right after the presenter is built, so the status check reads the presenter's state
        // while the fetch above may still be running.
        trackFeatureUsageIfRelevant()
    }

    private fun shrinkTitle() {
        animator.start()
    }

    private fun enlargeTitle() {
        animator.reverse()
    }

    /**
     * Appends a style element that forces 32px text and the given background on every element,
     * plus margins on .trans elements; once the script returns, the WebView is made visible.
     */
    private fun documentBackgroundColorFiller(backgroundColor: String) {
            // The CSS sits inside single quotes in the script, so it must not contain a single
            // quote.
            val insertExternalCSS =  "* { font-size: 32px !important; background-color: "+backgroundColor +" !important; } " +
                    ".trans { margin: 63 54px 0 54px !important; }"
            val insertExternalJS =
                "var style = document.createElement('style'); style.innerHTML = '$insertExternalCSS'; document.head.appendChild(style);"
            webView?.evaluateJavascript(insertExternalJS) {
                hideWebViewBackground()
            }
        }

    /**
     * Shows the WebView 200 ms after the style injection returns.
     */
    private fun hideWebViewBackground(){
        webView?.postDelayed({
            webView?.visibility = View.VISIBLE
        }, 200)
    }

    /**
     * For each span.turn, gives its previous sibling a fixed accent color, and gives its first
     * child and the first div.speakers the given color.
     */
    private fun documentTextColorFiller(colored: String)
    {
        val insertExternalJS = "var spans = document.querySelectorAll(\'span.turn\');"+
                " for (i=0; i<spans.length; ++i){"+
                " spans[i].previousElementSibling.style.color = \'#48AC99\'; spans[i].firstElementChild.style.color = \'"+colored+"\'; document.querySelectorAll(\'div.speakers\')[0].style.color = \'"+colored+"\'}"
        webView?.evaluateJavascript(insertExternalJS) {  }
    }

    /**
     * Only LIMITED viewers are counted. The usage call runs on IO; on a confirmed success it
     * refreshes the user on the React Native side and shows the footer, while a null response or
     * failure only logs.
     */
    private fun trackFeatureUsageIfRelevant() {
        if (presenter.getViewStatus() == NewsItemViewStatus.LIMITED) {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    val resp = async { atomNetworkingManager.trackFeatureUsage("DOCUMENT") }
                    val trackFeatureUsage =
                        resp.await()?.data()
                    withContext(Dispatchers.Main) {
                        if (trackFeatureUsage?.trackFeatureUsage?.succeeded != true) {
                            Timber.e("error in tracking premium news feature usage")
                        } else {
                            eventEmitter.emitUserStatusEvent(
                                ReactNativeEventEmitterWrapper.ActionType.REFRESH_USER,
                                this@DocumentDetailActivity
                            )
                            showFeatureUsageFooter()
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping upgrade closes this screen.
     */
    internal fun showFeatureUsageFooter() {
        val featureUsageFooter = findViewById<FeatureUsageFooter>(R.id.feature_usage_footer)
        featureUsageFooter.visibility = View.VISIBLE
        featureUsageFooter.setOnUpgradeNowClicked(listener = object :
            FeatureUsageFooter.Listener {
            override fun onUpgradeClicked() {
                finish()
            }
        })
        featureUsageFooter.setContent(FeatureUsageFooter.FeatureType.DOCUMENT)
    }


    override fun closeScreen() {
        finish()
    }

    override fun shareMessage(message: String) {
        shareText(message)
    }

    /**
     * After starting the load, asks the root container to refresh its children's layout.
     */
    override fun loadHtml(url: String) {
        webView?.loadUrl( url )
        rootContainer?.refreshViewChildrenLayout()
    }

    override fun loadPdf(url: String) {
        webView?.loadUrl(GOOGLE_PDF_VIEWER_BASE_URL + Uri.encode(url, ":/"))
    }

    override fun displayUnsavedToast() {
        displayToastMessage("Removed from your saved items")
    }

    override fun displaySavedToast() {
        displayToastMessage("Saved To Profile")
    }

    /**
     * Rewrites every field from the state on each call; the saved flag goes to savedIcon and
     * unSavedIcon through opposite helpers, so the two swap.
     */
    override fun render(uiState: DocumentDetailPresenter.UiState) {
        titleTextView?.let {
            it.text = uiState.title
        }
        formNameTextView?.let {
            it.text = uiState.formName
        }
        timeAgoTextView?.let {
            it.text = uiState.timeAgo
        }
        savedIcon?.let {
            it.setNotDisplayed(uiState.saved)
        }
        unSavedIcon?.let {
            it.setDisplayed(uiState.saved)
        }
        // Only four pill slots exist: a missing list entry hides its slot, and any overflow is
        // summarized in extraSymbolText.
        setUpPill(uiState.pillList.getOrNull(0), symbolPillOne)
        setUpPill(uiState.pillList.getOrNull(1), symbolPillTwo)
        setUpPill(uiState.pillList.getOrNull(2), symbolPillThree)
        setUpPill(uiState.pillList.getOrNull(3) , symbolPillFour)
        additionalPillsCount?.text = uiState.extraSymbolText
    }

    /**
     * Shows and configures a pill when there is state for it and hides it otherwise; tapping a
     * shown pill also runs finish() as an extra step.
     */
    private fun setUpPill(uiPillState: DocumentDetailPresenter.UiPillState?, symbolPill: SymbolPill?) {
        if(uiPillState != null && symbolPill != null) {
            symbolPill.setDisplayed(true)
            symbolPill.defineSymbol(
                uiPillState.title,
                uiPillState.pillType,
                CONTENT,
                DOCUMENT
            )
            symbolPill.setOnSymbolClickExtraSteps(
                CONTENT,
                DOCUMENT
            ){
                finish()
            }
        }else {
            symbolPill?.setDisplayed(false)
        }
    }
}
