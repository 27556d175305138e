/*
 * Declares a GraphQL query with no variables that fetches one optional overviewInterday object,
 * which holds four required lists of dated change-percent points. A client sends QUERY_DOCUMENT
 * and passes the response to responseFieldMapper. The mapper builds Data, Data reads
 * OverviewInterday, and OverviewInterday reads each list element through the invoke of the
 * matching point class. Each class keeps a private RESPONSE_FIELDS array whose indices are shared
 * by its reader and its marshaller, so both must address fields in the same order. The marshallers
 * walk the same tree back out to a writer.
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

/**
 * Both the raw and the wrapped response type are Data, and without variables every instance sends
 * an identical request.
 */
class GetChartOverviewInterdayQuery : Query<GetChartOverviewInterdayQuery.Data, GetChartOverviewInterdayQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID constant from the companion object.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The query document declares no arguments, so there are never variables to send.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * No wrapping takes place: the parsed Data is handed back as is, and a null input stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The mapper starts parsing at the root by calling the Data companion invoke with the response
   * reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * overviewInterday is nullable because its field is declared with optional set to true.
   */
  data class Data(
    val overviewInterday: OverviewInterday?
  ) : Operation.Data {
    /**
     * If overviewInterday is null, the safe call passes null to writeObject instead of a
     * marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], overviewInterday?.marshaller())
    }

    companion object {
      /**
       * Index 0 is the only entry, and both invoke and marshaller address it.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("overviewInterday", "overviewInterday", null, true, null)
      )

      /**
       * The lambda receives a reader scoped to the overviewInterday object, so OverviewInterday
       * reads its fields relative to that object.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        overviewInterday = reader.readObject<OverviewInterday>(RESPONSE_FIELDS[0]) { reader ->
          OverviewInterday(reader)
        }
      )
    }
  }

  /**
   * Each list is required, but its elements may be null.
   */
  data class OverviewInterday(
    val __typename: String,
    val spInterday: List<SpInterday?>,
    val russellInterday: List<RussellInterday?>,
    val nasdaqInterday: List<NasdaqInterday?>,
    val dowInterday: List<DowInterday?>
  ) {
    /**
     * Fields are written in RESPONSE_FIELDS order, the same order that invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Every element goes through its own marshaller. A null element writes a null object, so the
      // list length is kept: [a, null, b] writes three entries.
      writer.writeList(RESPONSE_FIELDS[1], spInterday) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[2], russellInterday) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[3], nasdaqInterday) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[4], dowInterday) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      /**
       * The false optional flags mark all five fields as required, which matches the !! assertions
       * in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("spInterday", "spInterday", null, false, null),
        ResponseField.forList("russellInterday", "russellInterday", null, false, null),
        ResponseField.forList("nasdaqInterday", "nasdaqInterday", null, false, null),
        ResponseField.forList("dowInterday", "dowInterday", null, false, null)
      )

      /**
       * Each !! throws a NullPointerException if __typename or a list is absent. A response
       * lacking any one of the four lists therefore fails to parse as a whole instead of yielding
       * a partial object.
       */
      operator fun invoke(reader: ResponseReader): OverviewInterday = OverviewInterday(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        spInterday = reader.readList<SpInterday>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<SpInterday> { reader ->
            SpInterday(reader)
          }
        }!!,
        russellInterday = reader.readList<RussellInterday>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<RussellInterday> { reader ->
            RussellInterday(reader)
          }
        }!!,
        nasdaqInterday = reader.readList<NasdaqInterday>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<NasdaqInterday> { reader ->
            NasdaqInterday(reader)
          }
        }!!,
        dowInterday = reader.readList<DowInterday>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<DowInterday> { reader ->
            DowInterday(reader)
          }
        }!!
      )
    }
  }

  /**
   * One point of the spInterday list. The date field is typed Any? because it is read through the
   * DATETIME custom type, so its runtime class is whatever the client's adapter for that type
   * produces.
   */
  data class SpInterday(
    val __typename: String,
    val date: Any?,
    val changePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField while the array is typed
      // ResponseField. Index 1 was built with forCustomType, so the cast holds.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
      writer.writeDouble(RESPONSE_FIELDS[2], changePercent)
    }

    companion object {
      /**
       * date and changePercent are optional and may be null. Only __typename is required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      /**
       * If changePercent is null in the response, readDouble returns null, and that null is kept
       * in the object.
       */
      operator fun invoke(reader: ResponseReader): SpInterday = SpInterday(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
        changePercent = reader.readDouble(RESPONSE_FIELDS[2])
      )
    }
  }

  /**
   * Same shape and parsing as SpInterday, used for the russellInterday list. Any field change must
   * be repeated in all four point classes and in QUERY_DOCUMENT.
   */
  data class RussellInterday(
    val __typename: String,
    val date: Any?,
    val changePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
      writer.writeDouble(RESPONSE_FIELDS[2], changePercent)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): RussellInterday = RussellInterday(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
        changePercent = reader.readDouble(RESPONSE_FIELDS[2])
      )
    }
  }

  /**
   * Same shape and parsing as SpInterday, used for the nasdaqInterday list.
   */
  data class NasdaqInterday(
    val __typename: String,
    val date: Any?,
    val changePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
      writer.writeDouble(RESPONSE_FIELDS[2], changePercent)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): NasdaqInterday = NasdaqInterday(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
        changePercent = reader.readDouble(RESPONSE_FIELDS[2])
      )
    }
  }

  /**
   * Same shape and parsing as SpInterday, used for the dowInterday list.
   */
  data class DowInterday(
    val __typename: String,
    val date: Any?,
    val changePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
      writer.writeDouble(RESPONSE_FIELDS[2], changePercent)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): DowInterday = DowInterday(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
        changePercent = reader.readDouble(RESPONSE_FIELDS[2])
      )
    }
  }

  companion object {
    /**
     * This string must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getChartOverviewInterday"
    }

    /**
     * trimMargin strips each line up to and including its leading pipe to produce the GraphQL
     * text. The selection set must list the same fields that the RESPONSE_FIELDS arrays read, or
     * readers will look for keys the server never sent.
     */
    val QUERY_DOCUMENT: String = """
        |query getChartOverviewInterday {
        |  overviewInterday {
        |    __typename
        |    spInterday {
        |      __typename
        |      date
        |      changePercent
        |    }
        |    russellInterday {
        |      __typename
        |      date
        |      changePercent
        |    }
        |    nasdaqInterday {
        |      __typename
        |      date
        |      changePercent
        |    }
        |    dowInterday {
        |      __typename
        |      date
        |      changePercent
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * Declared const, so it is a compile-time constant, and it is returned by operationId.
     */
    const val OPERATION_ID: String = "84e5016853d4e70180c36828780041e5543fd3530329be1a463d1e17ce02af22"
  }
}
