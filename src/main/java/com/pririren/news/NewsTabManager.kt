/*
 * Provides a React Native view, registered as "AndroidNewsTabView", that shows four paged news
 * feeds (following, top stories, macro, research) with tab buttons, a premium-only filter toggle,
 * an empty-state screen and an upgrade screen. createViewInstance inflates the layout and calls
 * configureLayout, which resets each story list and page counter and launches one background load
 * per feed. When a feed is scrolled to its last item, a null placeholder row is added; after 2000
 * ms the placeholder is removed and the next page is requested. A Handler runs this object as a
 * Runnable every 30000 ms to clear and refetch every feed, host pause and resume stop and restart
 * that cycle, and a session change rebuilds the screen. Per-feed lists, page numbers, has-more
 * flags and feed views are internal fields, and one loading flag is shared by all four feeds.
 */
package com.pririren.news

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrovia.GetTrackedEntitiesQuery
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.postRemoveItem
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.views.toolTip.FeedToolTipDetailActivity
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import timber.log.Timber

/**
 * Implements Runnable so the instance itself is the polling callback posted to handler, and
 * implements the session listener so a session change rebuilds the screen; the constructor context
 * is kept in `context` and used for colors and for starting the tooltip activity.
 */
class NewsTabManager(context: ReactApplicationContext) : SimpleViewManager<View>(),
    KoinComponent,
    Runnable,
    NativeUserSessionManager.UserSessionChangedListener {
    /**
     * Assigned in createViewInstance; onChange and onDropViewInstance read it, so they rely on a
     * view having been created first.
     */
    private lateinit var reactContext: ThemedReactContext
    internal lateinit var loadingLayout: LinearLayout
    internal lateinit var followingFeed: NewsFeedView
    internal lateinit var topStoriesFeed: NewsFeedView
    internal lateinit var macroFeed: NewsFeedView
    internal lateinit var researchFeed: NewsFeedView
    private var rootContainer: ViewGroup? = null
    internal lateinit var rootLayout: View
    private lateinit var followingButton: TextView
    private lateinit var topStoriesButton: TextView
    private lateinit var macroButton: TextView
    private lateinit var researchButton: TextView
    private lateinit var researchButtonWrapper: ConstraintLayout
    internal lateinit var noStoriesScreen: SwipeRefreshLayout
    private lateinit var upgradeScreen: LinearLayout
    private lateinit var upgradeButton: TextView
    /**
     * Current filter. configureLayout loads it from shared preferences, the toggle changes it, and
     * every feed-viewed analytics event sends it as a string.
     */
    internal var onlyAtomPlusStories: Boolean = false
    /**
     * Null until configureLayout opens the preferences; the toggle listener writes through safe
     * calls, so nothing is saved while it is null.
     */
    private var sharedPrefs: SharedPreferences? = null
    internal lateinit var newsFeedPresenter: NewsFeedPresenter
    /**
     * One flag for all four feeds: while any feed's load-more delay is pending, scrolling to the
     * end of every feed is ignored.
     */
    private var isLoadingMoreStories = false

    /**
     * Elements are nullable because a null entry is appended as a loading-row placeholder while
     * the next page is fetched. The clear methods assign a new list instead of emptying this one,
     * so a reference taken before a reset still points at the old list.
     */
    internal var followingStories: MutableList<NewsFeedPresenter.NewsStory?> = ArrayList()
    internal var topStories: MutableList<NewsFeedPresenter.NewsStory?> = ArrayList()
    internal var macroStories: MutableList<NewsFeedPresenter.NewsStory?> = ArrayList()
    internal var researchStories: MutableList<NewsFeedPresenter.NewsStory?> = ArrayList()

    /**
     * Zero-based page index per feed. A reset sets it back to 0, and each load-more step adds one
     * before fetching; for example, after two load-more steps followingPage is 2.
     */
    internal var followingPage: Int = 0
    internal var topStoriesPage: Int = 0
    internal var macroPage: Int = 0
    internal var researchPage: Int = 0

    /**
     * Only read in this class: a feed's scroll listener requests further pages only while that
     * feed's flag is true.
     */
    internal var followingHasMore: Boolean = false
    internal var topStoriesHasMore: Boolean = false
    internal var macroHasMore: Boolean = false
    internal var researchHasMore: Boolean = false

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the manager. The polling runnable and the 2000 ms load-more steps all go through it,
     * which lets onDropViewInstance cancel both kinds with one call.
     */
    private val handler = Handler()

    /**
     * Koin resolves these lazily through inject on first access.
     */
    internal val atomNetworkingManager by inject<AtomNetworkingManager>()
    private val userSessionManager by inject<NativeUserSessionManager>()
    private val eventEmitter by inject<ReactNativeEventEmitterWrapper>()
    private val atomlytics by inject<Atomlytics>()
    val appContext by inject<AppContext>()

    var context: ReactApplicationContext = context

    /**
     * React Native calls this for each view instance. rootLayout must be inflated before
     * configureLayout, because configureLayout looks up every child view in it. Polling starts
     * after the first fetch, so the first automatic refresh comes 30000 ms later.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View {
        this.reactContext = reactContext
        newsFeedPresenter = NewsFeedPresenter(userSessionManager)
        val inflater = LayoutInflater.from(reactContext)
        // The layout is inflated with no parent, so layout_ attributes on its root element are
        // ignored at this point.
        rootLayout = inflater.inflate(R.layout.news_tab_screen, null, false)
        loadingLayout = rootLayout.findViewById(R.id.loading_layout)
        rootContainer = rootLayout.findViewById(R.id.rootContainer)

        configureLayout(reactContext)
        setUpPolling()
        // Both listeners registered here are removed again in onDropViewInstance.
        reactContext.addLifecycleEventListener(lifecycleListener)
        userSessionManager.addChangeListener(this)
        val feedToolTip: ImageView? = rootLayout.findViewById(R.id.feedToolTip)
        // The tooltip screen is started with the application context held in `context`, not with
        // the themed view context.
        feedToolTip?.setOnClickListener { FeedToolTipDetailActivity.start(context, true) }

        return rootLayout
    }

    /**
     * A session change runs the whole configureLayout again. As a result, the research lock icon
     * is hidden when the new session is premium.
     */
    override fun onChange(userSession: NativeUserSessionManager.UserSession) {
        configureLayout(reactContext)
    }

    /**
     * Runs at creation and again on every session change. Each run re-reads the stored filter,
     * replaces the click and refresh listeners, and fetches all four feeds again from page 0.
     */
    private fun configureLayout(reactContext: ThemedReactContext) {
        noStoriesScreen = rootLayout.findViewById(R.id.no_stories_screen)
        noStoriesScreen.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.atom_brand_2))
        noStoriesScreen.setColorSchemeColors(ContextCompat.getColor(context, R.color.atom_green))
        // Pull-to-refresh on the empty-state screen reloads only the following feed, and it does
        // so without first clearing that feed's list or page.
        noStoriesScreen.setOnRefreshListener { getFollowingStories() }

        upgradeScreen = rootLayout.findViewById(R.id.upgrade_screen)
        upgradeButton = rootLayout.findViewById(R.id.upgrade_button)
        upgradeButton.setOnClickListener {
            // Tapping upgrade asks React Native to show the premium modal, tagged with the news
            // click source.
            eventEmitter.emitRnModalEvent(
                ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
                ReactNativeEventEmitterWrapper.ClickSource.NEWS,
                reactContext
            )
        }

        val findStocks: Button = noStoriesScreen.findViewById(R.id.findStocks)
        findStocks.setOnClickListener {
            eventEmitter.navigateToFindStocks(
                reactContext,
                ReactNativeEventEmitterWrapper.ClickSource.NEWS, appContext.default, appContext.default
            )
        }

        // The preferences file name and the key below are numeric strings; the toggle listener
        // writes back under the same key.
        sharedPrefs = reactContext.getSharedPreferences(
            "2131951674", Context.MODE_PRIVATE
        )
        // If the key was never written, the default false leaves all stories shown.
        sharedPrefs?.getBoolean(
            "2131952022",
            false
        )?.let { onlyAtomPlusStories = it }

        // Stories are cleared before fetching so each feed starts again at page 0; the feed views
        // and scroll listeners are bound after the loads are launched.
        setUpAtomPlusToggle()
        clearAllStories()
        fetchAllStories()
        setUpNewsFeedViews()
        setUpScrollListeners()
    }

    override fun onDropViewInstance(view: View) {
        super.onDropViewInstance(view)
        // Passing null removes every pending callback and message on this handler, both the
        // polling runnable and any pending load-more step.
        handler.removeCallbacksAndMessages(null)
        reactContext.removeLifecycleEventListener(lifecycleListener)
        userSessionManager.removeChangeListener(this)
    }

    private fun setUpAtomPlusToggle() {
        val atomPlusToggleText: TextView = rootLayout.findViewById(R.id.toggle_text)
        val atomPlusToggle: ToggleButton = rootLayout.findViewById(R.id.atom_plus_toggle)
        // The initial state is set before the listener is attached, so this first sync does not
        // trigger the listener's analytics, save and refetch.
        atomPlusToggle.isChecked = onlyAtomPlusStories

        if (onlyAtomPlusStories) {
            atomPlusToggleText.text = "Premium"
        } else {
            atomPlusToggleText.text = "All Stories"
        }

        atomPlusToggle.setOnCheckedChangeListener { _, isChecked ->
            onlyAtomPlusStories = isChecked

            atomlytics.feedAtomPlusOnlyToggled(isChecked)

            if (isChecked) {
                atomPlusToggleText.text = "Premium"
                // The choice is also mirrored as the string "true" or "false" in the top-level
                // atomPlusToggle property of com.pririren.common.user.
                com.pririren.common.user.atomPlusToggle = "true"
            }
            if (!isChecked) {
                atomPlusToggleText.text = "All Stories"
                com.pririren.common.user.atomPlusToggle = "false"
            }
            // The choice is saved under the key that configureLayout reads; apply writes it
            // asynchronously.
            sharedPrefs?.edit()?.putBoolean(
                "2131952022",
                isChecked
            )?.apply()
            rootContainer?.let { refreshViewChildrenLayout(scrollView = it) }
            // After the layout refresh, every feed is reset to page 0 and fetched again under the
            // new filter.
            clearAllStories()
            fetchAllStories()
        }
    }

    private fun setUpScrollListeners() {
        initFollowingScrollListener()
        initTopStoriesScrollListener()
        initMacroScrollListener()
        initResearchScrollListener()
    }

    private fun clearAllStories() {
        clearFollowingStories()
        clearTopStories()
        clearMacroStories()
        clearResearchStories()
    }

    private fun clearFollowingStories() {
        // The page goes back to 0 and a fresh list replaces the old one, so the next load starts
        // from the first page.
        followingPage = 0
        followingStories = ArrayList()
    }

    private fun clearTopStories() {
        topStoriesPage = 0
        topStories = ArrayList()
    }

    private fun clearMacroStories() {
        macroPage = 0
        macroStories = ArrayList()
    }

    private fun clearResearchStories() {
        researchPage = 0
        researchStories = ArrayList()
    }

    private fun fetchAllStories() {
        getFollowingStories()
        getTopStories()
        getMacroStories()
        getResearchStories()
    }

    private fun setUpNewsFeedViews() {
        followingButton = rootLayout.findViewById(R.id.following_button)
        topStoriesButton = rootLayout.findViewById(R.id.top_stories_button)
        macroButton = rootLayout.findViewById(R.id.macro_button)
        researchButton = rootLayout.findViewById(R.id.research_button)
        researchButtonWrapper = rootLayout.findViewById(R.id.research_button_wrapper)

        val lockIcon: View = rootLayout.findViewById(R.id.research_lock)

        // The research lock icon is hidden only for premium sessions; in every other case it is
        // left as the layout sets it.
        if (userSessionManager.getUserSession().isAtomPlus) {
            lockIcon.visibility = View.GONE
            refreshViewChildrenLayout(rootLayout)
        }

        followingFeed = rootLayout.findViewById(R.id.following_feed)
        topStoriesFeed = rootLayout.findViewById(R.id.top_stories_feed)
        macroFeed = rootLayout.findViewById(R.id.macro_feed)
        researchFeed = rootLayout.findViewById(R.id.research_feed)

        // setup swipe to refresh listeners
        followingFeed.setOnRefreshListener {
            // Each feed's pull-to-refresh resets only that feed to page 0 before reloading it.
            clearFollowingStories()
            getFollowingStories()
        }

        topStoriesFeed.setOnRefreshListener {
            clearTopStories()
            getTopStories()
        }

        macroFeed.setOnRefreshListener {
            clearMacroStories()
            getMacroStories()
        }

        researchFeed.setOnRefreshListener {
            clearResearchStories()
            getResearchStories()
        }

        //setup click listeners
        setUpClickListener("following", followingButton, followingFeed)
        setUpClickListener("top", topStoriesButton, topStoriesFeed)
        setUpClickListener("macro", macroButton, macroFeed)
        // The research tab's click listener is on its wrapper layout, not on the text view;
        // setUpClickListener changes the color of researchButton separately.
        setUpClickListener("research", researchButtonWrapper, researchFeed)
    }

    /**
     * On each tab click, the listener logs a feed-viewed event and records the screen name. It
     * then resets all four tab backgrounds and text colors and hides every content view. Finally
     * it highlights the clicked tab and shows one view: research shows its feed only for premium
     * sessions, otherwise the upgrade screen plus a premium modal; following shows the empty-state
     * screen when its list is empty; other tabs always show their feed.
     */
    private fun setUpClickListener(
        name: String,
        button: View,
        feed: NewsFeedView
    ) {
        button.setOnClickListener {
            if ("following" == name) {
                atomlytics.feedViewed("Following", "Feed", onlyAtomPlusStories.toString())
            }
            if ("top" == name) {
                atomlytics.feedViewed("Top stories", "Feed", onlyAtomPlusStories.toString())
            }
            if ("macro" == name) {
                atomlytics.feedViewed("Macro", "Feed", onlyAtomPlusStories.toString())
            }
            if ("research" == name) {
                atomlytics.feedViewed("Research", "Feed", onlyAtomPlusStories.toString())
            }

            // Screen name: "top" becomes "Top Stories"; the other names are capitalised with the
            // root locale, for example "following" becomes "Following" and "research" becomes
            // "Research".
            val screenNameCap = if ("top" == name) "Top Stories" else name.capitalize(Locale.ROOT)
            appContext.setCurrentScreenDisplayed(screenNameCap)
            followingButton.background = ContextCompat.getDrawable(followingButton.context, R.drawable.transparent_background)
            topStoriesButton.background = ContextCompat.getDrawable(topStoriesButton.context, R.drawable.transparent_background)
            macroButton.background = ContextCompat.getDrawable(macroButton.context, R.drawable.transparent_background)
            researchButtonWrapper.background = ContextCompat.getDrawable(researchButtonWrapper.context, R.drawable.transparent_background)

            followingButton.setTextColor(ContextCompat.getColor(followingButton.context, R.color.atom_brand_7))
            topStoriesButton.setTextColor(ContextCompat.getColor(topStoriesButton.context, R.color.atom_brand_7))
            macroButton.setTextColor(ContextCompat.getColor(macroButton.context, R.color.atom_brand_7))
            researchButton.setTextColor(ContextCompat.getColor(researchButtonWrapper.context, R.color.atom_brand_7))

            noStoriesScreen.visibility = View.GONE
            upgradeScreen.visibility = View.GONE
            followingFeed.visibility = View.GONE
            topStoriesFeed.visibility = View.GONE
            macroFeed.visibility = View.GONE
            researchFeed.visibility = View.GONE

            button.background = ContextCompat.getDrawable(button.context, R.drawable.atom_button)
            // Research is handled apart because its button argument is the wrapper layout; the
            // else branch casts button to TextView, which holds for the three other tabs.
            if (name == "research") {
                researchButton.setTextColor(ContextCompat.getColor(researchButton.context, R.color.atom_contrast))
                if (userSessionManager.getUserSession().isAtomPlus) {
                    feed.visibility = View.VISIBLE
                } else {
                    upgradeScreen.visibility = View.VISIBLE
                    eventEmitter.emitRnModalEvent(
                        ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
                        ReactNativeEventEmitterWrapper.ClickSource.NEWS,
                        reactContext
                    )
                }
            } else {
                (button as TextView).setTextColor(ContextCompat.getColor(button.context, R.color.atom_contrast))
                if (name == "following") {
                    // Emptiness is checked only at click time. A list holding just the null
                    // placeholder counts as non-empty.
                    if (followingStories.isEmpty()) {
                        noStoriesScreen.visibility = View.VISIBLE
                    } else {
                        followingFeed.visibility = View.VISIBLE
                    }
                } else {
                    feed.visibility = View.VISIBLE
                }
            }
            refreshViewChildrenLayout(rootLayout)
        }
    }

    /**
     * React Native looks up this manager by this name.
     */
    override fun getName(): String {
        return "AndroidNewsTabView"
    }

    private fun initFollowingScrollListener() {
        followingFeed.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load-more fires when the last fully visible position equals the last index; for
                // example, with 20 stories it fires at position 19. For an empty list both sides
                // are -1 (RecyclerView.NO_POSITION), so the condition can also hold then. Nothing
                // fires while another feed's load-more is pending or while followingHasMore is
                // false.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMoreStories && followingHasMore &&
                    linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == followingStories.size - 1) {
                    loadMoreFollowingStories()
                    // The flag is set after the call but before the step takes effect, because
                    // that step is posted with a 2000 ms delay on the same handler.
                    isLoadingMoreStories = true
                }
            }
        })
    }

    /**
     * Same trigger rule as the following feed, using topStories and topStoriesHasMore.
     */
    private fun initTopStoriesScrollListener() {
        topStoriesFeed.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMoreStories && topStoriesHasMore &&
                    linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == topStories.size - 1) {
                    loadMoreTopStories()
                    isLoadingMoreStories = true
                }
            }
        })
    }

    /**
     * Same trigger rule as the following feed, using macroStories and macroHasMore.
     */
    private fun initMacroScrollListener() {
        macroFeed.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMoreStories && macroHasMore &&
                    linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == macroStories.size - 1) {
                    loadMoreMacroStories()
                    isLoadingMoreStories = true
                }
            }
        })
    }

    /**
     * Same trigger rule as the following feed, using researchStories and researchHasMore.
     */
    private fun initResearchScrollListener() {
        researchFeed.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMoreStories && researchHasMore &&
                    linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == researchStories.size - 1) {
                    loadMoreResearchStories()
                    isLoadingMoreStories = true
                }
            }
        })
    }

    /**
     * Appends a null loading row and notifies the adapter of that single insertion. After 2000 ms,
     * newsCheck removes the last element, the page advances and the next page is requested; for
     * example, with 20 stories the placeholder sits at index 20 and followingPage goes from 0 to
     * 1. The shared flag is released as soon as the request is launched, not when its results
     * arrive. The lambda reads followingStories when it runs, so it acts on whichever list is
     * current then.
     */
    private fun loadMoreFollowingStories() {
        followingStories.add(null)
        followingFeed.recyclerView.adapter?.notifyItemInserted(followingStories.size - 1)

        handler.postDelayed(
            {
                newsCheck(followingStories, "Following", followingFeed)
                followingPage += 1
                getFollowingStories()
                isLoadingMoreStories = false
            }, 2000
        )
    }

    /**
     * Same placeholder, delay and page step as the following feed, applied to topStories and
     * topStoriesPage.
     */
    private fun loadMoreTopStories() {
        topStories.add(null)
        topStoriesFeed.recyclerView.adapter?.notifyItemInserted(topStories.size - 1)

        handler.postDelayed(
            {
                newsCheck(topStories, "Top Stories", topStoriesFeed)
                topStoriesPage += 1
                getTopStories()
                isLoadingMoreStories = false
            }, 2000
        )
    }

    /**
     * Same placeholder, delay and page step as the following feed, applied to macroStories and
     * macroPage.
     */
    private fun loadMoreMacroStories() {
        macroStories.add(null)
        macroFeed.recyclerView.adapter?.notifyItemInserted(macroStories.size - 1)

        handler.postDelayed(
            {
                newsCheck(macroStories, "Macro", macroFeed)
                macroPage += 1
                getMacroStories()
                isLoadingMoreStories = false
            }, 2000
        )
    }

    /**
     * Same placeholder, delay and page step as the following feed, applied to researchStories and
     * researchPage.
     */
    private fun loadMoreResearchStories() {
        researchStories.add(null)
        researchFeed.recyclerView.adapter?.notifyItemInserted(researchStories.size - 1)

        handler.postDelayed(
            {
                newsCheck(researchStories, "Research", researchFeed)
                researchPage += 1
                getResearchStories()
                isLoadingMoreStories = false
            }, 2000
        )
    }

    /**
     * Removes the last element and passes its former index to postRemoveItem; for example, size 21
     * removes index 20 and passes 20. On an empty list nothing is removed and a warning naming the
     * tab is logged.
     */
    private fun newsCheck(stories: MutableList<NewsFeedPresenter.NewsStory?>, tab: String, feed: NewsFeedView) {
        if (stories.size > 0) {
            stories.removeAt(stories.size - 1)
            val scrollPosition: Int = stories.size
            postRemoveItem(feed.recyclerView, scrollPosition)
        } else Timber.w("$tab news tab empty")
    }

    private fun updatingFeed(stories: MutableList<NewsFeedPresenter.NewsStory?>, feed: NewsFeedView) {
        stories.removeAt(stories.size - 1)
        postRemoveItem(feed.recyclerView, stories.size)
    }

    /**
     * Collects the non-null tickers in input order and keeps duplicates. A null list, or null
     * items and null tickers, contribute nothing, so null input returns an empty list.
     */
    internal fun getTrackedTickers(trackingTickersObj: List<GetTrackedEntitiesQuery.TrackingTicker?>?): List<String> {
        val trackedTickers: MutableList<String> = ArrayList()

        for (item in trackingTickersObj ?: emptyList()) {
            if (item?.ticker != null) {
                trackedTickers.add(item.ticker)
            }
        }

        return trackedTickers
    }

    /**
     * Returns the sector mnemonics followed by the topic codes in one list and skips nulls at both
     * levels. For example, two sectors with mnemonics and one topic with a code give three
     * entries, sectors first.
     */
    internal fun getTrackedSectors(trackingSectorsObj: List<GetTrackedEntitiesQuery.MySector?>?, trackingTopicsObj: List<GetTrackedEntitiesQuery.Topic?>?): List<String> {
        val trackedSectors: MutableList<String> = ArrayList()

        for (item in trackingSectorsObj ?: emptyList()) {
            if (item?.mnemonic != null) {
                trackedSectors.add(item.mnemonic)
            }
        }

        for (item in trackingTopicsObj ?: emptyList()) {
            if (item?.code != null) {
                trackedSectors.add(item.code)
            }
        }

        return trackedSectors
    }

    /**
     * Each getter launches a coroutine on GlobalScope, which is not tied to the view's lifecycle,
     * and runs the load for this manager on the IO dispatcher; the call itself returns at once.
     */
    private fun getFollowingStories() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                loadFollowingStories(this@NewsTabManager)
            }
        }
    }

    private fun getTopStories() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                loadTopStories(this@NewsTabManager)
            }
        }
    }

    private fun getMacroStories() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                loadMacroStories(this@NewsTabManager)
            }
        }
    }

    private fun getResearchStories() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                loadResearchStories(this@NewsTabManager)
            }
        }
    }

    /**
     * This is the polling step. Every feed is cleared and fetched again from page 0, then the next
     * run is scheduled, so the cycle repeats until clearPolling or onDropViewInstance removes it.
     */
    override fun run() {
        clearAllStories()
        fetchAllStories()
        setUpPolling()
    }

    /**
     * Removing first keeps at most one polling callback pending, so a resume soon after creation
     * does not double the refresh rate.
     */
    private fun setUpPolling() {
        clearPolling()
        handler.postDelayed(this, 30000)
    }

    /**
     * Only the polling callback is removed, so a pending load-more step that is still inside its
     * 2000 ms delay still runs and clears the shared loading flag.
     */
    private fun clearPolling() {
        handler.removeCallbacks(this)
    }

    /**
     * Pausing the host stops polling, and resuming starts a new 30000 ms wait. onHostDestroy does
     * nothing; the handler and listeners are torn down in onDropViewInstance.
     */
    private val lifecycleListener = object : LifecycleEventListener {
        override fun onHostResume() {
            setUpPolling()
        }

        override fun onHostDestroy() {

        }

        override fun onHostPause() {
            clearPolling()
        }
    }
}
