/*
 * Defines a GraphQL query that sends a list of symbol strings and turns the returned list of
 * transcript entries into Kotlin data classes through the Apollo runtime API. The outer class
 * supplies the query text, operation name, id and variables. Data reads the top-level list, and
 * TranscriptsFromSymbol reads each entry field by field through the positions in its
 * RESPONSE_FIELDS array. The marshallers write the same fields back in the same positions, so
 * readers, writers and QUERY_DOCUMENT must list the fields in matching order.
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
import com.lorrovia.type.DownloadStatus

data class GetTranscriptsForSymbolsQuery(public val symbols: List<String?>) : Query<GetTranscriptsForSymbolsQuery.Data, GetTranscriptsForSymbolsQuery.Data, Operation.Variables> {
  /**
   * Marked transient so that Java serialization of the query skips this anonymous variables
   * object; the symbols list itself is still a serialized property.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The list is stored as given, null elements included, under the key that the query text
    // declares as $symbols.
    public override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["symbols"] = this@GetTranscriptsForSymbolsQuery.symbols
    }

    public override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // Writes the elements in list order, one string item per symbol, so the server sees the same
      // order the caller passed.
      it.writeList("symbols") { list ->
        this@GetTranscriptsForSymbolsQuery.symbols.forEach { value ->
          list.writeString(value)
        }
      }
    }
  }

  public override fun queryDocument(): String = QUERY_DOCUMENT

  public override fun variables(): Operation.Variables = variables

  public override fun name(): OperationName = OPERATION_NAME

  public override fun operationId(): String = OPERATION_ID

  /**
   * Parsing starts at Data.invoke, which in turn hands each list element to
   * TranscriptsFromSymbol.invoke.
   */
  public override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data(it) }

  /**
   * Returns its argument as it is, because the query declares Data as both its data type and its
   * wrapped type.
   */
  public override fun wrapData(data: Data): Data = data

  public data class Data(
    public val transcriptsFromSymbols: List<TranscriptsFromSymbol?>?
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null list is handed to writeList as null, and a null element becomes writeObject(null).
      it.writeList(RESPONSE_FIELDS[0], transcriptsFromSymbols) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    public companion object {
      /**
       * The argument map ties the field's symbols argument to the operation variable named
       * symbols, so the value comes from valueMap at request time; true marks the list as
       * nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("transcriptsFromSymbols",
          "transcriptsFromSymbols", mapOf<String, Any>("symbols" to mapOf<String, Any>("kind" to
          "Variable", "variableName" to "symbols")), true, null))

      public operator fun invoke(reader: ResponseReader): Data {
        // Each element is read as a nested object, and the whole list may be null when the server
        // returns none.
        val transcriptsFromSymbols = reader.readList(RESPONSE_FIELDS[0]) {
          it.readObject {
            TranscriptsFromSymbol.invoke(it)
          }
        }
        return Data(transcriptsFromSymbols)
      }
    }
  }

  public data class TranscriptsFromSymbol(
    public val __typename: String,
    public val id: String?,
    public val eventId: String?,
    public val name: String?,
    public val eventType: String?,
    public val transcriptId: String?,
    public val countryCode: String?,
    public val locale: String?,
    public val startDate: Any?,
    public val lastUpdate: Any?,
    public val symbols: List<String?>?,
    public val location: String?,
    public val transcriptDownloadStatus: DownloadStatus?,
    public val saved: Boolean?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], eventId)
      it.writeString(RESPONSE_FIELDS[3], name)
      it.writeString(RESPONSE_FIELDS[4], eventType)
      it.writeString(RESPONSE_FIELDS[5], transcriptId)
      it.writeString(RESPONSE_FIELDS[6], countryCode)
      it.writeString(RESPONSE_FIELDS[7], locale)
      // The cast holds because the entries at indices 8 and 9 are built with forCustomType, and
      // writeCustom only takes a CustomTypeField.
      it.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, startDate)
      it.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, lastUpdate)
      it.writeList(RESPONSE_FIELDS[10], symbols) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
      it.writeString(RESPONSE_FIELDS[11], location)
      // The enum goes out as its rawValue string, or as null when the status is absent.
      it.writeString(RESPONSE_FIELDS[12], transcriptDownloadStatus?.rawValue)
      it.writeBoolean(RESPONSE_FIELDS[13], saved)
    }

    public companion object {
      /**
       * The order runs from 0 (__typename) to 13 (saved) and must match both marshaller and
       * invoke. __typename is the only field marked non-optional. The response key EventId keeps
       * the capital E used in the query text, while the property is eventId.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("id", "id", null, true, null),
          ResponseField.forString("EventId", "EventId", null, true, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("eventType", "eventType", null, true, null),
          ResponseField.forString("transcriptId", "transcriptId", null, true, null),
          ResponseField.forString("countryCode", "countryCode", null, true, null),
          ResponseField.forString("locale", "locale", null, true, null),
          ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATETIME,
          null), ResponseField.forCustomType("lastUpdate", "lastUpdate", null, true,
          CustomType.DATETIME, null), ResponseField.forList("symbols", "symbols", null, true, null),
          ResponseField.forString("location", "location", null, true, null),
          ResponseField.forEnum("transcriptDownloadStatus", "transcriptDownloadStatus", null, true,
          null), ResponseField.forBoolean("saved", "saved", null, true, null))

      public operator fun invoke(reader: ResponseReader): TranscriptsFromSymbol {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readString(RESPONSE_FIELDS[1])
        val eventId = reader.readString(RESPONSE_FIELDS[2])
        val name = reader.readString(RESPONSE_FIELDS[3])
        val eventType = reader.readString(RESPONSE_FIELDS[4])
        val transcriptId = reader.readString(RESPONSE_FIELDS[5])
        val countryCode = reader.readString(RESPONSE_FIELDS[6])
        val locale = reader.readString(RESPONSE_FIELDS[7])
        // Read with the DATETIME custom type; the property stays Any because its Kotlin value
        // depends on the adapter registered for that type.
        val startDate = reader.readCustomType<Any>(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField)
        val lastUpdate = reader.readCustomType<Any>(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField)
        val symbols = reader.readList(RESPONSE_FIELDS[10]) {
          it.readString()
        }
        val location = reader.readString(RESPONSE_FIELDS[11])
        // The status arrives as a string and is mapped through DownloadStatus.safeValueOf, and a
        // null string leaves the property null.
        val transcriptDownloadStatus = reader.readString(RESPONSE_FIELDS[12])?.let {
          DownloadStatus.safeValueOf(it)
        }
        val saved = reader.readBoolean(RESPONSE_FIELDS[13])
        return TranscriptsFromSymbol(__typename, id, eventId, name, eventType, transcriptId,
            countryCode, locale, startDate, lastUpdate, symbols, location,
            transcriptDownloadStatus, saved)
      }
    }
  }

  public companion object {
    /**
     * The variable is declared as a required list ([String]!) whose elements may be null. The
     * selected fields appear in the same order as RESPONSE_FIELDS.
     */
    public val QUERY_DOCUMENT: String = "query getTranscriptsForSymbols(\$symbols: [String]!) {\n  transcriptsFromSymbols(symbols: \$symbols) {\n    __typename\n    id\n    EventId\n    name\n    eventType\n    transcriptId\n    countryCode\n    locale\n    startDate\n    lastUpdate\n    symbols\n    location\n    transcriptDownloadStatus\n    saved\n  }\n}"

    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "getTranscriptsForSymbols"
    }

    /**
     * Returned unchanged by operationId().
     */
    public const val OPERATION_ID: String =
        "daf96b07755db2b7321688a106e053e31e5a900aada223333094d560ad7189cb"
  }
}
