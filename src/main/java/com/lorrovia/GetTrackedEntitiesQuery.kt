/*
 * Defines a GraphQL query with no variables that fetches sectors, topics, login state and tracked
 * tickers in one request, and maps the response into nested immutable data classes. The client
 * calls responseFieldMapper, which builds Data by reading its four top-level fields in order. Each
 * list item or nested object is built by the companion invoke of its own class, so reading goes
 * from Data to MySector, then to Symbol and IntradaySnapshot; from Data to Topic, then to Name;
 * and from Data to TrackingTicker, then to Watchlist. Each marshaller walks the same fields, in
 * the same order and from the same private RESPONSE_FIELDS array, to write the object to a
 * ResponseWriter. A field change must be made in QUERY_DOCUMENT, in the field array, in the reader
 * and in the writer together.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter
import com.lorrovia.type.Position
import com.lorrovia.type.TopicNameVariant

/**
 * Data serves as both the raw and the wrapped result type, and the variables type is the plain
 * Operation.Variables because the query takes no arguments.
 */
class GetTrackedEntitiesQuery : Query<GetTrackedEntitiesQuery.Data, GetTrackedEntitiesQuery.Data, Operation.Variables> {
  /**
   * The selection set sent here must list every field that the readers below expect, under the
   * same names.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * With no variables, every instance of this query sends an identical request.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * The lambda receives a reader for the response's data object and passes it to the Data.invoke
   * operator.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * Because the raw and wrapped types are both Data, the result is passed through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Every top-level field is nullable except trackingTickers, matching the optional flag false in
   * RESPONSE_FIELDS[3]; its elements may still be null. The topics field carries a Deprecated
   * annotation but is read and written like the others.
   */
  data class Data(
    val mySectors: List<MySector?>?,
    @Deprecated(message = "No longer supported")
    val topics: List<Topic?>?,
    val loggedIn: Boolean?,
    val trackingTickers: List<TrackingTicker?>
  ) : Operation.Data {
    /**
     * Each write uses the same index as its read in invoke. A null list makes value?.forEach write
     * no items, and a null element writes a null object through it?.marshaller().
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(
          RESPONSE_FIELDS[0],
          mySectors
      ) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
      writer.writeList(
          RESPONSE_FIELDS[1],
          topics
      ) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
      writer.writeBoolean(RESPONSE_FIELDS[2], loggedIn)
      writer.writeList(
          RESPONSE_FIELDS[3],
          trackingTickers
      ) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      /**
       * The arguments to each ResponseField factory are the response name, the field name, the
       * arguments (null here), the optional flag and the conditions (null here). The array
       * position is the only link between this array, the reader and the writer.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("mySectors", "mySectors", null, true, null),
        ResponseField.forList("topics", "topics", null, true, null),
        ResponseField.forBoolean("loggedIn", "loggedIn", null, true, null),
        ResponseField.forList("trackingTickers", "trackingTickers", null, false, null)
      )

      /**
       * The nested lambdas name their parameter reader as well, which shadows the outer one, so
       * each inner call reads from the current list item rather than from the top-level object.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val mySectors = readList(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject { reader ->
            MySector(reader)
          }
        }
        val topics = readList(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject { reader ->
            Topic(reader)
          }
        }
        val loggedIn = readBoolean(RESPONSE_FIELDS[2])
        val trackingTickers = readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject { reader ->
            TrackingTicker(reader)
          }
        }
        Data(
          mySectors = mySectors,
          topics = topics,
          loggedIn = loggedIn,
          trackingTickers = trackingTickers
        )
      }
    }
  }

  /**
   * MySector.position is a plain String, unlike TrackingTicker.position, which is converted to the
   * Position enum.
   */
  data class MySector(
    val __typename: String,
    val id: String?,
    val mnemonic: String?,
    val title: String?,
    val position: String?,
    val symbols: List<Symbol?>?,
    val intradaySnapshot: IntradaySnapshot?
  ) {
    /**
     * The writes follow RESPONSE_FIELDS indices 0 to 6. A null symbols list writes no items, and a
     * null intradaySnapshot writes a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], mnemonic)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeString(RESPONSE_FIELDS[4], position)
      writer.writeList(
          RESPONSE_FIELDS[5],
          symbols
      ) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
      writer.writeObject(RESPONSE_FIELDS[6], intradaySnapshot?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("mnemonic", "mnemonic", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("position", "position", null, true, null),
        ResponseField.forList("symbols", "symbols", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null)
      )

      /**
       * Reads happen in field-array order, and each value is bound to a local of the same name
       * before the constructor is called with named arguments.
       */
      operator fun invoke(reader: ResponseReader): MySector = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val mnemonic = readString(RESPONSE_FIELDS[2])
        val title = readString(RESPONSE_FIELDS[3])
        val position = readString(RESPONSE_FIELDS[4])
        val symbols = readList(RESPONSE_FIELDS[5]) { reader ->
          reader.readObject { reader ->
            Symbol(reader)
          }
        }
        // The explicit type argument states the result type of the nested readObject call, whose
        // lambda builds the snapshot from its own sub-reader.
        val intradaySnapshot = readObject<IntradaySnapshot>(RESPONSE_FIELDS[6]) { reader ->
          IntradaySnapshot(reader)
        }
        MySector(
          __typename = __typename,
          id = id,
          mnemonic = mnemonic,
          title = title,
          position = position,
          symbols = symbols,
          intradaySnapshot = intradaySnapshot
        )
      }
    }
  }

  /**
   * Symbol is the item type of MySector.symbols and is built one element at a time by the readList
   * lambda in MySector.invoke.
   */
  data class Symbol(
    val __typename: String,
    val symbol: String?,
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], symbol)
      writer.writeString(RESPONSE_FIELDS[2], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Symbol = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val symbol = readString(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        Symbol(
          __typename = __typename,
          symbol = symbol,
          name = name
        )
      }
    }
  }

  /**
   * The three numeric fields are Doubles and are each nullable on their own. For example, a
   * snapshot with price 101.5 can still have a null change.
   */
  data class IntradaySnapshot(
    val __typename: String,
    val id: String?,
    val name: String?,
    val price: Double?,
    val change: Double?,
    val changePercent: Double?
  ) {
    /**
     * Numeric fields go through writeDouble, so null values are passed to the writer unchanged.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeDouble(RESPONSE_FIELDS[3], price)
      writer.writeDouble(RESPONSE_FIELDS[4], change)
      writer.writeDouble(RESPONSE_FIELDS[5], changePercent)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("change", "change", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      /**
       * The doubles are read with readDouble under the same indices 3 to 5 that the marshaller
       * writes.
       */
      operator fun invoke(reader: ResponseReader): IntradaySnapshot = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        val price = readDouble(RESPONSE_FIELDS[3])
        val change = readDouble(RESPONSE_FIELDS[4])
        val changePercent = readDouble(RESPONSE_FIELDS[5])
        IntradaySnapshot(
          __typename = __typename,
          id = id,
          name = name,
          price = price,
          change = change,
          changePercent = changePercent
        )
      }
    }
  }

  /**
   * Topic is the element type of the deprecated Data.topics list, and its names list holds Name
   * objects.
   */
  data class Topic(
    val __typename: String,
    val id: String?,
    val code: String?,
    val names: List<Name?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], code)
      writer.writeList(
          RESPONSE_FIELDS[3],
          names
      ) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("code", "code", null, true, null),
        ResponseField.forList("names", "names", null, true, null)
      )

      /**
       * The names list is read element by element, and each element is built by Name.invoke.
       */
      operator fun invoke(reader: ResponseReader): Topic = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val code = readString(RESPONSE_FIELDS[2])
        val names = readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject { reader ->
            Name(reader)
          }
        }
        Topic(
          __typename = __typename,
          id = id,
          code = code,
          names = names
        )
      }
    }
  }

  /**
   * variant is the only field here that is converted from a string into an enum type.
   */
  data class Name(
    val __typename: String,
    val id: String?,
    val language: String?,
    val variant: TopicNameVariant?,
    val value: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], language)
      // The enum is written as its rawValue string, which is the same form that invoke reads back
      // and passes to safeValueOf.
      writer.writeString(RESPONSE_FIELDS[3], variant?.rawValue)
      writer.writeString(RESPONSE_FIELDS[4], value)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("language", "language", null, true, null),
        ResponseField.forEnum("variant", "variant", null, true, null),
        ResponseField.forString("value", "value", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Name = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val language = readString(RESPONSE_FIELDS[2])
        // The variant is read as a string first. A null string leaves variant null without calling
        // safeValueOf, and a non-null string is converted by TopicNameVariant.safeValueOf.
        val variant = readString(RESPONSE_FIELDS[3])?.let { TopicNameVariant.safeValueOf(it) }
        val value = readString(RESPONSE_FIELDS[4])
        Name(
          __typename = __typename,
          id = id,
          language = language,
          variant = variant,
          value = value
        )
      }
    }
  }

  /**
   * A TrackingTicker pairs a ticker string with an optional Position enum and an optional nested
   * Watchlist.
   */
  data class TrackingTicker(
    val __typename: String,
    val ticker: String?,
    val position: Position?,
    val watchlist: Watchlist?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], ticker)
      // Position is written as its rawValue so that it matches the string form read at index 2.
      writer.writeString(RESPONSE_FIELDS[2], position?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[3], watchlist?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("ticker", "ticker", null, true, null),
        ResponseField.forEnum("position", "position", null, true, null),
        ResponseField.forObject("watchlist", "watchlist", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): TrackingTicker = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val ticker = readString(RESPONSE_FIELDS[1])
        // This follows the same pattern as Name.variant: readString, then Position.safeValueOf
        // only when the string is not null.
        val position = readString(RESPONSE_FIELDS[2])?.let { Position.safeValueOf(it) }
        // The watchlist object is built by Watchlist.invoke from its own sub-reader, and stays
        // null when the response field is null.
        val watchlist = readObject<Watchlist>(RESPONSE_FIELDS[3]) { reader ->
          Watchlist(reader)
        }
        TrackingTicker(
          __typename = __typename,
          ticker = ticker,
          position = position,
          watchlist = watchlist
        )
      }
    }
  }

  /**
   * Watchlist selects only __typename and id, matching the innermost block of QUERY_DOCUMENT.
   */
  data class Watchlist(
    val __typename: String,
    val id: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null)
      )

      /**
       * Reads the two fields in array order to mirror the marshaller's writes.
       */
      operator fun invoke(reader: ResponseReader): Watchlist = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        Watchlist(
          __typename = __typename,
          id = id
        )
      }
    }
  }

  companion object {
    /**
     * This is the identifier returned by operationId(), kept as a constant next to the query text
     * it belongs to.
     */
    const val OPERATION_ID: String =
        "c446e41f6b98945a065376d2e1784e1a4523d50dbb82e5c095dd9c7c9ded0a47"

    /**
     * Every object selection requests __typename, which each data class holds as a non-nullable
     * String. The top-level field order matches the indices of Data.RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = "query getTrackedEntities {\n" +
        "  mySectors {\n" +
        "    __typename\n" +
        "    id\n" +
        "    mnemonic\n" +
        "    title\n" +
        "    position\n" +
        "    symbols {\n" +
        "      __typename\n" +
        "      symbol\n" +
        "      name\n" +
        "    }\n" +
        "    intradaySnapshot {\n" +
        "      __typename\n" +
        "      id\n" +
        "      name\n" +
        "      price\n" +
        "      change\n" +
        "      changePercent\n" +
        "    }\n" +
        "  }\n" +
        "  topics {\n" +
        "    __typename\n" +
        "    id\n" +
        "    code\n" +
        "    names {\n" +
        "      __typename\n" +
        "      id\n" +
        "      language\n" +
        "      variant\n" +
        "      value\n" +
        "    }\n" +
        "  }\n" +
        "  loggedIn\n" +
        "  trackingTickers {\n" +
        "    __typename\n" +
        "    ticker\n" +
        "    position\n" +
        "    watchlist {\n" +
        "      __typename\n" +
        "      id\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * The value returned here must match the operation name written in the first line of
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getTrackedEntities"
    }
  }
}
