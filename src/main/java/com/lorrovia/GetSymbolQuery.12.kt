package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * symbol is the only constructor property, so two queries for the same symbol compare equal.
 */
data class GetSymbolQuery(
  private val symbol: String
) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {

  data class PortfolioStat(
    val __typename: String,
    val shares: Double?
  ) {

    /**
     * Writes the same fields, in the same index order, that invoke reads.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeDouble(RESPONSE_FIELDS[1], shares)
      }
    }

    companion object {
      /**
       * marshaller and invoke both look fields up by index, so any insert or reorder here must be
       * matched in both. Only __typename is declared non-optional (fourth argument false).
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("shares", "shares", null, true, null)
      )

        operator fun invoke(reader: ResponseReader): PortfolioStat {
          // Every field is read before the required __typename is checked.
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val shares = reader.readDouble(RESPONSE_FIELDS[1])
          // __typename!! throws NullPointerException when the response lacks it, so a malformed
          // entry aborts the parse instead of yielding a value; a missing shares just stays null.
          return PortfolioStat(__typename!!, shares)
        }
    }
  }

  data class Alert(
    val __typename: String,
    val priceThreshold: Int?,
    val news: Boolean?,
    val events: Boolean?,
    val atomPlus: Boolean?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], priceThreshold)
        writer.writeBoolean(RESPONSE_FIELDS[2], news)
        writer.writeBoolean(RESPONSE_FIELDS[3], events)
        writer.writeBoolean(RESPONSE_FIELDS[4], atomPlus)
      }
    }

    companion object {
      /**
       * Indices 1 to 4 must line up with the writeInt and writeBoolean calls in marshaller and the
       * reads in invoke.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("priceThreshold", "priceThreshold", null, true, null),
        ResponseField.forBoolean("news", "news", null, true, null),
        ResponseField.forBoolean("events", "events", null, true, null),
        ResponseField.forBoolean("atomPlus", "atomPlus", null, true, null)
      )

        operator fun invoke(reader: ResponseReader): Alert {
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val priceThreshold = reader.readInt(RESPONSE_FIELDS[1])
          val news = reader.readBoolean(RESPONSE_FIELDS[2])
          val events = reader.readBoolean(RESPONSE_FIELDS[3])
          val atomPlus = reader.readBoolean(RESPONSE_FIELDS[4])
          // Only __typename is forced non-null; a null priceThreshold, news, events or atomPlus is
          // passed through unchanged.
          return Alert(__typename!!, priceThreshold,
              news, events,
              atomPlus)
        }
    }
  }

  data class NewsHeadline(
    val __typename: String,
    val headlineText: String?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], headlineText)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("headlineText", "headlineText", null, true, null)
      )

        operator fun invoke(reader: ResponseReader): NewsHeadline {
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val headlineText = reader.readString(RESPONSE_FIELDS[1])
          return NewsHeadline(__typename!!,
              headlineText)
        }
    }
  }

  data class Symbol1(
    val __typename: String,
    val symbol: String?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], symbol)
      }
    }

    companion object {
      /**
       * This symbol field is nullable, unlike the non-null symbol the query is built with.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null)
      )

        operator fun invoke(reader: ResponseReader): Symbol1 {
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val symbol = reader.readString(RESPONSE_FIELDS[1])
          return Symbol1(__typename!!, symbol)
        }
    }
  }
}
