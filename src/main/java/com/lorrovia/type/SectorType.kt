/*
 * Maps sector strings to enum entries through safeValueOf.
 */
package com.lorrovia.type

enum class SectorType(val rawValue: String) {
  /**
   * Unlike UNKNOWN__, which unmatched strings fall back to, UNKNOWN is chosen only by the exact
   * string "Unknown".
   */
  UNKNOWN("Unknown"),
  FINANCIALBANK("FinancialBank"),
  FINANCIALNONBANK("FinancialNonBank"),
  NONFINANCIAL("NonFinancial"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): SectorType = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
