/*
 * Reads the endpoint URLs from the build configuration; both getters pass its values through
 * unchanged.
 */
package com.pririren

import com.pririren.common.time.TimeProvider

class UrlHelper(private val buildConfiguration: BuildConfiguration, private val timeProvider: TimeProvider) {
    fun getGraphQlUrl(): String = buildConfiguration.graphQlUrl

    /** The whole ws:// URL of the streaming ("River") server. */
    fun getRiverHostName(): String? = buildConfiguration.riverUrl
}
