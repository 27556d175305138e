/*
 * Callbacks through which StreamingService receives parsed ticker data and pong notices.
 */
package com.pririren.common.streaming

interface StreamingTickerResponseListener {
    fun updateResponse(streamTicketData: StreamTickerData)
    fun pongReceived()
}
