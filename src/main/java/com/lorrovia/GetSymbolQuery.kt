package com.lorrovia

import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * Data serves as both the operation's data type and its wrapped type, so wrapData can hand the
 * value back unchanged.
 */
data class GetSymbolQuery(val symbol: String) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data,
        Operation.Variables> {
    companion object {
        /**
         * Returned by operationId(). Keep it in step with QUERY_DOCUMENT whenever the query text
         * changes.
         */
        const val OPERATION_ID = "e0b572e16899c24bc723445d82567b551015903e4cb554077bb62333673d6eed"

        /**
         * ${'$'} puts a literal dollar sign into the raw string so Kotlin does not interpolate it.
         * trimIndent strips the shared leading indentation. The one $symbol variable feeds both
         * symbol(symbol:) and trackingTicker(ticker:).
         */
        val QUERY_DOCUMENT: String = """
        query getSymbol(${'$'}symbol: String!) {
          symbol(symbol: ${'$'}symbol) {
            __typename
            id
            trOldQuoteRICs
            previousListings
            currentFY
            currentFQ
            trAssetCategory
            metric {
              __typename
              id
              atomMarketCap
              price
            }
            name
            symbol
            description
            industry
            sectorType
            topSector {
              __typename
              mnemonic
              title
            }
            trRIC
            trSearchAllCategory
            market
            industryCode
            ratiosData {
              __typename
              reportingCurrency
              exchangeRate
              priceAndVolume {
                __typename
                MKTCAP
              }
            }
            netDebt
            beta
            borrowCost
            nextEarningsDate
            dividendPerShare
            averageVolume
            peers {
              __typename
              symbol
              id
              name
              intradaySnapshot {
                __typename
                id
                price
                change
                changePercent
              }
              positions {
                __typename
                isPortfolioStock
                position
              }
            }
            ltmConsensuses(withFy0: true) {
              __typename
              id
              fq
              fy
              isActual
              dateHeld
              datePeriodEnds
              REV
              EBIT
              Atom__EBITDA
              EPS
              TBVPS
              BVPS
              NAVPS
              v1_NAV
              SAL
              GROSSINC
              v1_DPS
              FCFPS
              NPROFITREP
              CFPS
              LLP
              NIE
              NET
              CPS
              NPA
              ROA
              RWA
              BPS
              NDT
              v1_EPS
              EBT
              FFO
              NAV
              OPREXP
              INTEXP
              GRM
              v1_ROA
              GENADMEXP
              CPX
              EBITDAREP
              v1_ROE
              PRE
              TOTDEBT
              ROE
              GPS
              DPS
              NII
              TIER1
              EBI
              NETINVINC
              EBITDA
              Atom__NPROFIT
            }
            relativeConsensuses(startInclusive: 1, endExclusive: 2) {
              __typename
              id
              fq
              fy
              isActual
              dateHeld
              datePeriodEnds
              REV
              EBIT
              Atom__EBITDA
              EPS
              TBVPS
              BVPS
              NAVPS
              v1_NAV
              SAL
              GROSSINC
              v1_DPS
              FCFPS
              NPROFITREP
              CFPS
              LLP
              NIE
              NET
              CPS
              NPA
              ROA
              RWA
              BPS
              NDT
              v1_EPS
              EBT
              FFO
              NAV
              OPREXP
              INTEXP
              GRM
              v1_ROA
              GENADMEXP
              CPX
              EBITDAREP
              v1_ROE
              PRE
              TOTDEBT
              ROE
              GPS
              DPS
              NII
              TIER1
              EBI
              NETINVINC
              EBITDA
              Atom__NPROFIT
            }
            recommendationConsensuses {
              __typename
              NumberOfStrongBuy
              NumberOfBuy
              NumberOfHold
              NumberOfSell
              NumberOfStrongSell
            }
            intradaySnapshot {
              __typename
              id
              price
              change
              changePercent
              extendedChangePercent
              bid
              ask
              volume
              extendedPrice
              extendedPriceTime
              date
            }
            positions {
              __typename
              isPortfolioStock
              position
            }
            portfolioStats {
              __typename
              shares
            }
            alert {
              __typename
              priceThreshold
              news
              events
              atomPlus
            }
            wiims {
              __typename
              id
              updated
              newsHeadline {
                __typename
                headlineText
              }
              symbols {
                __typename
                symbol
              }
            }
          }
          primaryWatchlist {
            __typename
            id
          }
          trackingTicker(ticker: ${'$'}symbol) {
            __typename
            ticker
            position
            isPortfolioStock
            portfolioPosition
            watchlist {
              __typename
              id
            }
          }
        }
        """.trimIndent()

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getSymbol"
        }
    }
    /**
     * Declared in the class body, so the data-class equals, hashCode and copy look only at symbol.
     * The object reads symbol from this query instance each time it is called.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a new map on each call. The "symbol" key must match the $symbol variable declared
        // in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            put("symbol", this@GetSymbolQuery.symbol)
        }

        // Writes the same key as valueMap. Renaming the variable means changing both places and
        // the query text.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("symbol", this@GetSymbolQuery.symbol)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    /**
     * Parsing of the whole response starts at Data's invoke. Nested types are read through their
     * own invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
    }

    override fun wrapData(data: Data?): Data? = data

    /**
     * Only __typename is non-null. Every other field may be absent or null in the response.
     */
    data class Metric(
        val __typename: String,
        val id: String?,
        val atomMarketCap: Double?,
        val price: Double?
    ) {

        /**
         * Indexes into RESPONSE_FIELDS must line up with the constructor order used in invoke. A
         * reordered array would write values under the wrong keys.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Metric.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Metric.id)
                writer.writeDouble(RESPONSE_FIELDS[2], this@Metric.atomMarketCap)
                writer.writeDouble(RESPONSE_FIELDS[3], this@Metric.price)
            }
        }

        companion object {
            /**
             * Arguments are response name, field name, arguments, optional flag and conditions.
             * false marks __typename as required. The other fields are nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forDouble("atomMarketCap", "atomMarketCap", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null)
            )

            /**
             * The !! throws a NullPointerException when the response lacks __typename. The query
             * asks for __typename in every selection set.
             */
            operator fun invoke(reader: ResponseReader): GetSymbolQuery.Metric {
                return Metric(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readDouble(RESPONSE_FIELDS[2]),
                        reader.readDouble(RESPONSE_FIELDS[3])
                )
            }
        }
    }

    data class TopSector(
        val __typename: String,
        val mnemonic: String?,
        val title: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@TopSector.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@TopSector.mnemonic)
                writer.writeString(RESPONSE_FIELDS[2], this@TopSector.title)
            }
        }

        /**
         * Same layout as Metric. Index 0 is the required __typename and the rest are nullable.
         */
        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("mnemonic", "mnemonic", null, true, null),
                    ResponseField.forString("title", "title", null, true, null)
            )

            /**
             * Fails on a missing __typename. mnemonic and title stay null when absent.
             */
            operator fun invoke(reader: ResponseReader): GetSymbolQuery.TopSector {
                return TopSector(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2])
                )
            }
        }
    }


    /**
     * The Kotlin property is mKTCAP, but it maps to the response key MKTCAP through
     * RESPONSE_FIELDS.
     */
    data class PriceAndVolume(
        val __typename: String,
        val mKTCAP: Double?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@PriceAndVolume.__typename)
                writer.writeDouble(RESPONSE_FIELDS[1], this@PriceAndVolume.mKTCAP)
            }
        }

        companion object {
            /**
             * "MKTCAP" is case-sensitive and must match the field name under priceAndVolume in
             * QUERY_DOCUMENT. Otherwise mKTCAP always reads as null.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forDouble("MKTCAP", "MKTCAP", null, true, null)
            )

            /**
             * Reads in array order: __typename first (required), then the nullable MKTCAP double.
             */
            operator fun invoke(reader: ResponseReader): GetSymbolQuery.PriceAndVolume {
                return PriceAndVolume(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readDouble(RESPONSE_FIELDS[1])
                )
            }
        }
    }
}
