// Stand-in for the app's GraphQL backend (test scope only; nothing in src/main knows it).
package com.pririren.stubs

import com.pririren.BuildConfig
import graphql.ExecutionInput
import graphql.GraphQL
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URI
import java.time.Clock

/**
 * Stand-in for the app's GraphQL backend: an HTTP server on this machine, at the port of the app's
 * setting (BuildConfig.GRAPHQL_URL, unless [port] says otherwise; 0 picks a free one), that runs
 * each POSTed operation (`{"query", "variables", "operationName"}`, as Apollo sends it) through
 * graphql-java against [dir]/schema.graphqls, answering from [dir]/data.json. Answers are computed
 * from the request and the data; the save* mutations, trackFeatureUsage and userFeedback change
 * the server's state for as long as it runs. Dates go out as epoch milliseconds, relative to [clock].
 *
 * ```
 * val backend = GraphQlBackend().start()
 * // the app reaches it through its own setting; backend.url() is where it listens
 * backend.shutdown()
 * ```
 * [dir] is relative to the working directory, the project's base directory under Maven. Start it
 * inside a Robolectric test or example: android-all on the class path makes OkHttp (and so
 * MockWebServer) take itself for Android, which fails outside Robolectric's sandbox.
 */
class GraphQlBackend(
    dir: File = File("stubs/backend"),
    clock: Clock = Clock.systemUTC(),
    private val port: Int = URI(BuildConfig.GRAPHQL_URL).port
) {
    private val store = BackendStore(File(dir, "data.json"), clock)
    private val graphQl = GraphQL.newGraphQL(BackendSchema.build(File(dir, "schema.graphqls").readText(), store)).build()
    private val server = MockWebServer()

    fun start(): GraphQlBackend {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        })
        server.start(InetAddress.getByName("localhost"), port)
        return this
    }

    /** The URL it listens at, e.g. "http://localhost:8642/graphql" (any path is served). */
    fun url(): String = "http://localhost:${server.port}/graphql"

    fun shutdown() = server.shutdown()

    /** How often trackFeatureUsage was called with [featureName]. */
    fun featureUsage(featureName: String): Int = synchronized(store) { store.featureUsage(featureName) }

    /** The userFeedback received, oldest first: message, type, platform and version of each. */
    fun feedback(): List<Map<String, String>> = synchronized(store) { store.feedback() }

    private fun answer(request: RecordedRequest): MockResponse {
        if (request.method != "POST") return MockResponse().setResponseCode(405)
        val body = Json.parse(request.body.readUtf8()) as? Map<*, *>
            ?: return MockResponse().setResponseCode(400)
        @Suppress("UNCHECKED_CAST")
        val input = ExecutionInput.newExecutionInput()
            .query(body["query"] as? String ?: "")
            .operationName(body["operationName"] as? String)
            .variables(body["variables"] as? Map<String, Any?> ?: emptyMap())
            .build()
        val result = synchronized(store) { graphQl.execute(input) }
        return MockResponse()
            .setHeader("Content-Type", "application/json")
            .setBody(Json.write(result.toSpecification()))
    }
}
