/*
 * Mutable chart state: the selected graph range and whether chart translation is occurring.
 */
package com.pririren.views

data class ChartState(
    var currentSelected: GraphRange? = null,
    var isChartTranslationOccurring: Boolean = false
)
