/*
 * Shows one news story or briefing summary in a modal screen, chosen by the extras that start puts
 * on the intent. onCreate reads those extras, and setStory hands loading to StoryLoadBlock or
 * SummaryLoadBlock on an IO coroutine. The parse methods turn query data into a NewsStory.
 * setModalLayout fills the screen from it, while setEmptyLayout only wires the close button. The
 * story field is shared state: every layout, save and share method reads it, so it must be
 * assigned before they run. Save, unsave and share taps report to Atomlytics, and limited premium
 * views are reported to the server through trackFeatureUsageIfRelevant.
 */
package com.pririren.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorrovia.GetStoryQuery
import com.lorrovia.GetSummaryQuery
import com.pririren.AtomNetworkingManager
import com.pririren.BaseActivity
import com.pririren.R
import com.pririren.common.HtmlHelper
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.analytics.ContentType
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.views.FeatureUsageFooter
import com.pririren.common.views.SymbolPill
import com.pririren.shareText
import java.util.Date
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

private const val CONTENT = "Content"
private const val NEWS = "News"

class NewsModalActivity : BaseActivity(), KoinComponent {

    /**
     * Internal rather than private so the top-level trackFeatureUsageIfRelevant helper in this
     * module can call trackFeatureUsage on it.
     */
    internal val atomNetworkingManager: AtomNetworkingManager by inject()

    /**
     * The feature-usage helper uses this to emit a REFRESH_USER event once tracking succeeds.
     */
    internal val eventEmitter: ReactNativeEventEmitterWrapper by inject()

    /**
     * Supplies the user ID for share links and share analytics, and is handed to NewsFeedPresenter
     * in onCreate.
     */
    internal val userSessionManager: NativeUserSessionManager by inject()
    private val timeProvider: TimeProvider by inject()
    private val htmlHelper: HtmlHelper by inject()

    /**
     * Receives the save, unsave and share events fired by the button listeners below.
     */
    internal val atomlytics: Atomlytics by inject()

    /**
     * Selects the briefing path over the news path. The briefing path uses the summary query,
     * shows no pills, reports the BRIEFING content type and uses the briefingId share parameter.
     * It is false when the extra is absent.
     */
    private var isBriefing: Boolean = false

    /**
     * Read from the ID extra and null if the intent lacks it. Share tracking uses this value, not
     * story.id.
     */
    internal var storyId: String? = null

    /**
     * Like storyId, these source and sub-type values are null when the launcher passed null or
     * omitted the extra.
     */
    internal var primarySource: String? = null

    internal var secondarySource: String? = null

    internal var contentSubType: String? = null

    /**
     * Read by every layout, save and share method. Touching it before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var story: NewsStory
    /**
     * Created in onCreate and used only to decide whether a view counts as LIMITED.
     */
    private lateinit var newsFeedPresenter: NewsFeedPresenter

    /**
     * Both colour fields are set by getFormattedBody before use. Reading either one earlier throws
     * IllegalStateException.
     */
    private var backgroundColor: String by Delegates.notNull()
    private var text_color: String by Delegates.notNull()

