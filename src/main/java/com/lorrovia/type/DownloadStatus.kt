/*
 * Maps download status strings to enum entries by exact rawValue match.
 */
package com.lorrovia.type

enum class DownloadStatus(val rawValue: String) {
  DOWNLOADED("Downloaded"),
  PENDING("Pending"),
  ERROR("Error"),
  PENDINGFROMREFINITIV("PendingFromRefinitiv"),
  NOTRANSCRIPTAVAILABLE("NoTranscriptAvailable"),
  REFINITIVERROR("RefinitivError"),
  EXPECTED("Expected"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() in order; an unmatched or differently cased string, such as "pending", yields
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): DownloadStatus = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
