package com.pririren.views

/**
 * Redraws from the data already stored and fetches nothing itself.
 */
suspend fun CompanyChartPresenter.renderCandleGraphUpdate() {
    renderView()
}
