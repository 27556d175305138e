// Stand-in for the product's River streaming server (live prices over a WebSocket; test scope only,
// nothing in src/main knows it). Speaks the protocol of com.pririren.common.streaming.
package com.pririren.stubs

import com.pririren.BuildConfig
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.URI
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * A WebSocket server on the host and port of BuildConfig.RIVER_URL. Per connection it keeps the
 * tickers of the client's {"messageType":"Sub"|"Unsub","tickers":[...]} frames, answers every
 * {"messageType":"Ping"} with {"messageType":"Pong"}, and every [stepMillis] sends
 * {"messageType":"Trade","trades":[...]} with one trade per subscribed ticker found in [dataFile]
 * (the GraphQL stand-in's data, its "symbols"): the price moves step by step around the file's
 * price, change and changePercent (a fraction) are taken against its previousClose.
 *
 * ```
 * val river = RiverServer().start()
 * // the app connects through UrlHelper.getRiverHostName()
 * river.shutdown()
 * ```
 * [dataFile] is relative to the working directory, the project's base directory under Maven. Start it
 * inside a Robolectric test or example (OkHttp takes itself for Android where android-all is on the
 * class path). It binds the fixed port of the setting: one at a time per machine.
 */
class RiverServer(dataFile: File = File("stubs/backend/data.json"), private val stepMillis: Long = 500) {
    private class Quote(val price: Double, val previousClose: Double, val extendedPrice: Double, val volume: Long)

    private val quotes: Map<String, Quote> = JSONObject(dataFile.readText()).getJSONArray("symbols").let { symbols ->
        (0 until symbols.length()).map { symbols.getJSONObject(it) }.associate {
            it.getString("symbol") to Quote(
                it.getDouble("price"), it.getDouble("previousClose"),
                it.optDouble("extendedPrice", it.getDouble("price")), it.optLong("averageVolume")
            )
        }
    }
    private val server = MockWebServer()
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "river-stub").apply { isDaemon = true } }
    private val connections = ConcurrentHashMap<WebSocket, MutableSet<String>>()
    @Volatile private var step = 0

    fun start(): RiverServer {
        val url = URI(BuildConfig.RIVER_URL)
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(Connection())
        })
        server.start(InetAddress.getByName(url.host), url.port)
        timer.scheduleAtFixedRate({ sendTrades() }, stepMillis, stepMillis, TimeUnit.MILLISECONDS)
        return this
    }

    fun shutdown() {
        timer.shutdownNow()
        server.shutdown()
    }

    /** How many sockets clients have opened since the start. */
    fun connectionCount(): Int = server.requestCount

    /** The tickers subscribed on the open connections. */
    fun subscribed(): Set<String> = connections.values.flatMap { synchronized(it) { it.toList() } }.toSet()

    private inner class Connection : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connections[webSocket] = mutableSetOf()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JSONObject(text)
            val tickers = frame.optJSONArray("tickers")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            val subscribed = connections[webSocket] ?: return
            when (frame.getString("messageType")) {
                "Ping" -> webSocket.send("""{"messageType":"Pong"}""")
                "Sub" -> synchronized(subscribed) { subscribed += tickers }
                "Unsub" -> synchronized(subscribed) { subscribed -= tickers }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            connections.remove(webSocket)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections.remove(webSocket)
        }
    }

    private fun sendTrades() {
        step++
        val now = Instant.now()
        connections.forEach { (socket, subscribed) ->
            val trades = synchronized(subscribed) { subscribed.toList() }.mapNotNull { trade(it, now) }
            if (trades.isNotEmpty()) socket.send(JSONObject().put("messageType", "Trade").put("trades", JSONArray(trades)).toString())
        }
    }

    /** The symbol's trade at this step: prices oscillate within 0.5 % of the data's, volume grows. */
    private fun trade(symbol: String, now: Instant): JSONObject? {
        val quote = quotes[symbol] ?: return null
        val move = 1 + 0.005 * sin(step / 4.0 + symbol.hashCode() % 7)
        val price = cents(quote.price * move)
        val extendedPrice = cents(quote.extendedPrice * move)
        val change = cents(price - quote.previousClose)
        return JSONObject()
            .put("symbol", symbol)
            .put("price", price)
            .put("previousClose", quote.previousClose)
            .put("change", change)
            .put("changePercent", change / quote.previousClose)
            .put("extendedPrice", extendedPrice)
            .put("extendedChange", cents(extendedPrice - price))
            .put("extendedChangePercent", (extendedPrice - price) / price)
            .put("priceLatestTime", now.toString())
            .put("extendedPriceTime", now.toString())
            .put("bid", cents(price - 0.01))
            .put("ask", cents(price + 0.01))
            .put("volume", quote.volume / 2 + step * 1000L)
            .put("lastUpdatedAt", now.toEpochMilli())
    }

    private fun cents(value: Double) = (value * 100).roundToLong() / 100.0
}
