/*
 * Orders table rows ascending by the natural ordering of their symbol, with compareValues placing
 * any null symbol first.
 */
package com.pririren.hubs.companyTable

import com.pririren.hubs.companyTable.MyCompaniesPresenter.UiRowState
import java.util.Comparator

class RowsBySymbolComparator : Comparator<UiRowState> {
    override fun compare(o1: UiRowState, o2: UiRowState): Int {
        return compareValues(o1.symbol, o2.symbol)
    }
}
