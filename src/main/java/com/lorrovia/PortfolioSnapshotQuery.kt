/*
 * Builds a GraphQL query that fetches a portfolio snapshot and a portfolio status object in one
 * request. The snapshot can be narrowed by an optional ticker variable. The query object supplies
 * the document text, operation name, a fixed id and the variables, and Apollo reads the result
 * through responseFieldMapper into Data. Data in turn reads each nested object through that type's
 * companion invoke. Each nested type keeps a RESPONSE_FIELDS array whose positions its reader and
 * its marshaller share, so reads and writes must use the same index for the same field.
 */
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

/**
 * The three type parameters are all Data, so wrapData can return its input unchanged. Because
 * ticker is an Input, leaving it absent is different from setting it to null: an absent ticker is
 * left out of the variables entirely.
 */
data class PortfolioSnapshotQuery(
  val ticker: Input<String>
) : Query<PortfolioSnapshotQuery.Data, PortfolioSnapshotQuery.Data, Operation.Variables> {
  // Only a defined ticker is sent as a variable
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call. For example, Input.optional("ABC") yields {ticker=ABC},
    // while Input.absent() yields an empty map.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()

      if (ticker.defined) {
        result["ticker"] = ticker.value
      }

      return result
    }

    // Follows the same defined check as valueMap, so both views of the variables agree. A defined
    // ticker holding null is written as null.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        if (ticker.defined) {
          writer.writeString("ticker", ticker.value)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  /**
   * Apollo hands this mapper a reader for the response root, and Data.invoke then does the
   * field-by-field reading.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  override fun wrapData(`data`: Data?): Data? = data

  /**
   * Prints only ticker and leaves out the variables object.
   */
  override fun toString(): String = "PortfolioSnapshotQuery(ticker=$ticker)"

  data class PortfolioSnapshot(
    val __typename: String,
    val quantity: Double?,
    val totalValue: Double?,
    val valueGainLoss: Double?,
    val percentGainLoss: Double?,
    val totalValueGainLoss: Double?,
    val totalPercentGainLoss: Double?
  ) {
    /**
     * Writes the fields in the same index order the reader uses, and a null double is written as
     * null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeDouble(RESPONSE_FIELDS[1], quantity)
      writer.writeDouble(RESPONSE_FIELDS[2], totalValue)
      writer.writeDouble(RESPONSE_FIELDS[3], valueGainLoss)
      writer.writeDouble(RESPONSE_FIELDS[4], percentGainLoss)
      writer.writeDouble(RESPONSE_FIELDS[5], totalValueGainLoss)
      writer.writeDouble(RESPONSE_FIELDS[6], totalPercentGainLoss)
    }

    companion object {
      /**
       * Every field except __typename is marked nullable (the fourth argument is true), so a
       * missing or null value comes back as null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("quantity", "quantity", null, true, null),
          ResponseField.forDouble("totalValue", "totalValue", null, true, null),
          ResponseField.forDouble("valueGainLoss", "valueGainLoss", null, true, null),
          ResponseField.forDouble("percentGainLoss", "percentGainLoss", null, true, null),
          ResponseField.forDouble("totalValueGainLoss", "totalValueGainLoss", null, true, null),
          ResponseField.forDouble("totalPercentGainLoss", "totalPercentGainLoss", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): PortfolioSnapshot = with(reader) {
        // __typename is declared non-null, so !! throws if the response lacks it, and the whole
        // parse fails.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val quantity = readDouble(RESPONSE_FIELDS[1])
        val totalValue = readDouble(RESPONSE_FIELDS[2])
        val valueGainLoss = readDouble(RESPONSE_FIELDS[3])
        val percentGainLoss = readDouble(RESPONSE_FIELDS[4])
        val totalValueGainLoss = readDouble(RESPONSE_FIELDS[5])
        val totalPercentGainLoss = readDouble(RESPONSE_FIELDS[6])
        PortfolioSnapshot(
          __typename = __typename,
          quantity = quantity,
          totalValue = totalValue,
          valueGainLoss = valueGainLoss,
          percentGainLoss = percentGainLoss,
          totalValueGainLoss = totalValueGainLoss,
          totalPercentGainLoss = totalPercentGainLoss
        )
      }
    }
  }

  data class Data(
    val portfolioSnapshot: PortfolioSnapshot?,
    val portfolioStatusV2: PortfolioStatusV2?
  ) : Operation.Data {
    /**
     * The ?. call passes null instead of a marshaller when a nested object is absent, so that
     * field is written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], portfolioSnapshot?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], portfolioStatusV2?.marshaller())
    }

    companion object {
      /**
       * The argument map binds portfolioSnapshot's ticker argument to the query variable named
       * ticker, the same value valueMap sends. Both objects are nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
        "portfolioSnapshot", "portfolioSnapshot",
         mapOf<String, Any>("ticker" to mapOf<String, Any>("kind" to "Variable", "variableName" to
              "ticker")), true, null),
          ResponseField.forObject("portfolioStatusV2", "portfolioStatusV2", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = with(reader) {
        // readObject runs the block only for a non-null object and gives it a reader scoped to
        // that object. A null field yields null without calling PortfolioSnapshot.invoke.
        val portfolioSnapshot = readObject<PortfolioSnapshot>(RESPONSE_FIELDS[0]) { reader ->
            PortfolioSnapshot(reader)
          }

        val portfolioStatusV2 = readObject<PortfolioStatusV2>(RESPONSE_FIELDS[1]) { reader ->
            PortfolioStatusV2(reader)
          }

        Data(portfolioSnapshot, portfolioStatusV2)
      }
    }
  }

  data class PortfolioStatusV2(
    val __typename: String,
    val active: Boolean,
    val needsReconnect: Int,
    val linkedAccounts: Int?,
    val realManualAccounts: Int?,
    val mockManualAccounts: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], active)
      writer.writeInt(RESPONSE_FIELDS[2], needsReconnect)
      writer.writeInt(RESPONSE_FIELDS[3], linkedAccounts)
      writer.writeInt(RESPONSE_FIELDS[4], realManualAccounts)
      writer.writeInt(RESPONSE_FIELDS[5], mockManualAccounts)
    }

    companion object {
      /**
       * Unlike PortfolioSnapshot, this type marks active and needsReconnect non-nullable (false),
       * which matches their non-null Kotlin properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("active", "active", null, false, null),
          ResponseField.forInt("needsReconnect", "needsReconnect", null, false, null),
          ResponseField.forInt("linkedAccounts", "linkedAccounts", null, true, null),
          ResponseField.forInt("realManualAccounts", "realManualAccounts", null, true, null),
          ResponseField.forInt("mockManualAccounts", "mockManualAccounts", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): PortfolioStatusV2 = with(reader) {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null active or needsReconnect throws here instead of falling back to a default.
        val active = readBoolean(RESPONSE_FIELDS[1])!!
        val needsReconnect = readInt(RESPONSE_FIELDS[2])!!
        val linkedAccounts = readInt(RESPONSE_FIELDS[3])
        val realManualAccounts = readInt(RESPONSE_FIELDS[4])
        val mockManualAccounts = readInt(RESPONSE_FIELDS[5])
        PortfolioStatusV2(
          __typename = __typename,
          active = active,
          needsReconnect = needsReconnect,
          linkedAccounts = linkedAccounts,
          realManualAccounts = realManualAccounts,
          mockManualAccounts = mockManualAccounts
        )
      }
    }
  }

  companion object {
    /**
     * A fixed string returned by operationId(). Because it is a constant, editing QUERY_DOCUMENT
     * does not change it.
     */
    const val OPERATION_ID: String =
        "b02a2148fd7d03582fca85375452ddc4550ab774b99befcdc534c01246916df0"

    /**
     * trimMargin strips each line up to and including its leading '|'. ${'$'} emits a literal
     * dollar sign, so $ticker is not read as a Kotlin template. Every field listed here must
     * match, by name, an entry in the matching RESPONSE_FIELDS array.
     */
    val QUERY_DOCUMENT: String = """
        |query portfolioSnapshot(${'$'}ticker: String) {
        |  portfolioSnapshot(ticker: ${'$'}ticker) {
        |    __typename
        |    quantity
        |    totalValue
        |    valueGainLoss
        |    percentGainLoss
        |    totalValueGainLoss
        |    totalPercentGainLoss
        |  }
        |  portfolioStatusV2 {
        |    __typename
        |    active
        |    needsReconnect
        |    linkedAccounts
        |    realManualAccounts
        |    mockManualAccounts
        |  }
        |}
        """.trimMargin()

    /**
     * Returns the same name that follows the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "portfolioSnapshot"
    }
  }
}
