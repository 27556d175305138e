/*
 * Maps position strings to enum entries by exact, case-sensitive rawValue match, defaulting to
 * UNKNOWN__.
 */
package com.lorrovia.type

enum class Position(val rawValue: String) {
  BULLISH("Bullish"),
  BEARISH("Bearish"),
  NEUTRAL("Neutral"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): Position = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
