/*
 * Immutable value holding a chart scrub's graph range, timestamp and optional percent changes for
 * four indices.
 */
package com.pririren.common.analytics

import com.pririren.views.GraphRange

data class IndexChartScrubProperties(
    val graphRange: GraphRange?,
    val timeStamp: Long,
    val spyChangePercent: Double?,
    val nasdaqChangePercent: Double?,
    val russelChangePercent: Double?,
    val dowChangePercent: Double?
)
