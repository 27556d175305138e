/*
 * Shows a scrollable, pull-to-refresh list of news stories, each row rendered through
 * NewsFeedPresenter for its gating status, title, body, symbol pills and save state. The host
 * supplies stories and source labels through setNewsStories, a refresh callback through
 * setOnRefreshListener, and ends the spinner with setRefreshComplete. Null entries in the story
 * list render as loading-bar rows. Save taps call the networking manager off the main thread and
 * then update the adapter's stored story, and session changes while attached redraw every row so
 * gating follows the user's subscription.
 */
package com.pririren.news

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.analytics.ContentType
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.views.SymbolPill
import com.pririren.common.views.SymbolPill.PillType
import com.pririren.news.NewsFeedPresenter.NewsStory

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

import timber.log.Timber

// Values with more than two ':'-separated parts are shortened to their first part.
fun String?.formatForCryptoIfNecessary(): String {
    return when {
        // A null receiver gives an empty string, and a value with exactly one ':' such as "A:B" is
        // returned whole.
        this == null -> ""
        !this.contains(":") -> this
        else -> {
            val splitTitle = this.split(':')
            if (splitTitle.size <= 2) {
                return this
            }
            splitTitle[0]
        }
    }
}

/**
 * Implements the session listener so onChange can rebind rows; registration lasts only while the
 * view is attached to a window.
 */
class NewsFeedView : LinearLayout, KoinComponent, NativeUserSessionManager.UserSessionChangedListener {
    private lateinit var newsFeedPresenter: NewsFeedPresenter
    private lateinit var reactContext: Context

    private lateinit var newsFeedAdapter: NewsFeedAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var swipeLayout: SwipeRefreshLayout
    private var refreshFunction: (() -> Unit)? = null
    private val timeProvider: TimeProvider by inject()
    private val eventEmitter: ReactNativeEventEmitterWrapper by inject()
    private val userSessionManager: NativeUserSessionManager by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val atomlytics: Atomlytics by inject()

    /**
     * The two XML constructors leave these sources unset, so setNewsStories must run before any
     * row binds or is tapped, since pills and the story modal read them.
     */
    private lateinit var primarySource: String
    private lateinit var secondarySource: String
    private lateinit var contentSubType: String

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Sources are assigned after initView, which does not read them.
     */
    constructor(context: Context, primarySource: String, secondarySource: String) : super(context) {
        initView(context)
        this.primarySource = primarySource
        this.secondarySource = secondarySource
    }

    /**
     * Keeps the given context for modal events, creates the presenter with the injected session
     * manager, inflates news_feed into this layout, then wires the swipe container and a vertical
     * RecyclerView with a fresh adapter.
     */
    private fun initView(context: Context) {
        reactContext = context
        newsFeedPresenter = NewsFeedPresenter(userSessionManager)
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.news_feed, this, true)

        swipeLayout = view.findViewById(R.id.swipe_container)
        setUpSwipeLayout()

