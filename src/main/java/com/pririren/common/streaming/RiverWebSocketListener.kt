/*
 * OkHttp calls these methods on its own thread. The state written here is read from
 * StreamingService's side, and parsed frames cross to the main thread before any listener sees
 * them.
 */
package com.pririren.common.streaming

import android.os.Handler
import android.os.Looper
import com.pririren.common.executeSafely
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Keeps the socket's state for StreamingService's ping loop and hands each server frame on, on the
 * main thread where the listening views live: a Pong to pongReceived, each trade of a data frame to
 * updateResponse. A frame that can't be parsed is logged and skipped, so it does not fail the socket.
 */
class RiverWebSocketListener(
    private val streamDataMapper: StreamDataMapper,
    private val streamingTickerResponseListener: StreamingTickerResponseListener
) : WebSocketListener() {

    private enum class State { CONNECTING, OPEN, CLOSING, CLOSED }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile so that a change made on the socket thread is seen at once by the thread that
     * checks isOpen. It starts as CONNECTING, for which both checks return false.
     */
    @Volatile
    private var state = State.CONNECTING

    fun isOpen(): Boolean = state == State.OPEN

    fun isClosedOrClosing(): Boolean = state == State.CLOSING || state == State.CLOSED

    override fun onOpen(webSocket: WebSocket, response: Response) {
        state = State.OPEN
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val response = executeSafely("error while parsing streaming frame=$text") {
            streamDataMapper.mapRiverJson(text)
        } ?: return
        // Parsing stays on the socket thread and only the dispatch is posted, in arrival order. A
        // data frame with no trades list delivers nothing.
        mainHandler.post {
            if (response.messageType == ClientMessageType.PONG.key) {
                streamingTickerResponseListener.pongReceived()
            } else {
                response.trades?.forEach { streamingTickerResponseListener.updateResponse(it) }
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        state = State.CLOSING
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        state = State.CLOSED
    }

    /**
     * A failed connect or a dropped socket also counts as closed, so isClosedOrClosing becomes
     * true.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        state = State.CLOSED
    }
}
