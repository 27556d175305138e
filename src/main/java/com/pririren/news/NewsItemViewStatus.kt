/*
 * Gating states for a news row, each with a lowercase string name.
 */
package com.pririren.news

enum class NewsItemViewStatus(val status: String) {
    LOCKED("locked"),
    LIMITED("limited"),
    OPEN("open")
}
