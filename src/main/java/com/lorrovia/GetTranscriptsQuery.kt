/*
 * Wraps one GraphQL query, getTranscripts, as an Apollo query object that takes a single required
 * symbol argument. The symbol goes out through the variables object, and the query text comes from
 * QUERY_DOCUMENT. On response, responseFieldMapper hands the reader to Data, which reads a
 * nullable list of Transcript objects. Each marshaller writes its fields back in the same index
 * order its invoke reads them, so each RESPONSE_FIELDS array is the single order shared by reading
 * and writing.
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

/**
 * Execute "transcripts" query
 * @param symbol: A symbol to filter transcript by symbol
 */
data class GetTranscriptsQuery(val symbol: String) : Query<GetTranscriptsQuery.Data, GetTranscriptsQuery.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID
  override fun queryDocument(): String = QUERY_DOCUMENT

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "symbol" must match the $symbol variable name in QUERY_DOCUMENT and in the argument
    // map of Data's field.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["symbol"] = symbol
      return result
    }

    // Writes the same single value as valueMap; symbol is a non-null String, matching the String!
    // declaration in the query.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        run {
          writer.writeString("symbol", symbol)
        }
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each response is parsed by Data.invoke with the reader Apollo supplies.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The raw data and the wrapped result are the same Data type, so no conversion is done.
   */
  override fun wrapData(data: Data): Data = data

  /**
   * transcripts is null when the response has a null transcripts field, since that field is
   * declared nullable.
   */
  data class Data(val transcripts: List<Transcript>?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      run {
        // A null list is passed through to the writer as is; otherwise each element is written
        // through its own marshaller, and a null element writes a null object.
        it.writeList(RESPONSE_FIELDS[0], transcripts) { value, listItemWriter ->
          if (value != null) {
            value.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
            }
          }
        }
      }
    }

    companion object {
      /**
       * The argument map marks symbol as a variable reference, so Apollo fills it from the
       * operation variables instead of a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("transcripts", "transcripts", mapOf("symbol" to mapOf("kind" to "Variable", "variableName" to "symbol")), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // Each list item is read as an object and built by Transcript.invoke from that nested
        // reader.
        val transcripts: List<Transcript>? = reader.readList<Transcript>(RESPONSE_FIELDS[0]) { value ->
          value.readObject<Transcript> { Transcript(it) }
        }
        return Data(transcripts = transcripts)
      }
    }
  }

  /**
   * All data specific to a transcript
   */
  data class Transcript(
    val __typename: String,
    val id: String?,
    val eventId: String?,
    val name: String?,
    val eventType: String?,
    val transcriptId: String?,
    val countryCode: String?,
    val locale: String?,
    val startDate: Any?,
    val lastUpdate: Any?,
    val symbols: List<String>?,
    val location: String?,
    val transcriptDownloadStatus: DownloadStatus?,
    val saved: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      run {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeString(RESPONSE_FIELDS[1], id)
        it.writeString(RESPONSE_FIELDS[2], eventId)
        it.writeString(RESPONSE_FIELDS[3], name)
        it.writeString(RESPONSE_FIELDS[4], eventType)
        it.writeString(RESPONSE_FIELDS[5], transcriptId)
        it.writeString(RESPONSE_FIELDS[6], countryCode)
        it.writeString(RESPONSE_FIELDS[7], locale)
        // forCustomType yields a CustomTypeField, but the array is typed as ResponseField, so
        // indices 8 and 9 must stay custom type fields or this cast throws ClassCastException.
        it.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, startDate)
        it.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, lastUpdate)
        it.writeList(RESPONSE_FIELDS[10], symbols) { value, listItemWriter ->
          if (value != null) {
            value.forEach { value ->
              listItemWriter.writeString(value)
            }
          }
        }
        it.writeString(RESPONSE_FIELDS[11], location)
        // The enum goes out as its raw string, mirroring how it is read back at index 12.
        it.writeString(RESPONSE_FIELDS[12], transcriptDownloadStatus?.rawValue)
        it.writeBoolean(RESPONSE_FIELDS[13], saved)
      }
    }

    companion object {
      /**
       * Index order here is what marshaller and invoke both depend on; the response name "EventId"
       * with a capital E fills the eventId property, and only __typename is declared non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("EventId", "EventId", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("eventType", "eventType", null, true, null),
        ResponseField.forString("transcriptId", "transcriptId", null, true, null),
        ResponseField.forString("countryCode", "countryCode", null, true, null),
        ResponseField.forString("locale", "locale", null, true, null),
        ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATETIME, null),
        ResponseField.forCustomType("lastUpdate", "lastUpdate", null, true, CustomType.DATETIME, null),
        ResponseField.forList("symbols", "symbols", null, true, null),
        ResponseField.forString("location", "location", null, true, null),
        ResponseField.forEnum("transcriptDownloadStatus", "transcriptDownloadStatus", null, true, null),
        ResponseField.forBoolean("saved", "saved", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Transcript {
        return Transcript(
            __typename = reader.readString(RESPONSE_FIELDS[0]),
            id = reader.readString(RESPONSE_FIELDS[1]),
            eventId = reader.readString(RESPONSE_FIELDS[2]),
            name = reader.readString(RESPONSE_FIELDS[3]),
            eventType = reader.readString(RESPONSE_FIELDS[4]),
            transcriptId = reader.readString(RESPONSE_FIELDS[5]),
            countryCode = reader.readString(RESPONSE_FIELDS[6]),
            locale = reader.readString(RESPONSE_FIELDS[7]),
            startDate = reader.readCustomType(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField),
            lastUpdate = reader.readCustomType(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField),
            symbols = reader.readList<String>(RESPONSE_FIELDS[10]) { value ->
              value.readString()
            },
            location = reader.readString(RESPONSE_FIELDS[11]),
            transcriptDownloadStatus = reader.readString(RESPONSE_FIELDS[12])?.let {
              // A null string skips this call, so a missing status gives a null
              // transcriptDownloadStatus.
              DownloadStatus.safeValueOf(it)
            },
            saved = reader.readBoolean(RESPONSE_FIELDS[13])
        )
      }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID : String = "21d48371f0e6a2e63d181816a9a2d1a15a4298b26f0ce203f53a30bbe4ce8c61"
    /**
     * The embedded ${'$'} produces a literal dollar sign so Kotlin does not interpolate, and
     * trimMargin strips everything up to each leading bar; the selection set must list the same
     * fields as Transcript's RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = """
    |query getTranscripts(${'$'}symbol: String!) {
    |  transcripts(symbol: ${'$'}symbol) {
    |    __typename
    |    id
    |    EventId
    |    name
    |    eventType
    |    transcriptId
    |    countryCode
    |    locale
    |    startDate
    |    lastUpdate
    |    symbols
    |    location
    |    transcriptDownloadStatus
    |    saved
    |  }
    |}
    """.trimMargin()
    /**
     * The name returned here matches the operation name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getTranscripts"
    }
  }
}
