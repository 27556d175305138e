/*
 * Wraps one ticker update with a flag marking a replay from the cache.
 */
package com.pririren.common.streaming

data class StreamTickerResponse(
    val streamTicketData: StreamTickerData,
    val isFromCache: Boolean = false
)
