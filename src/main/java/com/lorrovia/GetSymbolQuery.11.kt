package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType

class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  companion object

  /**
   * One intraday quote. Every market value is a nullable Double, so a missing price comes through
   * as null rather than zero.
   */
  data class IntradaySnapshot1(
    val __typename: String,
    val id: String?,
    val price: Double?,
    val change: Double?,
    val changePercent: Double?,
    val extendedChangePercent: Double?,
    val bid: Double?,
    val ask: Double?,
    val volume: Double?,
    val extendedPrice: Double?,
    val extendedPriceTime: Any?,
    val date: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeDouble(RESPONSE_FIELDS[2], price)
      writer.writeDouble(RESPONSE_FIELDS[3], change)
      writer.writeDouble(RESPONSE_FIELDS[4], changePercent)
      writer.writeDouble(RESPONSE_FIELDS[5], extendedChangePercent)
      writer.writeDouble(RESPONSE_FIELDS[6], bid)
      writer.writeDouble(RESPONSE_FIELDS[7], ask)
      writer.writeDouble(RESPONSE_FIELDS[8], volume)
      writer.writeDouble(RESPONSE_FIELDS[9], extendedPrice)
      // Writes mirror the read order in invoke, so a snapshot read and then written keeps the same
      // field layout.
      writer.writeCustom(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField, extendedPriceTime)
      writer.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, date)
    }

    companion object {
      /**
       * Builds a snapshot from one response object, reading fields strictly by their
       * RESPONSE_FIELDS index.
       */
      operator fun invoke(reader: ResponseReader): IntradaySnapshot1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id: String? = reader.readString(RESPONSE_FIELDS[1])
        val price: Double? = reader.readDouble(RESPONSE_FIELDS[2])
        val change: Double? = reader.readDouble(RESPONSE_FIELDS[3])
        val changePercent: Double? = reader.readDouble(RESPONSE_FIELDS[4])
        val extendedChangePercent: Double? = reader.readDouble(RESPONSE_FIELDS[5])
        val bid: Double? = reader.readDouble(RESPONSE_FIELDS[6])
        val ask: Double? = reader.readDouble(RESPONSE_FIELDS[7])
        val volume: Double? = reader.readDouble(RESPONSE_FIELDS[8])
        val extendedPrice: Double? = reader.readDouble(RESPONSE_FIELDS[9])
        // The cast holds only because entries 10 and 11 are built with forCustomType. The value
        // stays typed as Any, so callers must cast it to whatever the DATETIME mapping produces.
        val extendedPriceTime: Any? = reader.readCustomType<Any>(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField)
        val date: Any? = reader.readCustomType<Any>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField)
        return IntradaySnapshot1(__typename, id, price, change, changePercent, extendedChangePercent, bid, ask,
            volume, extendedPrice, extendedPriceTime, date)
      }

      /**
       * Field order is the contract here: marshaller and invoke both address entries by index, so
       * reordering or inserting an entry shifts every field. Only __typename is marked
       * non-optional; every other field may arrive as null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forDouble("change", "change", null, true, null),
        ResponseField.forDouble("changePercent", "changePercent", null, true, null),
        ResponseField.forDouble("extendedChangePercent", "extendedChangePercent", null, true, null),
        ResponseField.forDouble("bid", "bid", null, true, null),
        ResponseField.forDouble("ask", "ask", null, true, null),
        ResponseField.forDouble("volume", "volume", null, true, null),
        ResponseField.forDouble("extendedPrice", "extendedPrice", null, true, null),
        ResponseField.forCustomType("extendedPriceTime", "extendedPriceTime", null, true,
            CustomType.DATETIME, null),
        ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null)
      )
    }
  }

  data class Position1(
    val __typename: String,
    val isPortfolioStock: Boolean?,
    val position: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], isPortfolioStock)
      writer.writeString(RESPONSE_FIELDS[2], position)
    }

    companion object {
      /**
       * Only __typename is required; a missing isPortfolioStock stays null rather than defaulting
       * to false.
       */
      operator fun invoke(reader: ResponseReader): Position1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val isPortfolioStock: Boolean? = reader.readBoolean(RESPONSE_FIELDS[1])
        val position: String? = reader.readString(RESPONSE_FIELDS[2])
        return Position1(__typename, isPortfolioStock, position)
      }

      /**
       * These indices must stay aligned with both marshaller and invoke above.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null),
        ResponseField.forString("position", "position", null, true, null)
      )
    }
  }
}
