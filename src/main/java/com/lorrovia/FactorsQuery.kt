/*
 * Defines a GraphQL query with no variables, built on the Apollo Android API, that fetches a list
 * of top factors, each with identifiers, a title and an optional intraday snapshot of change
 * percentages. The responseFieldMapper parses a response by building Data, which reads each
 * TopFactor, which in turn reads its IntradaySnapshot. Each class lists its fields in a private
 * RESPONSE_FIELDS array. The marshaller methods walk the same tree to write a model back out.
 * Reads and writes index RESPONSE_FIELDS by position, so each array's order must match its reads,
 * writes and constructor arguments.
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

class FactorsQuery : Query<FactorsQuery.Data, FactorsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The query document declares no arguments, so the empty variables constant is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * The wrapped and raw data types are both Data, so the parsed value is passed through unchanged,
   * including null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Entry point for parsing: the reader is handed to Data's invoke operator, which recurses into
   * the nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    FactorsQuery.Data(reader)
  }

  data class IntradaySnapshot(
    val __typename: String,
    val changePercent: Double?,
    val extendedChangePercent: Double?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeDouble(RESPONSE_FIELDS[1], changePercent)
      writer.writeDouble(RESPONSE_FIELDS[2], extendedChangePercent)
    }

    companion object {
      /**
       * Only __typename is marked non-nullable (the false flag); the two percentages are nullable,
       * so a missing value reads as null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null),
        ResponseField.forDouble("extendedChangePercent", "extendedChangePercent", null, true, null)
      )

      /**
       * Reads in RESPONSE_FIELDS order and returns a new snapshot built from the three values.
       */
      operator fun invoke(reader: ResponseReader): IntradaySnapshot = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val changePercent = readDouble(RESPONSE_FIELDS[1])
        val extendedChangePercent = readDouble(RESPONSE_FIELDS[2])
        IntradaySnapshot(__typename, changePercent, extendedChangePercent)
      }
    }
  }

  data class TopFactor(
    val __typename: String,
    val mnemonic: String?,
    val iexMnemonic: String?,
    val title: String?,
    val intradaySnapshot: IntradaySnapshot?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], mnemonic)
      writer.writeString(RESPONSE_FIELDS[2], iexMnemonic)
      writer.writeString(RESPONSE_FIELDS[3], title)
      // A null snapshot passes a null marshaller, so the field is written as null rather than
      // skipped.
      writer.writeObject(RESPONSE_FIELDS[4], intradaySnapshot?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("mnemonic", "mnemonic", null, true, null),
        ResponseField.forString("iexMnemonic", "iexMnemonic", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): TopFactor = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val mnemonic = readString(RESPONSE_FIELDS[1])
        val iexMnemonic = readString(RESPONSE_FIELDS[2])
        val title = readString(RESPONSE_FIELDS[3])
        // The lambda runs only for a present object; a null field leaves intradaySnapshot null.
        val intradaySnapshot = readObject<IntradaySnapshot>(RESPONSE_FIELDS[4]) { reader ->
          IntradaySnapshot(reader)
        }
        TopFactor(__typename, mnemonic, iexMnemonic, title, intradaySnapshot)
      }
    }
  }

  data class Data(
    val topFactors: List<TopFactor?>?
  ) : Operation.Data {
    /**
     * When topFactors is null the safe call skips the loop, so no items are written.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      // Null entries are written as null objects
      writer.writeList(RESPONSE_FIELDS[0], topFactors) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("topFactors", "topFactors", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Both the list and each item may be null, matching List<TopFactor?>?; each present item
        // is parsed as a TopFactor object.
        val topFactors = readList<TopFactor>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject { reader -> TopFactor(reader) }
        }
        Data(topFactors)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "a1998de65450b84a7bd3cc7241feb5f1fe26cd8bd76e3286791ad6de1bdc573c"

    /**
     * The selection here must match the RESPONSE_FIELDS arrays, so adding a field means updating
     * the document, the arrays, the readers and the marshallers together.
     */
    val QUERY_DOCUMENT: String = "query factors {\n" +
        "  topFactors {\n" +
        "    __typename\n" +
        "    mnemonic\n" +
        "    iexMnemonic\n" +
        "    title\n" +
        "    intradaySnapshot {\n" +
        "      __typename\n" +
        "      changePercent\n" +
        "      extendedChangePercent\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Returns the same name that the query document declares, "factors".
     */
    val OPERATION_NAME: OperationName = OperationName { "factors" }
  }
}