        newsFeedAdapter = NewsFeedAdapter()
        recyclerView = view.findViewById(R.id.news_feed)
        recyclerView.adapter = newsFeedAdapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * The swipe gesture only forwards to refreshFunction; the spinner keeps running until the host
     * calls setRefreshComplete.
     */
    private fun setUpSwipeLayout() {
        swipeLayout.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.atom_brand_2))
        swipeLayout.setColorSchemeColors(resources.getColor(R.color.atom_green))
        swipeLayout.setOnRefreshListener {
            refreshFunction?.invoke()
        }
    }

    /**
     * Replaces the whole list and rebinds every row; a null entry marks where a loading bar row
     * appears.
     */
    fun setNewsStories(stories: List<NewsStory?>, primarySource: String, secondarySource: String) {
        this.primarySource = primarySource
        this.secondarySource = secondarySource
        newsFeedAdapter.update(stories)
    }

    /**
     * One call serves both save and unsave: the saved flag in the server response decides which
     * state the row shows. The request runs on the IO dispatcher, adapter and view updates switch
     * to Main, and a missing response or flag only logs an error, leaving the icons as they were.
     */
    private fun saveNewsItem(id: String, saveIcon: View, savedIcon: View, story: NewsStory) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val response = async { atomNetworkingManager.saveNewsItem(id) }.await()
                val isSaved = response?.data()?.saveNewsItem?.saved

                if (isSaved == true) {
                    withContext(Dispatchers.Main) {
                        newsFeedAdapter.updateSavedStatusForStory(story, true)
                        recyclerView.refreshViewChildrenLayout()
                    }
                } else if (isSaved == false) {
                    withContext(Dispatchers.Main) {
                        newsFeedAdapter.updateSavedStatusForStory(story, false)
                        recyclerView.refreshViewChildrenLayout()
                    }
                } else {
                    Timber.e("error while saving news item")
                }
            }
        }
    }

    /**
     * While attached, session changes reach onChange; after detaching, the view is no longer
     * redrawn on them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        userSessionManager.addChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        userSessionManager.removeChangeListener(this)
    }

    fun setRefreshComplete() {
        swipeLayout.isRefreshing = false
    }

    fun setOnRefreshListener(function: () -> Unit) {
        refreshFunction = function
    }

    /**
     * Rebinding all rows recomputes each story's view status against the new session.
     */
    override fun onChange(userSession: NativeUserSessionManager.UserSession) {
        newsFeedAdapter.notifyDataSetChanged()
    }

    inner class LoadingBarViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bind() {
        }
    }

    inner class NewsFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Type 0 rows inflate news_feed_item; any other type, here only 1, inflates loading_bar.
         */
        private var viewTypeStory: Int = 0
        private val viewTypeLoading: Int = 1

        private var stories: List<NewsStory?> = emptyList<NewsStory?>().toMutableList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return if (viewType == viewTypeStory) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.news_feed_item, parent, false)
                NewsFeedViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.loading_bar, parent, false)
                LoadingBarViewHolder(itemView)
            }
        }

        override fun getItemCount(): Int {
            return if (stories.isEmpty()) 0 else stories.size
        }

        /**
         * A story holder at a null position binds nothing; getItemViewType avoids that by mapping
         * null entries to the loading type.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is NewsFeedViewHolder) {
                val story = stories[position]
                story?.let { holder.bind(position, it) }
            } else if (holder is LoadingBarViewHolder) {
                holder.bind()
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (stories[position] == null) {
                viewTypeLoading
            } else {
                viewTypeStory
            }
        }

        /**
         * Matches on id and flips saved in the stored story object, so the change survives
         * rebinding; only the first match is updated, and an unknown id just triggers a full
         * redraw.
         */
        fun updateSavedStatusForStory(story: NewsStory, newStatus: Boolean) {
            val foundStory = stories.find { it?.id == story.id }
            foundStory?.saved = newStatus
            this.notifyDataSetChanged()
        }

        fun update(newStories: List<NewsStory?>) {
            stories = newStories
            this.notifyDataSetChanged()
        }
    }

    inner class NewsFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private fun setOpenNewsModal(holder: NewsFeedViewHolder, story: NewsStory, view: NewsFeedView) {
            // Opens NewsModalActivity with the story id and both source labels as string extras.
            val intent = Intent(holder.itemView.context, NewsModalActivity::class.java)
            intent.putExtra("ID", story.id)
            intent.putExtra("PRIMARY_SOURCE", view.primarySource)
            intent.putExtra("SECONDARY_SOURCE", view.secondarySource)
            holder.itemView.context.startActivity(intent)
        }

        fun bind(position: Int, story: NewsStory) {

            // Computed once for the title and body text; the click handler asks again at click
            // time, so a session change after binding decides whether the premium modal or the
            // story opens.
            val viewStatus = newsFeedPresenter.getViewStatus(story.isAtomPlus ?: false)

            val newsItem = itemView.findViewById<ConstraintLayout>(R.id.news_item)
            val title = itemView.findViewById<TextView>(R.id.title)
            val body = itemView.findViewById<TextView>(R.id.description)
            val pill1 = itemView.findViewById<SymbolPill>(R.id.pill1)
            val pill2 = itemView.findViewById<SymbolPill>(R.id.pill2)
            val pill3 = itemView.findViewById<SymbolPill>(R.id.pill3)
            val morePills = itemView.findViewById<TextView>(R.id.num_more_pills)
            val timeAgo = itemView.findViewById<TextView>(R.id.time_ago)
            val lockIcon = itemView.findViewById<View>(R.id.lock_icon)
            val saveIcon = itemView.findViewById<View>(R.id.save_icon)
            val savedIcon = itemView.findViewById<View>(R.id.saved_icon)
            val premiumLabel = itemView.findViewById<ConstraintLayout>(R.id.premiumLabel)

            newsItem.setOnClickListener {
                if (newsFeedPresenter.getViewStatus(story.isAtomPlus ?: false) == NewsItemViewStatus.LOCKED ) {
                    eventEmitter.emitRnModalEvent(
                        ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
                        ReactNativeEventEmitterWrapper.ClickSource.NEWS,
                        reactContext
                    )
                } else {
                    setOpenNewsModal(this, story, this@NewsFeedView)
                }
            }

            // The premium label follows the story's own flag, whatever the user's subscription.
            if (story.isAtomPlus ?: false) {
                premiumLabel.visibility = View.VISIBLE
            } else {
                premiumLabel.visibility = View.GONE
            }

            setTitleAndBody(title, story, story.title, viewStatus, body)
            setPills(story, pill1, pill2, pill3, morePills)
            setIconsAndTimeAgo(story, timeAgo, lockIcon, saveIcon, savedIcon)
        }

        private fun setIconsAndTimeAgo(story: NewsStory, timeAgo: TextView, lockIcon: View, saveIcon: View, saved_icon: View) {
            // date must hold a java.util.Date, since it is cast before its epoch milliseconds go
            // to the time provider. All three icons are hidden first because holders are recycled.
            timeAgo.text = timeProvider.getTimeAgoStringFromLong((story.date as Date).time)
            lockIcon.visibility = View.GONE
            saveIcon.visibility = View.GONE
            saved_icon.visibility = View.GONE

            // Premium stories show the lock to non-subscribers; every other case shows saved or
            // save according to the story's saved flag.
            if (story.isAtomPlus ?: false) {
                if (userSessionManager.userSession.isAtomPlus) {
                    if (story.saved ?: false) {
                        saved_icon.visibility = View.VISIBLE
                    } else {
                        saveIcon.visibility = View.VISIBLE
                    }
                } else {
                    lockIcon.visibility = View.VISIBLE
                }
            } else {
                if (story.saved ?: false) {
                    saved_icon.visibility = View.VISIBLE
                } else {
                    saveIcon.visibility = View.VISIBLE
                }
            }

            // Both icons send the same toggle request and record analytics with the story's
            // premium flag; a story without an id does neither.
            saveIcon.setOnClickListener {
                story.id?.let {
                    saveNewsItem(it, saveIcon, saved_icon, story)
                }
                story.id?.let {
                    atomlytics.trackContentSaved(story.isAtomPlus
                        ?: false, it, ContentType.NEWS)
                }
            }

            saved_icon.setOnClickListener {
                story.id?.let {
                    saveNewsItem(it, saveIcon, saved_icon, story)
                }
                story.id?.let {
                    atomlytics.trackContentUnsaved(story.isAtomPlus
                        ?: false, it, ContentType.NEWS)
                }
            }
        }

        /**
         * Pills are keyed by name in an insertion-ordered map, so a name in both symbols and
         * sectors appears once with the later type, and companies come before sectors and
         * categories. With five distinct names, three pills show and the counter reads "+2".
         */
        private fun setPills(story: NewsStory, pill1: SymbolPill, pill2: SymbolPill, pill3: SymbolPill, morePills: TextView) {
            // Symbols, sectors and categories each fall back to an empty map when absent.
            val companies = story.symbols?.associate { it to PillType.COMPANY } ?: mapOf()
            val sectors = story.sectors?.associate { it to PillType.SECTOR } ?: mapOf()
            val categories = story.inPlayBIPStoryCategories?.associate { it.toString() to PillType.CATEGORY } ?: mapOf()
            var allPills = mutableMapOf<String, PillType>()
            allPills.putAll(companies)
            allPills.putAll(sectors)
            allPills.putAll(categories)

            // All pills and the counter are hidden before filling, so a recycled row does not keep
            // pills from an earlier story.
            pill1.visibility = View.GONE
            pill2.visibility = View.GONE
            pill3.visibility = View.GONE
            morePills.visibility = View.GONE

            for ((index, pillEntry) in allPills.entries.withIndex()) {
                if (index >= 3) {
                    break
                }
                if (index == 0) {
                    pill1.defineSymbol(pillEntry.key, pillEntry.value, primarySource, secondarySource)
                    pill1.visibility = View.VISIBLE
                }
                if (index == 1) {
                    pill2.defineSymbol(pillEntry.key, pillEntry.value, primarySource, secondarySource)
                    pill2.visibility = View.VISIBLE
                }
                if (index == 2) {
                    pill3.defineSymbol(pillEntry.key, pillEntry.value, primarySource, secondarySource)
                    pill3.visibility = View.VISIBLE
                }
            }

            if (allPills.size > 3) {
                morePills.text = "+" + (allPills.size - 3)
                morePills.visibility = View.VISIBLE
            }
        }

        /**
         * Body text drives layout: an empty string hides the body and gives the title 20dp bottom
         * padding, otherwise 12dp. Gated rows colour their prompt atom_green.
         */
        private fun setTitleAndBody(title: TextView, story: NewsStory, storyTitle: String?, viewStatus: NewsItemViewStatus, body: TextView) {
            title.visibility = View.VISIBLE
            if (storyTitle != null) title.text = newsFeedPresenter.getStoryTitleText(storyTitle, viewStatus)

            val bodyText = newsFeedPresenter.getStoryBodyText(story.plainTextStory, viewStatus)
            body.visibility = View.VISIBLE
            body.maxLines = 3
            body.text = bodyText

            if (viewStatus == NewsItemViewStatus.LOCKED || viewStatus == NewsItemViewStatus.LIMITED) {
                body.setTextColor(ContextCompat.getColor(this@NewsFeedView.context, R.color.atom_green))
            } else {
                body.setTextColor(ContextCompat.getColor(this@NewsFeedView.context, R.color.pill_name))
            }

            val density: Float = resources.displayMetrics.density

            // Paddings are given in dp and converted to pixels
            if (bodyText == "") {
                body.visibility = View.GONE
                // Adding 0.5 rounds to the nearest pixel: at density 1.5, 21dp becomes (31.5 +
                // 0.5).toInt() = 32 px.
                title.setPadding((21 * density + 0.5f).toInt(), 0, (21 * density + 0.5f).toInt(), (20 * density + 0.5f).toInt())
            } else {
                title.setPadding((21 * density + 0.5f).toInt(), 0, (21 * density + 0.5f).toInt(), (12 * density + 0.5f).toInt())
            }
        }
    }
}
