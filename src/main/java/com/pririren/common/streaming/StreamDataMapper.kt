/*
 * Converts streaming ticker JSON to and from StreamTickerData and parses river JSON into
 * RiverResponseData with Moshi. Each adapter is built on first use and then reused. Ticker parsing
 * runs inside executeSafely with a message carrying the JSON, while river parsing calls its
 * adapter directly.
 */
package com.pririren.common.streaming

import com.pririren.common.executeSafely
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class StreamDataMapper(
    private val moshi: Moshi
) {

    private val streamTickerDataAdapter: JsonAdapter<StreamTickerData> by lazy {
        moshi.adapter(StreamTickerData::class.java)
    }

    private val riverResponseDataAdapter: JsonAdapter<RiverResponseData> by lazy {
        moshi.adapter(RiverResponseData::class.java)
    }

    fun toJson(streamResponse: StreamTickerData?): String =
        streamTickerDataAdapter.toJson(streamResponse)

    /**
     * A null json returns null without touching the adapter.
     */
    fun map(json: String?, ): StreamTickerData? = json ?.let {
        executeSafely("error while converting streaming data json=$json") { streamTickerDataAdapter.fromJson(it) }
    }

    fun mapRiverJson(json: String?, ): RiverResponseData? = json ?.let {
        riverResponseDataAdapter.fromJson(json) 
    }

}
