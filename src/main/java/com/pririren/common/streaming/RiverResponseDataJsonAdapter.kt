/*
 * Moshi adapter that reads and writes RiverResponseData. fromJson walks the object's fields by
 * option index. It throws when messageType is null or missing, accepts a null or absent trades,
 * and skips unknown names. toJson rejects a null value and writes both names in fixed order.
 */
package com.pririren.common.streaming

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RiverResponseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RiverResponseData>() {
    /**
     * The order here defines the indexes 0 and 1 that fromJson matches on, so the two lists must
     * stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageType", "trades")
    private val messageTypeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "messageType")
    private val tradesAdapter: JsonAdapter<List<StreamTickerData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StreamTickerData::class.java), emptySet(), "trades")

    override fun fromJson(reader: JsonReader): RiverResponseData {
        var messageType: String? = null
        var trades: List<StreamTickerData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for a name not in options. If a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for messageType throws here, unlike an absent key, which
                // is caught after the loop.
                0 -> messageType =
                    messageTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageType", "messageType", reader)
                1 -> trades = tradesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject()

        // Reaching here with messageType still null means the key never appeared, so
        // missingProperty throws.
        return RiverResponseData(
            messageType = messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
            trades = trades
        )
    }

    override fun toJson(writer: JsonWriter, value_: RiverResponseData?) {
        // A null value is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject();
        writer.name("messageType");
        messageTypeAdapter.toJson(writer, value_.messageType);
        writer.name("trades");
        tradesAdapter.toJson(writer, value_.trades);
        writer.endObject();
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RiverResponseData)"
    }
}
