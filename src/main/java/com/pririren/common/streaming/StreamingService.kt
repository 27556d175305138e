/*
 * Keeps a websocket price feed and fans each update out to the listeners registered for its
 * ticker. The first listener for a ticker, or the removal of the last one, queues the ticker, and
 * a debounced coroutine sends the batched queue to the socket. Updates arrive through
 * updateResponse, go to that ticker's listeners and are stored as JSON in shared preferences, so a
 * later subscriber gets the last value at once, marked as from cache. initialize starts the ping
 * loop, which creates the socket and rebuilds it when it is closed or no pong came back since the
 * previous ping.
 */
package com.pririren.common.streaming

import android.os.Handler
import com.pririren.UrlHelper
import com.google.android.gms.common.util.VisibleForTesting
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber

class StreamingService(
    private val streamDataMapper: StreamDataMapper,
    private val isStreamingDisabled: Boolean,
    private val streamingResponseSharedPref: StreamingResponseSharedPref,
    private val urlHelper: UrlHelper,
    private val okHttpClient: OkHttpClient
) : StreamingTickerResponseListener {

    companion object {
        private const val PING_WAIT_TIME = 1000L
        private const val SUBSCRIBE_DEBOUNCE_TIME_MILLIS = 50L
        /**
         * A ticker unsubscribed and then subscribed again within 1000 ms is taken back out of the
         * unsubscribe queue, so the socket never sees the unsubscribe.
         */
        private const val UNSUBSCRIBE_DEBOUNCE_TIME_MILLIS = 1000L
    }

    var socket: SocketWrapper? = null
    private lateinit var riverWebSocketListener: RiverWebSocketListener
    /**
     * A ticker keeps its entry after its last listener leaves, with an empty list; a later
     * subscriber then counts as the first again.
     */
    private val listeners: MutableMap<String, MutableList<StreamingServiceListener>> = mutableMapOf()
    /**
     * A Handler built without a looper uses the constructing thread's looper, so the ping loop
     * runs on that thread.
     */
    private val pingHandler: Handler = Handler()
    private var subscribeJob: Job? = null
    private var unsubscribeJob: Job? = null

    private var isDelayedUpdateDisabled: Boolean = false

    /**
     * A ticker sits in at most one queue, because each debounce removes it from the other before
     * adding it.
     */
    private val subscribeQueue: MutableSet<String> = mutableSetOf()
    private val unSubscribeQueue: MutableSet<String> = mutableSetOf()

    /**
     * Set by pongReceived and cleared before each ping, so it reads true only if a pong came since
     * the last ping.
     */
    var isPongReceived: Boolean = false

    fun initialize() {
        pingHandlerRunnable.run()
    }

    /**
     * Subscribe to ticker for streaming price
     * @param ticker ticker symbol to subscribe for
     * @param listener subscriber
     */
    @Synchronized
    fun subscribe(ticker: String, listener: StreamingServiceListener) {
        if (isStreamingDisabled) return
        val list = listeners[ticker] ?: mutableListOf()
        // Only the first listener for a ticker subscribes on the socket. Adding the same listener
        // twice puts it in the list twice.
        if (list.isEmpty()) {
            subscribeToTicker(ticker)
        }
        list.add(listener)
        listeners[ticker] = list

        // The cached value is replayed only to the new listener, not to those already subscribed.
        streamingResponseSharedPref.getString(getCacheKey(ticker))?.let { cacheResponse ->
            streamDataMapper.map(cacheResponse)?.let {
                listener.onUpdate(ticker, StreamTickerResponse(it, isFromCache = true))
            }
        }
    }

    /**
     * Unsubscribe entry provided from subscribe listener list
     * @param ticker ticker symbol to unsubscribe
     * @param listener subscriber
     */
    @Synchronized
    fun unsubscribe(ticker: String, listener: StreamingServiceListener) {
        if (isStreamingDisabled) return
        val list: MutableList<StreamingServiceListener> =
            listeners[ticker] ?: mutableListOf()
        // This removes every copy of the listener. An unknown ticker gives an empty list, so it is
        // still queued for unsubscribe.
        list.removeIf {
            it == listener
        }
        if (list.isEmpty()) {
            unSubscribeDebounce(ticker)
        }
    }

    @VisibleForTesting
    fun onUpdate(
        ticker: String?,
        data: Any?
    ) {
        if (isStreamingDisabled) return
        if (ticker == null) return
        if (data == null) return
        // The payload's toString is parsed as ticker JSON.
        updateListenersWithStreamData(ticker, streamDataMapper.map(data.toString()))
    }

    // RiverWebSocketListener calls this on the main thread; the same lock as subscribe/unsubscribe
    // keeps the listener lists from changing while it walks them.
    @Synchronized
    private fun updateListenersWithStreamData(
        ticker: String?,
        streamResponse: StreamTickerData?
    ) {
        if (ticker == null) return
        val list = listeners[ticker]
        // Each listener gets its own StreamTickerResponse, in registration order. A null response
        // notifies nobody but is still written to the cache, replacing the last value.
        list?.forEach { listeners ->
            if (streamResponse != null) {
                listeners.onUpdate(ticker, StreamTickerResponse(streamResponse))
            }
        }

        streamingResponseSharedPref.putString(
            getCacheKey(ticker), streamDataMapper.toJson(streamResponse)
        )
    }

    private fun subscribeToTicker(ticker: String) {
        subscribeDebounce(ticker)
    }


    fun subscribeDebounce(ticker: String) {
        unSubscribeQueue.removeIf { it == ticker }
        subscribeQueue.add(ticker)
        subscribeJob?.cancel()
        // Each call cancels the pending job, so subscribing A at 0 ms and B at 30 ms sends one
        // onSubscribe with [A, B] at about 80 ms.
        subscribeJob = GlobalScope.launch {
            if (!isDelayedUpdateDisabled) {
                delay(SUBSCRIBE_DEBOUNCE_TIME_MILLIS)
            }
            // The queue is copied and cleared under the service lock, so a ticker added by
            // subscribe at that moment lands either in this batch or in the next one.
            val tickers = synchronized(this@StreamingService) {
                subscribeQueue.toList().also { subscribeQueue.clear() }
            }
            socket?.onSubscribe(tickers, this@StreamingService)
        }
    }

    fun unSubscribeDebounce(ticker: String) {
        subscribeQueue.removeIf {
            it == ticker
        }
        unSubscribeQueue.add(ticker)
        unsubscribeJob?.cancel()

        unsubscribeJob = GlobalScope.launch {
            if (!isDelayedUpdateDisabled) {
                delay(UNSUBSCRIBE_DEBOUNCE_TIME_MILLIS)
            }
            val tickers = synchronized(this@StreamingService) {
                unSubscribeQueue.toList().also { unSubscribeQueue.clear() }
            }
            socket?.unsubscribeFromSocket(tickers)
        }
    }

    private fun getCacheKey(ticker: String): String = "ticker_$ticker"

    private val pingHandlerRunnable = object : Runnable {
        override fun run() {
            // When the socket is null the check stops there, so the lateinit listener is not read
            // before reconnectSocket sets it.
            if (socket == null || riverWebSocketListener.isClosedOrClosing()) {
                Timber.v("streamingUpdate socket closed")
                reconnectSocket()
            } else if (riverWebSocketListener.isOpen() && !isPongReceived) {
                Timber.v("streamingUpdate pong not received")
                closeSocket()
                reconnectSocket()
            }

            isPongReceived = false
            socket?.ping()
            Timber.v("streamingUpdate socket ping")

            pingHandler.postDelayed(this, PING_WAIT_TIME)

        }
    }

    private fun reconnectSocket() {
        // A new listener for each socket keeps the state checks tied to the current connection.
        riverWebSocketListener = RiverWebSocketListener(streamDataMapper, this)
        socket =
            createRiverSocketWrapper(
                urlHelper.getRiverHostName().orEmpty(),
                isStreamingDisabled,
                okHttpClient,
                riverWebSocketListener
            )
    }

    private fun closeSocket() {
        socket?.close()
    }

    fun unsubscribeAll(listener: StreamingServiceListener) {
        // Tickers left with no listeners are queued for unsubscribe, including those that were
        // already empty.
        listeners.keys.forEach {
            unsubscribe(it, listener)
        }
    }

    override fun updateResponse(streamTicketData: StreamTickerData) {
        // The symbol in the data chooses which ticker's listeners are notified.
        updateListenersWithStreamData(streamTicketData.symbol, streamTicketData)
    }

    override fun pongReceived() {
        isPongReceived = true
    }

    interface StreamingServiceListener {
        fun onUpdate(
            ticker: String,
            streamTickerResponse: StreamTickerResponse
        )
    }

    fun disableBatchStreaming() {
        // Later debounce jobs skip their delay and send their queue as soon as the coroutine runs.
        isDelayedUpdateDisabled = true
    }
}
