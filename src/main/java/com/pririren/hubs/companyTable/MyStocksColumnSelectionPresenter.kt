/*
 * Decides what the column-selection screen shows and what a tap does. initialize keeps the table
 * key and renders one option for each enum constant, in declaration order, so EDIT_CUSTOM is
 * always last. Tapping EDIT_CUSTOM asks the view to open the custom-columns screen. Any other
 * option is saved through AppContext under the kept key, and then the screen closes. Each view
 * call goes through getWeakRefview and is skipped when that returns null.
 */
package com.pririren.hubs.companyTable

import com.pririren.AppContext
import com.pririren.R
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class MyStocksColumnSelectionPresenter(
        view: View,
        coroutineScope: CoroutineScope,
        val appContext: AppContext
) : BasePresenter<MyStocksColumnSelectionPresenter.View, MyStocksColumnSelectionPresenter.UiState>(view, coroutineScope) {

    /**
     * Set only by initialize; a click handled before initialize would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var customTableKey: String

    fun initialize(customTableKey: String = "") {
        this.customTableKey = customTableKey
        getWeakRefview()?.render(
                UiState(MyStocksColumnView.values().map { UiStateColumnOption(it) })
        )
    }

    fun userClickedColumnOption(uiStateColumnOption: UiStateColumnOption) {
        // EDIT_CUSTOM is never stored as a column view; it only opens the editor, and this screen
        // stays open until the editor returns.
        if (uiStateColumnOption.myStockColumnView == MyStocksColumnView.EDIT_CUSTOM) {
            getWeakRefview()?.launchCustomColumnsScreen()
        }
        else {
            appContext.setMyCompaniesColumnView(uiStateColumnOption.myStockColumnView, customTableKey)
            getWeakRefview()?.closeScreen()
        }
    }

    fun userClickedCloseArrow() {
        getWeakRefview()?.closeScreen()
    }

    interface View : BasePresenter.BaseView<UiState> {
        fun closeScreen()
        fun launchCustomColumnsScreen()
    }

    data class UiState(val columnViews: List<UiStateColumnOption>) : BasePresenter.BaseUiState
    /**
     * Wraps one enum constant for display; for example, GROWTH yields displayedTitle
     * R.string.growth.
     */
    data class UiStateColumnOption(val myStockColumnView: MyStocksColumnView) {
        val displayedTitle: Int
            get() = myStockColumnView.displayedTitleResId
    }

    /**
     * Declaration order sets the on-screen order, because initialize maps values() directly.
     */
    enum class MyStocksColumnView(val displayedTitleResId: Int) {
        DEFAULT(R.string.default_column),
        DEFAULT_FINANCIAL_INSTITUTIONS(R.string.default_financial_institutions),
        RETURNS(R.string.returns),
        VALUATION_MULTIPLES(R.string.valuation_multiples),
        MARGINS_AND_RATIOS(R.string.margins_and_ratios),
        GROWTH(R.string.growth),
        ACTUAL_FINANCIALS(R.string.actual_financials),
        ESTIMATED_FINANCIALS_FY1(R.string.estimated_financials_one),
        ESTIMATED_FINANCIALS_FY2(R.string.estimated_financials_two),
        ESTIMATED_FINANCIALS_FY3(R.string.estimated_financials_three),
        CUSTOM(R.string.custom),
        EDIT_CUSTOM(R.string.edit_custom)
    }
}
