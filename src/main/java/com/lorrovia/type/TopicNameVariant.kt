/*
 * Maps topic name variant strings to enum entries; safeValueOf returns UNKNOWN__ when no rawValue
 * equals the input.
 */
package com.lorrovia.type

enum class TopicNameVariant(val rawValue: String) {
  SHORT("Short"),
  LONG("Long"),
  ALTERNATE("Alternate"),
  ADJECTIVAL("Adjectival"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): TopicNameVariant = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
