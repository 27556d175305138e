/*
 * Defines the compsReturnData GraphQL query: it takes one list of symbol strings and turns the
 * response into nested Kotlin data classes. The query object supplies the variables, the fixed
 * query text, an id, a name and a response mapper. The mapper calls Data's companion invoke, which
 * reads the three root lists. Each list item goes to the companion invoke of Symbol,
 * SymbolsInterday or SymbolsIntraday, and those read Metric or chart points in turn. Every class
 * keeps a private RESPONSE_FIELDS array that both its reader and its marshaller index into by
 * position. The one symbols variable is bound to all three root fields.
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
import com.apollographql.apollo.api.ScalarType
import com.lorrovia.type.CustomType

/**
 * The only state is the symbols list; data class equality and hashing depend on it alone, because
 * the variables object below is derived from it.
 */
data class CompsReturnDataQuery(
  val symbols: List<String>
) : Query<CompsReturnDataQuery.Data, CompsReturnDataQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call with the single key "symbols". For example, symbols = ["A",
    // "B"] gives {"symbols": ["A", "B"]}, and that key must match the variableName used in Data's
    // field arguments.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["symbols"] = this@CompsReturnDataQuery.symbols
    }

    // Writes the list in its original order, one string per element; an empty symbols list writes
    // an empty list, not null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeList("symbols") { listItemWriter ->
        this@CompsReturnDataQuery.symbols.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
    }
  }

  /**
   * These three accessors return companion constants, so every instance reports the same id,
   * document and name whatever its symbols.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Parsing starts here. The root reader is passed to Data's companion invoke, which recurses into
   * the nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Data is used both as the raw and as the wrapped result type, so no conversion is needed and
   * the argument is returned as is.
   */
  override fun wrapData(`data`: Data): Data = data

  /**
   * A symbol's metric selection, holding only id and price; both may be absent in the response, so
   * both are nullable.
   */
  data class Metric(
    val __typename: String,
    val id: String?,
    val price: Double?
  ) {
    /**
     * Writes each field under the same descriptor that invoke reads it from, so an instance
     * written here reads back with the same values.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.id)
      writer.writeDouble(RESPONSE_FIELDS[2], this.price)
    }


    companion object {
      /**
       * The fourth argument is the optional flag: only __typename is declared non-optional.
       * Positions 0 to 2 are what the reader and the marshaller index into, so reordering this
       * array would misassign fields.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null)
      )

      /**
       * Reads the fields in array order and builds the instance with named arguments, so the
       * constructor's parameter order does not matter.
       */
      operator fun invoke(reader: ResponseReader): Metric {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readString(RESPONSE_FIELDS[1])
        val price = reader.readDouble(RESPONSE_FIELDS[2])
        return Metric(
          __typename = __typename,
          id = id,
          price = price
        )
      }
    }
  }

  /**
   * One entry of the root symbols list, with a nested metric object that may be null.
   */
  data class Symbol(
    val __typename: String,
    val id: String?,
    val symbol: String?,
    val metric: Metric?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.id)
      writer.writeString(RESPONSE_FIELDS[2], this.symbol)
      // A null metric passes a null marshaller, which writes the metric field as null instead of
      // failing.
      writer.writeObject(RESPONSE_FIELDS[3], this.metric?.marshaller())
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forObject("metric", "metric", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Symbol {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readString(RESPONSE_FIELDS[1])
        val symbol = reader.readString(RESPONSE_FIELDS[2])
        // The nested reader is scoped to the metric object, and Metric's own invoke parses it with
        // Metric's RESPONSE_FIELDS.
        val metric = reader.readObject<Metric>(RESPONSE_FIELDS[3]) { reader2 ->
          Metric(reader2)
        }
        return Symbol(
          __typename = __typename,
          id = id,
          symbol = symbol,
          metric = metric
        )
      }
    }
  }

  /**
   * One interday chart point. Unlike ChartDatum1, it also carries volume, which matches the
   * interday selection in QUERY_DOCUMENT.
   */
  data class ChartDatum(
    val __typename: String,
    val date: Any?,
    val price: Double?,
    val volume: Double?,
    val changePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // The cast holds because index 1 is built with forCustomType; if that entry were changed to
      // another factory, this cast would throw at run time.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.date)
      writer.writeDouble(RESPONSE_FIELDS[2], this.price)
      writer.writeDouble(RESPONSE_FIELDS[3], this.volume)
      writer.writeDouble(RESPONSE_FIELDS[4], this.changePercent)
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME as ScalarType,
            null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("volume", "volume", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ChartDatum {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // date stays typed as Any? because the DATETIME custom scalar is converted by whatever
        // adapter the client registers for that type.
        val date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val price = reader.readDouble(RESPONSE_FIELDS[2])
        val volume = reader.readDouble(RESPONSE_FIELDS[3])
        val changePercent = reader.readDouble(RESPONSE_FIELDS[4])
        return ChartDatum(
          __typename = __typename,
          date = date,
          price = price,
          volume = volume,
          changePercent = changePercent
        )
      }
    }
  }

  /**
   * Interday chart series for one symbol. symbol is declared non-optional, but chartData may be
   * null.
   */
  data class SymbolsInterday(
    val __typename: String,
    val symbol: String,
    val chartData: List<ChartDatum>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.symbol)
      // Each point is written through its own marshaller. A null list or a null element leads to
      // null being written for it and skips the forEach.
      writer.writeList(RESPONSE_FIELDS[2], this.chartData) { value, listItemWriter ->
        value?.forEach { value_ ->
          listItemWriter.writeObject(value_?.marshaller())
        }
      }
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, false, null),
        ResponseField.forList("chartData", "chartData", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SymbolsInterday {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val symbol = reader.readString(RESPONSE_FIELDS[1])
        // Each list element gets a reader scoped to one item, and readObject then parses that item
        // as a ChartDatum object.
        val chartData = reader.readList<ChartDatum>(RESPONSE_FIELDS[2]) { reader2 ->
          val result = reader2.readObject<ChartDatum> { reader3 ->
            ChartDatum(reader3)
          }
          result
        }
        return SymbolsInterday(
          __typename = __typename,
          symbol = symbol,
          chartData = chartData
        )
      }
    }
  }

  /**
   * Intraday chart point with the same layout as ChartDatum minus volume; its changePercent sits
   * at index 3 instead of 4.
   */
  data class ChartDatum1(
    val __typename: String,
    val date: Any?,
    val price: Double?,
    val changePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.date)
      writer.writeDouble(RESPONSE_FIELDS[2], this.price)
      writer.writeDouble(RESPONSE_FIELDS[3], this.changePercent)
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME as ScalarType,
            null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ChartDatum1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val price = reader.readDouble(RESPONSE_FIELDS[2])
        val changePercent = reader.readDouble(RESPONSE_FIELDS[3])
        return ChartDatum1(
          __typename = __typename,
          date = date,
          price = price,
          changePercent = changePercent
        )
      }
    }
  }

  /**
   * Intraday series for one symbol, read and written the same way as SymbolsInterday but holding
   * ChartDatum1 points.
   */
  data class SymbolsIntraday(
    val __typename: String,
    val symbol: String,
    val chartData: List<ChartDatum1>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.symbol)
      writer.writeList(RESPONSE_FIELDS[2], this.chartData) { value, listItemWriter ->
        value?.forEach { value_ ->
          listItemWriter.writeObject(value_?.marshaller())
        }
      }
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, false, null),
        ResponseField.forList("chartData", "chartData", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SymbolsIntraday {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val symbol = reader.readString(RESPONSE_FIELDS[1])
        val chartData = reader.readList<ChartDatum1>(RESPONSE_FIELDS[2]) { reader2 ->
          val result = reader2.readObject<ChartDatum1> { reader3 ->
            ChartDatum1(reader3)
          }
          result
        }
        return SymbolsIntraday(
          __typename = __typename,
          symbol = symbol,
          chartData = chartData
        )
      }
    }
  }

  /**
   * Root result. symbols is nullable, but the two series lists are non-nullable and declared
   * non-optional below; both are marked deprecated yet are still read and written.
   */
  data class Data(
    val symbols: List<Symbol>?,
    @Deprecated(message = "No longer supported")
    val symbolsInterday: List<SymbolsInterday>,
    @Deprecated(message = "No longer supported")
    val symbolsIntraday: List<SymbolsIntraday>
  ) : Operation.Data {
    /**
     * Writes the three root lists in the same order and with the same descriptors the reader uses.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this.symbols) { value, listItemWriter ->
        value?.forEach { value_ ->
          listItemWriter.writeObject(value_?.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[1], this.symbolsInterday) { value, listItemWriter ->
        value?.forEach { value_ ->
          listItemWriter.writeObject(value_?.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[2], this.symbolsIntraday) { value, listItemWriter ->
        value?.forEach { value_ ->
          listItemWriter.writeObject(value_?.marshaller())
        }
      }
    }


    companion object {
      /**
       * Each argument map binds the field's symbols argument to the operation variable named
       * symbols, which valueMap supplies at request time. Only the first field also passes
       * metricData, as the literal "true", to match the document text.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList(
          "symbols",
          "symbols",
          mapOf<String, Any?>(
            "symbols" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "symbols"
            ),
            "metricData" to "true"
          ),
          true,
          null
        ),
        ResponseField.forList(
          "symbolsInterday",
          "symbolsInterday",
          mapOf<String, Any?>(
            "symbols" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "symbols"
            )
          ),
          false,
          null
        ),
        ResponseField.forList(
          "symbolsIntraday",
          "symbolsIntraday",
          mapOf<String, Any?>(
            "symbols" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "symbols"
            )
          ),
          false,
          null
        )
      )

      /**
       * The three lists are read one after another in array order, and each uses its item type's
       * companion invoke.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val symbols = reader.readList<Symbol>(RESPONSE_FIELDS[0]) { reader2 ->
          val result = reader2.readObject<Symbol> { reader3 ->
            Symbol(reader3)
          }
          result
        }
        val symbolsInterday = reader.readList<SymbolsInterday>(RESPONSE_FIELDS[1]) { reader2 ->
          val result = reader2.readObject<SymbolsInterday> { reader3 ->
            SymbolsInterday(reader3)
          }
          result
        }
        val symbolsIntraday = reader.readList<SymbolsIntraday>(RESPONSE_FIELDS[2]) { reader2 ->
          val result = reader2.readObject<SymbolsIntraday> { reader3 ->
            SymbolsIntraday(reader3)
          }
          result
        }
        return Data(
          symbols = symbols,
          symbolsInterday = symbolsInterday,
          symbolsIntraday = symbolsIntraday
        )
      }
    }
  }

  companion object {
    /**
     * operationId returns this fixed identifier as it is; it is kept alongside QUERY_DOCUMENT and
     * is not computed from it here.
     */
    const val OPERATION_ID: String =
        "d56a503cdb4f15a76ba7e997819a811609b55a9025cb67d48be3b1d7cbb440da"

    /**
     * The query text declares $symbols as a non-null list of non-null strings. Its selections
     * mirror the RESPONSE_FIELDS arrays, so adding or removing a field here needs a matching
     * change to the data class, reader and marshaller.
     */
    val QUERY_DOCUMENT: String = "query compsReturnData(\$symbols: [String!]!) {\n" +
        "  symbols(symbols: \$symbols, metricData: true) {\n" + "    __typename\n" + "    id\n" +
        "    symbol\n" + "    metric {\n" + "      __typename\n" + "      id\n" +
        "      price\n" + "    }\n" + "  }\n" + "  symbolsInterday(symbols: \$symbols) {\n" +
        "    __typename\n" + "    symbol\n" + "    chartData {\n" + "      __typename\n" +
        "      date\n" + "      price\n" + "      volume\n" + "      changePercent\n" + "    }\n" +
        "  }\n" + "  symbolsIntraday(symbols: \$symbols) {\n" + "    __typename\n" +
        "    symbol\n" + "    chartData {\n" + "      __typename\n" + "      date\n" +
        "      price\n" + "      changePercent\n" + "    }\n" + "  }\n" + "}"

    /**
     * Its name matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "compsReturnData"
    }
  }
}
