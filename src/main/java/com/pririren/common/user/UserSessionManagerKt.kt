/*
 * Readers for ReadableMap values that return null when the key is absent. If the read throws, they
 * log the key through Timber and return null instead of letting the exception propagate.
 */
package com.pririren.common.user

import com.facebook.react.bridge.ReadableMap

import timber.log.Timber

internal fun ReadableMap.getIntOrNull(key: String): Int? =
    try {
        // getInt throws on a null or non-numeric value, and the catch turns that into null.
        if (hasKey(key)) getInt(key) else null
    } catch (e: Exception) {
        Timber.w("error while retrieving $key from react native updateUserSession")
        null
    }

internal fun ReadableMap.getBooleanOrNull(key: String): Boolean? =
    try {
        if (hasKey(key)) getBoolean(key) else null
    } catch (e: Exception) {
        // Logs at debug level, while the int and string readers log a warning.
        Timber.d("error while retrieving $key from react native updateUserSession")
        null
    }


internal fun ReadableMap.getStringOrNull(key: String): String? =
    try {
        if (hasKey(key)) getString(key) else null
    } catch (e: Exception) {
        Timber.w("error while retrieving $key from react native updateUserSession")
        null
    }
