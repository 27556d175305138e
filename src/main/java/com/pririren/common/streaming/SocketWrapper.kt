package com.pririren.common.streaming

/**
 * Common operations on the streaming socket. RiverSocketWrapper sends each one as JSON whose
 * messageType is a ClientMessageType key.
 */
interface SocketWrapper {
    /**
     * Subscribe to a list of [tickerList].
     *
     * @param tickerList The list of tickers to be subscribe to.
     * @param listener The listener for the ticker data.
     */
    fun onSubscribe(tickerList: List<String>, listener: StreamingTickerResponseListener)

    /**
     * Unsubscribe from a list of [tickerList].
     * @param tickerList The list of tickers to be un-subscribed from.
     */
    fun unsubscribeFromSocket(tickerList: List<String>)

    /** Ping the river socket. */
    fun ping()

    /** Close the socket. */
    fun close()
}
