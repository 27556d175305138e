/*
 * Defines a GraphQL query for the Apollo client that fetches one transcript by its document ID,
 * together with typed models for the response. The query text, operation ID and name identify the
 * request, and the variables object supplies docID under the key "DocID", both as a map and
 * through a marshaller. When a response arrives, responseFieldMapper builds Data, which reads the
 * transcript, which reads its tickers, which read their sectors, each step using its own
 * RESPONSE_FIELDS array. Each model's marshaller writes the same fields back in the same array
 * order, so reading and writing stay aligned by index.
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
import com.apollographql.apollo.api.ResponseWriter
import com.lorrovia.type.CustomType

data class GetTranscriptQuery(val docID: String) : Query<GetTranscriptQuery.Data, GetTranscriptQuery.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Both type parameters are Data, so the value passes through unchanged and a null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The mapper hands the reader to Data's companion invoke, which starts the nested read at the
   * transcript field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The JVM field is marked transient, so Java serialization skips it, and because it is not a
   * constructor property it takes no part in the data class's equals or hashCode.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "DocID" matches the variable name in QUERY_DOCUMENT and differs in case from the
    // Kotlin property docID.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["DocID"] = docID
      return result
    }

    // Writes the same single value as valueMap, so the map and the marshaller send identical
    // variables.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("DocID", docID)
      }
    }
  }

  data class Data(
    val transcript: Transcript?
  ) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], transcript?.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map makes the DocID argument come from the operation variable DocID rather
       * than from a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("transcript", "transcript", mapOf("DocID" to mapOf("kind"
            to "Variable", "variableName" to "DocID")), true, null)
      )
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          transcript = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
            Transcript(reader)
          }
        )
      }
    }
  }

  data class Transcript(
    val __typename: String,
    val id: String?,
    val location: String?,
    val name: String?,
    val transcriptId: String?,
    val startDate: Any?,
    val tickers: List<Ticker?>?,
    val saved: Boolean?,
    val htmlUrl: String?,
    val readableEventType: String?
  ) {

    /**
     * Writes fields in RESPONSE_FIELDS order, so index i here must stay in step with index i in
     * the companion array and in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], id)
        writer.writeString(RESPONSE_FIELDS[2], location)
        writer.writeString(RESPONSE_FIELDS[3], name)
        writer.writeString(RESPONSE_FIELDS[4], transcriptId)
        // startDate is declared as CustomType.DATETIME, so the field is cast to CustomTypeField
        // and its value goes through the custom type handling for that type.
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField,
            startDate)
        // A null tickers list is passed to writeList as null, and a null entry inside the list is
        // written as a null object.
        writer.writeList(RESPONSE_FIELDS[6], tickers) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
          }
        }
        writer.writeBoolean(RESPONSE_FIELDS[7], saved)
        writer.writeString(RESPONSE_FIELDS[8], htmlUrl)
        writer.writeString(RESPONSE_FIELDS[9], readableEventType)
      }
    }

    companion object {
      /**
       * Only __typename is declared non-nullable here, which matches the one non-null String in
       * the constructor.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("location", "location", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("transcriptId", "transcriptId", null, true, null),
        ResponseField.forCustomType("startDate", "startDate", null, true,
            CustomType.DATETIME, null),
        ResponseField.forList("tickers", "tickers", null, true, null),
        ResponseField.forBoolean("saved", "saved", null, true, null),
        ResponseField.forString("htmlUrl", "htmlUrl", null, true, null),
        ResponseField.forString("readableEventType", "readableEventType", null, true, null)
      )
      operator fun invoke(reader: ResponseReader): Transcript {
        return Transcript(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          id = reader.readString(RESPONSE_FIELDS[1]),
          location = reader.readString(RESPONSE_FIELDS[2]),
          name = reader.readString(RESPONSE_FIELDS[3]),
          transcriptId = reader.readString(RESPONSE_FIELDS[4]),
          startDate = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField),
          tickers = reader.readList(RESPONSE_FIELDS[6]) {
            // Each list item is read as an object and built by Ticker's invoke, so tickers nest
            // sectors through the same pattern one level down.
            it.readObject<Ticker> { reader ->
              Ticker(reader)
            }
          },
          saved = reader.readBoolean(RESPONSE_FIELDS[7]),
          htmlUrl = reader.readString(RESPONSE_FIELDS[8]),
          readableEventType = reader.readString(RESPONSE_FIELDS[9])
        )
      }
    }
  }

  data class Ticker(
    val __typename: String,
    val symbol: String?,
    val sectors: List<Sector?>?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], symbol)
        writer.writeList(RESPONSE_FIELDS[2], sectors) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The literal argument onlyWithMnemonics = "true" mirrors sectors(onlyWithMnemonics: true)
       * in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forList("sectors", "sectors", mapOf("onlyWithMnemonics" to "true"),
            true, null)
      )
      operator fun invoke(reader: ResponseReader): Ticker {
        return Ticker(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          symbol = reader.readString(RESPONSE_FIELDS[1]),
          sectors = reader.readList(RESPONSE_FIELDS[2]) {
            // Each sector item is read as an object and built by Sector's invoke.
            it.readObject<Sector> { reader ->
              Sector(reader)
            }
          }
        )
      }
    }
  }

  data class Sector(
    val __typename: String,
    val mnemonic: String?
  ) {

    /**
     * Sector is the innermost model and writes only plain strings, with no nested objects.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], mnemonic)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("mnemonic", "mnemonic", null, true, null)
      )
      operator fun invoke(reader: ResponseReader): Sector {
        return Sector(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          mnemonic = reader.readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  companion object {
    /**
     * Fixed identifier that operationId() returns for this query document.
     */
    const val OPERATION_ID: String = "c77f3312451ae017a20e92e931b89802ca68929b597d8d395cdf94a714d34b40"
    /**
     * ${'$'} produces a literal dollar sign, so $DocID is not read as a Kotlin string template,
     * and trimIndent removes the common leading indent.
     */
    val QUERY_DOCUMENT: String = """
    query getTranscript(${'$'}DocID: String!) {
      transcript(DocID: ${'$'}DocID) {
        __typename
        id
        location
        name
        transcriptId
        startDate
        tickers {
          __typename
          symbol
          sectors(onlyWithMnemonics: true) {
            __typename
            mnemonic
          }
        }
        saved
        htmlUrl
        readableEventType
      }
    }
    """.trimIndent()

    /**
     * Returns "getTranscript", the same operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "getTranscript"
      }
    }
  }
}
