/*
 * A label with an optional single value and an optional map of keyed values.
 */
package com.pririren.company

data class DataPoint(
    val label: String,
    val value: String?,
    val valueArr: Map<String, String?>?
)
