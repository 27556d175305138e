package com.pririren.common.streaming

/**
 * Name of the shared preferences file that keeps the last stream value per ticker.
 */
const val SHARED_PREF_NAME = "streaming_response_cache"
