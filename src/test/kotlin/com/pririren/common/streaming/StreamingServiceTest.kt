/*
 * Exercises StreamingService against a socket server bound where BuildConfig.RIVER_URL points:
 * RiverServer answers pings and streams trades, while SilentRiver never replies, which makes the
 * ping loop's reconnect visible. Updates collects what the service delivers on the main thread.
 * Tests wait in one of two ways: by running the main looper for deliveries, or with waitUntil for
 * effects on the server's threads. The service comes from Koin, which builds and connects it on
 * first injection.
 */
package com.pririren.common.streaming

import android.os.Looper.getMainLooper
import com.pririren.BuildConfig
import com.pririren.host.runMainUntil
import com.pririren.stubs.RiverServer
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class StreamingServiceTest : KoinComponent {

    private class Updates : StreamingService.StreamingServiceListener {
        /**
         * Every update, cached or live, lands here in arrival order; tests take updates with next
         * or with a direct poll.
         */
        val received = LinkedBlockingQueue<StreamTickerResponse>()
        override fun onUpdate(ticker: String, streamTickerResponse: StreamTickerResponse) {
            received += streamTickerResponse
        }
        /** Trades reach listeners on the main thread: runs its looper until one is there. */
        fun next(): StreamTickerResponse {
            runMainUntil { received.isNotEmpty() }
            return received.poll()!!
        }
    }

    /** A River server that answers nothing: it records sockets, frames and close codes. */
    private class SilentRiver : WebSocketListener() {
        val server = MockWebServer()
        val sockets = LinkedBlockingQueue<WebSocket>()
        val frames = LinkedBlockingQueue<String>()
        val closeCodes = LinkedBlockingQueue<Int>()

        fun start() = apply {
            val url = URI(BuildConfig.RIVER_URL)
            // Two upgrade responses: one for the first connection and one for the reconnect after
            // a missed pong.
            repeat(2) { server.enqueue(MockResponse().withWebSocketUpgrade(this)) }
            // Binding to the URL's host and port makes the service, which reads the same constant,
            // connect here.
            server.start(InetAddress.getByName(url.host), url.port)
        }
        override fun onOpen(webSocket: WebSocket, response: Response) { sockets += webSocket }
        override fun onMessage(webSocket: WebSocket, text: String) { frames += text }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            closeCodes += code
            // Answering the close completes the handshake, so the service's side reaches closed.
            webSocket.close(code, null)
        }
    }

    /**
     * Polls on wall-clock time for up to five seconds, for conditions that change on other threads
     * and so don't need the main looper to run.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun listenersGetTheirTickersPricesANewOneTheCachedValueAndTheLastToLeaveUnsubscribes() {
        val river = RiverServer().start()
        try {
            val service: StreamingService by inject()
            val first = Updates()
            service.subscribe("AAPL", first)
            service.subscribe("SPY", Updates())

            val live = first.next()
            assertEquals("AAPL", live.streamTicketData.symbol)
            assertFalse(live.isFromCache)
            // AAPL's price in stubs/backend/data.json, which the stand-in moves by at most 0.5 %
            assertEquals(189.84, live.streamTicketData.price, 1.0)
            assertEquals("AAPL", first.next().streamTicketData.symbol) // the first trade is stored by now

            val second = Updates()
            service.subscribe("AAPL", second)
            // The cached trade is polled without running the looper, so subscribe must deliver it
            // during the call.
            val cached = second.received.poll()!!
            assertTrue(cached.isFromCache)
            assertEquals("AAPL", cached.streamTicketData.symbol)

            // Once both AAPL listeners leave, the server should hold only SPY, whose listener
            // never left.
            service.unsubscribe("AAPL", first)
            service.unsubscribe("AAPL", second)
            waitUntil { river.subscribed() == setOf("SPY") }
        } finally {
            river.shutdown()
        }
    }

    @Test
    fun aSocketThatGetsPongsIsKept() {
        val river = RiverServer().start()
        try {
            val service: StreamingService by inject()
            // Each round waits for a pong and then moves the main looper's clock one second so
            // that the ping loop checks it; a single connection throughout means nothing was
            // reopened.
            repeat(2) {
                runMainUntil { service.isPongReceived }
                shadowOf(getMainLooper()).idleFor(1, SECONDS)
            }
            assertEquals(1, river.connectionCount())
        } finally {
            river.shutdown()
        }
    }

    @Test
    fun withoutAPongTheSocketIsClosedAndOpenedAgain() {
        val river = SilentRiver().start()
        try {
            inject<StreamingService>().value // Koin builds it: it connects and pings
            assertEquals("""{"messageType":"Ping"}""", river.frames.poll(5, SECONDS)) // sent once open
            // Moving the clock one second with no pong makes the service close with the normal
            // code 1000 and connect again, which uses the second upgrade response.
            shadowOf(getMainLooper()).idleFor(1, SECONDS)
            assertEquals(1000, river.closeCodes.poll(5, SECONDS))
            waitUntil { river.server.requestCount == 2 }
        } finally {
            river.server.shutdown()
        }
    }

    @Test
    fun badFramesDoNotKillTheSocket() {
        val river = SilentRiver().start()
        try {
            val service: StreamingService by inject()
            val updates = Updates()
            service.subscribe("MSFT", updates)
            // The server's end of the socket, used to push frames that the service must survive.
            val socket = river.sockets.poll(5, SECONDS)!!
            socket.send("not json")
            socket.send("""{"messageType":"Trade","trades":[{"symbol":"MSFT","price":null}]}""")
            socket.send("""{"messageType":"Trade","trades":[{"symbol":"MSFT","price":415.5}]}""")
            // next returns the first update received, so this also shows that the bad frame and
            // the null-price frame produced no update.
            assertEquals(415.5, updates.next().streamTicketData.price, 0.0)
        } finally {
            river.server.shutdown()
        }
    }
}
