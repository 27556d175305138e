/*
 * Maps collaborator role strings to enum entries; safeValueOf returns UNKNOWN__ for any string
 * that matches no rawValue.
 */
package com.lorrovia.type

enum class CollaboratorType(val rawValue: String) {
  ADMIN("Admin"),
  MEMBER("Member"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): CollaboratorType = values().find { it.rawValue == rawValue}
        ?: UNKNOWN__
  }
}
