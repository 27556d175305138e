/*
 * Defines the saveMarketSummary GraphQL mutation for the Apollo client. It holds the id argument
 * and supplies the query text, the operation name and a fixed operation ID. It exposes id as
 * variables in two forms, a map and an input marshaller. A response is mapped into Data, which
 * reads the optional nested object into SaveMarketSummary through RESPONSE_FIELDS. The marshaller
 * methods write those same fields back in the same order.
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

data class SaveMarketSummaryMutation(
  val id: String
) : Mutation<SaveMarketSummaryMutation.Data, SaveMarketSummaryMutation.Data, Operation.Variables> {
  /**
   * Transient keeps this anonymous variables object out of Java serialization of the mutation.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match the $id variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["id"] = id
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeString("id", id)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is returned unchanged because the raw and wrapped data types are the same class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  data class Data(
    val saveMarketSummary: SaveMarketSummary?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null saveMarketSummary is written as a null object.
      it.writeObject(RESPONSE_FIELDS[0], saveMarketSummary?.marshaller())
    }

    companion object {
      /**
       * The argument refers to the $id variable rather than a literal, and true marks the field as
       * nullable.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("saveMarketSummary", "saveMarketSummary", mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "id")), true, null)!!)

      operator fun invoke(reader: ResponseReader): Data = Data(saveMarketSummary = reader.readObject<SaveMarketSummary>(RESPONSE_FIELDS[0]) { reader: ResponseReader ->
        SaveMarketSummary(reader)
      }
      )
    }
  }

  data class SaveMarketSummary(
    val __typename: String,
    val `id`: String?,
    val saved: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], `id`)
      it.writeBoolean(RESPONSE_FIELDS[2], saved)
    }

    companion object {
      /**
       * Array order matters, because marshaller and invoke both use indices 0 to 2.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null)!!, ResponseField.forString("id", "id", null, true, null)!!, ResponseField.forBoolean("saved", "saved", null, true, null)!!)

      /**
       * Only __typename is declared non-null, so the !! throws if it is missing, while id and
       * saved may stay null.
       */
      operator fun invoke(reader: ResponseReader): SaveMarketSummary = SaveMarketSummary(__typename = reader.readString(RESPONSE_FIELDS[0])!!, `id` = reader.readString(RESPONSE_FIELDS[1]), saved = reader.readBoolean(RESPONSE_FIELDS[2]))
    }
  }

  companion object {
    const val OPERATION_ID: String = "d527138602d5912002ebb1c68e4a65c814254335ea6e0e1ce78a82536a828a9a"

    /**
     * The dollar signs are escaped so that $id reaches the server as a GraphQL variable instead of
     * a Kotlin template.
     */
    val QUERY_DOCUMENT: String = "mutation saveMarketSummary(\$id: String!) {\n" +
        "  saveMarketSummary(id: \$id) {\n" +
        "    __typename\n" +
        "    id\n" +
        "    saved\n" +
        "  }\n" +
        "}"

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "saveMarketSummary"
    }
  }
}
