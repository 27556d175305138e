/*
 * Shows a paged news feed for a list of symbols inside this frame, for a React Native host.
 * `createViewInstance` must run before `setSymbols`, because fetching uses the presenter and feed
 * it creates. `getStories` fetches on the IO dispatcher and parses through `NewsFeedPresenter`.
 * Back on the main thread it replaces or extends `stories` and pushes them to the feed. The view
 * is its own poll task: `run` reloads page 0 every 30 s, host resume restarts polling and pause
 * cancels it, and scrolling to the end loads the next page after a 2 s placeholder delay.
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
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class SymbolsResearchSubtabView : FrameLayout, KoinComponent, Runnable {
    lateinit var symbols: List<String>
    /**
     * Page 0 means a refresh, which replaces the list. After each fetch this is overwritten with
     * the page the parsed result reports.
     */
    var page: Int = 0
    /**
     * Gates the scroll listener, so no placeholder row is added once the last page is reached.
     */
    var hasMore: Boolean = false
    lateinit var newsFeedPresenter: NewsFeedPresenter
    lateinit var feed: NewsFeedView
    private lateinit var reactContext: ThemedReactContext
    private var stories: MutableList<NewsFeedPresenter.NewsStory?> = mutableListOf()
    /**
     * The no-argument `Handler` binds to the creating thread's `Looper`. It carries both the 30 s
     * poll and the 2 s load-more step.
     */
    private val pollingHandler = Handler()
    /**
     * Set once a placeholder is added and cleared in the delayed step, so further scrolling cannot
     * stack extra null rows.
     */
    private var isLoadingMoreStories = false
    private val atomNetworkingManager by inject<AtomNetworkingManager>()
    private val atomlytics by inject<Atomlytics>()
    private val userSession by inject<NativeUserSessionManager>()

    fun setSymbols(symbols: ReadableArray) {
        this.symbols = symbols.toArrayList() as List<String>
        // Fetches at once and arms the 30 s poll.
        run()
    }

    private val lifecycleListener = object: LifecycleEventListener {
        override fun onHostResume() {
            // Polling calls `run`, which reads `symbols`, so an uninitialized `lateinit` would
            // throw if the host resumes before symbols arrive.
            if (this@SymbolsResearchSubtabView::symbols.isInitialized) {
                setUpPolling()
            }
        }

        override fun onHostDestroy() {

        }

        override fun onHostPause() {
            clearPolling()
        }
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun createViewInstance(reactContext: ThemedReactContext): View {
        this.reactContext = reactContext;
        newsFeedPresenter = NewsFeedPresenter(userSession)
        feed = NewsFeedView(reactContext, "Entity", "Research")
        // Pull-to-refresh resets to page 0, so the response replaces the list rather than
        // appending to it.
        feed.setOnRefreshListener {
            page = 0
            getStories()
        }
        reactContext.addLifecycleEventListener(lifecycleListener)
        initScrollListener()
        addView(feed)
        return feed
    }

    private fun getStories() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val asyncStories = async {
                    atomNetworkingManager.getNewsFeed(
                            symbols,
                            null,
                            page,
                            null,
                            null,
                            null,
                            true,
                            null,
                            true,
                            null
                    )
                }

                // When the response or parse gives null, the stories stay as they are, page falls
                // back to 0 and `hasMore` to false.
                var result = newsFeedPresenter.setParsedNewsFeed(asyncStories.await()?.data())

                withContext(Dispatchers.Main) {
                   // Page 0 (a refresh) replaces the list; a later page is appended to it.
                   result?.stories?.let { if (result.page == 0) stories = it.toMutableList() else stories.addAll(it) }
                   page = result?.page ?: 0
                   hasMore = result?.hasMore ?: false
                   feed.setNewsStories(stories, "Entity", "Research")
                   feed.setRefreshComplete()
                   feed.refreshViewChildrenLayout()
                }
            }
        }
    }

    private fun loadMoreStories() {
        // A null entry stands in for the loading row until the next page arrives
        stories.add(null)
        // With 20 stories the placeholder lands at index 20, and the adapter is told of that
        // single insert.
        feed.recyclerView.adapter?.notifyItemInserted(stories.size - 1)

        pollingHandler.postDelayed({
            // Drops the placeholder: with 21 entries it removes index 20, and `postRemoveItem(20)`
            // receives the new size, 20.
            stories.removeAt(stories.size - 1)
            feed.recyclerView.postRemoveItem(stories.size)
            page += 1
            getStories()
            // Cleared as soon as the fetch is launched, not when its result arrives.
            isLoadingMoreStories = false
        }, 2000)
    }

    private fun initScrollListener() {
        feed.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMoreStories && hasMore) {
                    // With 20 stories this fires when position 19 is fully visible.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == stories.size - 1) {
                        loadMoreStories()
                        isLoadingMoreStories = true
                    }
                }
            }
        })
    }

    fun onDropViewInstance() {
        // A null token removes every pending callback, the poll and any delayed load-more step
        // alike.
        pollingHandler.removeCallbacksAndMessages(null)
        reactContext.removeLifecycleEventListener(lifecycleListener)
    }

    /**
     * Removes only the pending poll; a delayed load-more step is left to run.
     */
    private fun clearPolling() {
        pollingHandler.removeCallbacks(this);
    }

    private fun setUpPolling() {
        clearPolling()
        // 30 × 1000 = 30 000 ms. Clearing first keeps only one poll queued.
        pollingHandler.postDelayed(this, 30 * 1000)
    }

    /**
     * Fetches page 0 again, then re-arms itself to run again 30 s later, so the feed keeps
     * polling until the handler is cleared.
     */
    override fun run() {
        page = 0
        getStories()
        setUpPolling()
    }
}
