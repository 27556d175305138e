/*
 * Exposes the endpoint URLs behind an interface; the Gradle implementation copies BuildConfig's
 * constants.
 */
package com.pririren

interface BuildConfiguration {
    val graphQlUrl: String
    val riverUrl: String
}

class GradleBuildConfiguration : BuildConfiguration {
    override val graphQlUrl: String = BuildConfig.GRAPHQL_URL
    override val riverUrl: String = BuildConfig.RIVER_URL
}
