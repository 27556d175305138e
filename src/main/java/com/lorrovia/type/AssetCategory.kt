/*
 * Maps raw asset category codes to enum entries, where each rawValue equals the entry's own name.
 */
package com.lorrovia.type

enum class AssetCategory(val rawValue: String) {
  ORD("ORD"),
  DRC("DRC"),
  UNT("UNT"),
  PRF("PRF"),
  CPR("CPR"),
  RTS("RTS"),
  EIW("EIW"),
  ECL("ECL"),
  ETF("ETF"),
  BDR("BDR"),
  FII("FII"),
  PAR("PAR"),
  OPF("OPF"),
  ATOM_CRYPTO("ATOM_CRYPTO"),
  ATOM_MF("ATOM_MF"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The match is exact and case-sensitive, and any unlisted code yields UNKNOWN__ instead of
     * throwing.
     */
    fun safeValueOf(rawValue: String): AssetCategory = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
