/*
 * Defines a GraphQL query that fetches one news story by a string id, with the classes that turn
 * the response into objects and back. The query sends its single variable through variables() and
 * uses the text in QUERY_DOCUMENT. The response is decoded by responseFieldMapper, which calls
 * Data.invoke, then News.invoke, then InPlayBIPStory.invoke. Each marshaller writes the same
 * objects back out in the same order. In every class the companion's RESPONSE_FIELDS array is
 * shared by reading and writing, and fields are matched to it by index.
 */
package com.lorrovia

import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType

data class GetStoryQuery(
  val id: String
) : Query<GetStoryQuery.Data, GetStoryQuery.Data, Operation.Variables> {
  /**
   * Returns the companion constant, which does not depend on id, so every instance reports the
   * same identifier.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is used both as the raw type and the wrapped type, so the value is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * A new Data is built for each response from the reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // For example, GetStoryQuery("abc") yields {"id": "abc"}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("id", id)
    }

    // Writes id under the name "id", matching the $id: String! declaration in the document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer ->
      writer.writeString("id", id)
    }
  }

  data class Data(
    val news: News?
  ) : Operation.Data {
    /**
     * A null news is written as null instead of calling a nested marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], news?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the news field's id argument to the operation variable "id" rather
       * than a literal value; the true flag marks the field optional, hence the nullable property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("news", "news", mapOf<String, Any>(
          "id" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "id"
          )
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val news = readObject<News>(RESPONSE_FIELDS[0]) { reader ->
          News.invoke(reader)
        }
        Data(news = news)
      }
    }
  }

  /**
   * Every property except __typename is nullable, matching the optional flag on its descriptor.
   */
  data class News(
    val __typename: String,
    val id: String?,
    val headlineText: String?,
    val plainTextHeadline: String?,
    val revised: Any?,
    val story: String?,
    val linkableCompanyRICs: List<String>?,
    val linkableSectors: List<String>?,
    val saved: Boolean?,
    val inPlayBIPStory: InPlayBIPStory?,
    val isAtomPlus: Boolean?,
    val type: String?
  ) {
    /**
     * Each property is written with the descriptor at a fixed index, so reordering RESPONSE_FIELDS
     * requires updating this method and invoke together.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], headlineText)
      writer.writeString(RESPONSE_FIELDS[3], plainTextHeadline)
      // The cast relies on index 4 being built with forCustomType; moving another descriptor there
      // makes it throw ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, revised)
      writer.writeString(RESPONSE_FIELDS[5], story)
      // The null check skips the loop when the list is absent, so no items are written.
      writer.writeList(RESPONSE_FIELDS[6], linkableCompanyRICs) { value, listItemWriter ->
          if (value != null) {
            for (item in value) {
              listItemWriter.writeString(item)
            }
          }
      }
      writer.writeList(RESPONSE_FIELDS[7], linkableSectors) { value, listItemWriter ->
          if (value != null) {
            for (item in value) {
              listItemWriter.writeString(item)
            }
          }
      }
      writer.writeBoolean(RESPONSE_FIELDS[8], saved)
      writer.writeObject(RESPONSE_FIELDS[9], inPlayBIPStory?.marshaller())
      writer.writeBoolean(RESPONSE_FIELDS[10], isAtomPlus)
      writer.writeString(RESPONSE_FIELDS[11], type)
    }

    companion object {
      /**
       * __typename is the only descriptor marked non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("headlineText", "headlineText", null, true, null),
        ResponseField.forString("plainTextHeadline", "plainTextHeadline", null, true, null),
        ResponseField.forCustomType("revised", "revised", null, true, CustomType.DATETIME, null),
        ResponseField.forString("story", "story", null, true, null),
        ResponseField.forList("linkableCompanyRICs", "linkableCompanyRICs", null, true, null),
        ResponseField.forList("linkableSectors", "linkableSectors", null, true, null),
        ResponseField.forBoolean("saved", "saved", null, true, null),
        ResponseField.forObject("inPlayBIPStory", "inPlayBIPStory", null, true, null),
        ResponseField.forBoolean("isAtomPlus", "isAtomPlus", null, true, null),
        ResponseField.forString("type", "type", null, true, null)
      )

      /**
       * Reads fields in array order and passes them by name, so constructor order does not matter.
       */
      operator fun invoke(reader: ResponseReader): News = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val headlineText = readString(RESPONSE_FIELDS[2])
        val plainTextHeadline = readString(RESPONSE_FIELDS[3])
        // The value is typed as Any, so callers must cast revised to use it.
        val revised = readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
        val story = readString(RESPONSE_FIELDS[5])
        // Each list item is read as a string.
        val linkableCompanyRICs = readList<String>(RESPONSE_FIELDS[6]) { reader ->
          reader.readString()
        }
        val linkableSectors = readList<String>(RESPONSE_FIELDS[7]) { reader ->
          reader.readString()
        }
        val saved = readBoolean(RESPONSE_FIELDS[8])
        // A null object field stays null; otherwise the nested reader builds the object.
        val inPlayBIPStory = readObject<InPlayBIPStory>(RESPONSE_FIELDS[9]) { reader ->
          InPlayBIPStory.invoke(reader)
        }
        val isAtomPlus = readBoolean(RESPONSE_FIELDS[10])
        val type = readString(RESPONSE_FIELDS[11])
        News(
          __typename = __typename,
          id = id,
          headlineText = headlineText,
          plainTextHeadline = plainTextHeadline,
          revised = revised,
          story = story,
          linkableCompanyRICs = linkableCompanyRICs,
          linkableSectors = linkableSectors,
          saved = saved,
          inPlayBIPStory = inPlayBIPStory,
          isAtomPlus = isAtomPlus,
          type = type
        )
      }
    }
  }

  data class InPlayBIPStory(
    val __typename: String,
    val categories: List<String>?
  ) {
    /**
     * Writes __typename, then categories, skipping the items when the list is null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], categories) { value, listItemWriter ->
          if (value != null) {
            for (item in value) {
              listItemWriter.writeString(item)
            }
          }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("categories", "categories", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): InPlayBIPStory = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val categories = readList<String>(RESPONSE_FIELDS[1]) { reader ->
          reader.readString()
        }
        InPlayBIPStory(
          __typename = __typename,
          categories = categories
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "5f84d9540af9bc934a2d8ea6fafb83cbddaf11b10dd27d65482b17930428b51c"

    /**
     * The selection sets list the same fields, in the same order, as the News and InPlayBIPStory
     * descriptor arrays, so adding a field means changing the document, descriptors, marshaller,
     * invoke and constructor. The escaped dollar signs stop Kotlin from treating $id as a
     * template.
     */
    val QUERY_DOCUMENT: String = "query getStory(\$id: String!) {\n  news(id: \$id) {\n    __typename\n    id\n    headlineText\n    plainTextHeadline\n    revised\n    story\n    linkableCompanyRICs\n    linkableSectors\n    saved\n    inPlayBIPStory {\n      __typename\n      categories\n    }\n    isAtomPlus\n    type\n  }\n}"

    val OPERATION_NAME: OperationName = object : OperationName {
      // Matches the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "getStory"
    }
  }
}
