package com.pririren.views

internal object FilteredDataValue :
    (CompanyChartPresenter.UiStateDataPoint, Float) -> CompanyChartPresenter.UiStateDataPoint {

    override fun invoke(
        dataPoint: CompanyChartPresenter.UiStateDataPoint,
        value: Float
    ): CompanyChartPresenter.UiStateDataPoint {
        // Returns a changed copy, leaving the passed data point unchanged.
        return dataPoint.copy(value = value)
    }
}
