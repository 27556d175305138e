/*
 * Defines an Apollo GraphQL mutation that sends one required string id and reads back the item's
 * __typename, id and saved flag. The caller builds the mutation with an id, and the variables
 * object hands that id to Apollo both as a value map and through a marshaller. When a response
 * arrives, responseFieldMapper builds Data, and Data reads the nested saveNewsItem object into
 * SaveNewsItem.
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

data class SaveNewsItemMutation(
    val id: String
) : Mutation<SaveNewsItemMutation.Data, SaveNewsItemMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Built once per instance, and variables() returns this same object; both the value map and the
   * marshaller read the enclosing id.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf(
        "id" to id
    )

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            writer ->
          writer.writeString("id", id)
        }
  }

  data class SaveNewsItem(
    public val __typename: String,
    public val id: String?,
    public val saved: Boolean?
  ) {
    /**
     * Writes the fields in the same index order that invoke reads them, so both sides depend on
     * one array.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeString(RESPONSE_FIELDS[1], id)
          writer.writeBoolean(RESPONSE_FIELDS[2], saved)
        }

    companion object {
      /**
       * The fifth argument marks __typename as required, while id and saved are optional, which
       * matches the nullable property types.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forBoolean("saved", "saved", null, true, null)
        )

      /**
       * Reads the fields by index, so reordering RESPONSE_FIELDS would change which value each
       * property receives.
       */
      operator fun invoke(reader: ResponseReader): SaveNewsItem {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readString(RESPONSE_FIELDS[1])
        val saved = reader.readBoolean(RESPONSE_FIELDS[2])
        return SaveNewsItem(
          __typename = __typename,
          id = id,
          saved = saved
        )
      }
    }
  }

  data class Data(
    val saveNewsItem: SaveNewsItem?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            writer ->
          writer.writeObject(RESPONSE_FIELDS[0], saveNewsItem?.marshaller())
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("saveNewsItem", "saveNewsItem", mapOf<String,
              Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "id")), true,
              null)
        )

      operator fun invoke(reader: ResponseReader): Data {
        val saveNewsItem = reader.readObject<SaveNewsItem>(RESPONSE_FIELDS[0]) { reader ->
          SaveNewsItem(reader)
        }
        return Data(
          saveNewsItem = saveNewsItem
        )
      }
    }
  }

  companion object {
    public const val OPERATION_ID: String =
        "5f310f0df2eabef9fcb8bde8f98c3ecad2d270b9d12d9d575859b3dacf9e7314"

    /**
     * The dollar signs are escaped so the GraphQL text keeps the literal $id variable.
     */
    public val QUERY_DOCUMENT: String = "mutation saveNewsItem(\$id: String!) {\n" +
        "  saveNewsItem(id: \$id) {\n" +
        "    __typename\n" +
        "    id\n" +
        "    saved\n" +
        "  }\n" +
        "}"

    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "saveNewsItem"
    }
  }
}