    companion object {
        // The extra keys here must match the ones onCreate reads. FLAG_ACTIVITY_NEW_TASK lets this
        // start from a non-activity context, which Android otherwise rejects.
        fun start(context: Context, id: String, isBriefing: Boolean, primary_source: String?, secondary_source: String?, content_sub_type: String?) {
            val intent = Intent(context, NewsModalActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("IS_BRIEFING", isBriefing)
            intent.putExtra("PRIMARY_SOURCE", primary_source)
            intent.putExtra("SECONDARY_SOURCE", secondary_source)
            intent.putExtra("CONTENT_SUB_TYPE", content_sub_type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * setContentView must come before any findViewById. The extras must be read before setStory,
     * because setStory branches on isBriefing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_modal)
        newsFeedPresenter = NewsFeedPresenter(userSessionManager)

        storyId = intent.getStringExtra("ID")
        isBriefing = intent.getBooleanExtra("IS_BRIEFING", false)
        primarySource = intent.getStringExtra("PRIMARY_SOURCE")
        secondarySource = intent.getStringExtra("SECONDARY_SOURCE")
        contentSubType = intent.getStringExtra("CONTENT_SUB_TYPE")

        setStory()
    }

    /**
     * Loads off the main thread: the coroutine switches to Dispatchers.IO and runs the matching
     * load block with that IO scope as its receiver.
     */
    private fun setStory() {
        if (isBriefing) {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    SummaryLoadBlock(this@NewsModalActivity).invoke(this)
                }
            }
        } else {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    StoryLoadBlock(this@NewsModalActivity).invoke(this)
                }
            }
        }

    }

    /**
     * Pills are skipped for briefings. story.date must be a java.util.Date here, because the cast
     * throws ClassCastException for anything else, including the empty-string default.
     */
    internal fun setModalLayout() {
        val closeButton = findViewById<View>(R.id.close_button)

        closeButton.setOnClickListener { finish() }
        if (!isBriefing) {
            setPills()
        }

        val timeAgoTextView = findViewById<TextView>(R.id.time_ago)
        timeAgoTextView.text = timeProvider.getTimeAgoStringFromLong((story.date as Date).time)

        setTitleAndBody()
        setShareButton()
        setSaveAndSavedButtons()
    }

    /**
     * Exactly one of the two icons is shown: saved when story.saved is true, save otherwise, so a
     * null saved flag reads as unsaved.
     */
    private fun setSaveAndSavedButtons() {
        val saveBtn = findViewById<View>(R.id.save_icon)
        val savedBtn = findViewById<View>(R.id.saved_icon)

        saveBtn.visibility = View.GONE
        savedBtn.visibility = View.GONE

        if (story.saved == true) {
            savedBtn.visibility = View.VISIBLE
        } else {
            saveBtn.visibility = View.VISIBLE
        }

        // The save and saved listeners call the same save method for the current mode and differ
        // only in the analytics event. A null story.id makes the tap do nothing.
        saveBtn.setOnClickListener {
            val storyId = story.id
            if (storyId != null) {
                var contentType = ContentType.NEWS
                if (!isBriefing) {
                    saveNewsItem(storyId, saveBtn, savedBtn)
                }
                if (isBriefing) {
                    contentType = ContentType.BRIEFING
                    saveSummary(storyId, saveBtn, savedBtn)
                }
                // A null isAtomPlus is reported as false.
                atomlytics.trackContentSaved(story.isAtomPlus == true, storyId, contentType)
            }
        }

        savedBtn.setOnClickListener {
            val storyId = story.id
            if (storyId != null) {
                var contentType = ContentType.NEWS
                if (!isBriefing) {
                    saveNewsItem(storyId, saveBtn, savedBtn)
                }
                if (isBriefing) {
                    contentType = ContentType.BRIEFING
                    saveSummary(storyId, saveBtn, savedBtn)
                }
                // Reports the unsave with the same content-type rule as the save listener.
                atomlytics.trackContentUnsaved(story.isAtomPlus == true, storyId, contentType)
            }
        }
    }

    /**
     * Only the close button is wired here, and the story field is not read, so this works before
     * any story is set.
     */
    internal fun setEmptyLayout() {
        findViewById<View>(R.id.close_button).setOnClickListener { finish() }
    }

    /**
     * The message is built once, when this runs, from the current story and user ID. A null user
     * ID appears as the text null in the link. For a briefing the query starts with briefingId=
     * followed by story.id, and for news it starts with news=.
     */
    private fun setShareButton() {
        val shareBtn = findViewById<View>(R.id.share_button)
        val providerName = "Quill Markets"
        var contentType = ContentType.NEWS
        val queryParam: String
        if (isBriefing) {
            contentType = ContentType.BRIEFING
            queryParam = "briefingId"
        } else {
            queryParam = "news"
        }

        val userId = userSessionManager.userSession.userId

        val shareMessage = "${story.plainTextHeadline}\nSent via $providerName\nhttps://app.quillmarkets.example?$queryParam=${story.id}&referrerId=$userId"

        shareBtn.setOnClickListener {
            this.shareText(shareMessage)

            // Tracking is keyed on the intent's storyId and is skipped when that extra was
            // missing, even though the text has already been shared.
            val storyId = this.storyId
            if (storyId != null) {
                val sharerId = userSessionManager.userSession.userId ?: ""

                // contentType fills both content-type arguments, and a null user ID is sent as an
                // empty sharer ID.
                atomlytics.trackContentShared(contentType, sharerId, story.isAtomPlus ?: false, storyId, contentType, "")
            }
        }
    }

    /**
     * Shows exactly one body view: the plain-text view for a null or empty body, otherwise the
     * WebView with the body cleaned, wrapped and base64-encoded. The title always comes from
     * plainTextHeadline.
     */
    private fun setTitleAndBody() {
        val titleTextView = findViewById<TextView>(R.id.title)
        val webView = findViewById<WebView>(R.id.body)
        val plaintextView = findViewById<TextView>(R.id.body_plaintext)

        titleTextView.text = story.plainTextHeadline

        plaintextView.visibility = View.GONE
        webView.visibility = View.GONE

        if (story.body == null || story.body == "") {
            plaintextView.visibility = View.VISIBLE
        } else {
            webView.visibility = View.VISIBLE
            // The !! cannot fail because the branch above already handled null.
            val safeBody = htmlHelper.cleanHtml(story.body!!)
            val encodedHtml = getFormattedBody(safeBody)
            webView.loadData(encodedHtml, "text/html", "base64")
        }
    }

    /**
     * Fills up to three pills from symbols, sectors and categories, in that order, and shows a +N
     * label for the rest. Every pill tap also closes this activity.
     */
    private fun setPills() {
        val pill1 = findViewById<SymbolPill>(R.id.pill1)
        val pill2 = findViewById<SymbolPill>(R.id.pill2)
        val pill3 = findViewById<SymbolPill>(R.id.pill3)
        val numMorePillsTextView = findViewById<TextView>(R.id.num_more_pills)

        pill1.setOnSymbolClickExtraSteps("Content", "News") { finish() }
        pill2.setOnSymbolClickExtraSteps("Content", "News") { finish() }
        pill3.setOnSymbolClickExtraSteps("Content", "News") { finish() }

        pill1.visibility = View.GONE
        pill2.visibility = View.GONE
        pill3.visibility = View.GONE
        numMorePillsTextView.visibility = View.GONE

        // Category elements are turned into text.
        val companies = story.linkableSymbols.orEmpty().associate { it to SymbolPill.PillType.COMPANY }
        val sectors = story.linkableSectors.orEmpty().associate { it to SymbolPill.PillType.SECTOR }
        // Categories are converted with toString so they share the String key type of the other
        // maps.
        val categories = story.inPlayBIPStoryCategories.orEmpty().associate { it.toString() to SymbolPill.PillType.CATEGORY }

        // LinkedHashMap keeps first-insertion order, and putAll on an existing key replaces only
        // its type. A name listed as both symbol and sector keeps its company position, becomes a
        // SECTOR pill and counts once.
        val allPills = LinkedHashMap<String, SymbolPill.PillType>()
        allPills.putAll(companies)
        allPills.putAll(sectors)
        allPills.putAll(categories)

        var index = 0

        // index picks the pill slot for each entry, and the loop stops after the third.
        for ((name, pillType) in allPills) {
            if (index >= 3) {
                break
            }

            if (index == 0) {
                pill1.defineSymbol(name, pillType, "Content", "News")
                pill1.visibility = View.VISIBLE
            }

            if (index == 1) {
                pill2.defineSymbol(name, pillType, "Content", "News")
                pill2.visibility = View.VISIBLE
            }

            if (index == 2) {
                pill3.defineSymbol(name, pillType, "Content", "News")
                pill3.visibility = View.VISIBLE
            }
            index+=1
        }

        // Example: five distinct names fill pill1 to pill3 and show +2, while three or fewer show
        // no label.
        if (allPills.size > 3) {
            val numOtherCompanies = allPills.size - 3
            numMorePillsTextView.text =  "+$numOtherCompanies"
            numMorePillsTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the HTML page around the cleaned body and returns it base64-encoded, which matches
     * the base64 encoding argument passed to loadData in setTitleAndBody.
     */
    private fun getFormattedBody(body: String): String {
        // toHexString of an ARGB colour gives eight digits only when the alpha byte is at least
        // 0x10. For example, 0xFF1A2B3C becomes ff1a2b3c, then 1a2b3c after dropping two digits,
        // then #1a2b3c.
        backgroundColor = Integer.toHexString(ContextCompat.getColor(this, R.color.atom_brand_2))
        // drop the alpha byte
        backgroundColor = backgroundColor.substring(2)
        backgroundColor = "#$backgroundColor"

        // Same alpha-stripping steps as the background colour.
        text_color = Integer.toHexString(ContextCompat.getColor(this, R.color.pill_name))

        text_color = text_color.substring(2)
        text_color = "#$text_color"

        // Both colour fields and the body are inserted into the page text as-is.
        val html =
          """<html>
    <head>
                  <meta name="viewport"  content="width=device-width, initial-scale=1, maximum-scale=1"/>

      <style>
           @font-face { font-family: 'Din'; src: url(din_regular.ttf); font-weight: normal; }
           @font-face { font-family: 'Din'; src: url(din_bold.ttf); font-weight: bold; }
           pre {
              overflow-x: auto;
              white-space: pre-wrap;
              white-space: -moz-pre-wrap;
              white-space: -pre-wrap;
              white-space: -o-pre-wrap;
              word-wrap: break-word;
    font-family: 'Din';
           }
        body {
          background-color: ${backgroundColor};
                          width:auto;
                          height:auto;
    font-family: 'Din';
    margin: 0 0 0 0;
    font-size: 17px;
        }
         a {
          text-decoration: none;
          font-weight: 600;
          color: #40c4ff;
        }
         a:before {
          color: ${text_color};
          content: 'Link: ';
          font-weight: 600;
          text-decoration: none;
        }
        a:after {
          content: ' ';
        }

        p { text-align: justify; }
        ul {  padding-left: 19px; }
        li {
          margin-top: 15px;
          line-height: 1.2;
          padding-bottom: 5px;
        }
      </style>
    </head>
    <div
      style="
        color: $text_color !important;
      "
    >
    $body

    </div>
    </html>""".toByteArray()
        // NO_PADDING drops the trailing = characters from the encoded output.
        val base64EncodedHtml = Base64.encodeToString(html, Base64.NO_PADDING)
        return base64EncodedHtml
    }

    /**
     * Null data or a null news object yields a default NewsStory with empty strings and lists.
     * Otherwise fields map by position: linkableCompanyRICs become linkableSymbols, revised
     * becomes date, story becomes body, and the in-play categories, if any, become
     * inPlayBIPStoryCategories.
     */
    internal fun parseRawStory(data: GetStoryQuery.Data?): NewsStory {
        if (data == null) {
            return NewsStory()
        }

        val news = data.news ?: return NewsStory()

        val categories = news.inPlayBIPStory?.categories

        return NewsStory(
            news.id,
            news.headlineText,
            news.plainTextHeadline,
            news.revised,
            news.story,
            news.linkableCompanyRICs,
            news.linkableSectors,
            news.saved,
            news.isAtomPlus,
            categories,
            news.type
        )
    }

    /**
     * Summaries have no separate title, symbols, sectors or categories, so those are null,
     * isAtomPlus is false and type keeps its empty default. summaryTitle serves as the headline
     * and briefingDotComDate as the date.
     */
    internal fun parseSummary(data: GetSummaryQuery.Data?): NewsStory {
        if (data == null) {
            return NewsStory()
        }

        val summary = data.summary ?: return NewsStory()

        return NewsStory(
            summary.id,
            null,
            summary.summaryTitle,
            summary.briefingDotComDate,
            summary.text,
            null,
            null,
            summary.saved,
            false,
            null
        )
    }

    /**
     * Maps a story type name to its provider label. Any other value, including null, gives null.
     */
    internal fun getNewsProvider(newsType: String?): String? {
        return when (newsType) {
            "StockStory" -> "briefings.com"
            "RelevantFacts" -> "B3"
            "InPlayBIPStory" -> "briefings.com"
            "BrokerageAction" -> "briefings.com"
            "ReutersStory" -> "Refinitiv"
            "WiimStory" -> "Benzinga"
            else -> {
                null
            }
        }
    }

    /**
     * Called on the main thread by the feature-usage helper after tracking succeeds. Tapping
     * upgrade just closes the activity.
     */
    internal fun showFeatureUsageFooter() {
        val footer = findViewById<FeatureUsageFooter>(R.id.feature_usage_footer)

        footer.visibility = View.VISIBLE

        footer.setOnUpgradeNowClicked(object: FeatureUsageFooter.Listener {
            override fun onUpgradeClicked() {
                finish()
            }
        })

        footer.setContent(FeatureUsageFooter.FeatureType.ARTICLE)
    }

    /**
     * Only LIMITED views are reported, with a null isAtomPlus treated as false. The network call
     * then runs on an IO coroutine.
     */
    internal fun trackFeatureUsageIfRelevant() {
        if (newsFeedPresenter.getViewStatus(story.isAtomPlus == true) != NewsItemViewStatus.LIMITED) {
            return
        }

        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                trackFeatureUsageIfRelevant(this@NewsModalActivity)
            }
        }
    }

    /**
     * Runs on an IO coroutine. The save and saved listeners choose it when isBriefing is true.
     */
    private fun saveSummary(storyId: String, saveBtn: View, savedBtn: View) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                saveSummaryAndShow(storyId, saveBtn, savedBtn)
            }
        }
    }

    /**
     * News-item counterpart of saveSummary, used when isBriefing is false.
     */
    private fun saveNewsItem(storyId: String, saveBtn: View, savedBtn: View) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
               saveNewsItemAndShow(storyId, saveBtn, savedBtn)
            }
        }
    }
}
