/*
 * Maps the strings "Up" and "Down" to enum entries; every other string resolves to UNKNOWN__.
 */
package com.lorrovia.type

enum class WiimType(val rawValue: String) {
  UP("Up"),
  DOWN("Down"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): WiimType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
