/*
 * Maps watchlist type strings to enum entries; an exact rawValue match is required, so "primary"
 * yields UNKNOWN__.
 */
package com.lorrovia.type

enum class WatchlistType(val rawValue: String) {
  PRIMARY("Primary"),
  SECONDARY("Secondary"),
  LANDING("Landing"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): WatchlistType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
