/*
 * Immutable-reference holder for one titled section of data fields.
 */
package com.pririren.company

data class Section(
    var title: String,
    val dataText: String?,
    val dataLink: String?,
    val dataPoints: List<DataPoint>?,
    val dataArrayLabels: List<String>?
)
