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

data class GetAvailableSummariesQuery(val date: Input<String>, val first: Input<Boolean>) :
    Query<GetAvailableSummariesQuery.Data, GetAvailableSummariesQuery.Data, Operation.Variables> {
  /**
   * Marked transient so Java serialization skips this object. It is rebuilt from date and first,
   * and it is outside the data class equality because it is not a constructor property.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // An undefined Input leaves the key out entirely. Only set inputs are sent.
      if (date.defined) {
        result["date"] = date.value
      }
      if (first.defined) {
        result["first"] = first.value
      }
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      if (date.defined) {
        it.writeString("date", date.value)
      }
      if (first.defined) {
        it.writeBoolean("first", first.value)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() as the identifier for QUERY_DOCUMENT. Keep the two in step when
     * the document changes.
     */
    const val OPERATION_ID: String = "6bf88de7ab9198114d28ef233958503d2ce11f183870d50db274eba9c268beed"

    /**
     * The ${'$'} form writes a literal dollar sign, because a bare $ would start a Kotlin string
     * template.
     */
    val QUERY_DOCUMENT: String = """
    |query getAvailableSummaries(${'$'}date: String, ${'$'}first: Boolean) {
    |  summaries(date: ${'$'}date, first: ${'$'}first) {
    |    __typename
    |    summaryTitle
    |    text
    |    dayOf
    |    briefingDotComDate
    |    id
    |    saved
    |  }
    |}
    """.trimMargin()

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getAvailableSummaries"
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.invoke(reader)
  }

  /**
   * Data is both the response and the wrapped type, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Summary(
    val __typename: String,
    val summaryTitle: String?,
    val text: String?,
    val dayOf: String?,
    val briefingDotComDate: Any?,
    val id: String?,
    val saved: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeString(RESPONSE_FIELDS[1], this.summaryTitle)
      it.writeString(RESPONSE_FIELDS[2], this.text)
      it.writeString(RESPONSE_FIELDS[3], this.dayOf)
      // The cast relies on entry 4 being built with forCustomType. Changing that entry's factory
      // makes this throw.
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField,
          this.briefingDotComDate)
      it.writeString(RESPONSE_FIELDS[5], this.id)
      it.writeBoolean(RESPONSE_FIELDS[6], this.saved)
    }

    companion object {
      /**
       * The order here is a contract. marshaller and invoke refer to these entries by index, so
       * reordering or inserting fields silently misreads columns.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("summaryTitle", "summaryTitle", null, true, null),
        ResponseField.forString("text", "text", null, true, null),
        ResponseField.forString("dayOf", "dayOf", null, true, null),
        ResponseField.forCustomType("briefingDotComDate", "briefingDotComDate", null, true, CustomType.DATETIME,
            null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forBoolean("saved", "saved", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Summary {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val summaryTitle = reader.readString(RESPONSE_FIELDS[1])
        val text = reader.readString(RESPONSE_FIELDS[2])
        val dayOf = reader.readString(RESPONSE_FIELDS[3])
        val briefingDotComDate = reader.readCustomType<Any>(RESPONSE_FIELDS[4] as
            ResponseField.CustomTypeField)
        val id = reader.readString(RESPONSE_FIELDS[5])
        val saved = reader.readBoolean(RESPONSE_FIELDS[6])
        return Summary(__typename, summaryTitle, text, dayOf, briefingDotComDate, id, saved)
      }
    }
  }

  data class Data(val summaries: List<Summary?>?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null summaries list or a null element is written through as null, not dropped.
      it.writeList(RESPONSE_FIELDS[0], this.summaries, { value, listItemWriter ->
        value?.forEach { summary ->
          listItemWriter.writeObject(summary?.marshaller())
        }
      })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("summaries", "summaries", mapOf(Pair("date", mapOf(Pair("kind", "Variable"), Pair("variableName", "date"))), Pair("first", mapOf(Pair("kind", "Variable"), Pair("variableName", "first")))), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        val summaries = reader.readList<Summary>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<Summary> { reader ->
                Summary.invoke(reader)
            }
        }

        return Data(summaries)
      }
    }
  }
}
