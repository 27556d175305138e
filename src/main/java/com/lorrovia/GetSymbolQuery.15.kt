package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.AssetCategory
import com.lorrovia.type.SectorType

class GetSymbolQuery(private val symbol: String) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data,
    Operation.Variables> {
    companion object {
        fun getQUERY_DOCUMENT(): String = QUERY_DOCUMENT
        fun getOPERATION_NAME(): OperationName = OPERATION_NAME

    }
    data class Symbol
    constructor(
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
        // This covers every constructor property in declaration order, using the usual
        // 31-multiplier fold, and a null property adds 0. For example, __typename with hash h and
        // a null id gives 31*h + 0 after two steps. A property added to the constructor should be
        // folded in here as well.
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + (trOldQuoteRICs?.hashCode() ?: 0)
            result = 31 * result + (previousListings?.hashCode() ?: 0)
            result = 31 * result + (currentFY?.hashCode() ?: 0)
            result = 31 * result + (currentFQ?.hashCode() ?: 0)
            result = 31 * result + (trAssetCategory?.hashCode() ?: 0)
            result = 31 * result + (metric?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (symbol?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (industry?.hashCode() ?: 0)
            result = 31 * result + (sectorType?.hashCode() ?: 0)
            result = 31 * result + (topSector?.hashCode() ?: 0)
            result = 31 * result + (trRIC?.hashCode() ?: 0)
            result = 31 * result + (trSearchAllCategory?.hashCode() ?: 0)
            result = 31 * result + (market?.hashCode() ?: 0)
            result = 31 * result + (industryCode?.hashCode() ?: 0)
            result = 31 * result + (ratiosData?.hashCode() ?: 0)
            result = 31 * result + (netDebt?.hashCode() ?: 0)
            result = 31 * result + (beta?.hashCode() ?: 0)
            result = 31 * result + (borrowCost?.hashCode() ?: 0)
            // The hash of nextEarningsDate depends on whatever object the custom-type adapter
            // returned for it.
            result = 31 * result + (nextEarningsDate?.hashCode() ?: 0)
            result = 31 * result + (dividendPerShare?.hashCode() ?: 0)
            result = 31 * result + (averageVolume?.hashCode() ?: 0)
            result = 31 * result + (peers?.hashCode() ?: 0)
            result = 31 * result + (ltmConsensuses?.hashCode() ?: 0)
            result = 31 * result + (relativeConsensuses?.hashCode() ?: 0)
            result = 31 * result + (recommendationConsensuses?.hashCode() ?: 0)
            result = 31 * result + (intradaySnapshot?.hashCode() ?: 0)
            result = 31 * result + (positions?.hashCode() ?: 0)
            result = 31 * result + (portfolioStats?.hashCode() ?: 0)
            result = 31 * result + (alert?.hashCode() ?: 0)
            result = 31 * result + (wiims?.hashCode() ?: 0)
            return result
        }

        // This is written by hand, so a new property has to be added to the string explicitly or
        // it will not appear.
        override fun toString(): String {
            return "Symbol(__typename=$__typename, id=$id, trOldQuoteRICs=$trOldQuoteRICs, previousListings=$previousListings, currentFY=$currentFY, currentFQ=$currentFQ, trAssetCategory=$trAssetCategory, metric=$metric, name=$name, symbol=$symbol, description=$description, industry=$industry, sectorType=$sectorType, topSector=$topSector, trRIC=$trRIC, trSearchAllCategory=$trSearchAllCategory, market=$market, industryCode=$industryCode, ratiosData=$ratiosData, netDebt=$netDebt, beta=$beta, borrowCost=$borrowCost, nextEarningsDate=$nextEarningsDate, dividendPerShare=$dividendPerShare, averageVolume=$averageVolume, peers=$peers, ltmConsensuses=$ltmConsensuses, relativeConsensuses=$relativeConsensuses, recommendationConsensuses=$recommendationConsensuses, intradaySnapshot=$intradaySnapshot, positions=$positions, portfolioStats=$portfolioStats, alert=$alert, wiims=$wiims)"
        }


        companion object {
            // Reads the fields in the order of RESPONSE_FIELDS
            operator fun invoke(reader: ResponseReader): Symbol {
                // The `!!` makes a missing __typename fail with a NullPointerException. Every
                // other field may be absent and is passed on as null. Index N feeds the N-th
                // constructor parameter, so a field added to the list must also be added here at
                // the same position.
                return Symbol(reader.readString(RESPONSE_FIELDS[0])!!,reader.readString(RESPONSE_FIELDS[1]),reader.readList<String>(RESPONSE_FIELDS[2]) { reader ->
                    reader.readString()
                },reader.readList<String>(RESPONSE_FIELDS[3]) { reader ->
                    reader.readString()
                },reader.readInt(RESPONSE_FIELDS[4]),reader.readInt(RESPONSE_FIELDS[5]),reader.readString(RESPONSE_FIELDS[6])?.let{
                    // Because of ?.let, only a non-null string reaches safeValueOf. A null
                    // category stays null.
                    AssetCategory.safeValueOf(it)
                },reader.readObject<Metric>(RESPONSE_FIELDS[7]) { reader ->
                    Metric.invoke(reader)
                },reader.readString(RESPONSE_FIELDS[8]),reader.readString(RESPONSE_FIELDS[9]),reader.readString(RESPONSE_FIELDS[10]),reader.readString(RESPONSE_FIELDS[11]),reader.readString(RESPONSE_FIELDS[12])?.let{
                    SectorType.safeValueOf(it)
                },reader.readObject<TopSector>(RESPONSE_FIELDS[13]) { reader ->
                    TopSector.invoke(reader)
                },reader.readString(RESPONSE_FIELDS[14]),reader.readString(RESPONSE_FIELDS[15]),reader.readString(RESPONSE_FIELDS[16]),reader.readString(RESPONSE_FIELDS[17]),reader.readObject<RatiosDatum>(RESPONSE_FIELDS[18]) { reader ->
                    RatiosDatum.invoke(reader)
                },reader.readDouble(RESPONSE_FIELDS[19]),reader.readDouble(RESPONSE_FIELDS[20]),reader.readDouble(RESPONSE_FIELDS[21]),reader.readCustomType<Any>(RESPONSE_FIELDS[22] as ResponseField.CustomTypeField),reader.readDouble(RESPONSE_FIELDS[23]),reader.readDouble(RESPONSE_FIELDS[24]),reader.readList<Peer>(RESPONSE_FIELDS[25]) { reader ->
                    reader.readObject<Peer>() { reader ->
                        Peer.invoke(reader)
                    }
                },reader.readList<LtmConsensuse>(RESPONSE_FIELDS[26]) { reader ->
                    reader.readObject<LtmConsensuse>() { reader ->
                        LtmConsensuse.invoke(reader)
                    }
                },reader.readList<RelativeConsensuse>(RESPONSE_FIELDS[27]) { reader ->
                    reader.readObject<RelativeConsensuse>() { reader ->
                        RelativeConsensuse.invoke(reader)
                    }
                },reader.readList<RecommendationConsensuse>(RESPONSE_FIELDS[28]) { reader ->
                    reader.readObject<RecommendationConsensuse>() { reader ->
                        RecommendationConsensuse.invoke(reader)
                    }
                },reader.readObject<IntradaySnapshot1>(RESPONSE_FIELDS[29]) { reader ->
                    IntradaySnapshot1.invoke(reader)
                },reader.readObject<Position1>(RESPONSE_FIELDS[30]) { reader ->
                    Position1.invoke(reader)
                },reader.readObject<PortfolioStat>(RESPONSE_FIELDS[31]) { reader ->
                    PortfolioStat.invoke(reader)
                },reader.readObject<Alert>(RESPONSE_FIELDS[32]) { reader ->
                    Alert.invoke(reader)
                },reader.readList<Wiim>(RESPONSE_FIELDS[33]) { reader ->
                    reader.readObject<Wiim>() { reader ->
                        Wiim.invoke(reader)
                    }
                })
            }

        }
    }

    data class PrimaryWatchlist(
        val __typename: String,
        val id: String?
    ) {
        /**
         * Fields are written in RESPONSE_FIELDS order, the same order invoke reads them back, so
         * an instance survives a write-then-read unchanged.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                val fields = RESPONSE_FIELDS
                writer.writeString(fields[0], __typename)
                writer.writeString(fields[1], id)
            }
        }


        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): PrimaryWatchlist {
                return PrimaryWatchlist(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])
                )
            }
        }
    }

}
