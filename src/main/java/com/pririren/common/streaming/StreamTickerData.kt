/*
 * Holds one snapshot of a streamed stock ticker (prices, times, volume, market state) as an
 * immutable value parsed from JSON. Every property has a default, so a ticker can be built with no
 * arguments and a payload can leave any field out.
 */
package com.pririren.common.streaming

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class at build time. Each JSON key must match a
 * property name exactly, including market_status. A missing key falls back to the default (empty
 * string or zero). An explicit JSON null for these non-null properties makes the adapter throw
 * instead.
 */
@JsonClass(generateAdapter = true)
data class StreamTickerData(
    val symbol: String = "",
    val name: String = "",
    val open: Double = 0.00,
    val openTime: Double = 0.00,
    val close: Double = 0.00,
    val closeTime: String = "",
    val dividend: Double = 0.00,
    val previousClose: Double = 0.00,
    val high: Double = 0.00,
    val low: Double = 0.00,
    val bid: Double = 0.00,
    val ask: Double = 0.00,
    val volume: Long = 0,
    val marketCap: Double = 0.00,
    val week52High: Double = 0.00,
    val week52Low: Double = 0.00,
    val highlightClass: String = "",
    val price: Double = 0.00,
    val priceLatestTime: String = "",
    val change: Double = 0.00,
    val changePercent: Double = 0.00,
    val iexPrice: Double = 0.00,
    val iexLatestTime: Double = 0.00,
    val iexLatestSource: String = "",
    val trPrice: Double = 0.00,
    val trLatestTime: Double = 0.00,
    val extendedPrice: Double = 0.00,
    val extendedPriceTime: String = "",
    val iexDelayedExtendedPrice: Double = 0.00,
    val iexDelayedExtendedChange: Double = 0.00,
    val iexDelayedExtendedChangePercent: Double = 0.00,
    val iexDelayedExtendedPriceTime: Double = 0.00,
    val trExtendedPrice: Double = 0.00,
    val iexDelayedMarketPrice: Double = 0.00,
    val iexDelayedMarketPriceTime: Double = 0.00,
    val atomUpdateTime: Double = 0.00,
    val latestSource: String = "",
    val extendedChange: Double = 0.00,
    val extendedChangePercent: Double = 0.00,
    val market_status: String = "",
    val traceId: String = "",
    val atomQueueTime: Double = 0.00,
    val iexAt: Double = 0.00,
    val trAt: Double = 0.00,
    val interdayClose: Double = 0.00,
    val interdayDay: String = "",
    val previousCloseFetched: Double = 0.00,
    val rollingVolume24h: Double = 0.00,
    val change24h: Double = 0.00,
    val lastUpdatedAt: Long = 0,
)
