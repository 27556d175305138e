/*
 * Defines a parameterless GraphQL query for a list of recent items, along with Apollo data classes
 * that turn its response into typed objects and back. The runtime calls responseFieldMapper, which
 * builds Data. From there, each nested class's invoke reads its fields from a ResponseReader by
 * index into its own RESPONSE_FIELDS array, going down into MyRecentWiim, NewsHeadline and Symbol.
 * Each marshaller writes the same fields back through a ResponseFieldMarshaller. So within each
 * class, the reader, the writer and the field array must use matching indexes, and the selection
 * set in QUERY_DOCUMENT must match those arrays.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType
import com.lorrovia.type.WiimType

class GetMyRecentWiimsQuery : Query<GetMyRecentWiimsQuery.Data, GetMyRecentWiimsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query takes no arguments, so it sends the shared empty variables object.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing starts here: the runtime passes the root reader, and Data's invoke walks the response
   * tree from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The data and wrapped-data types are the same here, so the parsed value is passed through
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  data class NewsHeadline(
    val __typename: String,
    val headlineText: String?,
    val revised: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], headlineText)
      // The cast is needed because writeCustom takes a CustomTypeField, and index 2 is built with
      // forCustomType, so it matches.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, revised)
    }

    companion object {
      /**
       * invoke and marshaller both index this array. Only __typename passes false as the fourth
       * argument, so it is the one field declared non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("headlineText", "headlineText", null, true, null),
        ResponseField.forCustomType("revised", "revised", null, true, CustomType.DATETIME, null)
      )

      operator fun invoke(reader: ResponseReader): NewsHeadline {
        // All fields are read before __typename is required to be non-null
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val headlineText = reader.readString(RESPONSE_FIELDS[1])
        val revised = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
        return NewsHeadline(__typename, headlineText, revised)
      }
    }
  }

  data class Symbol(
    val __typename: String,
    val symbol: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], symbol)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Symbol {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val symbol = reader.readString(RESPONSE_FIELDS[1])
        return Symbol(__typename, symbol)
      }
    }
  }

  data class MyRecentWiim(
    val __typename: String,
    val id: String?,
    val benzingaId: Int?,
    val created: Any?,
    val updated: Any?,
    val newsHeadline: NewsHeadline?,
    val symbols: List<Symbol>?,
    val wiimType: WiimType?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeInt(RESPONSE_FIELDS[2], benzingaId)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, created)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, updated)
      // A null headline writes a null object; otherwise the nested marshaller writes its three
      // fields under this key.
      writer.writeObject(RESPONSE_FIELDS[5], newsHeadline?.marshaller())
      // Each symbol is written as one list item object. A null list skips forEach, and a null
      // element writes a null item.
      writer.writeList(RESPONSE_FIELDS[6], symbols) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      // The enum is written as its raw string, which mirrors the read at index 7 that turns the
      // string back into a WiimType.
      writer.writeString(RESPONSE_FIELDS[7], wiimType?.rawValue)
    }

    companion object {
      /**
       * Eight entries: the first five are scalars, index 5 is an object, index 6 a list and index
       * 7 an enum that is read as a string.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forInt("benzingaId", "benzingaId", null, true, null),
        ResponseField.forCustomType("created", "created", null, true, CustomType.DATETIME, null),
        ResponseField.forCustomType("updated", "updated", null, true, CustomType.DATETIME, null),
        ResponseField.forObject("newsHeadline", "newsHeadline", null, true, null),
        ResponseField.forList("symbols", "symbols", null, true, null),
        ResponseField.forEnum("wiimType", "wiimType", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): MyRecentWiim {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readString(RESPONSE_FIELDS[1])
        val benzingaId = reader.readInt(RESPONSE_FIELDS[2])
        val created = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        val updated = reader.readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
        // The lambda's reader is scoped to the newsHeadline object, so NewsHeadline's indexes 0 to
        // 2 refer to that object's fields, not this one's.
        val newsHeadline = reader.readObject<NewsHeadline>(RESPONSE_FIELDS[5]) { reader ->
          NewsHeadline(reader)
        }
        // readList runs the lambda once per element, and each element is read as an object by
        // Symbol's invoke; for example, two symbols in the response give a two-item list.
        val symbols = reader.readList<Symbol>(RESPONSE_FIELDS[6]) { reader ->
          reader.readObject<Symbol> { reader ->
            Symbol(reader)
          }
        }
        // A null wiimType string stays null through ?.let; otherwise safeValueOf maps the raw
        // string to a WiimType.
        val wiimType = reader.readString(RESPONSE_FIELDS[7])?.let { WiimType.safeValueOf(it) }
        return MyRecentWiim(__typename, id, benzingaId, created, updated, newsHeadline, symbols, wiimType)
      }
    }
  }

  data class Data(
    val myRecentWiims: List<MyRecentWiim>?
  ) : Operation.Data {
    /**
     * This mirrors invoke: each MyRecentWiim in the list is written as an object by its own
     * marshaller, so reading and then writing keeps the same shape.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], myRecentWiims) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("myRecentWiims", "myRecentWiims", null, true, null)
      )

      /**
       * Root of the parse: one nullable list field, where each item is built by MyRecentWiim's
       * invoke, which in turn reads the headline and symbols.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readList<MyRecentWiim>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<MyRecentWiim> { reader ->
            MyRecentWiim(reader)
          }
        }
      )
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId, sent alongside the document text below.
     */
    const val OPERATION_ID: String = "bcc8cbcc2c4fdc826e46635917171536c1bf373610eb23993ef9e4874d41505b"

    /**
     * trimMargin removes everything up to and including each leading bar, so the text starts at
     * "query" and keeps the nesting indentation after the bar.
     */
    val QUERY_DOCUMENT: String = """
        |query getMyRecentWiims {
        |  myRecentWiims {
        |    __typename
        |    id
        |    benzingaId
        |    created
        |    updated
        |    newsHeadline {
        |      __typename
        |      headlineText
        |      revised
        |    }
        |    symbols {
        |      __typename
        |      symbol
        |    }
        |    wiimType
        |  }
        |}
        """.trimMargin()

    /**
     * Anonymous OperationName returned by name(); its string matches the operation name declared
     * in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getMyRecentWiims"
    }
  }
}
