/*
 * Maps collaborator permission strings to enum entries.
 */
package com.lorrovia.type

enum class CollaboratorPermissions(val rawValue: String) {
  VIEW("View"),
  EDIT("Edit"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matches on rawValue, not the entry name: "Edit" gives EDIT, while "EDIT" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CollaboratorPermissions = values().find { it.rawValue ==
        rawValue } ?: UNKNOWN__
  }
}
