/*
 * Orders table rows by the Double each holds for one field, using the first entry whose field is
 * that exact instance.
 */
package com.pririren.hubs.companyTable

import com.pririren.hubs.companyTable.MyCompaniesPresenter.UiRowState
import java.util.Comparator

class RowsByCoreFieldComparator(
  private val field: CoreOnlyField
) : Comparator<UiRowState> {
  override fun compare(o1: UiRowState, o2: UiRowState): Int {
    // Rows without a numeric value for the field fall back to Double.MIN_VALUE
    val comp1 = o1.rowEntries.firstOrNull { it.coreOnlyField === field }?.rawValue
    // MIN_VALUE is positive, so a missing or non-Double value sorts between negatives and
    // positives: -3.0 < missing < 2.5.
    val comp1Value = comp1 as? Double ?: Double.MIN_VALUE
    val comp2 = o2.rowEntries.firstOrNull { it.coreOnlyField === field }?.rawValue
    val comp2Value = comp2 as? Double ?: Double.MIN_VALUE
    return compareValues(comp1Value, comp2Value)
  }
}
