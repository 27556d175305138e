package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.lorrovia.type.AssetCategory
import com.lorrovia.type.CustomType
import com.lorrovia.type.SectorType

/**
 * Declares Data as both the raw and the wrapped result type, so the response needs no separate
 * unwrapping step.
 */
class GetSymbolQuery(
  private val symbol: String
) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  /**
   * Response model for one symbol. Every property except __typename is nullable, matching the
   * optional flags declared in RESPONSE_FIELDS.
   */
  data class Symbol(
    val __typename: String,
    val id: String?,
    val trOldQuoteRICs: List<String>?,
    val previousListings: List<String>?,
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
    /**
     * Writes every property back under its RESPONSE_FIELDS entry. Nested objects and list items
     * delegate to their own marshaller, so a null object is written as null rather than skipped.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      // When the list is null the loop is skipped, so no items are written for this field.
      writer.writeList(RESPONSE_FIELDS[2], trOldQuoteRICs) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeString(it)
              }
          }
      }
      writer.writeList(RESPONSE_FIELDS[3], previousListings) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeString(it)
              }
          }
      }
      writer.writeInt(RESPONSE_FIELDS[4], currentFY)
      writer.writeInt(RESPONSE_FIELDS[5], currentFQ)
      // Enums are written as their rawValue string. A null enum writes a null field instead of
      // falling back to a default constant.
      writer.writeString(RESPONSE_FIELDS[6], trAssetCategory?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[7], metric?.marshaller())
      writer.writeString(RESPONSE_FIELDS[8], name)
      writer.writeString(RESPONSE_FIELDS[9], symbol)
      writer.writeString(RESPONSE_FIELDS[10], description)
      writer.writeString(RESPONSE_FIELDS[11], industry)
      writer.writeString(RESPONSE_FIELDS[12], sectorType?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[13], topSector?.marshaller())
      writer.writeString(RESPONSE_FIELDS[14], trRIC)
      writer.writeString(RESPONSE_FIELDS[15], trSearchAllCategory)
      writer.writeString(RESPONSE_FIELDS[16], market)
      writer.writeString(RESPONSE_FIELDS[17], industryCode)
      writer.writeObject(RESPONSE_FIELDS[18], ratiosData?.marshaller())
      writer.writeDouble(RESPONSE_FIELDS[19], netDebt)
      writer.writeDouble(RESPONSE_FIELDS[20], beta)
      writer.writeDouble(RESPONSE_FIELDS[21], borrowCost)
      // The cast holds only while entry 22 is built with forCustomType. Reordering RESPONSE_FIELDS
      // or changing that entry makes this line throw ClassCastException. Because nextEarningsDate
      // is typed Any?, the adapter registered for CustomType.TIMESTAMP decides how the value is
      // written.
      writer.writeCustom(RESPONSE_FIELDS[22] as ResponseField.CustomTypeField, nextEarningsDate)
      writer.writeDouble(RESPONSE_FIELDS[23], dividendPerShare)
      writer.writeDouble(RESPONSE_FIELDS[24], averageVolume)
      writer.writeList(RESPONSE_FIELDS[25], peers) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  // A null element is written as a null item rather than dropped, so item
                  // positions match the source list.
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
      writer.writeList(RESPONSE_FIELDS[26], ltmConsensuses) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
      writer.writeList(RESPONSE_FIELDS[27], relativeConsensuses) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
      writer.writeList(RESPONSE_FIELDS[28], recommendationConsensuses) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
      writer.writeObject(RESPONSE_FIELDS[29], intradaySnapshot?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[30], positions?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[31], portfolioStats?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[32], alert?.marshaller())
      writer.writeList(RESPONSE_FIELDS[33], wiims) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
    }

    companion object {
      /**
       * Each entry's position is the index the marshaller passes for that property, so this array
       * and the write calls must stay in the same order. A new field needs an entry here and a
       * write call using the same index. Only __typename is declared non-optional (fourth argument
       * false); every other field may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
        ResponseField.forCustomType("nextEarningsDate", "nextEarningsDate", null, true, CustomType.TIMESTAMP,
            null),
        ResponseField.forDouble("dividendPerShare", "dividendPerShare", null, true, null),
        ResponseField.forDouble("averageVolume", "averageVolume", null, true, null),
        ResponseField.forList("peers", "peers", null, true, null),
        ResponseField.forList("ltmConsensuses", "ltmConsensuses", null, true, null),
        ResponseField.forList("relativeConsensuses", "relativeConsensuses", null, true, null),
        ResponseField.forList("recommendationConsensuses", "recommendationConsensuses", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null),
        ResponseField.forObject("positions", "positions", null, true, null),
        ResponseField.forObject("portfolioStats", "portfolioStats", null, true, null),
        ResponseField.forObject("alert", "alert", null, true, null),
        ResponseField.forList("wiims", "wiims", null, true, null)
      )
    }
  }
}
