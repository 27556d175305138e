/*
 * Builds a GraphQL mutation for the Apollo client that sends four string variables (message, type,
 * platform, version) and reads back one nullable scalar string. It follows the same pattern as the
 * feature-usage mutation: variables are exposed both as a map and through an input marshaller, and
 * responseFieldMapper() routes the reply through the Data companion's invoke. Because the result
 * is a plain string, no nested type or selection set is needed.
 */
package com.lorrovia

import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

data class UserFeedbackMutation(
  val message: String,
  val type: String,
  val platform: String,
  val version: String
) : Mutation<UserFeedbackMutation.Data, UserFeedbackMutation.Data, Operation.Variables> {
  /**
   * Declared in the body, so it is outside data class equality and is also skipped by Java
   * serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
                val result = mutableMapOf<String, Any>()
                // All four keys must match the variable names in QUERY_DOCUMENT and the
                // variableName entries in RESPONSE_FIELDS.
                result["message"] = this@UserFeedbackMutation.message
                result["type"] = this@UserFeedbackMutation.type
                result["platform"] = this@UserFeedbackMutation.platform
                result["version"] = this@UserFeedbackMutation.version
                return result
            }

    // Writes the same four keys as valueMap; any variable added to one must be added to the other.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller() {
                it.writeString("message", message)
                it.writeString("type", type)
                it.writeString("platform", platform)
                it.writeString("version", version)
            }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Data(it) resolves to the companion's invoke taking a ResponseReader, not to the String
   * constructor.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
            Data(it)
        }

  override fun wrapData(data: Data): Data = data

  /**
   * userFeedback is nullable because its response field is flagged optional below.
   */
  data class Data(val userFeedback: String?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], userFeedback)
            }

    companion object {
      /**
       * Each of the four field arguments is bound to the operation variable of the same name; true
       * marks the scalar field optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("userFeedback", "userFeedback", mapOf<String, Any>("message" to mapOf<String, Any>("kind" to "Variable", "variableName" to "message"), "type" to mapOf<String, Any>("kind" to "Variable", "variableName" to "type"), "platform" to mapOf<String, Any>("kind" to "Variable", "variableName" to "platform"), "version" to mapOf<String, Any>("kind" to "Variable", "variableName" to "version")), true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
                            reader.readString(RESPONSE_FIELDS[0])
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "97c366dc53e56c8455d480f1c815f299c02cc0d6359068980beea3c3c9e99d1e"

    /**
     * The mutation has no selection set because userFeedback is read as a single string; the
     * dollar signs are escaped to block Kotlin string templates.
     */
    val QUERY_DOCUMENT: String = "mutation userFeedback(\$message: String!, \$type: String!, \$platform: String!, \$version: String!) {\n  userFeedback(message: \$message, type: \$type, platform: \$platform, version: \$version)\n}"

    val OPERATION_NAME: OperationName = OperationName { "userFeedback" }
  }
}
