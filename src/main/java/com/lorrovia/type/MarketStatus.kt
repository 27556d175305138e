/*
 * Maps market session strings to enum entries; "PreMarket" yields PREMARKET, while any unlisted
 * string yields UNKNOWN__.
 */
package com.lorrovia.type

enum class MarketStatus(val rawValue: String) {
  PREMARKET("PreMarket"),
  OPEN("Open"),
  AFTERMARKET("AfterMarket"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MarketStatus = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
