/*
 * Builds an Apollo GraphQL query that fetches one page of a news feed, filtered by symbol and
 * sector lists and a set of optional boolean switches. The constructor arguments become the
 * operation variables; both valueMap and marshaller send every Input that is defined and always
 * send page. A response is parsed through responseFieldMapper into Data, then NewsFeed, then each
 * News and its InPlayBIPStory. Each of these types has a companion invoke that reads fields by
 * index from its RESPONSE_FIELDS array, and a marshaller that writes them back using the same
 * indices.
 */
package com.lorrovia

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.InputFieldWriter
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter
import com.apollographql.apollo.api.ScalarType
import com.lorrovia.type.CustomType

/**
 * Every filter except page is an Apollo Input, so three states are possible: absent (not sent at
 * all), defined with null (sent as an explicit null), or defined with a value. page is a plain Int
 * because the query document declares $page as Int!, so it must always be sent.
 */
data class GetNewsFeedQuery(
  val symbols: Input<List<String>>,
  val sectors: Input<List<String>>,
  val page: Int,
  val overview: Input<Boolean>,
  val includeResearch: Input<Boolean>,
  val macro: Input<Boolean>,
  val research: Input<Boolean>,
  val onlyPlus: Input<Boolean>,
  val includeBrokerageActions: Input<Boolean>,
  val following: Input<Boolean>
) : Query<GetNewsFeedQuery.Data, GetNewsFeedQuery.Data, Operation.Variables> {
  /**
   * Marked transient so Java serialization skips this field. The anonymous object does not copy
   * the constructor values; it reads them again each time one of its methods is called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Returns a LinkedHashMap, so keys come out in insertion order. For example, symbols =
    // Input.fromNullable(listOf("A")), page = 2 and every other Input absent gives {symbols=[A],
    // page=2}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (symbols.defined) {
        result["symbols"] = symbols.value
      }
      if (sectors.defined) {
        result["sectors"] = sectors.value
      }
      // Always put in the map, whatever state the other inputs are in, because the variable is
      // non-null in the query document.
      result["page"] = page
      if (overview.defined) {
        result["overview"] = overview.value
      }
      if (includeResearch.defined) {
        result["includeResearch"] = includeResearch.value
      }
      if (macro.defined) {
        result["macro"] = macro.value
      }
      if (research.defined) {
        result["research"] = research.value
      }
      if (onlyPlus.defined) {
        result["onlyPlus"] = onlyPlus.value
      }
      if (includeBrokerageActions.defined) {
        result["includeBrokerageActions"] = includeBrokerageActions.value
      }
      if (following.defined) {
        result["following"] = following.value
      }
      return result
    }

    // Must cover the same fields under the same conditions as valueMap. A defined Input whose
    // value is null writes null here instead of leaving the field out.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (symbols.defined) {
        // The let runs only for a non-null list, so a defined-but-null symbols input writes a null
        // list. Otherwise each element is written as a string item in list order.
        writer.writeList("symbols", symbols.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { item ->
              listItemWriter.writeString(item)
            }
          }
        })
      }
      if (sectors.defined) {
        writer.writeList("sectors", sectors.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { item ->
              listItemWriter.writeString(item)
            }
          }
        })
      }
      writer.writeInt("page", page)
      if (overview.defined) {
        // The let returns its argument unchanged, so the nullable Boolean is passed straight
        // through, null included.
        writer.writeBoolean("overview", overview.value?.let { value -> value })
      }
      if (includeResearch.defined) {
        writer.writeBoolean("includeResearch", includeResearch.value?.let { value -> value })
      }
      if (macro.defined) {
        writer.writeBoolean("macro", macro.value?.let { value -> value })
      }
      if (research.defined) {
        writer.writeBoolean("research", research.value?.let { value -> value })
      }
      if (onlyPlus.defined) {
        writer.writeBoolean("onlyPlus", onlyPlus.value?.let { value -> value })
      }
      if (includeBrokerageActions.defined) {
        writer.writeBoolean("includeBrokerageActions", includeBrokerageActions.value?.let { value ->
            value })
      }
      if (following.defined) {
        writer.writeBoolean("following", following.value?.let { value -> value })
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Delegates to the Data companion invoke, which walks the response tree from the root newsFeed
   * field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
      Data(reader)
  }

  /**
   * Data is already the result type, so it is returned unchanged.
   */
  override fun wrapData(`data`: Data?): Data? = data

  data class Data(
    val newsFeed: NewsFeed?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], newsFeed?.marshaller())
    }

    companion object {
      /**
       * Describes the single root field. Each argument refers to the variable of the same name,
       * except enableResearch, which is fixed to "true" to match the literal in QUERY_DOCUMENT.
       * The field is optional, so a missing or null newsFeed reads as null.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("newsFeed",
          "newsFeed", mapOf(Pair("symbols", mapOf(Pair("kind", "Variable"), Pair("variableName",
          "symbols"))), Pair("sectors", mapOf(Pair("kind", "Variable"), Pair("variableName",
          "sectors"))), Pair("page", mapOf(Pair("kind", "Variable"), Pair("variableName", "page"))),
          Pair("overview", mapOf(Pair("kind", "Variable"), Pair("variableName", "overview"))),
          Pair("includeResearch", mapOf(Pair("kind", "Variable"), Pair("variableName",
          "includeResearch"))), Pair("macro", mapOf(Pair("kind", "Variable"), Pair("variableName",
          "macro"))), Pair("research", mapOf(Pair("kind", "Variable"), Pair("variableName",
          "research"))), Pair("enableResearch", "true"), Pair("onlyPlus", mapOf(Pair("kind",
          "Variable"), Pair("variableName", "onlyPlus"))), Pair("includeBrokerageActions",
          mapOf(Pair("kind", "Variable"), Pair("variableName", "includeBrokerageActions"))),
          Pair("following", mapOf(Pair("kind", "Variable"), Pair("variableName", "following")))),
          true, null))

      /**
       * Yields Data(null) when the response has no newsFeed object; NewsFeed is parsed only when
       * the object is present.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val newsFeed = readObject<NewsFeed>(RESPONSE_FIELDS[0]) { reader ->
          NewsFeed(reader)
        }
        Data(newsFeed)
      }
    }
  }

  data class NewsFeed(
    val __typename: String,
    val news: List<News?>?,
    val page: Int?,
    val hasMore: Boolean?
  ) {
    /**
     * Writes the fields in the same index order that invoke reads them. A null news list is
     * written as null, and null entries inside the list are written as null objects.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], news) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      writer.writeInt(RESPONSE_FIELDS[2], page)
      writer.writeBoolean(RESPONSE_FIELDS[3], hasMore)
    }

    companion object {
      /**
       * Only __typename is declared non-optional (the false argument). The other three fields may
       * be null in the response.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("news", "news", null, true,
          null), ResponseField.forInt("page", "page", null, true, null),
          ResponseField.forBoolean("hasMore", "hasMore", null, true, null))

      operator fun invoke(reader: ResponseReader): NewsFeed = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Each list element is read as an object and parsed with News.invoke, so the list can hold
        // null entries as well as be null itself.
        val news = readList<News>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<News> { reader ->
            News(reader)
          }
        }
        val page = readInt(RESPONSE_FIELDS[2])
        val hasMore = readBoolean(RESPONSE_FIELDS[3])
        NewsFeed(__typename, news, page, hasMore)
      }
    }
  }

  data class News(
    val __typename: String,
    val id: String?,
    val headlineText: String?,
    val revised: Any?,
    val story: String?,
    val linkableCompanyRICs: List<String?>?,
    val linkableSectors: List<String?>?,
    val type: String?,
    val plainTextStory: String?,
    val saved: Boolean?,
    val inPlayBIPStory: InPlayBIPStory?,
    val isAtomPlus: Boolean?
  ) {
    /**
     * Mirrors invoke field by field. Moving an entry in RESPONSE_FIELDS without also changing
     * these indices would write values under the wrong field definitions.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], headlineText)
      // The cast holds because index 3 was created with forCustomType. revised is typed Any?, so
      // its runtime type depends on how the client maps CustomType.DATETIME.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, revised)
      writer.writeString(RESPONSE_FIELDS[4], story)
      writer.writeList(RESPONSE_FIELDS[5], linkableCompanyRICs) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
      writer.writeList(RESPONSE_FIELDS[6], linkableSectors) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
      writer.writeString(RESPONSE_FIELDS[7], type)
      writer.writeString(RESPONSE_FIELDS[8], plainTextStory)
      writer.writeBoolean(RESPONSE_FIELDS[9], saved)
      writer.writeObject(RESPONSE_FIELDS[10], inPlayBIPStory?.marshaller())
      writer.writeBoolean(RESPONSE_FIELDS[11], isAtomPlus)
    }

    companion object {
      /**
       * Positions 0 to 11 are fixed: both invoke and marshaller refer to fields only by these
       * indices, including the casts at index 3.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("id", "id", null, true, null),
          ResponseField.forString("headlineText", "headlineText", null, true, null),
          ResponseField.forCustomType("revised", "revised", null, true,
          CustomType.DATETIME, null), ResponseField.forString("story", "story", null, true, null),
          ResponseField.forList("linkableCompanyRICs", "linkableCompanyRICs", null, true, null),
          ResponseField.forList("linkableSectors", "linkableSectors", null, true, null),
          ResponseField.forString("type", "type", null, true, null),
          ResponseField.forString("plainTextStory", "plainTextStory", null, true, null),
          ResponseField.forBoolean("saved", "saved", null, true, null),
          ResponseField.forObject("inPlayBIPStory", "inPlayBIPStory", null, true, null),
          ResponseField.forBoolean("isAtomPlus", "isAtomPlus", null, true, null))

      operator fun invoke(reader: ResponseReader): News = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val headlineText = readString(RESPONSE_FIELDS[2])
        // readCustomType needs a CustomTypeField, which is why the same cast as in marshaller is
        // applied here. The value is returned as whatever the client's mapping for DATETIME
        // produces.
        val revised = readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        val story = readString(RESPONSE_FIELDS[4])
        // Elements are plain strings read one by one, so the list itself and any of its elements
        // may be null.
        val linkableCompanyRICs = readList<String>(RESPONSE_FIELDS[5]) { reader ->
          reader.readString()
        }
        val linkableSectors = readList<String>(RESPONSE_FIELDS[6]) { reader ->
          reader.readString()
        }
        val type = readString(RESPONSE_FIELDS[7])
        val plainTextStory = readString(RESPONSE_FIELDS[8])
        val saved = readBoolean(RESPONSE_FIELDS[9])
        // Parsed only when the object is present; otherwise inPlayBIPStory is null.
        val inPlayBIPStory = readObject<InPlayBIPStory>(RESPONSE_FIELDS[10]) { reader ->
          InPlayBIPStory(reader)
        }
        val isAtomPlus = readBoolean(RESPONSE_FIELDS[11])
        News(__typename, id, headlineText, revised, story, linkableCompanyRICs, linkableSectors,
            type, plainTextStory, saved, inPlayBIPStory, isAtomPlus)
      }
    }
  }

  data class InPlayBIPStory(
    val __typename: String,
    val categories: List<String?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], categories) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("categories", "categories", null,
          true, null))

      /**
       * Reads __typename and then a nullable list of nullable category strings, in RESPONSE_FIELDS
       * order.
       */
      operator fun invoke(reader: ResponseReader): InPlayBIPStory = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val categories = readList<String>(RESPONSE_FIELDS[1]) { reader ->
          reader.readString()
        }
        InPlayBIPStory(__typename, categories)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It must stay paired with QUERY_DOCUMENT, so an edit to the
     * document text needs a matching id wherever operations are looked up by id.
     */
    const val OPERATION_ID: String = "69d5b45fac8d91497af00f5f7c05e7b25d902798b17f2d1c786355e99cc5bf8a"

    /**
     * Declares ten variables with only $page non-null, and passes enableResearch as the literal
     * true rather than as a variable. The selection set must match the RESPONSE_FIELDS arrays of
     * NewsFeed, News and InPlayBIPStory.
     */
    val QUERY_DOCUMENT: String = "query getNewsFeed(\$symbols: [String], \$sectors: [String], \$page: Int!, \$overview: Boolean, \$includeResearch: Boolean, \$macro: Boolean, \$research: Boolean, \$onlyPlus: Boolean, \$includeBrokerageActions: Boolean, \$following: Boolean) {\n  newsFeed(symbols: \$symbols, sectors: \$sectors, page: \$page, overview: \$overview, includeResearch: \$includeResearch, macro: \$macro, research: \$research, enableResearch: true, onlyPlus: \$onlyPlus, includeBrokerageActions: \$includeBrokerageActions, following: \$following) {\n    __typename\n    news {\n      __typename\n      id\n      headlineText\n      revised\n      story\n      linkableCompanyRICs\n      linkableSectors\n      type\n      plainTextStory\n      saved\n      inPlayBIPStory {\n        __typename\n        categories\n      }\n      isAtomPlus\n    }\n    page\n    hasMore\n  }\n}"

    /**
     * Matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getNewsFeed"
    }
  }
}
