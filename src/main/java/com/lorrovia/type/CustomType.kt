package com.lorrovia.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
  DATETIME {
  	override fun typeName(): String = "DateTime"

  	// DateTime values are exposed only as Any, with no date conversion declared, so callers must
  	// parse or cast them themselves.
  	override fun javaType(): Class<*> = Any::class.java
  },
  /**
   * The `ID` scalar type represents a unique identifier, often used to
   * refetch an object or as key for a cache. The ID type appears in a JSON
   * response as a String; however, it is not intended to be human-readable.
   * When expected as an input type, any string (such as `"4"`) or integer
   * (such as `4`) input value will be accepted as an ID.
   */
  ID {
  	override fun typeName(): String = "ID"

  	override fun javaType(): Class<*> = String::class.java
  }
}
