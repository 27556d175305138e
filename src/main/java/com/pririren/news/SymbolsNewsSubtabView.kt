/*
 * A React Native-hosted view that shows a paged news feed for the given symbols and sectors. Prop
 * setters, the 30-second poll, pull-to-refresh and session changes each reset newsPage to 0 and
 * call getStories. getStories cancels the previous fetch, loads on the IO dispatcher, then on Main
 * replaces or extends stories and hands them to the NewsFeedView. Scrolling to the last fully
 * visible row while hasMore is true appends a loading row and fetches the next page two seconds
 * later. createViewInstance must run before any prop setter, since fetching reads feed and
 * newsFeedPresenter, and onDropViewInstance undoes the listener registrations it makes.
 */
package com.pririren.news

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pririren.AtomNetworkingManager
import com.pririren.common.postRemoveItem
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.user.NativeUserSessionManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * The view is itself the runnable that pollingHandler posts for the periodic refresh.
 */
class SymbolsNewsSubtabView: FrameLayout, KoinComponent, Runnable {
    var symbols: List<String> = mutableListOf()
    var includeResearch: Boolean = false

    var sectors: List<String> = mutableListOf()

    var newsPage: Int = 0
    /**
     * A null entry marks the loading row added by loadMoreStories.
     */
    var stories: MutableList<NewsFeedPresenter.NewsStory?> = mutableListOf()
    /**
     * Taken from each parsed response, it gates the scroll listener's load-more.
     */
    var hasMore: Boolean = false

    private lateinit var reactContext: ThemedReactContext
    /**
     * The no-argument Handler uses the creating thread's looper, and it queues both the refresh
     * runnable and the delayed load-more block.
     */
    private val pollingHandler = Handler()
    /**
     * Set once the scroll listener starts a load-more and cleared in the delayed block, so only
     * one load-more block is queued at a time.
     */
    private var isLoadingMoreStories = false
    private var storiesJob: Job? = null

    lateinit var feed: NewsFeedView
    lateinit var newsFeedPresenter: NewsFeedPresenter

    internal val atomNetworkingManager: AtomNetworkingManager by inject()
    private val atomlytics: Atomlytics by inject()
    private val userSession: NativeUserSessionManager by inject()
    /**
     * A session change refetches from page 0, replacing the list.
     */
    private val changeListener = object : NativeUserSessionManager.UserSessionChangedListener {
        override fun onChange(userSession: NativeUserSessionManager.UserSession) {
            newsPage = 0
            getStories()
        }
    }

    private val lifecycleListener = object : LifecycleEventListener {
        override fun onHostResume() {
            setUpPolling()
        }

        override fun onHostPause() {
            clearPolling()
        }

        override fun onHostDestroy() {

        }

    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    /**
     * Each setter stores its value and calls run, so every prop change restarts the poll timer and
     * refetches page 0.
     */
    fun setSymbols(symbols: ReadableArray) {
        this.symbols = symbols.toArrayList().toMutableList() as MutableList<String>
        this.run()
    }

    @JvmName("setIncludeResearchProp")
    fun setIncludeResearch(includeResearch: Boolean) {
        this.includeResearch = includeResearch
        this.run()
    }

    fun setSectors(sectors: ReadableArray) {
        this.sectors = sectors.toArrayList().toMutableList() as MutableList<String>
        this.run()
    }

    /**
     * Builds the feed, registers the refresh, lifecycle, session and scroll listeners, and adds
     * the feed as this layout's child.
     */
    fun createViewInstance(reactContext: ThemedReactContext): View {
        this.reactContext = reactContext
        newsFeedPresenter = NewsFeedPresenter(userSession)
        feed = NewsFeedView(reactContext, "Entity", "News")
        feed.setOnRefreshListener {
            newsPage = 0
            getStories()
        }
        reactContext.addLifecycleEventListener(lifecycleListener)
        atomlytics.feedViewed(false)
        userSession.addChangeListener(changeListener)
        setUpScrollListeners()
        addView(feed)

        return feed
    }

    /**
     * With 20 stories, the null goes in at index 20, and after two seconds it is removed and index
     * 20 is passed to postRemoveItem.
     */
    private fun loadMoreStories() {
        // A null entry shows the loading row at the end of the list
        stories.add(null)
        feed?.recyclerView?.adapter?.notifyItemInserted(stories.lastIndex)
        pollingHandler.postDelayed({
            stories.removeAt(stories.lastIndex)
            val scrollPosition = stories.size
            postRemoveItem(feed!!.recyclerView, scrollPosition)
            // The page is advanced before the fetch so the request asks for the next page, and the
            // response's page then overwrites newsPage.
            newsPage++
            getStories()
            isLoadingMoreStories = false
        }, 2000)
    }

    private fun getStories() {
        // A newer fetch supersedes the one in flight (one sent before every prop arrived, say), so
        // an answer for earlier props never reaches the list.
        storiesJob?.cancel()
        storiesJob = GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val newsFeedResponse = async {
                    atomNetworkingManager.getNewsFeed(
                        symbols,
                        sectors,
                        newsPage,
                        null,
                        includeResearch,
                        null,
                        null,
                        null,
                        true,
                        null
                    )
                }

                // A null response passes null data to the presenter, and a null parse leaves
                // stories unchanged.
                val parsedNews = newsFeedPresenter.setParsedNewsFeed(newsFeedResponse.await()?.data())

                withContext(Dispatchers.Main) {
                    // Page 0 (a refresh) replaces the list; a later page is appended to it.
                    parsedNews?.stories?.let { if (parsedNews.page == 0) stories = it.toMutableList() else stories.addAll(it) }
                    // Without a parse, page falls back to 0 and hasMore to false, which stops
                    // further load-more.
                    newsPage = parsedNews?.page ?: 0
                    hasMore = parsedNews?.hasMore ?: false
                    feed.setNewsStories(
                        stories,
                        "Entity",
                        "News"
                    )
                    feed.setRefreshComplete()
                    refreshViewChildrenLayout(feed)
                }
            }
        }
    }

    private fun initScrollListener() {
        feed!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMoreStories && hasMore && layoutManager != null) {
                    val lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastCompletelyVisible == stories.lastIndex) {
                        loadMoreStories()
                        isLoadingMoreStories = true
                    }
                }
            }
        })
    }

    private fun setUpScrollListeners() {
        initScrollListener()
    }

    fun onDropViewInstance() {
        // Remove the Activity LifecycleEventListener and the session listener, and clear any HTTP
        // polling
        pollingHandler.removeCallbacksAndMessages(null)
        reactContext.removeLifecycleEventListener(lifecycleListener)
        userSession.removeChangeListener(changeListener)
    }

    /**
     * This removes the pending refresh; a pending load-more block is kept.
     */
    private fun clearPolling() {
        pollingHandler.removeCallbacks(this)
    }

    /**
     * Clearing first keeps at most one refresh queued when resume and prop setters both call this.
     */
    private fun setUpPolling() {
        clearPolling()
        // Refresh the news load every 30 seconds
        pollingHandler.postDelayed(this, 30000)
    }

    /**
     * Runs on every prop setter and again from pollingHandler every 30 seconds; setUpPolling
     * re-posts this runnable, so each run schedules the next. Each run starts again from page 0.
     */
    override fun run() {
        setUpPolling()
        newsPage = 0
        getStories()
    }

}
