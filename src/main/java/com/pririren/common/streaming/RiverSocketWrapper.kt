/*
 * Wraps an OkHttp WebSocket and sends JSON text frames for subscribe, unsubscribe and ping. Each
 * frame is a map keyed by messageType with a ClientMessageType key. The single-ticker overloads
 * wrap the ticker in a one-element list, so their frames match the list versions.
 * createRiverSocketWrapper opens the connection, with the given listener receiving server frames,
 * and returns null when streaming is disabled.
 */
package com.pririren.common.streaming

import com.pririren.common.executeSafely
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import org.json.JSONObject

private const val MESSAGE_TYPE = "messageType"
private const val TICKERS = "tickers"
private const val NORMAL_WEB_SOCKET_CLOSURE_CODE = 1000

class RiverSocketWrapper(val socket: WebSocket) : SocketWrapper {
    override fun onSubscribe(tickerList: List<String>, listener: StreamingTickerResponseListener) {
        val subscriptionMap: Map<String, Any?> = mapOf(
            MESSAGE_TYPE to ClientMessageType.SUB.key,
            TICKERS to tickerList
        )

        // JSONObject turns the list into a JSON array, giving for example
        // {"messageType":"Sub","tickers":["ABC","XYZ"]}.
        socket.send(JSONObject(subscriptionMap).toString())
    }

    /**
     * Produces the same frame as the list version with a single ticker, for example
     * {"messageType":"Sub","tickers":["ABC"]}.
     */
    fun onSubscribe(ticker: String, listener: StreamingTickerResponseListener) {
        val subscriptionMap: Map<String, Any?> = mapOf(MESSAGE_TYPE to ClientMessageType.SUB.key, TICKERS to listOf(ticker))

        socket.send(JSONObject(subscriptionMap).toString())
    }

    override fun unsubscribeFromSocket(tickerList: List<String>) {
        val unSubscriptionMap: Map<String, Any?> = mapOf(MESSAGE_TYPE to ClientMessageType.UN_SUB.key, TICKERS to tickerList)

        socket.send(JSONObject(unSubscriptionMap).toString())
    }

    fun unsubscribeFromSocket(ticker: String) {
        val unSubscriptionMap: Map<String, Any?> = mapOf(MESSAGE_TYPE to ClientMessageType.UN_SUB.key, TICKERS to listOf(ticker))

        socket.send(JSONObject(unSubscriptionMap).toString())
    }

    override fun ping() {
        val pingMap: Map<String, Any?> = mapOf(MESSAGE_TYPE to ClientMessageType.PING.key)

        socket.send(JSONObject(pingMap).toString())
    }

    override fun close() {
        executeSafely("Error while closing socket") {
            // 1000 is the WebSocket normal-closure status, and any exception from close is handled
            // by executeSafely.
            socket.close(NORMAL_WEB_SOCKET_CLOSURE_CODE, "Naturally closed socket")
        }
    }
}

internal fun createRiverSocketWrapper(
    riverUrl: String,
    isStreamingDisabled: Boolean,
    okHttpClient: OkHttpClient,
    riverWebSocketListener: RiverWebSocketListener
): RiverSocketWrapper? {
    return if (isStreamingDisabled) {
        null
    } else {
        // newWebSocket connects asynchronously, so the wrapper is returned before the socket
        // opens, and OkHttp queues frames sent in the meantime.
        executeSafely(errorMessage = " error while creating websocket. url=$riverUrl") {
            val request = Request.Builder()
                .url(riverUrl)
                .build()

            val socket = okHttpClient.newWebSocket(
                request,
                riverWebSocketListener
            )

            RiverSocketWrapper(socket)
        }
    }
}
