package com.pririren.stubs

import android.app.Application
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Proves the GraphQL backend stand-in starts and answers. Robolectric, because android-all on the
 * test class path makes OkHttp (and so MockWebServer) take itself for Android.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GraphQlBackendStartsTest {
    @Test
    fun answersAQuery() {
        val backend = GraphQlBackend().start()
        try {
            val body = Json.write(mapOf("query" to "query q(\$s: String!) { symbol(symbol: \$s) { name metric { price } } }", "variables" to mapOf("s" to "AAPL")))
            val request = Request.Builder().url(backend.url())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
            val answer = OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
            assertEquals("""{"data":{"symbol":{"name":"Apple Inc.","metric":{"price":189.84}}}}""", answer)
        } finally {
            backend.shutdown()
        }
    }
}
