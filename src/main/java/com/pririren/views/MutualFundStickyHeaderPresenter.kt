/*
 * Presents a mutual fund's sticky header by keeping ticker, name, NAV, NAV date and the current
 * chart scrub price. Each setter and each scrub event stores its value and then re-renders a full
 * UiState, so calls can arrive in any order. While a scrub price is held, it replaces the NAV and
 * the as-of text is blank. ScrubbingStopped clears the scrub price, which restores the stored NAV
 * and its date. Unset text fields render as empty strings.
 */
package com.pririren.views

import com.pririren.common.formatNumber
import com.pririren.common.time.monthDayYearFormatterViaSlashes
import com.pririren.common.time.toLocalDate
import com.pririren.mutualFunds.MutualFundChartScrubbingBus
import kotlinx.coroutines.CoroutineScope

class MutualFundStickyHeaderPresenter(
  view: View,
  coroutineScope: CoroutineScope
) : BasePresenter<MutualFundStickyHeaderPresenter.View, MutualFundStickyHeaderPresenter.UiState>(
  view, coroutineScope
) {
  private var ticker: String ? = null
  private var name: String ? = null
  private var navAsOf: Double? = null
  private var nav: Double = 0.0
  private var scrubPrice: Double? = null

  fun getTicker() = ticker

  fun setTicker(ticker: String) {
    this.ticker = ticker
    renderView()
  }

  fun setName(name: String) {
    this.name = name
    renderView()
  }

  fun setNav(nav: Double) {
    this.nav = nav
    renderView()
  }

  fun setNavAsOf(navAsOf: Double) {
    this.navAsOf = navAsOf
    renderView()
  }

  fun onScrubUpdate(scrubUpdateEvent: MutualFundChartScrubbingBus.UpdateEvent) {
    scrubPrice = when (scrubUpdateEvent) {
      is MutualFundChartScrubbingBus.UpdateEvent.NewScrubValueSelectedEvent -> {
        scrubUpdateEvent.price.toDouble()
      }
      MutualFundChartScrubbingBus.UpdateEvent.ScrubbingStopped -> null
    }

    renderView()
  }

  private fun renderView() {
    // The property is copied into a local so that the null check smart-casts it, because a mutable
    // property cannot be smart-cast.
    val scrubPrice = this.scrubPrice
    if (scrubPrice == null) {
      // If the weak reference yields no view, the render is skipped and only the stored state
      // changes.
      getWeakRefview()?.render(
        UiState(
          ticker = this.ticker ?: "",
          description = this.name ?: "",
          nav = this.nav.formatNumber(2),
          navAsOf = computeNavAsOf()
        )
      )
    } else {
      getWeakRefview()?.render(
        UiState(
          ticker = this.ticker ?: "",
          description = this.name ?: "",
          nav = scrubPrice.formatNumber(2),
          navAsOf = ""
        )
      )
    }
  }

  /**
   * Returns an empty string when navAsOf is unset or the formatter is null. Otherwise it returns
   * "Nav/Shr as of " followed by the slash-formatted date.
   */
  private fun computeNavAsOf(): String =
    this
      .navAsOf
      ?.toLocalDate()
      ?.let { localDate ->
        monthDayYearFormatterViaSlashes
          ?.print(localDate)
          ?.let { "Nav/Shr as of $it" }
      }
      ?: ""

  override fun initialize() {

  }

  /**
   * The "0.0" defaults apply only when UiState is built without arguments, because renderView
   * always passes all four fields.
   */
  data class UiState(
    val ticker: String = "",
    val description: String = "",
    val nav: String = "0.0",
    val navAsOf: String = "0.0"
  ) : BasePresenter.BaseUiState

  interface View : BasePresenter.BaseView<UiState>

}
