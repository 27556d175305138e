package com.pririren.hubs.companyTable

import com.pririren.R
import com.pririren.common.streaming.StreamingService
import com.pririren.home.toDeltaColor
import com.pririren.views.BasePresenter

class MyCompaniesPresenter :
	BasePresenter<MyCompaniesPresenter.View, MyCompaniesPresenter.UiState>(),
	StreamingService.StreamingServiceListener {

	private var isHeaderHidden: Boolean = false
	private var isWinnersDisplayed: Boolean = false
	/**
	 * Reading this before it is assigned throws UninitializedPropertyAccessException.
	 */
	private lateinit var displayAmount: DisplayAmount
	private var totalRows: List<UiRowState> = emptyList()
	private var isLoading: Boolean = false

    //region Models

    data class UiState(val columnHeaders: List<UiColumnState>, val rows: List<UiRowState>, val isSelectionDisplayed: Boolean, val isWinnersDisplayed: Boolean, val tableNameResId: Int, val displayAmount: DisplayAmount, val totalRows: Int, val isHeaderHidden: Boolean = false, val isPositionReset: Boolean = false, val isLoading: Boolean = false, val updateColumnsDisplayed: Boolean = false) : BasePresenter.BaseUiState {

        /**
         * This is true while the amount is ShowLess; isShowLessDisplayed is the mirror case for
         * ShowMore.
         */
        val isShowMoreDisplayed: Boolean get() = displayAmount is DisplayAmount.ShowLess

        /**
         * The count assumes six rows stay visible, so 10 total rows gives "Show More (4)". At six
         * rows or fewer the text is empty and showMoreTextVisible is false.
         */
        val showMoreText: String get() = if (displayAmount is DisplayAmount.ShowLess && totalRows > 6) "Show More (${totalRows - 6})" else ""
        val showMoreTextVisible: Boolean get() = !showMoreText.isBlank()

        val isShowLessDisplayed: Boolean get() = displayAmount is DisplayAmount.ShowMore

        /**
         * This stays false while loading, so an empty list mid-load shows no empty label.
         */
        val isEmptyLabelDisplayed: Boolean get() = rows.isEmpty() && !isLoading
    }

    data class UiColumnState(val name: String = "", val isLocked: Boolean = false, val coreField: CoreOnlyField = CoreOnlyField.sharePrice, val isSorted: Boolean = false) {

        val textColor: Int get() = if (isSorted) R.color.colorWhite else R.color.atom_brand_7
    }

    data class UiRowState(val symbol: String = "", val rowEntries: List<CellData> = emptyList(), val priceChangeAmount: Double = 0.0, val mockHasMixed: Boolean = true, val canVal:String = "0") {

        val indicatorColor: Int get() = priceChangeAmount.toDeltaColor()
    }

    //endregion

    interface View : BasePresenter.BaseView<UiState> {
        fun launchPortfolio()
        fun launchMyStocksColumnSelectionScreen()
        fun launchFollowStocks()
        fun reStartTablePosition()
        fun updateViewWithTickerData(ticker:String, uiStateRow: UiRowState, position:Int)
        fun notifyStocksDisplayed(symbols:List<String>)
    }
}
