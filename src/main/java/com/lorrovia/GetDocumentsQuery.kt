/*
 * Defines an Apollo GraphQL query that fetches a list of documents filtered by a symbol and an
 * atom type. The two constructor values feed both the variables map and the input marshaller, and
 * these are sent with QUERY_DOCUMENT. The response is parsed through responseFieldMapper, which
 * calls Data.invoke, which in turn calls Document.invoke for each list item. Each marshaller
 * writes a parsed object back out in the same field order, because reading and writing both
 * address fields by their index in RESPONSE_FIELDS.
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
import com.lorrovia.type.DownloadStatus

data class GetDocumentsQuery(
    val symbol: String,
    val atomType: String
) : Query<GetDocumentsQuery.Data, GetDocumentsQuery.Data, Operation.Variables> {
  /**
   * Marks the field transient so Java serialization skips this anonymous object that captures the
   * query instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match the ${'$'}symbol and ${'$'}atomType variable names declared in
    // QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("symbol", symbol)
      put("atomType", atomType)
    }

    // Both values are written as strings and are never null, which matches the String! types in
    // the query.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("symbol", symbol)
      writer.writeString("atomType", atomType)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Parsing starts at Data's companion invoke, which reads the single documents list field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The raw data and the wrapped data are the same type, so the value passes through unchanged.
   */
  override fun wrapData(data: Data): Data = data

  data class Data(
    val documents: List<Document?>?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], documents) { value, listItemWriter -> value?.forEach {
              listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      /**
       * Holds the one top-level field, marked nullable by true. Its arguments map binds symbol and
       * atomType to variable references, so their values come from the operation variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forList("documents", "documents", mapOf<String, Any?>(
              "symbol" to mapOf<String, Any?>(
                  "kind" to "Variable",
                  "variableName" to "symbol"
              ),
              "atomType" to mapOf<String, Any?>(
                  "kind" to "Variable",
                  "variableName" to "atomType"
              )
          ), true, null))

      operator fun invoke(reader: ResponseReader): Data {
        // Each non-null list item is parsed by Document's companion invoke.
        val documents = reader.readList<Document>(RESPONSE_FIELDS[0]) { listItemReader ->
                listItemReader.readObject<Document> { objectReader -> Document(objectReader) } }
        return Data(
          documents
        )
      }
    }
  }

  data class Document(
    val __typename: String,
    val id: String?,
    val formName: String?,
    val periodEndDate: Any?,
    val releaseDate: Any?,
    val atomType: String?,
    val atomTitle: String?,
    val docID: String?,
    val location: String?,
    val downloadStatus: DownloadStatus?,
    val saved: Boolean?
  ) {
    /**
     * Writes fields by the same indexes that invoke reads, and writes downloadStatus as its
     * rawValue string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], formName)
      // The cast is needed because writeCustom takes a CustomTypeField; indexes 3 and 4 are built
      // with forCustomType and CustomType.DATETIME.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, periodEndDate as Any?)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, releaseDate as Any?)
      writer.writeString(RESPONSE_FIELDS[5], atomType)
      writer.writeString(RESPONSE_FIELDS[6], atomTitle)
      writer.writeString(RESPONSE_FIELDS[7], docID)
      writer.writeString(RESPONSE_FIELDS[8], location)
      writer.writeString(RESPONSE_FIELDS[9], downloadStatus?.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[10], saved)
    }

    companion object {
      /**
       * Order is significant: for example, index 7 is the response key "DocID", which is stored in
       * the property docID. Only __typename is declared non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("id", "id", null, true, null), ResponseField.forString("formName", "formName", null, true, null), ResponseField.forCustomType("periodEndDate", "periodEndDate", null, true, CustomType.DATETIME, null), ResponseField.forCustomType("releaseDate", "releaseDate", null, true, CustomType.DATETIME, null), ResponseField.forString("atomType", "atomType", null, true, null), ResponseField.forString("atomTitle", "atomTitle", null, true, null), ResponseField.forString("DocID", "DocID", null, true, null), ResponseField.forString("location", "location", null, true, null), ResponseField.forEnum("downloadStatus", "downloadStatus", null, true, null), ResponseField.forBoolean("saved", "saved", null, true, null))

      operator fun invoke(reader: ResponseReader): Document {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readString(RESPONSE_FIELDS[1])
        val formName = reader.readString(RESPONSE_FIELDS[2])
        val periodEndDate = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)
        val releaseDate = reader.readCustomType<Any>(RESPONSE_FIELDS[4] as
            ResponseField.CustomTypeField)
        val atomType = reader.readString(RESPONSE_FIELDS[5])
        val atomTitle = reader.readString(RESPONSE_FIELDS[6])
        val docID = reader.readString(RESPONSE_FIELDS[7])
        val location = reader.readString(RESPONSE_FIELDS[8])
        // The enum arrives as a string and is converted when the Document is built.
        val downloadStatus = reader.readString(RESPONSE_FIELDS[9])
        val saved = reader.readBoolean(RESPONSE_FIELDS[10])
        return Document(
          __typename = __typename,
          id = id,
          formName = formName,
          periodEndDate = periodEndDate,
          releaseDate = releaseDate,
          atomType = atomType,
          atomTitle = atomTitle,
          docID = docID,
          location = location,
          downloadStatus = downloadStatus?.let { DownloadStatus.safeValueOf(it) },
          saved = saved
        )
      }
    }
  }

  companion object {
    /**
     * Constant returned by operationId().
     */
    const val OPERATION_ID: String =
        "57869c99add72555a46f589cf255f67636d29f2fb03cef1bc9ccd57a019a62c6"

    /**
     * Writing ${'$'} keeps a literal dollar sign in the Kotlin string, and trimMargin strips the
     * leading margins. The selected fields appear in the same order as Document.RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = """
        |query getDocuments(${'$'}symbol: String!, ${'$'}atomType: String!) {
        |  documents(symbol: ${'$'}symbol, atomType: ${'$'}atomType) {
        |    __typename
        |    id
        |    formName
        |    periodEndDate
        |    releaseDate
        |    atomType
        |    atomTitle
        |    DocID
        |    location
        |    downloadStatus
        |    saved
        |  }
        |}
        """.trimMargin()

    /**
     * Returned by name(), and matches the operation name getDocuments in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = OperationName { "getDocuments" }
  }
}
