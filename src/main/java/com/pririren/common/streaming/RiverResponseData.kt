/*
 * Stream message holding a required type string and an optional trade list.
 */
package com.pririren.common.streaming

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RiverResponseData(
    val messageType: String,
    val trades: List<StreamTickerData>?
)
