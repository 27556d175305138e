/*
 * Defines a typed GraphQL query that fetches one portfolio account overview by account id and
 * turns the response into Kotlin objects. The query's variables object supplies accountId both as
 * a map and through a marshaller, and the query text, operation id and name are shared constants
 * in the companion. Responses enter through responseFieldMapper, which builds Data, which in turn
 * builds the nested PortfolioAccountOverview. Each response class reads and writes its fields by
 * index into its own RESPONSE_FIELDS array, so reading and writing stay aligned only while that
 * array's order matches the code.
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

data class PortfolioAccountQuery(
  val accountId: String
) : Query<PortfolioAccountQuery.Data, PortfolioAccountQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    
    // Builds a new map on each call, keyed with the same name the query document declares as
    // $accountId.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("accountId", this@PortfolioAccountQuery.accountId)
    }
    
    // Writes accountId as a string, matching the String! type in the query document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer -> writer.writeString("accountId", this@PortfolioAccountQuery.accountId)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each response is handed to Data's companion invoke, which reads the nested overview object
   * itself.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    reader -> Data(reader)  }

  /**
   * Returns the data unchanged, because the raw and wrapped data types are the same Data class.
   */
  override fun wrapData(data: Data?): Data? = data

  
  data class PortfolioAccountOverview(
    val __typename: String,
    val id: String?,
    val name: String?,
    val isCustom: Boolean?,
    val mockAccount: Boolean?,
    val totalValue: Double?,
    val valueGainLoss: Double?,
    val percentGainLoss: Double?,
    val startDate: Any?
  ) {
    /**
     * Writes fields in the same index order used by invoke; indices 1 and 8 are cast to
     * CustomTypeField because RESPONSE_FIELDS declares them with forCustomType.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {  writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeBoolean(RESPONSE_FIELDS[3], isCustom)
      writer.writeBoolean(RESPONSE_FIELDS[4], mockAccount)
      writer.writeDouble(RESPONSE_FIELDS[5], totalValue)
      writer.writeDouble(RESPONSE_FIELDS[6], valueGainLoss)
      writer.writeDouble(RESPONSE_FIELDS[7], percentGainLoss)
      writer.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, startDate)
    }

    
    
    companion object {
      operator fun invoke(reader: ResponseReader): PortfolioAccountOverview {
        
        // __typename is the only field declared non-optional, so a missing value throws here
        // instead of yielding null; every other field stays nullable.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)
        val name = reader.readString(RESPONSE_FIELDS[2])
        val isCustom = reader.readBoolean(RESPONSE_FIELDS[3])
        val mockAccount = reader.readBoolean(RESPONSE_FIELDS[4])
        val totalValue = reader.readDouble(RESPONSE_FIELDS[5])
        val valueGainLoss = reader.readDouble(RESPONSE_FIELDS[6])
        val percentGainLoss = reader.readDouble(RESPONSE_FIELDS[7])
        // Read as Any, so the object built for the DATETIME custom type is stored without a cast
        // to a concrete class.
        val startDate = reader.readCustomType<Any>(RESPONSE_FIELDS[8] as
            ResponseField.CustomTypeField)
        return PortfolioAccountOverview(
          __typename = __typename,
          id = id,
          name = name,
          isCustom = isCustom,
          mockAccount = mockAccount,
          totalValue = totalValue,
          valueGainLoss = valueGainLoss,
          percentGainLoss = percentGainLoss,
          startDate = startDate
        )
      }
      
      /**
       * Index positions are shared by invoke and marshaller, so inserting or reordering an entry
       * shifts both. The fourth argument is the optional flag, false only for __typename.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forBoolean("isCustom", "isCustom", null, true, null),
        ResponseField.forBoolean("mockAccount", "mockAccount", null, true, null),
        ResponseField.forDouble("totalValue", "totalValue", null, true, null),
        ResponseField.forDouble("valueGainLoss", "valueGainLoss", null, true, null),
        ResponseField.forDouble("percentGainLoss", "percentGainLoss", null, true, null),
        ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATETIME,
            null)
      )
    }
  }

  
  /**
   * Root of the response, holding the single nullable overview the query asks for.
   */
  data class Data(
    val portfolioAccountOverview: PortfolioAccountOverview?
  ) : Operation.Data {
    
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {  writer ->
      writer.writeObject(RESPONSE_FIELDS[0], portfolioAccountOverview?.marshaller())
    }

    
    
    companion object {
      operator fun invoke(reader: ResponseReader): Data {
        
        // The lambda gets a reader scoped to the nested object and delegates to the overview's own
        // invoke.
        val portfolioAccountOverview =
            reader.readObject<PortfolioAccountOverview>(RESPONSE_FIELDS[0]) {
          reader ->
          PortfolioAccountOverview.invoke(reader)
        }
        return Data(
          portfolioAccountOverview = portfolioAccountOverview
        )
        
      }
      
      /**
       * The argument map ties the field's accountId argument to the operation variable of that
       * name (kind "Variable"), not to a fixed value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("portfolioAccountOverview", "portfolioAccountOverview", mapOf<kotlin.String, Any?>(
          "accountId" to mapOf<kotlin.String, Any?>(
            "kind" to "Variable",
            "variableName" to "accountId"
          )
        ), true, null)
      )
    }
  }

  companion object {
    /**
     * Returned by operationId() for every instance, whatever accountId holds.
     */
    const val OPERATION_ID: String =
        "c67f579c192be30ac2457c6046e134058844cade1916c2e397efa065123a72a4"

    /**
     * The backslash before each $ stops Kotlin string templating, so the literal $accountId
     * variable reaches the query text; the selected fields match RESPONSE_FIELDS in order.
     */
    val QUERY_DOCUMENT: String = "query portfolioAccount(\$accountId: String!) {\n" +
            "  portfolioAccountOverview(accountId: \$accountId) {\n" +
            "    __typename\n" +
            "    id\n" +
            "    name\n" +
            "    isCustom\n" +
            "    mockAccount\n" +
            "    totalValue\n" +
            "    valueGainLoss\n" +
            "    percentGainLoss\n" +
            "    startDate\n" +
            "  }\n" +
            "}"

    /**
     * The returned name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "portfolioAccount"
    }
  }
}
