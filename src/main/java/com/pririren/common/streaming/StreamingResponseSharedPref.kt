package com.pririren.common.streaming

import android.content.Context

/**
 * Name of the shared preferences file that keeps the last stream value per ticker.
 */
const val SHARED_PREF_NAME = "streaming_response_cache"

/**
 * The last stream value per ticker, kept across listeners and app starts.
 */
class StreamingResponseSharedPref(context: Context) {
    private val preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
