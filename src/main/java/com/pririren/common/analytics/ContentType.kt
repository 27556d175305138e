/*
 * Gives each content kind a capitalized label, e.g. DOCUMENT is Document.
 */
package com.pririren.common.analytics

enum class ContentType(val type: String) {
    NEWS("News"),
    DOCUMENT("Document"),
    BRIEFING("Briefing")
}
