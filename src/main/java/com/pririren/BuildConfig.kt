/*
 * Fixed build settings: streaming enabled, and the GraphQL and streaming endpoints on local ports.
 */
package com.pririren

/**
 * Build settings (what Gradle's buildConfigField would generate). The backend endpoints point at
 * this machine: the stand-ins in stubs/ listen there.
 */
object BuildConfig {
    const val IS_STREAMING_DISABLED = false
    const val GRAPHQL_URL = "http://localhost:8642/graphql"
    const val RIVER_URL = "ws://localhost:8643/river"
}
