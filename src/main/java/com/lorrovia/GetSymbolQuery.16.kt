package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.Position

data class GetSymbolQuery(
  val symbol : String
) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  data class Watchlist(
    val __typename: String,
    val id: String?
  ) {
    companion object {
      /**
       * The index of each entry is used by invoke and marshaller, so reorder all three together.
       * __typename is declared non-null and id nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Watchlist {
        return Watchlist(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          id = reader.readString(RESPONSE_FIELDS[1])
        )
      }
    }

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.id)
    }
  }

  data class TrackingTicker(
    val __typename: String,
    val ticker: String?,
    val position: Position?,
    val isPortfolioStock: Boolean?,
    val portfolioPosition: Position?,
    val watchlist: Watchlist?
  ) {
    companion object {
      /**
       * Indices 0 to 5 are read and written by position in invoke and marshaller, so any
       * reordering has to be mirrored in both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("ticker", "ticker", null, true, null),
        ResponseField.forEnum("position", "position", null, true, null),
        ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null),
        ResponseField.forEnum("portfolioPosition", "portfolioPosition", null, true, null),
        ResponseField.forObject("watchlist", "watchlist", null, true, null)
      )

      /**
       * position and portfolioPosition arrive as enum strings and go through Position.safeValueOf.
       * A null string stays null and is never passed to it.
       */
      operator fun invoke(reader: ResponseReader): TrackingTicker {
        return TrackingTicker(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          ticker = reader.readString(RESPONSE_FIELDS[1]),
          position = reader.readString(RESPONSE_FIELDS[2])?.let { Position.safeValueOf(it) },
          isPortfolioStock = reader.readBoolean(RESPONSE_FIELDS[3]),
          portfolioPosition = reader.readString(RESPONSE_FIELDS[4])?.let { Position.safeValueOf(it) },
          watchlist = reader.readObject<Watchlist>(RESPONSE_FIELDS[5]) { reader ->
                Watchlist(reader)
              }
        )
      }
    }

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.ticker)
      // Enums are written back as rawValue strings, the same form invoke reads them from.
      writer.writeString(RESPONSE_FIELDS[2], this.position?.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[3], this.isPortfolioStock)
      writer.writeString(RESPONSE_FIELDS[4], this.portfolioPosition?.rawValue)
      // A null watchlist writes no nested marshaller, so the object field is written as absent.
      writer.writeObject(RESPONSE_FIELDS[5], this.watchlist?.marshaller())
    }
  }

  data class Data(
    val symbol: Symbol?,
    val primaryWatchlist: PrimaryWatchlist?,
    val trackingTicker: TrackingTicker?
  ) : Operation.Data {
    /**
     * The write order follows RESPONSE_FIELDS indices 0 to 2, matching the read order in invoke.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.symbol?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], this.primaryWatchlist?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this.trackingTicker?.marshaller())
    }

    companion object {
      // Both symbol and trackingTicker take their argument from the query's $symbol variable.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("symbol", "symbol", mapOf<String, Any>(
          "symbol" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "symbol"
          )
        ), true, null),
        ResponseField.forObject("primaryWatchlist", "primaryWatchlist", null, true, null),
        ResponseField.forObject("trackingTicker", "trackingTicker", mapOf<String, Any>(
          "ticker" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "symbol"
          )
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          symbol = reader.readObject<Symbol>(RESPONSE_FIELDS[0]) { reader ->
                Symbol(reader)
              },
          primaryWatchlist = reader.readObject<PrimaryWatchlist>(RESPONSE_FIELDS[1]) { reader ->
                PrimaryWatchlist(reader)
              },
          trackingTicker = reader.readObject<TrackingTicker>(RESPONSE_FIELDS[2]) { reader ->
                TrackingTicker(reader)
              }
        )
      }
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = OperationName { "GetSymbol" }

    /**
     * Each space in the shared field lists becomes a newline plus indent, so "a b" is emitted as
     * two lines. The lists are expected to be space-separated field names.
     */
    val QUERY_DOCUMENT: String = """
    query GetSymbol(${'$'}symbol: String!) {
      symbol(symbol: ${'$'}symbol) {
        ${Symbol.SYMBOL_FIELDS.replace(" ", "\n        ")}
      }
      primaryWatchlist {
        ${PrimaryWatchlist.WATCHLIST_FIELDS.replace(" ", "\n        ")}
      }
      trackingTicker(ticker: ${'$'}symbol) {
        __typename
        ticker
        position

        # TODO: handle this section to handle toggle
        isPortfolioStock
        portfolioPosition

        watchlist {
          __typename
          id
        }
      }
    }
    """
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The response Data is already the result type, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<Data> { Data(it) }
}
