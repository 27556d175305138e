/*
 * Defines a GraphQL mutation for an Apollo client that sends one string id and reads back an
 * optional saveFiling object carrying __typename, id and a saved flag. The request side comes from
 * queryDocument and variables. The response side runs from responseFieldMapper into Data.invoke,
 * which reads saveFiling through SaveFiling.invoke. Each nested class keeps its own
 * _RESPONSE_FIELDS array, which both its reader and its marshaller index, so the two stay in step
 * by position.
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

/**
 * Only id is a constructor property, so equals and hashCode compare just the id.
 */
data class SaveFilingMutation(
  val id: String,
) : Mutation<SaveFilingMutation.Data, SaveFilingMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(`data`: SaveFilingMutation.Data?): SaveFilingMutation.Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<SaveFilingMutation.Data> =
      ResponseFieldMapper { responseReader ->
    SaveFilingMutation.Data(responseReader)
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * The JVM transient modifier leaves this object out of Java serialization of the mutation.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "id" must match the $id variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().also { map ->
          map["id"] = this@SaveFilingMutation.id
        }

  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("id", this@SaveFilingMutation.id)
      }
  }

  data class Data(
    val saveFiling: SaveFilingMutation.SaveFiling?,
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeObject(_RESPONSE_FIELDS[0], saveFiling?.marshaller())
        }

    companion object {
      /**
       * The argument map binds the field's id argument to the operation variable named id, not to
       * a literal value.
       */
      private val _RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("saveFiling", "saveFiling",
          mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to
              "id")), true, null)
        )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
            // The field is declared optional (true), so saveFiling is null when the response holds
            // null.
            val saveFiling = readObject<SaveFiling>(_RESPONSE_FIELDS[0]) { reader ->
                  SaveFiling(reader)
                }
            Data(
              saveFiling = saveFiling
            )
          }
    }
  }

  data class SaveFiling(
    val __typename: String,
    val id: String?,
    val saved: Boolean?,
  ) {
    /**
     * Indices 0 to 2 follow the same order as _RESPONSE_FIELDS and invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(_RESPONSE_FIELDS[0], __typename)
          writer.writeString(_RESPONSE_FIELDS[1], id)
          writer.writeBoolean(_RESPONSE_FIELDS[2], saved)
        }

    companion object {
      private val _RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forBoolean("saved", "saved", null, true, null)
        )

      operator fun invoke(reader: ResponseReader): SaveFiling = reader.run {
            // __typename is declared non-optional (false), so a missing value throws
            // NullPointerException here.
            val __typename = readString(_RESPONSE_FIELDS[0])!!
            val id = readString(_RESPONSE_FIELDS[1])
            val saved = readBoolean(_RESPONSE_FIELDS[2])
            SaveFiling(
              __typename = __typename,
              id = id,
              saved = saved
            )
          }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "b7e6976d5806f774557913c05ca6fb3ffe7e9fab6fb3bdff965dc9b0198a033e"

    /**
     * ${'$'} yields a literal dollar sign, which a bare $ would turn into a string template, and
     * trimMargin strips everything up to each leading |.
     */
    val QUERY_DOCUMENT: String = """
    |mutation saveFiling(${'$'}id: String!) {
    |  saveFiling(id: ${'$'}id) {
    |    __typename
    |    id
    |    saved
    |  }
    |}
    """.trimMargin()

    val OPERATION_NAME: OperationName = object : OperationName {
      // This matches the operation name written in QUERY_DOCUMENT.
      override fun name(): String = "saveFiling"
    }
  }
}
