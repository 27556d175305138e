package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.AssetCategory
import com.lorrovia.type.CustomType
import com.lorrovia.type.SectorType

class GetSymbolQuery(
  val symbol: String
) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  data class Wiim(
    val __typename: String,
    val id: String?,
    val updated: Any?,
    val newsHeadline: NewsHeadline?,
    val symbols: List<Symbol1?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      // The cast is needed because writeCustom takes a CustomTypeField. The value goes through
      // whatever adapter is registered for CustomType.DATETIME.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, updated)
      writer.writeObject(RESPONSE_FIELDS[3], newsHeadline?.marshaller())
      // A null list writes null. A null element inside the list writes a null object, so element
      // positions are preserved.
      writer.writeList(RESPONSE_FIELDS[4], symbols) { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
    }

    companion object {
      /**
       * Marshaller and reader reach these entries by index, so their order is part of the
       * contract: inserting or reordering an entry shifts every RESPONSE_FIELDS[n] below. Only
       * __typename is declared non-nullable; every other field may be absent.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forCustomType("updated", "updated", null, true,
          CustomType.DATETIME, null),
          ResponseField.forObject("newsHeadline", "newsHeadline", null, true, null),
          ResponseField.forList("symbols", "symbols", null, true, null)
      )

      /**
       * Builds a Wiim from one response object. Field reads follow the RESPONSE_FIELDS indices.
       */
      operator fun invoke(reader: ResponseReader): Wiim {
        return reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])
          val id = readString(RESPONSE_FIELDS[1])
          // The same cast applies on the read side. The result is typed Any, so callers see
          // whatever the DATETIME adapter produced.
          val updated = readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
          val newsHeadline = readObject<NewsHeadline>(RESPONSE_FIELDS[3]) { reader ->
            NewsHeadline.invoke(reader)
          }
          // Each list item is read as a nested object. A null item stays null in the resulting
          // list rather than being dropped.
          val symbols = readList<Symbol1>(RESPONSE_FIELDS[4]) { reader ->
            reader.readObject<Symbol1> { reader ->
              Symbol1.invoke(reader)
            }
          }
          // Arguments are positional and must follow the constructor order, which matches the
          // field order above.
          GetSymbolQuery.Wiim(__typename, id, updated, newsHeadline, symbols)
        }
      }
    }
  }

  class Symbol(
    val __typename: String,
    val id: String?,
    val trOldQuoteRICs: List<String?>?,
    val previousListings: List<String?>?,
    val currentFY: Int?,
    val currentFQ: Int?,
    val trAssetCategory: AssetCategory?,
    val metric: Metric?,
    val name: String?,
    val symbol: String?,
    val description: String?,
    val industry: String?,
    val sectorType: SectorType?,
    val topSector: TopSector?,
    val trRIC: String?,
    val trSearchAllCategory: String?,
    val market: String?,
    val industryCode: String?,
    val ratiosData: RatiosDatum?,
    val netDebt: Double?,
    val beta: Double?,
    val borrowCost: Double?,
    val nextEarningsDate: Any?,
    val dividendPerShare: Double?,
    val averageVolume: Double?,
    val peers: List<Peer?>?,
    val ltmConsensuses: List<LtmConsensuse?>?,
    val relativeConsensuses: List<RelativeConsensuse?>?,
    val recommendationConsensuses: List<RecommendationConsensuse?>?,
    val intradaySnapshot: IntradaySnapshot1?,
    val positions: Position1?,
    val portfolioStats: PortfolioStat?,
    val alert: Alert?,
    val wiims: List<Wiim?>?
  ) {
    companion object {
      /**
       * Some entries carry arguments. ltmConsensuses passes withFy0 as the string "true".
       * relativeConsensuses passes the half-open range startInclusive "1" to endExclusive "2",
       * which covers the single index 1. Changing these values changes what the server returns,
       * not just how it is parsed.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forList("trOldQuoteRICs", "trOldQuoteRICs", null, true, null),
          ResponseField.forList("previousListings", "previousListings", null, true, null),
          ResponseField.forInt("currentFY", "currentFY", null, true, null),
          ResponseField.forInt("currentFQ", "currentFQ", null, true, null),
          ResponseField.forEnum("trAssetCategory", "trAssetCategory", null, true, null),
          ResponseField.forObject("metric", "metric", null, true, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("symbol", "symbol", null, true, null),
          ResponseField.forString("description", "description", null, true, null),
          ResponseField.forString("industry", "industry", null, true, null),
          ResponseField.forEnum("sectorType", "sectorType", null, true, null),
          ResponseField.forObject("topSector", "topSector", null, true, null),
          ResponseField.forString("trRIC", "trRIC", null, true, null),
          ResponseField.forString("trSearchAllCategory", "trSearchAllCategory", null, true, null),
          ResponseField.forString("market", "market", null, true, null),
          ResponseField.forString("industryCode", "industryCode", null, true, null),
          ResponseField.forObject("ratiosData", "ratiosData", null, true, null),
          ResponseField.forDouble("netDebt", "netDebt", null, true, null),
          ResponseField.forDouble("beta", "beta", null, true, null),
          ResponseField.forDouble("borrowCost", "borrowCost", null, true, null),
          ResponseField.forCustomType("nextEarningsDate", "nextEarningsDate", null, true,
          CustomType.DATETIME, null),
          ResponseField.forDouble("dividendPerShare", "dividendPerShare", null, true, null),
          ResponseField.forDouble("averageVolume", "averageVolume", null, true, null),
          ResponseField.forList("peers", "peers", null, true, null),
          ResponseField.forList("ltmConsensuses", "ltmConsensuses",
          mapOf("withFy0"
              to "true"), true, null),
          ResponseField.forList("relativeConsensuses", "relativeConsensuses",
          mapOf<String, Any?>("startInclusive"
              to "1",
              "endExclusive"
              to "2"), true, null),
          ResponseField.forList("recommendationConsensuses", "recommendationConsensuses", null,
          true, null),
          ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null),
          ResponseField.forObject("positions", "positions", null, true, null),
          ResponseField.forObject("portfolioStats", "portfolioStats", null, true, null),
          ResponseField.forObject("alert", "alert", null, true, null),
          ResponseField.forList("wiims", "wiims", null, true, null)
      )
    }
  }
}
