/*
 * Maps invite status strings to enum entries; safeValueOf falls back to UNKNOWN__ when no rawValue
 * matches exactly.
 */
package com.lorrovia.type

enum class InviteStatus(val rawValue: String) {
  PENDING("Pending"),
  ACCEPTED("Accepted"),
  DECLINED("Declined"),
  CANCELLED("Cancelled"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): InviteStatus = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
