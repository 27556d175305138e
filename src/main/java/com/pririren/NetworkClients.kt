/*
 * Builds the shared HTTP and GraphQL clients: the Apollo client sends its requests through the
 * given OkHttp client to the URL that UrlHelper returns.
 */
package com.pririren

import com.apollographql.apollo.ApolloClient
import com.lorrovia.type.CustomType
import com.pririren.common.CustomDateTypeAdapter
import okhttp3.OkHttpClient

fun createOkHttpClient(buildConfiguration: BuildConfiguration): OkHttpClient =
    OkHttpClient.Builder().build()

/** Dates (CustomType.DATETIME) are decoded to java.util.Date by CustomDateTypeAdapter. */
fun createApolloClient(urlHelper: UrlHelper, okHttpClient: OkHttpClient): ApolloClient =
    ApolloClient.builder()
        .serverUrl(urlHelper.getGraphQlUrl())
        .okHttpClient(okHttpClient)
        .addCustomTypeAdapter(CustomType.DATETIME, CustomDateTypeAdapter())
        .build()
