// Part of the stand-in for the app's GraphQL backend (test scope only): JSON in and out with
// org.json (Android's, from android-all), as plain Kotlin maps, lists and values.
package com.pririren.stubs

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.math.BigDecimal
import java.math.MathContext

internal object Json {
    /** Objects become maps (key order kept), arrays lists, null null; numbers stay Integer, Long or Double. */
    fun parse(text: String): Any? = plain(JSONTokener(text).nextValue())

    /** Writes maps, lists, strings, numbers (doubles to 8 significant digits), booleans and null (null map values included). */
    fun write(value: Any?): String = json(value).toString()

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun json(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k as String, json(v)) } }
        is Iterable<*> -> JSONArray().apply { value.forEach { put(json(it)) } }
        is Double -> if (value == 0.0) value else BigDecimal(value).round(MathContext(8)).toDouble()
        else -> value
    }
}
