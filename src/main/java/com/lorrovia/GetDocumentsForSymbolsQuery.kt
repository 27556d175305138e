/*
 * Describes one GraphQL query that fetches documents for a list of symbols, filtered by atom
 * types, and maps its response to Kotlin objects. A caller builds the query from the two string
 * lists. The Apollo client then reads queryDocument(), name(), operationId() and variables() to
 * send it, and uses responseFieldMapper() to turn the reply into Data. Data reads the single
 * top-level list and hands each element to DocumentsForSymbol, which reads twelve fields by their
 * position in its RESPONSE_FIELDS array. The marshaller() methods run the same path in reverse,
 * writing the objects back through the same field descriptors.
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

/**
 * Only symbols and atomTypes are constructor properties, so equals and hashCode compare just these
 * two lists and leave out the variables object below.
 */
data class GetDocumentsForSymbolsQuery(
    val symbols: List<String>,
    val atomTypes: List<String>
) : Query<GetDocumentsForSymbolsQuery.Data, GetDocumentsForSymbolsQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is given as both the raw and the wrapped type, so the parsed value passes through
   * unchanged.
   */
  override fun wrapData(data: GetDocumentsForSymbolsQuery.Data): GetDocumentsForSymbolsQuery.Data =
      data

  /**
   * Each response is parsed by the invoke operator in the Data companion, which the mapper calls
   * with the response reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // For example, symbols = ["S1", "S2"] and atomTypes = ["T1"] give {symbols=[S1, S2],
    // atomTypes=[T1]}, holding the same list objects the query was built with.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["symbols"] = this@GetDocumentsForSymbolsQuery.symbols
      result["atomTypes"] = this@GetDocumentsForSymbolsQuery.atomTypes
      return result
    }

    // Writes both lists as arrays in declaration order, one string per element. An empty list
    // becomes an empty array, which the [String!]! type accepts, since only the list and its
    // elements must be non-null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeList("symbols") { listItemWriter ->
        for (item in symbols) {
          listItemWriter.writeString(item)
        }
      }
      
      writer.writeList("atomTypes") { listItemWriter ->
        for (item in atomTypes) {
          listItemWriter.writeString(item)
        }
      }
    }
  }

  /**
   * Both the list and its elements are nullable, because the field descriptor below is marked
   * optional and each element is read as an object that may be null.
   */
  data class Data(
    val documentsForSymbols: List<DocumentsForSymbol?>?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      // A null list is passed to writeList as it is. Inside the list, each element writes through
      // its own marshaller, and a null element writes a null object.
      return ResponseFieldMarshaller { writer ->
        writer.writeList(RESPONSE_FIELDS[0], documentsForSymbols) { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
      }
    }

    companion object {
      /**
       * The Variable entries make the field's symbols and atomTypes arguments resolve by name to
       * the values from variables(), not to fixed literals.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("documentsForSymbols", "documentsForSymbols", mapOf<String, Any>(
          "symbols" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "symbols"), 
          "atomTypes" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "atomTypes")), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        val documentsForSymbols = reader.readList(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject {
            DocumentsForSymbol.invoke(it)
          }
        }

        return Data(
          documentsForSymbols = documentsForSymbols
        )
      }
    }
  }

  /**
   * Every reader and writer call picks its descriptor by index, so indices 0 to 11 must refer to
   * the same field in marshaller, in RESPONSE_FIELDS and in invoke.
   */
  data class DocumentsForSymbol(
    val __typename: String,
    val id: String?,
    /**
     * Name of Form
     */
    val formName: String?,
    /**
     * Period End Date
     */
    val periodEndDate: Any?,
    val releaseDate: Any?,
    /**
     * Atom Type
     */
    val atomType: String?,
    /**
     * Title of the Atom
     */
    val atomTitle: String?,
    /**
     * Document ID
     */
    val docID: String?,
    val location: String?,
    /**
     * Name of the Symbol
     */
    val symbol: String?,
    /**
     * Download status of atom
     */
    val downloadStatus: com.lorrovia.type.DownloadStatus?,
    val saved: Boolean?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      
      writer.writeString(RESPONSE_FIELDS[1], id)
      
      writer.writeString(RESPONSE_FIELDS[2], formName)
      
      // Both date fields are declared with CustomType.DATETIME and held as Any, so callers must
      // cast them to whatever type the client produces for that custom type.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, periodEndDate)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, releaseDate)
      
      writer.writeString(RESPONSE_FIELDS[5], atomType)
      
      writer.writeString(RESPONSE_FIELDS[6], atomTitle)
      
      // The property docID is written under the response name DocID, which comes from the
      // descriptor at index 7 and not from the property name.
      writer.writeString(RESPONSE_FIELDS[7], docID)
      
      writer.writeString(RESPONSE_FIELDS[8], location)
      
      writer.writeString(RESPONSE_FIELDS[9], symbol)
      
      // The enum is written as its rawValue string and read back as a string, so both directions
      // use the same raw text. A null status writes null.
      writer.writeString(RESPONSE_FIELDS[10], downloadStatus?.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[11], saved)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("formName", "formName", null, true, null),
        ResponseField.forCustomType("periodEndDate", "periodEndDate", null, true, CustomType.DATETIME, null),
        ResponseField.forCustomType("releaseDate", "releaseDate", null, true, CustomType.DATETIME, null),
        ResponseField.forString("atomType", "atomType", null, true, null),
        ResponseField.forString("atomTitle", "atomTitle", null, true, null),
        ResponseField.forString("DocID", "DocID", null, true, null),
        ResponseField.forString("location", "location", null, true, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forEnum("downloadStatus", "downloadStatus", null, true, null),
        ResponseField.forBoolean("saved", "saved", null, true, null)
      )

      /**
       * Reads the fields in the same index order that marshaller writes them. __typename is the
       * only field declared non-optional.
       */
      operator fun invoke(reader: ResponseReader): DocumentsForSymbol {
        return DocumentsForSymbol(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          id = reader.readString(RESPONSE_FIELDS[1]),
          formName = reader.readString(RESPONSE_FIELDS[2]),
          periodEndDate = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
          releaseDate = reader.readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
          atomType = reader.readString(RESPONSE_FIELDS[5]),
          atomTitle = reader.readString(RESPONSE_FIELDS[6]),
          docID = reader.readString(RESPONSE_FIELDS[7]),
          location = reader.readString(RESPONSE_FIELDS[8]),
          symbol = reader.readString(RESPONSE_FIELDS[9]),
          downloadStatus = reader.readString(RESPONSE_FIELDS[10])?.let { com.lorrovia.type.DownloadStatus.safeValueOf(it) },
          saved = reader.readBoolean(RESPONSE_FIELDS[11])
        )
      }
    }
  }

  companion object {
    /**
     * A fixed identifier returned by operationId(). It is not computed here from QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "cbf47c6a252e35004c162c33ca2ed6d35ba8541c4a8345beb44b25b22b462a59"

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getDocumentsForSymbols"
    }

    /**
     * The selection set lists the same twelve fields, in the same order, as
     * DocumentsForSymbol.RESPONSE_FIELDS, including the capitalised DocID, so adding a field means
     * editing both.
     */
    val QUERY_DOCUMENT: String = "query getDocumentsForSymbols(\$symbols: [String!]!, \$atomTypes: [String!]!) {\n  documentsForSymbols(symbols: \$symbols, atomTypes: \$atomTypes) {\n    __typename\n    id\n    formName\n    periodEndDate\n    releaseDate\n    atomType\n    atomTitle\n    DocID\n    location\n    symbol\n    downloadStatus\n    saved\n  }\n}"
  }
}
