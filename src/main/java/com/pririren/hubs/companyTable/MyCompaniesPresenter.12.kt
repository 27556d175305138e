package com.pririren.hubs.companyTable

import com.pririren.common.streaming.StreamingService
import com.pririren.views.BasePresenter

/**
 * Acts as a StreamingService listener as well as a presenter, so streaming callbacks arrive
 * alongside view state.
 */
class MyCompaniesPresenter : BasePresenter<MyCompaniesPresenter.View,
        MyCompaniesPresenter.UiState>(),
    StreamingService.StreamingServiceListener {

    // View contract driven by the presenter: launches screens, reports displayed symbols,
    // resets the table position and pushes ticker data to a row.
    interface View : BasePresenter.BaseView<UiState> {
        fun reStartTablePosition()

        /**
         * The ticker, row state and position are passed together so one row can be refreshed.
         */
        fun updateViewWithTickerData(ticker: String, uiStateRow: MyCompaniesPresenter.UiRowState, position: Int)

        fun notifyStocksDisplayed(symbols: List<String>)

        fun launchFollowStocks()

        fun launchPortfolio()

        fun launchMyStocksColumnSelectionScreen()
    }
}
