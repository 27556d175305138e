/*
 * Defines a GraphQL query that fetches interday chart points for one symbol, plus the types that
 * read and write its response. The query object gives the Apollo runtime its document text, name,
 * id and variables. The runtime calls responseFieldMapper to turn a ResponseReader into Data,
 * which in turn builds each Interday row from the reader. Data and Interday each keep a
 * RESPONSE_FIELDS array that their read and write code index into by position. Those arrays and
 * the selection in QUERY_DOCUMENT must agree field for field.
 */
package com.lorrovia

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType

data class GetChartInterdayQuery(
    val symbol: String,
    val chartType: Input<String>,
    val rangeUnit: Input<String>,
    val rangeCount: Input<Int>
) : Query<GetChartInterdayQuery.Data, GetChartInterdayQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Only symbol is always sent. Each optional input goes into both the map and the marshaller only
   * when defined, so an Input that was never set is left out entirely rather than sent as null.
   * For example, with rangeCount set to 5 and the other two unset, valueMap holds just symbol and
   * rangeCount.
   */
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["symbol"] = symbol
      if (chartType.defined) {
        this["chartType"] = chartType.value
      }
      if (rangeUnit.defined) {
        this["rangeUnit"] = rangeUnit.value
      }
      if (rangeCount.defined) {
        this["rangeCount"] = rangeCount.value
      }
    }

    // Writes the same keys under the same conditions as valueMap. An input that was explicitly
    // defined as null is still written, as a null value.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("symbol", symbol)
      if (chartType.defined) {
        writer.writeString("chartType", chartType.value as String?)
      }
      if (rangeUnit.defined) {
        writer.writeString("rangeUnit", rangeUnit.value as String?)
      }
      if (rangeCount.defined) {
        writer.writeInt("rangeCount", rangeCount.value as Int?)
      }
    }
  }

  data class Data(
    @Deprecated(
        message = "No longer supported")
    val interday: List<Interday?>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], interday) { value, listItemWriter ->
        if (value != null) {
          // A null row inside the list is written as a null object, which keeps every row at its
          // position.
          value.forEach { value_ ->
            listItemWriter.writeObject(value_?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The arguments map binds each field argument to the operation variable of the same name.
       * The false marks the list itself as non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("interday", "interday", mapOf<String, Any>(
          "symbol" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "symbol"
          ),
          "chartType" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "chartType"
          ),
          "rangeUnit" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "rangeUnit"
          ),
          "rangeCount" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "rangeCount"
          )
        ), false, null))

      /**
       * The !! throws if the interday list is missing, matching the non-nullable field declared
       * above. Individual rows may still be null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          interday = reader.readList<Interday>(RESPONSE_FIELDS[0]) { listItemReader ->
          listItemReader.readObject<Interday> { streamReader ->
              Interday(streamReader)
            }
          }!!
      )
    }
  }

  data class Interday(
    val __typename: String,
    val date: Any?,
    val price: Double?,
    val volume: Double?,
    val changePercent: Double?,
    val open: Double?,
    val close: Double?,
    val high: Double?,
    val low: Double?
  ) {
    /**
     * Each write uses the position of its field in RESPONSE_FIELDS below. Reordering that array
     * means updating these indices and the reads in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
      writer.writeDouble(RESPONSE_FIELDS[2], price)
      writer.writeDouble(RESPONSE_FIELDS[3], volume)
      writer.writeDouble(RESPONSE_FIELDS[4], changePercent)
      writer.writeDouble(RESPONSE_FIELDS[5], open)
      writer.writeDouble(RESPONSE_FIELDS[6], close)
      writer.writeDouble(RESPONSE_FIELDS[7], high)
      writer.writeDouble(RESPONSE_FIELDS[8], low)
    }

    companion object {
      /**
       * Only __typename is declared non-nullable. date is read through the DATETIME custom type,
       * so its runtime class depends on the adapter registered for that type, which is why it is
       * held as Any?.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("volume", "volume", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null),
        ResponseField.forDouble("open", "open", null, true, null),
        ResponseField.forDouble("close", "close", null, true, null),
        ResponseField.forDouble("high", "high", null, true, null),
        ResponseField.forDouble("low", "low", null, true, null))

      /**
       * Throws if __typename is absent. Every other field may come back null.
       */
      operator fun invoke(reader: ResponseReader): Interday = Interday(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          price = reader.readDouble(RESPONSE_FIELDS[2]),
          volume = reader.readDouble(RESPONSE_FIELDS[3]),
          changePercent = reader.readDouble(RESPONSE_FIELDS[4]),
          open = reader.readDouble(RESPONSE_FIELDS[5]),
          close = reader.readDouble(RESPONSE_FIELDS[6]),
          high = reader.readDouble(RESPONSE_FIELDS[7]),
          low = reader.readDouble(RESPONSE_FIELDS[8])
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "8f9f95b56398ed1eda3f0a0f4377a8cffb5b138cc0c9746d243f54d329ca7911"

    /**
     * trimMargin strips everything up to each leading bar. Each ${'$'} produces a literal dollar
     * sign, so the GraphQL variable markers are not taken as Kotlin templates.
     */
    val QUERY_DOCUMENT: String = """
        |query getChartInterday(${'$'}symbol: String!, ${'$'}chartType: String, ${'$'}rangeUnit: String, ${'$'}rangeCount: Int) {
        |  interday(symbol: ${'$'}symbol, chartType: ${'$'}chartType, rangeUnit: ${'$'}rangeUnit, rangeCount: ${'$'}rangeCount) {
        |    __typename
        |    date
        |    price
        |    volume
        |    changePercent
        |    open
        |    close
        |    high
        |    low
        |  }
        |}
        """.trimMargin()

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getChartInterday"
    }
  }
}
