/*
 * Holds per-point chart extras: an optional date, an index and an optional volume.
 */
package com.pririren.views

data class AdditionalData(
    val date: Long?,
    val index: Int,
    val volume: Float? = null
)
