/*
 * Defines a GraphQL query with Apollo that fetches the mfReturnChartData list for one mfSymbol.
 * The query object hands Apollo the query text, a fixed id, a name and a single variable. When a
 * response arrives, the response mapper builds Data, and Data builds one MfReturnChartDatum per
 * list item. Each marshaller writes the same fields back by index into its companion's
 * RESPONSE_FIELDS array, so reading and writing must keep that array's order.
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
import java.util.LinkedHashMap

@Suppress("warnings")
data class MfReturnChartDataQuery(
  val mfSymbol: String
) : Query<MfReturnChartDataQuery.Data, MfReturnChartDataQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Delegates to Data's companion invoke, which reads the whole response tree; wrapData returns it
   * unchanged.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it)
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
      this["mfSymbol"] = mfSymbol
    }

    // The key must equal the variable name declared in QUERY_DOCUMENT ($mfSymbol), or the server
    // sees no value.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer ->
      writer.writeString("mfSymbol", mfSymbol)
    }
  }

  data class Data(
    val mfReturnChartData: List<MfReturnChartDatum>?
  ) : Operation.Data {
    /**
     * A null list is written as null, and a null element is written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {  writer ->
      writer.writeList(RESPONSE_FIELDS[0], mfReturnChartData) { value, listItemWriter -> value?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
      } }
    }
    companion object {
    operator fun invoke(reader: ResponseReader): Data {
      return Data(
        mfReturnChartData = reader.readList(RESPONSE_FIELDS[0]) { listReader -> listReader.readObject<MfReturnChartDatum> { itemReader -> MfReturnChartDatum(itemReader) } }
      )
    }

      /**
       * The argument map binds the field's mfSymbol argument to the operation variable of the same
       * name; true marks the list as nullable.
       */
      private val RESPONSE_FIELDS: Array<out ResponseField> = arrayOf(
      	ResponseField.forList("mfReturnChartData", "mfReturnChartData",
      	mapOf("mfSymbol" to mapOf(
        "kind" to "Variable", 
        "variableName" to "mfSymbol")), true, null)
      )
    }
  }


  data class MfReturnChartDatum(
    val __typename: String,
    val id: String?,
    val lastTimestamp: Any?,
    val last: Double?,
    val volume: Double?
  ) {
    /**
     * Index 2 is cast to CustomTypeField because it was built with forCustomType.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {  writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, lastTimestamp)
      writer.writeDouble(RESPONSE_FIELDS[3], last)
      writer.writeDouble(RESPONSE_FIELDS[4], volume)
    }
    companion object {
    operator fun invoke(reader: ResponseReader): MfReturnChartDatum {
      return MfReturnChartDatum(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readString(RESPONSE_FIELDS[1]),
        lastTimestamp = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
        last = reader.readDouble(RESPONSE_FIELDS[3]),
        volume = reader.readDouble(RESPONSE_FIELDS[4])
      )
    }

      private val RESPONSE_FIELDS: Array<out ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("id", "id", null, true, null),
      	ResponseField.forCustomType("lastTimestamp", "lastTimestamp", null, true, CustomType.DATETIME, null),
      	ResponseField.forDouble("last", "last", null, true, null),
      	ResponseField.forDouble("volume", "volume", null, true, null)
      )
    }
  }

  companion object {
    /**
     * A fixed constant, so editing QUERY_DOCUMENT leaves operationId unchanged.
     */
    const val OPERATION_ID: String =
        "fd2aa39d1f42f279b61e5772af2350aa1bc5d9577de02921bb441632a78808cc"
    /**
     * ${'$'} emits a literal dollar sign, which Kotlin would otherwise read as a template;
     * trimMargin strips everything up to each |.
     */
    val QUERY_DOCUMENT: String = """
    |query mfReturnChartData(${'$'}mfSymbol: String!) {
    |  mfReturnChartData(mfSymbol: ${'$'}mfSymbol) {
    |    __typename
    |    id
    |    lastTimestamp
    |    last
    |    volume
    |  }
    |}
    """.trimMargin()

    /**
     * Must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "mfReturnChartData"
    }
  }
}
