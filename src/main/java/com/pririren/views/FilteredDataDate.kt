package com.pririren.views

import com.pririren.common.time.toLocalDate

import org.joda.time.LocalDate

/**
 * A null data point or a null date yields null rather than throwing.
 */
internal object FilteredDataDate :
    (CompanyChartPresenter.UiStateDataPoint?) -> LocalDate? {

    override fun invoke(dataPoint: CompanyChartPresenter.UiStateDataPoint?): LocalDate? {
        return dataPoint?.date?.toLocalDate()
    }
}
