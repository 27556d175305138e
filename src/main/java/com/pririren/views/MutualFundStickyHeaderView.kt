/*
 * A header view that inflates the sticky header layout, builds a presenter on GlobalScope and
 * shows the presenter's UiState in four text views. The public setters only forward values to the
 * presenter. The presenter then pushes formatted state back through render. setTicker also
 * registers a listener on the injected scrubbing bus under that ticker, so chart scrub events
 * reach the presenter. unBind tears the presenter down and removes that listener, using the ticker
 * the presenter still holds.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pririren.R
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.mutualFunds.MutualFundChartScrubbingBus
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class MutualFundStickyHeaderView: FrameLayout, KoinComponent, MutualFundStickyHeaderPresenter.View {
  /**
   * Koin resolves this lazily on first access, which happens in setTicker or unBind.
   */
  private val scrubbingBus: MutualFundChartScrubbingBus by inject()

  private var rootContainer: ConstraintLayout? = null
  private var presenterMutualFund: MutualFundStickyHeaderPresenter? = null

  private var nameTextView: TextView? = null
  private var descriptionTextView: TextView? = null
  private var priceTextView: TextView? = null
  private var dateTextView: TextView? = null

  constructor(context: Context): super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
    init()
  }

  /**
   * Each constructor runs this after super, so the layout is inflated and the presenter exists
   * before any setter is called. Inflating with attachToRoot true adds the layout as children of
   * this FrameLayout, which is why findViewById can find the ids afterwards.
   */
  fun init() {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.layout_sticky_header, this, true)
    rootContainer = findViewById(R.id.rootContainer)

    // Bind
    presenterMutualFund = MutualFundStickyHeaderPresenter(this, GlobalScope)
    presenterMutualFund?.initialize()

    // Initialize views
    nameTextView = findViewById(R.id.name)
    descriptionTextView = findViewById(R.id.description)
    priceTextView = findViewById(R.id.price)
    dateTextView = findViewById(R.id.date)
  }

  // MutualFundStickyHeaderPresenter.View

  override fun render(uiState: MutualFundStickyHeaderPresenter.UiState) {
    // Each view is written through a null-safe call, so a view that has not been looked up yet is
    // skipped rather than crashing.
    nameTextView?.text = uiState.ticker
    descriptionTextView?.text = uiState.description
    priceTextView?.text = uiState.nav
    dateTextView?.text = uiState.navAsOf

    // The layout refresh runs only after all four texts are set, so one pass covers every change.
    rootContainer?.let {
      refreshViewChildrenLayout(it)
    }
  }

  /**
   * Registration and removal must use this same instance, because unsubscribe is passed this
   * object, not a new listener.
   */
  private val scrubListener = object : MutualFundChartScrubbingBus.MutualFundChartListener {
    override fun onScrubbingUpdate(event: MutualFundChartScrubbingBus.UpdateEvent) {
      presenterMutualFund?.onScrubUpdate(event)
    }
  }

  // Public

  fun setTicker(ticker: String) {
    presenterMutualFund?.setTicker(ticker)
    scrubbingBus.setListener(ticker, scrubListener)
  }

  fun setName(name: String) {
    presenterMutualFund?.setName(name)
  }

  fun setNav(nav: Double) {
    presenterMutualFund?.setNav(nav)
  }

  fun setNavAsOf(navAsOf: Double) {
    presenterMutualFund?.setNavAsOf(navAsOf)
  }

  /**
   * The ticker is read from the presenter after its unBind. If no ticker was ever set, no bus
   * listener is removed.
   */
  fun unBind() {
    presenterMutualFund?.unBind()
    presenterMutualFund?.getTicker()?.let {
      scrubbingBus.unsubscribe(it, scrubListener)
    }
  }
}
