/*
 * Holds one displayed story or briefing summary.
 */
package com.pririren.news

/**
 * Most defaults are empty strings or lists, but categories default to null.
 */
data class NewsStory(
  val id: String? = "",
  val title: String? = "",
  val plainTextHeadline: String? = "",
  val date: Any? = "",
  val body: String? = "",
  val linkableSymbols: List<String>? = emptyList(),
  val linkableSectors: List<String>? = emptyList(),
  val saved: Boolean? = false,
  val isAtomPlus: Boolean? = false,
  val inPlayBIPStoryCategories: List<String>? = null,
  val type: String? = ""
)
