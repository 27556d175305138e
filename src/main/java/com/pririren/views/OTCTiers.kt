package com.pririren.views

/**
 * Over-the-counter market tiers, identified by short codes.
 */
enum class OTCTiers {
  PK,  //Pink Sheets
  QX,
  QB
}
