/*
 * Shows a home-screen panel with three briefing buttons and a horizontal carousel of recent items,
 * acting as the view half of HappeningNowPresenter. Construction does all wiring in init: it
 * inflates the layout, creates and initializes the presenter, looks up child views, hooks click
 * listeners, sets up the carousel with snapping and a page indicator, and registers for session
 * changes. User actions flow into the presenter, which calls back through the View interface to
 * render state or open modals. Each render updates the briefs, replaces the adapter contents, then
 * re-lays out this view and an optional parent. The owner calls unBind to detach the presenter and
 * session listener.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.notifyDataSetChangedSafely
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.views.SymbolPill
import com.pririren.header.HomePresenter
import com.pririren.news.NewsModalActivity

import kotlinx.coroutines.GlobalScope

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class HappeningNowView : FrameLayout, KoinComponent, HappeningNowPresenter.View,
    NativeUserSessionManager.UserSessionChangedListener {

  private lateinit var presenter: HappeningNowPresenter

  private var rootContainer: ConstraintLayout? = null
  private var parentRootContainer: ViewGroup? = null
  private var morningBrief: TextView? = null
  private var afternoonBrief: TextView? = null
  private var eveningBrief: TextView? = null
  private var wiimsRecyclerView: RecyclerView? = null
  private var recyclerIndicator: ScrollingPagerIndicator? = null
  private var recentWiimsConstraintLayout: ConstraintLayout? = null

  private val atomNetworkingManager: AtomNetworkingManager by inject()
  private val userSessionManager: NativeUserSessionManager by inject()
  private val coroutineContextProvider: CoroutineContextProvider by inject()
  private val timeProvider: TimeProvider by inject()
  private val reactNativeEventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()

  private lateinit var wiimsAdapter: WiimsAdapter

  /**
   * These labels are passed to NewsModalActivity and to each carousel SymbolPill; contentSubType
   * is overwritten by whichever brief was clicked last.
   */
  private var secondarySource: String = "Today's Updates"
  private var primarySource: String = "Home"
  private var contentSubType: String = "Morning Brief"

  /**
   * Remembers that briefs finished loading, so a HomePresenter registered later can still be told
   * right away.
   */
  private var isLoaded: Boolean = false
  private var nativePresenter: HomePresenter? = null

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(
    context: Context,
    attrs: AttributeSet
  ) : super(context, attrs) {
    init()
  }

  constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int
  ) : super(context, attrs, defStyle) {
    init()
  }

  private fun init() {
    val inflater = context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.layout_happening_now, this, true)
    rootContainer = findViewById(R.id.rootContainer)
    // The presenter gets GlobalScope, so its coroutines are not tied to this view being attached;
    // teardown goes through unBind.
    presenter = HappeningNowPresenter(
        view = this,
        coroutineScope = GlobalScope,
        atomNetworkingManager = atomNetworkingManager,
        userSessionManager = userSessionManager,
        coroutineContextProvider = coroutineContextProvider,
        timeProvider = timeProvider
    )
    presenter.initialize()

    morningBrief = rootContainer?.findViewById(R.id.morningBrief)
    afternoonBrief = rootContainer?.findViewById(R.id.afternoonBrief)
    eveningBrief = rootContainer?.findViewById(R.id.eveningBrief)
    recentWiimsConstraintLayout = rootContainer?.findViewById(R.id.recentWiims)

    // The subtype is stored before calling the presenter, so a launchNewsModal caused by this
    // click carries the matching label.
    morningBrief?.setOnClickListener {
      contentSubType = "Morning Brief"
      presenter.onUserClickedMorningBriefing()
    }

    afternoonBrief?.setOnClickListener {
      contentSubType = "Afternoon Brief"
      presenter.onUserClickedAfternoonBriefing()
    }

    eveningBrief?.setOnClickListener {
      contentSubType = "Evening Brief"
      presenter.onUserClickedEveningBriefing()
    }

    wiimsRecyclerView = rootContainer?.findViewById(R.id.wiims)

    // The adapter keeps the RecyclerView so update can hand it to notifyDataSetChangedSafely.
    wiimsAdapter = WiimsAdapter(wiimsRecyclerView)

    wiimsRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    wiimsRecyclerView?.adapter = wiimsAdapter
    // Snapping makes horizontal flings settle on a single item instead of stopping between items.
    LinearSnapHelper().attachToRecyclerView(wiimsRecyclerView)

    // Paired with removeChangeListener in unBind; without that call this view stays registered
    // with the session manager.
    userSessionManager.addChangeListener(this)

    // The indicator is looked up from this view rather than rootContainer, and is attached only
    // when the carousel was found.
    recyclerIndicator = findViewById(R.id.indicator)
    wiimsRecyclerView?.let { rv ->
      recyclerIndicator?.attachToRecyclerView(rv)
    }

  }

  override fun launchNewsModal(id: String, isBriefing: Boolean) {
    // Sends the current source labels along with the item id so the modal can record where it was
    // opened from.
    NewsModalActivity.start(context, id, isBriefing, primarySource, secondarySource, contentSubType)
  }

  override fun launchPremiumModal() {
    // The premium modal is opened on the React Native side through an emitted event tagged as
    // coming from news.
    reactNativeEventEmitterWrapper.emitRnModalEvent(
        ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
        ReactNativeEventEmitterWrapper.ClickSource.NEWS,
        context
    )
  }

  /**
   * If a HomePresenter is already set it is notified now; otherwise setNativeLoadListener sees
   * isLoaded and notifies it on registration.
   */
  override fun notifyBriefedFinishedLoading() {
    isLoaded = true
    nativePresenter?.notifyHappeningNowLoaded()
  }

  override fun notifyWiimsDisplayed(isWiimsDisplayed: Boolean) {
    reactNativeEventEmitterWrapper.emitDisplayingWiims(this.context, isWiimsDisplayed)
  }

  override fun render(uiState: HappeningNowPresenter.UiState) {
    updateSummaryUi(morningBrief, uiState.firstHappeningNowUiState)
    updateSummaryUi(afternoonBrief, uiState.secondHappeningNowUiState)
    updateSummaryUi(eveningBrief, uiState.thirdHappeningNowUiState)
    updateWiims(recentWiimsConstraintLayout, uiState.recentWiimsUiState)

    // Layout is refreshed after every update so the new text and item count are measured in this
    // view and the enclosing container.
    refreshParentViews()
  }

  private fun refreshParentViews() {
    rootContainer?.refreshViewChildrenLayout()
    parentRootContainer?.refreshViewChildrenLayout()
  }

  private fun updateWiims(
    recentWiimsConstraintLayout: ConstraintLayout?,
    recentWiimsUiState: List<HappeningNowPresenter.RecentWiimsUiState>
  ) {
    // The container parameter is not read; only the adapter contents change.
    wiimsAdapter.update(newWiims = recentWiimsUiState)
  }

  private fun updateSummaryUi(
    brief: TextView?,
    happeningNowUiState: HappeningNowPresenter.HappeningNowUiState
  ) {
    // Pending shows the pending text and disables the button so it takes no clicks; Active
    // re-enables it with the read-now text.
    when (happeningNowUiState) {
      HappeningNowPresenter.HappeningNowUiState.Pending -> {
        brief?.setText(R.string.pending)
        brief?.isEnabled = false
      }
      is HappeningNowPresenter.HappeningNowUiState.Active -> {
        brief?.setText(R.string.read_now)
        brief?.isEnabled = true
      }
    }
  }

  fun unBind() {
    presenter.unBind()
    userSessionManager.removeChangeListener(this)
  }

  override fun onChange(userSession: NativeUserSessionManager.UserSession) {
    presenter.onUserSessionChanged()
  }

  fun onSymbolFollowedChange() {
    // Re-runs presenter initialization whenever followed symbols change.
    presenter.initialize()
  }

  fun setParentRootContainer(rootContainer: ViewGroup?) {
    this.parentRootContainer = rootContainer
  }

  /**
   * Handles either order: if briefs loaded before this call, the presenter is notified at once; if
   * not, notifyBriefedFinishedLoading notifies it later.
   */
  fun setNativeLoadListener(presenter: HomePresenter) {
    if (isLoaded) {
      presenter.notifyHappeningNowLoaded()
    }
    this.nativePresenter = presenter
  }

  /**
   * Inner class so bind can reach the outer presenter, source labels and resources.
   */
  inner class WiimsAdapter(val recyclerView: RecyclerView?) :
      RecyclerView.Adapter<WiimsAdapter.WiimsViewHolder>() {

    val wiims: MutableList<HappeningNowPresenter.RecentWiimsUiState> = mutableListOf()

    inner class WiimsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      // Looks up each child by id on every bind and fills title, lock visibility, time,
      // extra-symbol count, main pill and arrow from the item at this position.
      fun bind(position: Int) {
        val wiim = wiims[position]
        itemView.findViewById<TextView>(R.id.title)?.text = wiim.headlineText
        itemView.findViewById<View>(R.id.lock_icon)?.setDisplayed(wiim.isLockDisplayed)
        itemView.findViewById<TextView>(R.id.time_ago)?.text = wiim.timeString
        itemView.findViewById<TextView>(R.id.num_more_pills)?.text = wiim.extraSymbols

        itemView.findViewById<SymbolPill>(R.id.pill1)?.defineSymbol(
            symbolString = wiim.mainSymbol,
            type = SymbolPill.PillType.COMPANY,
            primarySource = primarySource,
            secondarySource = secondarySource
        )

        val arrow = itemView.findViewById<ImageView>(R.id.wiimTypeArrow)

        // Every item click calls the same presenter method; neither the position nor the item is
        // passed.
        itemView.setOnClickListener {
          presenter.userClickedWiim()
        }

        // The arrow shows ic_up when isPositive is true and ic_down otherwise.
        arrow.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (wiim.isPositive) R.drawable.ic_up else R.drawable.ic_down,
                null
            )
        )
      }
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): WiimsViewHolder {
      // The dark pill background does not depend on item data, so it is set once when the holder
      // is created rather than on each bind.
      return LayoutInflater.from(parent.context)
          .inflate(R.layout.item_wiims, parent, false)
          .also { it.findViewById<SymbolPill>(R.id.pill1).setDarkBackground() }
          .let { WiimsViewHolder(it) }
    }

    override fun getItemCount(): Int = wiims.size

    override fun onBindViewHolder(
      holder: WiimsViewHolder,
      position: Int
    ) {
      holder.bind(position)
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not
     * reach it; an empty list leaves the carousel empty.
     */
    fun update(newWiims: List<HappeningNowPresenter.RecentWiimsUiState>) {
      this.wiims.clear()
      this.wiims.addAll(newWiims)
      notifyDataSetChangedSafely(recyclerView)
    }
  }

}
