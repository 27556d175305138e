/*
 * Defines a GraphQL query that fetches one security by a symbol string, together with the primary
 * watchlist and a tracking ticker for that same symbol, and the typed model that the response
 * becomes. A caller builds GetSymbolQuery(symbol). The Apollo runtime takes the document,
 * operation id, name and variables from the overridden methods, and then passes the response to
 * responseFieldMapper. That mapper calls Data.invoke, which walks down through each nested
 * companion invoke; each one reads its fields through its own private RESPONSE_FIELDS descriptors.
 * Each model's marshaller writes an instance back out through the same descriptors. For that
 * reason, the query text, each descriptor array, each constructor and each marshaller must stay in
 * step field by field.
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
import com.apollographql.apollo.api.ScalarType
import com.lorrovia.type.AssetCategory
import com.lorrovia.type.CustomType
import com.lorrovia.type.SectorType

/**
 * The constructor value is the only input to the query, and it feeds both the variables map and
 * the variables marshaller. Because this is a data class, equality, hashCode, toString and copy
 * use only symbol, since properties declared in the body such as variables are excluded. Two
 * queries for the same string therefore compare equal. Data serves as both the parsed type and the
 * wrapped type, which is why wrapData can return its argument unchanged.
 */
data class GetSymbolQuery(val symbol: String) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data,
        Operation.Variables> {
    /**
     * Holds values that do not depend on the symbol argument, so every GetSymbolQuery instance
     * shares one copy of the document, id and name.
     */
    companion object {
        /**
         * Returned verbatim by operationId(). It is a fixed literal, so every instance reports the
         * same id no matter which symbol it was built with.
         */
        const val OPERATION_ID = "e0b572e16899c24bc723445d82567b551015903e4cb554077bb62333673d6eed"

        /**
         * In a Kotlin raw string a bare dollar sign would start a template, so ${'$'} inserts a
         * literal dollar sign and the text sent keeps $symbol as a GraphQL variable. trimIndent
         * removes the common leading indentation. The required String variable is used twice, as
         * symbol's argument and as trackingTicker's ticker argument. Every selection set asks for
         * __typename, which each model reads as a required field. The literal arguments here
         * (withFy0: true, startInclusive: 1, endExclusive: 2) are repeated as argument maps in
         * Symbol's RESPONSE_FIELDS, and the two places must agree.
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

        /**
         * An anonymous OperationName whose name() matches the operation name written after the
         * query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getSymbol"
        }
    }
    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a new one-entry map on every call, so callers cannot change the map held by
        // another caller. The key "symbol" must match the $symbol variable in QUERY_DOCUMENT and
        // the variableName entries in Data's RESPONSE_FIELDS. With symbol = "ABC" the result is
        // {symbol=ABC}.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            put("symbol", this@GetSymbolQuery.symbol)
        }

        // Returns a new marshaller on each call. When it runs, it writes the same single value as
        // valueMap, as a String under the key "symbol". Keep the key and the type in line with the
        // String! declaration in the document.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("symbol", this@GetSymbolQuery.symbol)
            }
        }
    }

    /**
     * The document is identical for every instance, because the symbol is sent separately as a
     * variable rather than spliced into the text.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the same per-instance variables object on every call rather than building a new one.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Gives the companion's constant, which is shared by all instances.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * The runtime calls this with a reader at the root of the response. Data.invoke then builds
     * the whole object tree in one pass. A NullPointerException from any nested `!!` on a missing
     * __typename propagates out of this mapper, and no partial Data is returned.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
    }

    /**
     * Identity: a null Data stays null and a non-null one is returned as the same object, because
     * the parsed and wrapped types are both Data.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The model for the `metric` selection. Only __typename is non-null, which matches the one
     * descriptor whose optional flag is false.
     */
    data class Metric(
        val __typename: String,
        val id: String?,
        val atomMarketCap: Double?,
        val price: Double?
    ) {

        /**
         * Returns a lambda, so nothing is written until the runtime calls it with a writer. Each
         * index pairs a property with the descriptor at the same position in RESPONSE_FIELDS.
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
             * The constructor arguments are response name, field name, arguments map, optional
             * flag and conditions. An optional flag of false marks __typename as required, and
             * true lets the other fields be null. Both invoke and marshaller index this array, so
             * position i must mean the same field in both.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forDouble("atomMarketCap", "atomMarketCap", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null)
            )

            /**
             * The `!!` throws a NullPointerException if __typename is null or absent. The three
             * other fields pass through as null when the response lacks them.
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

    /**
     * The model for the `topSector` selection. Its two values are nullable Strings, and __typename
     * is required.
     */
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

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("mnemonic", "mnemonic", null, true, null),
                    ResponseField.forString("title", "title", null, true, null)
            )

            /**
             * Reads three strings in constructor order. Only the first is forced non-null with
             * `!!`.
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
     * The Kotlin property is named mKTCAP while the response key is MKTCAP. The key comes from the
     * descriptor strings, not from the property name, so renaming the property does not change
     * what is read or written.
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
             * The element type is given explicitly. Inference would give the same type here
             * because every entry is a ResponseField.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forDouble("MKTCAP", "MKTCAP", null, true, null)
            )

            /**
             * Reads __typename, which is required through `!!`, and then the nullable Double for
             * MKTCAP.
             */
            operator fun invoke(reader: ResponseReader): GetSymbolQuery.PriceAndVolume {
                return PriceAndVolume(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readDouble(RESPONSE_FIELDS[1])
                )
            }
        }
    }

    /**
     * The model for the top-level `symbol` field. Its 34 properties are in the same order as
     * descriptors 0 through 33 and as the selection in QUERY_DOCUMENT. Invoke calls this
     * constructor positionally, so inserting or moving a property means updating the descriptor
     * array, the invoke argument list, the marshaller indices, hashCode and toString together.
     * Otherwise values land in the wrong parameters, or fail to compile where the types differ.
     */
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
        // Folds the properties with the usual 31-multiplier scheme. A null property contributes 0,
        // and Int overflow wraps silently. Worked example: if __typename hashes to h and all 33
        // other properties are null, each of the 33 steps only multiplies by 31, so the result is
        // h·31^33 wrapped to 32 bits. Lists and nested objects add their own hashCode, so equal
        // content gives equal hashes.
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

        // Prints every property in declaration order. Nested objects and lists appear through
        // their own toString, so a populated Symbol can produce a very long string.
        override fun toString(): String {
            return "Symbol(__typename=$__typename, id=$id, trOldQuoteRICs=$trOldQuoteRICs, previousListings=$previousListings, currentFY=$currentFY, currentFQ=$currentFQ, trAssetCategory=$trAssetCategory, metric=$metric, name=$name, symbol=$symbol, description=$description, industry=$industry, sectorType=$sectorType, topSector=$topSector, trRIC=$trRIC, trSearchAllCategory=$trSearchAllCategory, market=$market, industryCode=$industryCode, ratiosData=$ratiosData, netDebt=$netDebt, beta=$beta, borrowCost=$borrowCost, nextEarningsDate=$nextEarningsDate, dividendPerShare=$dividendPerShare, averageVolume=$averageVolume, peers=$peers, ltmConsensuses=$ltmConsensuses, relativeConsensuses=$relativeConsensuses, recommendationConsensuses=$recommendationConsensuses, intradaySnapshot=$intradaySnapshot, positions=$positions, portfolioStats=$portfolioStats, alert=$alert, wiims=$wiims)"
        }

    // Writes every property under the descriptor at the same index as in invoke. Enum values go
    // out as their rawValue strings, and nested objects go out through their own marshaller. Any
    // null property, including a null nested object, is written as null.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      // The loop runs only for a non-null list. Each element, null or not, is handed to
      // writeString, so null entries are kept in their positions.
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
      // currentFY and currentFQ are nullable Ints written with the Int descriptors at indices 4
      // and 5.
      writer.writeInt(RESPONSE_FIELDS[4], currentFY)
      writer.writeInt(RESPONSE_FIELDS[5], currentFQ)
      // The enum is written as its raw string, which is the form invoke reads back through
      // AssetCategory.safeValueOf. A null category writes null.
      writer.writeString(RESPONSE_FIELDS[6], trAssetCategory?.rawValue)
      // Passes the nested Metric marshaller, or null when metric is null. The nested fields are
      // written only when the writer runs that marshaller.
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
      // The array's element type is ResponseField, and writeCustom needs the CustomTypeField
      // subtype. The cast recovers the type that forCustomType created at index 22.
      writer.writeCustom(RESPONSE_FIELDS[22] as ResponseField.CustomTypeField, nextEarningsDate)
      writer.writeDouble(RESPONSE_FIELDS[23], dividendPerShare)
      writer.writeDouble(RESPONSE_FIELDS[24], averageVolume)
      // For each peer, the writer calls that Peer's own marshaller. A null element passes null,
      // which keeps the element count and positions unchanged.
      writer.writeList(RESPONSE_FIELDS[25], peers) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
      // ltmConsensuses and relativeConsensuses are written with separate element types, but their
      // element marshallers write the same 53 fields in the same order.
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
      // The four single objects at indices 29 to 32 each delegate to their own marshaller, or pass
      // null when absent.
      writer.writeObject(RESPONSE_FIELDS[29], intradaySnapshot?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[30], positions?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[31], portfolioStats?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[32], alert?.marshaller())
      // The wiims list is written last, at index 33, the final descriptor. Each Wiim marshaller in
      // turn writes its own nested headline and symbols list.
      writer.writeList(RESPONSE_FIELDS[33], wiims) { value, listItemWriter ->
          if (value != null) {
              for (it in value) {
                  listItemWriter.writeObject(it?.marshaller())
              }
          }
      }
    }

        // Shared by Symbol.invoke and Symbol.marshaller. Position i in the array must line up with
        // the i-th constructor parameter.
        companion object {
      /**
       * Thirty-four descriptors, indices 0 through 33. The argument maps on ltmConsensuses
       * (withFy0) and relativeConsensuses (startInclusive, endExclusive) hold the same literals as
       * QUERY_DOCUMENT, written here as strings. nextEarningsDate is declared as the DATETIME
       * custom type. Because of that, its Kotlin type is Any? and its runtime class depends on how
       * the client maps that scalar.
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

            // Reads the fields in the order of RESPONSE_FIELDS
            operator fun invoke(reader: ResponseReader): Symbol {
                // Builds Symbol in one positional call, reading descriptors 0 through 33 in order.
                // Enum fields are read as strings and converted, nested objects go through each
                // type's invoke, and list fields read item by item with a per-item reader. Each
                // inner lambda names its parameter reader, which shadows the outer one, so every
                // nested read uses the reader for that item or object. Only __typename is forced
                // non-null.
                return Symbol(reader.readString(RESPONSE_FIELDS[0])!!,reader.readString(RESPONSE_FIELDS[1]),reader.readList<String>(RESPONSE_FIELDS[2]) { reader ->
                    reader.readString()
                },reader.readList<String>(RESPONSE_FIELDS[3]) { reader ->
                    reader.readString()
                },reader.readInt(RESPONSE_FIELDS[4]),reader.readInt(RESPONSE_FIELDS[5]),reader.readString(RESPONSE_FIELDS[6])?.let{
                    // safeValueOf runs only when the string is non-null, because of ?.let. A
                    // missing category therefore stays null.
                    AssetCategory.safeValueOf(it)
                },reader.readObject<Metric>(RESPONSE_FIELDS[7]) { reader ->
                    Metric.invoke(reader)
                },reader.readString(RESPONSE_FIELDS[8]),reader.readString(RESPONSE_FIELDS[9]),reader.readString(RESPONSE_FIELDS[10]),reader.readString(RESPONSE_FIELDS[11]),reader.readString(RESPONSE_FIELDS[12])?.let{
                    // The same null-guarded conversion as trAssetCategory, here for the SectorType
                    // enum at index 12.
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

    /**
     * The model for `ratiosData`. It nests a PriceAndVolume, which holds the MKTCAP value.
     */
    data class RatiosDatum(
        val __typename: String,
        val reportingCurrency: String?,
        val exchangeRate: Double?,
        val priceAndVolume: PriceAndVolume?
    ) {
        /**
         * `it` is the writer. The nested priceAndVolume is written through its own marshaller, or
         * as null.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], reportingCurrency)
                it.writeDouble(RESPONSE_FIELDS[2], exchangeRate)
                it.writeObject(RESPONSE_FIELDS[3], priceAndVolume?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("reportingCurrency", "reportingCurrency", null, true, null),
                ResponseField.forDouble("exchangeRate", "exchangeRate", null, true, null),
                ResponseField.forObject(
                    "priceAndVolume",
                    "priceAndVolume",
                    null,
                    true,
                    null
                )
            )

            /**
             * Named arguments tie each read value to its parameter, so the parameter order does
             * not have to match the order of these lines.
             */
            operator fun invoke(reader: ResponseReader): RatiosDatum = RatiosDatum(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                reportingCurrency = reader.readString(RESPONSE_FIELDS[1]),
                exchangeRate = reader.readDouble(RESPONSE_FIELDS[2]),
                priceAndVolume = reader.readObject<PriceAndVolume>(RESPONSE_FIELDS[3]) {
                    PriceAndVolume.invoke(
                        it
                    )
                }
            )
        }
    }

    /**
     * The five-field snapshot used only inside Peer. IntradaySnapshot1, used by Symbol, carries
     * twelve fields, and the two are not interchangeable.
     */
    data class IntradaySnapshot(
        val __typename: String,
        val id: String?,
        val price: Double?,
        val change: Double?,
        val changePercent: Double?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], id)
                it.writeDouble(RESPONSE_FIELDS[2], price)
                it.writeDouble(RESPONSE_FIELDS[3], change)
                it.writeDouble(RESPONSE_FIELDS[4], changePercent)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                ResponseField.forDouble("change", "change", null, true, null),
                ResponseField.forDouble("changePercent", "changePercent", null, true, null)
            )

            /**
             * Reads the five descriptors in order. `!!` makes a missing __typename throw, while
             * the price figures stay nullable.
             */
            operator fun invoke(reader: ResponseReader): IntradaySnapshot = IntradaySnapshot(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                id = reader.readString(RESPONSE_FIELDS[1]),
                price = reader.readDouble(RESPONSE_FIELDS[2]),
                change = reader.readDouble(RESPONSE_FIELDS[3]),
                changePercent = reader.readDouble(RESPONSE_FIELDS[4])
            )
        }
    }

    /**
     * The nested model for a peer's `positions` selection. Inside GetSymbolQuery this name shadows
     * the enum com.lorrovia.type.Position, which is why TrackingTicker spells that enum out in
     * full. Here position is a plain String, not that enum.
     */
    data class Position(
        val __typename: String,
        val isPortfolioStock: Boolean?,
        val position: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeBoolean(RESPONSE_FIELDS[1], isPortfolioStock)
                it.writeString(RESPONSE_FIELDS[2], position)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean(
                    "isPortfolioStock",
                    "isPortfolioStock",
                    null,
                    true,
                    null
                ),
                ResponseField.forString("position", "position", null, true, null)
            )

            /**
             * isPortfolioStock is read as a nullable Boolean, so a missing value stays null rather
             * than becoming false.
             */
            operator fun invoke(reader: ResponseReader): Position = Position(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                isPortfolioStock = reader.readBoolean(RESPONSE_FIELDS[1]),
                position = reader.readString(RESPONSE_FIELDS[2])
            )
        }
    }

  /**
   * The model for each element of Symbol's `peers` list. It nests the short IntradaySnapshot and
   * the nested Position type.
   */
  data class Peer(
    val __typename: String,
    val symbol: String?,
    val id: String?,
    val name: String?,
    val intradaySnapshot: IntradaySnapshot?,
    val positions: Position?
  ) {
    /**
     * Writes four strings and then the two nested objects, each through its own marshaller or as
     * null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], symbol)
      writer.writeString(RESPONSE_FIELDS[2], id)
      writer.writeString(RESPONSE_FIELDS[3], name)
      writer.writeObject(RESPONSE_FIELDS[4], intradaySnapshot?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], positions?.marshaller())
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null),
        ResponseField.forObject("positions", "positions", null, true, null)
      )
      
      /**
       * reader.run makes the reader the receiver, so the unqualified readString and readObject
       * calls below act on it. The block's last expression, the Peer construction, becomes the
       * return value.
       */
      operator fun invoke(reader: ResponseReader): Peer = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val symbol = readString(RESPONSE_FIELDS[1])
        val id = readString(RESPONSE_FIELDS[2])
        val name = readString(RESPONSE_FIELDS[3])
        // IntradaySnapshot(reader) resolves to the companion's invoke operator, not the primary
        // constructor, because its single argument is a ResponseReader. The lambda's reader
        // shadows the outer receiver and points at the nested object.
        val intradaySnapshot = readObject<IntradaySnapshot>(RESPONSE_FIELDS[4]) { reader ->
          IntradaySnapshot(reader)
        }
        // As with the snapshot, Position(reader) calls the companion invoke of the nested Position
        // class, not the enum of the same simple name.
        val positions = readObject<Position>(RESPONSE_FIELDS[5]) { reader ->
          Position(reader)
        }
        // The model is assembled from the locals only after all six fields have been read.
        Peer(
          __typename = __typename,
          symbol = symbol,
          id = id,
          name = name,
          intradaySnapshot = intradaySnapshot,
          positions = positions
        )
      }
    }
  }

  /**
   * Each element of ltmConsensuses. It has 53 properties matching descriptors 0 through 52. fq,
   * fy, isActual, dateHeld and datePeriodEnds are non-null types, which matches their
   * optional=false descriptors. The other financial figures are nullable Doubles. dateHeld and
   * datePeriodEnds are DATETIME custom scalars, so their Kotlin type is Any.
   */
  data class LtmConsensuse(
    val __typename: String,
    val id: String?,
    val fq: Int,
    val fy: Int,
    val isActual: Boolean,
    val dateHeld: Any,
    val datePeriodEnds: Any,
    val rEV: Double?,
    val eBIT: Double?,
    val atom__EBITDA: Double?,
    val ePS: Double?,
    val tBVPS: Double?,
    val bVPS: Double?,
    val nAVPS: Double?,
    val v1_NAV: Double?,
    val sAL: Double?,
    val gROSSINC: Double?,
    val v1_DPS: Double?,
    val fCFPS: Double?,
    val nPROFITREP: Double?,
    val cFPS: Double?,
    val lLP: Double?,
    val nIE: Double?,
    val nET: Double?,
    val cPS: Double?,
    val nPA: Double?,
    val rOA: Double?,
    val rWA: Double?,
    val bPS: Double?,
    val nDT: Double?,
    val v1_EPS: Double?,
    val eBT: Double?,
    val fFO: Double?,
    val nAV: Double?,
    val oPREXP: Double?,
    val iNTEXP: Double?,
    val gRM: Double?,
    val v1_ROA: Double?,
    val gENADMEXP: Double?,
    val cPX: Double?,
    val eBITDAREP: Double?,
    val v1_ROE: Double?,
    val pRE: Double?,
    val tOTDEBT: Double?,
    val rOE: Double?,
    val gPS: Double?,
    val dPS: Double?,
    val nII: Double?,
    val tIER1: Double?,
    val eBI: Double?,
    val nETINVINC: Double?,
    val eBITDA: Double?,
    val atom__NPROFIT: Double?
  ) {
    // Writes each property in the order of RESPONSE_FIELDS.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      with(writer) {
        writeString(RESPONSE_FIELDS[0], __typename)
        writeString(RESPONSE_FIELDS[1], id)
        writeInt(RESPONSE_FIELDS[2], fq)
        writeInt(RESPONSE_FIELDS[3], fy)
        writeBoolean(RESPONSE_FIELDS[4], isActual)
        // The cast turns the array's ResponseField element back into the CustomTypeField that
        // writeCustom requires. Index 5 was created with forCustomType in the init block, as was
        // index 6 on the next line.
        writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, dateHeld)
        writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, datePeriodEnds)
        writeDouble(RESPONSE_FIELDS[7], rEV)
        writeDouble(RESPONSE_FIELDS[8], eBIT)
        writeDouble(RESPONSE_FIELDS[9], atom__EBITDA)
        writeDouble(RESPONSE_FIELDS[10], ePS)
        writeDouble(RESPONSE_FIELDS[11], tBVPS)
        writeDouble(RESPONSE_FIELDS[12], bVPS)
        writeDouble(RESPONSE_FIELDS[13], nAVPS)
        writeDouble(RESPONSE_FIELDS[14], v1_NAV)
        writeDouble(RESPONSE_FIELDS[15], sAL)
        writeDouble(RESPONSE_FIELDS[16], gROSSINC)
        writeDouble(RESPONSE_FIELDS[17], v1_DPS)
        writeDouble(RESPONSE_FIELDS[18], fCFPS)
        writeDouble(RESPONSE_FIELDS[19], nPROFITREP)
        writeDouble(RESPONSE_FIELDS[20], cFPS)
        writeDouble(RESPONSE_FIELDS[21], lLP)
        writeDouble(RESPONSE_FIELDS[22], nIE)
        writeDouble(RESPONSE_FIELDS[23], nET)
        writeDouble(RESPONSE_FIELDS[24], cPS)
        writeDouble(RESPONSE_FIELDS[25], nPA)
        writeDouble(RESPONSE_FIELDS[26], rOA)
        writeDouble(RESPONSE_FIELDS[27], rWA)
        writeDouble(RESPONSE_FIELDS[28], bPS)
        writeDouble(RESPONSE_FIELDS[29], nDT)
        writeDouble(RESPONSE_FIELDS[30], v1_EPS)
        writeDouble(RESPONSE_FIELDS[31], eBT)
        writeDouble(RESPONSE_FIELDS[32], fFO)
        writeDouble(RESPONSE_FIELDS[33], nAV)
        writeDouble(RESPONSE_FIELDS[34], oPREXP)
        writeDouble(RESPONSE_FIELDS[35], iNTEXP)
        writeDouble(RESPONSE_FIELDS[36], gRM)
        writeDouble(RESPONSE_FIELDS[37], v1_ROA)
        writeDouble(RESPONSE_FIELDS[38], gENADMEXP)
        writeDouble(RESPONSE_FIELDS[39], cPX)
          writeDouble(RESPONSE_FIELDS[40], eBITDAREP)
        writeDouble(RESPONSE_FIELDS[41], v1_ROE)
        writeDouble(RESPONSE_FIELDS[42], pRE)
        writeDouble(RESPONSE_FIELDS[43], tOTDEBT)
        writeDouble(RESPONSE_FIELDS[44], rOE)
        writeDouble(RESPONSE_FIELDS[45], gPS)
        writeDouble(RESPONSE_FIELDS[46], dPS)
        writeDouble(RESPONSE_FIELDS[47], nII)
          writeDouble(RESPONSE_FIELDS[48], tIER1)
        writeDouble(RESPONSE_FIELDS[49], eBI)
        writeDouble(RESPONSE_FIELDS[50], nETINVINC)
        writeDouble(RESPONSE_FIELDS[51], eBITDA)
        writeDouble(RESPONSE_FIELDS[52], atom__NPROFIT)
      }
    }

    companion object {
      /**
       * Allocates 53 slots, one per index from 0 to 52, which the init block below fills one by
       * one. Any slot left unassigned would stay null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOfNulls<ResponseField>(53) as Array<ResponseField>

      /**
       * Runs once, immediately after the property initializer above, when the companion is first
       * used. Every slot is therefore filled before invoke or marshaller can index the array.
       * Adding a field means enlarging the size 53 and assigning the new index here.
       */
      init {
        RESPONSE_FIELDS[0] =
            ResponseField.forString("__typename", "__typename", null, false, null)
        RESPONSE_FIELDS[1] =
            ResponseField.forString("id", "id", null, true, null)
        RESPONSE_FIELDS[2] =
            ResponseField.forInt("fq", "fq", null, false, null)
        RESPONSE_FIELDS[3] =
            ResponseField.forInt("fy", "fy", null, false, null)
        RESPONSE_FIELDS[4] =
            ResponseField.forBoolean("isActual", "isActual", null, false, null)
        RESPONSE_FIELDS[5] =
            ResponseField.forCustomType("dateHeld", "dateHeld", null, false, CustomType.DATETIME as ScalarType, null)
        RESPONSE_FIELDS[6] =
            ResponseField.forCustomType("datePeriodEnds", "datePeriodEnds", null, false, CustomType.DATETIME as ScalarType, null)
        RESPONSE_FIELDS[7] =
            ResponseField.forDouble("REV", "REV", null, true, null)
        RESPONSE_FIELDS[8] =
            ResponseField.forDouble("EBIT", "EBIT", null, true, null)
        RESPONSE_FIELDS[9] =
            ResponseField.forDouble("Atom__EBITDA", "Atom__EBITDA", null, true, null)
        RESPONSE_FIELDS[10] =
            ResponseField.forDouble("EPS", "EPS", null, true, null)
        RESPONSE_FIELDS[11] =
            ResponseField.forDouble("TBVPS", "TBVPS", null, true, null)
        RESPONSE_FIELDS[12] =
            ResponseField.forDouble("BVPS", "BVPS", null, true, null)
        RESPONSE_FIELDS[13] =
            ResponseField.forDouble("NAVPS", "NAVPS", null, true, null)
        RESPONSE_FIELDS[14] =
            ResponseField.forDouble("v1_NAV", "v1_NAV", null, true, null)
        RESPONSE_FIELDS[15] =
            ResponseField.forDouble("SAL", "SAL", null, true, null)
        RESPONSE_FIELDS[16] =
            ResponseField.forDouble("GROSSINC", "GROSSINC", null, true, null)
        RESPONSE_FIELDS[17] =
            ResponseField.forDouble("v1_DPS", "v1_DPS", null, true, null)
        RESPONSE_FIELDS[18] =
            ResponseField.forDouble("FCFPS", "FCFPS", null, true, null)
        RESPONSE_FIELDS[19] =
            ResponseField.forDouble("NPROFITREP", "NPROFITREP", null, true, null)
        RESPONSE_FIELDS[20] =
            ResponseField.forDouble("CFPS", "CFPS", null, true, null)
        RESPONSE_FIELDS[21] =
            ResponseField.forDouble("LLP", "LLP", null, true, null)
        RESPONSE_FIELDS[22] =
            ResponseField.forDouble("NIE", "NIE", null, true, null)
        RESPONSE_FIELDS[23] =
            ResponseField.forDouble("NET", "NET", null, true, null)
        RESPONSE_FIELDS[24] =
            ResponseField.forDouble("CPS", "CPS", null, true, null)
        RESPONSE_FIELDS[25] =
            ResponseField.forDouble("NPA", "NPA", null, true, null)
        RESPONSE_FIELDS[26] =
            ResponseField.forDouble("ROA", "ROA", null, true, null)
        RESPONSE_FIELDS[27] =
            ResponseField.forDouble("RWA", "RWA", null, true, null)
        RESPONSE_FIELDS[28] =
            ResponseField.forDouble("BPS", "BPS", null, true, null)
        RESPONSE_FIELDS[29] =
            ResponseField.forDouble("NDT", "NDT", null, true, null)
        RESPONSE_FIELDS[30] =
            ResponseField.forDouble("v1_EPS", "v1_EPS", null, true, null)
        RESPONSE_FIELDS[31] =
            ResponseField.forDouble("EBT", "EBT", null, true, null)
        RESPONSE_FIELDS[32] =
            ResponseField.forDouble("FFO", "FFO", null, true, null)
        RESPONSE_FIELDS[33] =
            ResponseField.forDouble("NAV", "NAV", null, true, null)
        RESPONSE_FIELDS[34] =
            ResponseField.forDouble("OPREXP", "OPREXP", null, true, null)
        RESPONSE_FIELDS[35] =
            ResponseField.forDouble("INTEXP", "INTEXP", null, true, null)
        RESPONSE_FIELDS[36] =
            ResponseField.forDouble("GRM", "GRM", null, true, null)
        RESPONSE_FIELDS[37] =
            ResponseField.forDouble("v1_ROA", "v1_ROA", null, true, null)
        RESPONSE_FIELDS[38] =
            ResponseField.forDouble("GENADMEXP", "GENADMEXP", null, true, null)
        RESPONSE_FIELDS[39] =
            ResponseField.forDouble("CPX", "CPX", null, true, null)
        RESPONSE_FIELDS[40] =
            ResponseField.forDouble("EBITDAREP", "EBITDAREP", null, true, null)
        RESPONSE_FIELDS[41] =
            ResponseField.forDouble("v1_ROE", "v1_ROE", null, true, null)
        RESPONSE_FIELDS[42] =
            ResponseField.forDouble("PRE", "PRE", null, true, null)
        RESPONSE_FIELDS[43] =
            ResponseField.forDouble("TOTDEBT", "TOTDEBT", null, true, null)
        RESPONSE_FIELDS[44] =
            ResponseField.forDouble("ROE", "ROE", null, true, null)
        RESPONSE_FIELDS[45] =
            ResponseField.forDouble("GPS", "GPS", null, true, null)
        RESPONSE_FIELDS[46] =
            ResponseField.forDouble("DPS", "DPS", null, true, null)
        RESPONSE_FIELDS[47] =
            ResponseField.forDouble("NII", "NII", null, true, null)
        RESPONSE_FIELDS[48] =
            ResponseField.forDouble("TIER1", "TIER1", null, true, null)
        RESPONSE_FIELDS[49] =
            ResponseField.forDouble("EBI", "EBI", null, true, null)
        RESPONSE_FIELDS[50] =
            ResponseField.forDouble("NETINVINC", "NETINVINC", null, true, null)
        RESPONSE_FIELDS[51] =
            ResponseField.forDouble("EBITDA", "EBITDA", null, true, null)
        RESPONSE_FIELDS[52] =
            ResponseField.forDouble("Atom__NPROFIT", "Atom__NPROFIT", null, true, null)
      }

      /**
       * Reads each descriptor into a local of the same name, in index order, and then builds the
       * model with named arguments. Unlike the Symbol reader, no `!!` is applied here to
       * __typename or to the other required fields.
       */
      operator fun invoke(reader: ResponseReader): LtmConsensuse = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val fq = readInt(RESPONSE_FIELDS[2])
        val fy = readInt(RESPONSE_FIELDS[3])
        val isActual = readBoolean(RESPONSE_FIELDS[4])
        // The cast recovers the CustomTypeField type needed by readCustomType. The value comes
        // back as Any, and its runtime class depends on the client's mapping for DATETIME.
        val dateHeld = readCustomType<Any>(RESPONSE_FIELDS[5] as
            ResponseField.CustomTypeField)
        val datePeriodEnds = readCustomType<Any>(RESPONSE_FIELDS[6] as
            ResponseField.CustomTypeField)
        val rEV = readDouble(RESPONSE_FIELDS[7])
        val eBIT = readDouble(RESPONSE_FIELDS[8])
        val atom__EBITDA = readDouble(RESPONSE_FIELDS[9])
        val ePS = readDouble(RESPONSE_FIELDS[10])
        val tBVPS = readDouble(RESPONSE_FIELDS[11])
        val bVPS = readDouble(RESPONSE_FIELDS[12])
        val nAVPS = readDouble(RESPONSE_FIELDS[13])
        val v1_NAV = readDouble(RESPONSE_FIELDS[14])
        val sAL = readDouble(RESPONSE_FIELDS[15])
        val gROSSINC = readDouble(RESPONSE_FIELDS[16])
        val v1_DPS = readDouble(RESPONSE_FIELDS[17])
        val fCFPS = readDouble(RESPONSE_FIELDS[18])
        val nPROFITREP = readDouble(RESPONSE_FIELDS[19])
        val cFPS = readDouble(RESPONSE_FIELDS[20])
        val lLP = readDouble(RESPONSE_FIELDS[21])
        val nIE = readDouble(RESPONSE_FIELDS[22])
        val nET = readDouble(RESPONSE_FIELDS[23])
        val cPS = readDouble(RESPONSE_FIELDS[24])
        val nPA = readDouble(RESPONSE_FIELDS[25])
        val rOA = readDouble(RESPONSE_FIELDS[26])
        val rWA = readDouble(RESPONSE_FIELDS[27])
        val bPS = readDouble(RESPONSE_FIELDS[28])
        val nDT = readDouble(RESPONSE_FIELDS[29])
        val v1_EPS = readDouble(RESPONSE_FIELDS[30])
        val eBT = readDouble(RESPONSE_FIELDS[31])
        val fFO = readDouble(RESPONSE_FIELDS[32])
        val nAV = readDouble(RESPONSE_FIELDS[33])
        val oPREXP = readDouble(RESPONSE_FIELDS[34])
        val iNTEXP = readDouble(RESPONSE_FIELDS[35])
        val gRM = readDouble(RESPONSE_FIELDS[36])
        val v1_ROA = readDouble(RESPONSE_FIELDS[37])
        val gENADMEXP = readDouble(RESPONSE_FIELDS[38])
        val cPX = readDouble(RESPONSE_FIELDS[39])
        val eBITDAREP = readDouble(RESPONSE_FIELDS[40])
        val v1_ROE = readDouble(RESPONSE_FIELDS[41])
        val pRE = readDouble(RESPONSE_FIELDS[42])
        val tOTDEBT = readDouble(RESPONSE_FIELDS[43])
        val rOE = readDouble(RESPONSE_FIELDS[44])
        val gPS = readDouble(RESPONSE_FIELDS[45])
        val dPS = readDouble(RESPONSE_FIELDS[46])
        val nII = readDouble(RESPONSE_FIELDS[47])
        val tIER1 = readDouble(RESPONSE_FIELDS[48])
        val eBI = readDouble(RESPONSE_FIELDS[49])
        val nETINVINC = readDouble(RESPONSE_FIELDS[50])
        val eBITDA = readDouble(RESPONSE_FIELDS[51])
        val atom__NPROFIT = readDouble(RESPONSE_FIELDS[52])
        // Named arguments bind each local to the property of the same name, so the read order and
        // the parameter order can differ without mixing up values.
        LtmConsensuse(
          __typename = __typename,
          id = id,
          fq = fq,
          fy = fy,
          isActual = isActual,
          dateHeld = dateHeld,
          datePeriodEnds = datePeriodEnds,
          rEV = rEV,
          eBIT = eBIT,
          atom__EBITDA = atom__EBITDA,
          ePS = ePS,
          tBVPS = tBVPS,
          bVPS = bVPS,
          nAVPS = nAVPS,
          v1_NAV = v1_NAV,
          sAL = sAL,
          gROSSINC = gROSSINC,
          v1_DPS = v1_DPS,
          fCFPS = fCFPS,
          nPROFITREP = nPROFITREP,
          cFPS = cFPS,
          lLP = lLP,
          nIE = nIE,
          nET = nET,
          cPS = cPS,
          nPA = nPA,
          rOA = rOA,
          rWA = rWA,
          bPS = bPS,
          nDT = nDT,
          v1_EPS = v1_EPS,
          eBT = eBT,
          fFO = fFO,
          nAV = nAV,
          oPREXP = oPREXP,
          iNTEXP = iNTEXP,
          gRM = gRM,
          v1_ROA = v1_ROA,
          gENADMEXP = gENADMEXP,
          cPX = cPX,
          eBITDAREP = eBITDAREP,
          v1_ROE = v1_ROE,
          pRE = pRE,
          tOTDEBT = tOTDEBT,
          rOE = rOE,
          gPS = gPS,
          dPS = dPS,
          nII = nII,
          tIER1 = tIER1,
          eBI = eBI,
          nETINVINC = nETINVINC,
          eBITDA = eBITDA,
          atom__NPROFIT = atom__NPROFIT
        )
      }
    }
  }

  /**
   * Each element of relativeConsensuses. It has exactly the same 53 fields, types and nullability
   * as LtmConsensuse, but is a separate class, so the two lists have distinct element types. A
   * change to the selected figures in QUERY_DOCUMENT must be made in both classes.
   */
  data class RelativeConsensuse(
    val __typename: String,
    val id: String?,
    val fq: Int,
    val fy: Int,
    val isActual: Boolean,
    val dateHeld: Any,
    val datePeriodEnds: Any,
    val rEV: Double?,
    val eBIT: Double?,
    val atom__EBITDA: Double?,
    val ePS: Double?,
    val tBVPS: Double?,
    val bVPS: Double?,
    val nAVPS: Double?,
    val v1_NAV: Double?,
    val sAL: Double?,
    val gROSSINC: Double?,
    val v1_DPS: Double?,
    val fCFPS: Double?,
    val nPROFITREP: Double?,
    val cFPS: Double?,
    val lLP: Double?,
    val nIE: Double?,
    val nET: Double?,
    val cPS: Double?,
    val nPA: Double?,
    val rOA: Double?,
    val rWA: Double?,
    val bPS: Double?,
    val nDT: Double?,
    val v1_EPS: Double?,
    val eBT: Double?,
    val fFO: Double?,
    val nAV: Double?,
    val oPREXP: Double?,
    val iNTEXP: Double?,
    val gRM: Double?,
    val v1_ROA: Double?,
    val gENADMEXP: Double?,
    val cPX: Double?,
    val eBITDAREP: Double?,
    val v1_ROE: Double?,
    val pRE: Double?,
    val tOTDEBT: Double?,
    val rOE: Double?,
    val gPS: Double?,
    val dPS: Double?,
    val nII: Double?,
    val tIER1: Double?,
    val eBI: Double?,
    val nETINVINC: Double?,
    val eBITDA: Double?,
    val atom__NPROFIT: Double?
  ) {
        /**
         * Writes all 53 properties under the descriptor at the same index. dateHeld and
         * datePeriodEnds need the CustomTypeField cast, and the rest are written as Int, Boolean,
         * String or Double.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)

                writer.writeString(RESPONSE_FIELDS[1], id)

                writer.writeInt(RESPONSE_FIELDS[2], fq)

                writer.writeInt(RESPONSE_FIELDS[3], fy)

                writer.writeBoolean(RESPONSE_FIELDS[4], isActual)

                // writeCustom takes the CustomTypeField subtype, so the ResponseField from the
                // array is cast back. The same applies at index 6 on the next write.
                writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, dateHeld)

                writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, datePeriodEnds)

                writer.writeDouble(RESPONSE_FIELDS[7], rEV)

                writer.writeDouble(RESPONSE_FIELDS[8], eBIT)

                writer.writeDouble(RESPONSE_FIELDS[9], atom__EBITDA)

                writer.writeDouble(RESPONSE_FIELDS[10], ePS)

                writer.writeDouble(RESPONSE_FIELDS[11], tBVPS)

                writer.writeDouble(RESPONSE_FIELDS[12], bVPS)

                writer.writeDouble(RESPONSE_FIELDS[13], nAVPS)

                writer.writeDouble(RESPONSE_FIELDS[14], v1_NAV)

                writer.writeDouble(RESPONSE_FIELDS[15], sAL)

                writer.writeDouble(RESPONSE_FIELDS[16], gROSSINC)

                writer.writeDouble(RESPONSE_FIELDS[17], v1_DPS)

                writer.writeDouble(RESPONSE_FIELDS[18], fCFPS)

                writer.writeDouble(RESPONSE_FIELDS[19], nPROFITREP)

                writer.writeDouble(RESPONSE_FIELDS[20], cFPS)

                writer.writeDouble(RESPONSE_FIELDS[21], lLP)

                writer.writeDouble(RESPONSE_FIELDS[22], nIE)

                writer.writeDouble(RESPONSE_FIELDS[23], nET)

                writer.writeDouble(RESPONSE_FIELDS[24], cPS)

                writer.writeDouble(RESPONSE_FIELDS[25], nPA)

                writer.writeDouble(RESPONSE_FIELDS[26], rOA)

                writer.writeDouble(RESPONSE_FIELDS[27], rWA)

                writer.writeDouble(RESPONSE_FIELDS[28], bPS)

                writer.writeDouble(RESPONSE_FIELDS[29], nDT)

                writer.writeDouble(RESPONSE_FIELDS[30], v1_EPS)

                writer.writeDouble(RESPONSE_FIELDS[31], eBT)

                writer.writeDouble(RESPONSE_FIELDS[32], fFO)

                writer.writeDouble(RESPONSE_FIELDS[33], nAV)

                writer.writeDouble(RESPONSE_FIELDS[34], oPREXP)

                writer.writeDouble(RESPONSE_FIELDS[35], iNTEXP)

                writer.writeDouble(RESPONSE_FIELDS[36], gRM)

                writer.writeDouble(RESPONSE_FIELDS[37], v1_ROA)

                writer.writeDouble(RESPONSE_FIELDS[38], gENADMEXP)

                writer.writeDouble(RESPONSE_FIELDS[39], cPX)

                writer.writeDouble(RESPONSE_FIELDS[40], eBITDAREP)

                writer.writeDouble(RESPONSE_FIELDS[41], v1_ROE)

                writer.writeDouble(RESPONSE_FIELDS[42], pRE)

                writer.writeDouble(RESPONSE_FIELDS[43], tOTDEBT)

                writer.writeDouble(RESPONSE_FIELDS[44], rOE)

                writer.writeDouble(RESPONSE_FIELDS[45], gPS)

                writer.writeDouble(RESPONSE_FIELDS[46], dPS)

                writer.writeDouble(RESPONSE_FIELDS[47], nII)

                writer.writeDouble(RESPONSE_FIELDS[48], tIER1)

                writer.writeDouble(RESPONSE_FIELDS[49], eBI)

                writer.writeDouble(RESPONSE_FIELDS[50], nETINVINC)

                writer.writeDouble(RESPONSE_FIELDS[51], eBITDA)

                writer.writeDouble(RESPONSE_FIELDS[52], atom__NPROFIT)

            }
        }

    /**
     * Unlike LtmConsensuse, this companion builds its descriptors with a single arrayOf, and the
     * element type is inferred from the entries. The entries match LtmConsensuse's init block
     * index for index.
     */
    companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, true, null),
                    ResponseField.forInt("fq", "fq", null, false, null),
                    ResponseField.forInt("fy", "fy", null, false, null),
                    ResponseField.forBoolean("isActual", "isActual", null, false, null),
                    ResponseField.forCustomType("dateHeld", "dateHeld", null, false, CustomType.DATETIME, null),
                    ResponseField.forCustomType("datePeriodEnds", "datePeriodEnds", null, false, CustomType.DATETIME, null),
                    ResponseField.forDouble("REV", "REV", null, true, null),
                    ResponseField.forDouble("EBIT", "EBIT", null, true, null),
                    ResponseField.forDouble("Atom__EBITDA", "Atom__EBITDA", null, true, null),
                    ResponseField.forDouble("EPS", "EPS", null, true, null),
                    ResponseField.forDouble("TBVPS", "TBVPS", null, true, null),
                    ResponseField.forDouble("BVPS", "BVPS", null, true, null),
                    ResponseField.forDouble("NAVPS", "NAVPS", null, true, null),
                    ResponseField.forDouble("v1_NAV", "v1_NAV", null, true, null),
                    ResponseField.forDouble("SAL", "SAL", null, true, null),
                    ResponseField.forDouble("GROSSINC", "GROSSINC", null, true, null),
                    ResponseField.forDouble("v1_DPS", "v1_DPS", null, true, null),
                    ResponseField.forDouble("FCFPS", "FCFPS", null, true, null),
                    ResponseField.forDouble("NPROFITREP", "NPROFITREP", null, true, null),
                    ResponseField.forDouble("CFPS", "CFPS", null, true, null),
                    ResponseField.forDouble("LLP", "LLP", null, true, null),
                    ResponseField.forDouble("NIE", "NIE", null, true, null),
                    ResponseField.forDouble("NET", "NET", null, true, null),
                    ResponseField.forDouble("CPS", "CPS", null, true, null),
                    ResponseField.forDouble("NPA", "NPA", null, true, null),
                    ResponseField.forDouble("ROA", "ROA", null, true, null),
                    ResponseField.forDouble("RWA", "RWA", null, true, null),
                    ResponseField.forDouble("BPS", "BPS", null, true, null),
                    ResponseField.forDouble("NDT", "NDT", null, true, null),
                    ResponseField.forDouble("v1_EPS", "v1_EPS", null, true, null),
                    ResponseField.forDouble("EBT", "EBT", null, true, null),
                    ResponseField.forDouble("FFO", "FFO", null, true, null),
                    ResponseField.forDouble("NAV", "NAV", null, true, null),
                    ResponseField.forDouble("OPREXP", "OPREXP", null, true, null),
                    ResponseField.forDouble("INTEXP", "INTEXP", null, true, null),
                    ResponseField.forDouble("GRM", "GRM", null, true, null),
                    ResponseField.forDouble("v1_ROA", "v1_ROA", null, true, null),
                    ResponseField.forDouble("GENADMEXP", "GENADMEXP", null, true, null),
                    ResponseField.forDouble("CPX", "CPX", null, true, null),
                    ResponseField.forDouble("EBITDAREP", "EBITDAREP", null, true, null),
                    ResponseField.forDouble("v1_ROE", "v1_ROE", null, true, null),
                    ResponseField.forDouble("PRE", "PRE", null, true, null),
                    ResponseField.forDouble("TOTDEBT", "TOTDEBT", null, true, null),
                    ResponseField.forDouble("ROE", "ROE", null, true, null),
                    ResponseField.forDouble("GPS", "GPS", null, true, null),
                    ResponseField.forDouble("DPS", "DPS", null, true, null),
                    ResponseField.forDouble("NII", "NII", null, true, null),
                    ResponseField.forDouble("TIER1", "TIER1", null, true, null),
                    ResponseField.forDouble("EBI", "EBI", null, true, null),
                    ResponseField.forDouble("NETINVINC", "NETINVINC", null, true, null),
                    ResponseField.forDouble("EBITDA", "EBITDA", null, true, null),
                    ResponseField.forDouble("Atom__NPROFIT", "Atom__NPROFIT", null, true, null)
            )

      /**
       * Uses the same read-into-locals pattern as LtmConsensuse.invoke. All 53 reads happen before
       * the constructor is called.
       */
      operator fun invoke(reader: ResponseReader): RelativeConsensuse = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val fq = readInt(RESPONSE_FIELDS[2])
        val fy = readInt(RESPONSE_FIELDS[3])
        val isActual = readBoolean(RESPONSE_FIELDS[4])
        // Both date fields go through readCustomType with a cast, because the descriptors sit in a
        // ResponseField array.
        val dateHeld = readCustomType<Any>(RESPONSE_FIELDS[5] as
            ResponseField.CustomTypeField)
        val datePeriodEnds = readCustomType<Any>(RESPONSE_FIELDS[6] as
            ResponseField.CustomTypeField)
        val rEV = readDouble(RESPONSE_FIELDS[7])
        val eBIT = readDouble(RESPONSE_FIELDS[8])
        val atom__EBITDA = readDouble(RESPONSE_FIELDS[9])
        val ePS = readDouble(RESPONSE_FIELDS[10])
        val tBVPS = readDouble(RESPONSE_FIELDS[11])
        val bVPS = readDouble(RESPONSE_FIELDS[12])
        val nAVPS = readDouble(RESPONSE_FIELDS[13])
        val v1_NAV = readDouble(RESPONSE_FIELDS[14])
        val sAL = readDouble(RESPONSE_FIELDS[15])
        val gROSSINC = readDouble(RESPONSE_FIELDS[16])
        val v1_DPS = readDouble(RESPONSE_FIELDS[17])
        val fCFPS = readDouble(RESPONSE_FIELDS[18])
        val nPROFITREP = readDouble(RESPONSE_FIELDS[19])
        val cFPS = readDouble(RESPONSE_FIELDS[20])
        val lLP = readDouble(RESPONSE_FIELDS[21])
        val nIE = readDouble(RESPONSE_FIELDS[22])
        val nET = readDouble(RESPONSE_FIELDS[23])
        val cPS = readDouble(RESPONSE_FIELDS[24])
        val nPA = readDouble(RESPONSE_FIELDS[25])
        val rOA = readDouble(RESPONSE_FIELDS[26])
        val rWA = readDouble(RESPONSE_FIELDS[27])
        val bPS = readDouble(RESPONSE_FIELDS[28])
        val nDT = readDouble(RESPONSE_FIELDS[29])
        val v1_EPS = readDouble(RESPONSE_FIELDS[30])
        val eBT = readDouble(RESPONSE_FIELDS[31])
        val fFO = readDouble(RESPONSE_FIELDS[32])
        val nAV = readDouble(RESPONSE_FIELDS[33])
        val oPREXP = readDouble(RESPONSE_FIELDS[34])
        val iNTEXP = readDouble(RESPONSE_FIELDS[35])
        val gRM = readDouble(RESPONSE_FIELDS[36])
        val v1_ROA = readDouble(RESPONSE_FIELDS[37])
        val gENADMEXP = readDouble(RESPONSE_FIELDS[38])
        val cPX = readDouble(RESPONSE_FIELDS[39])
        val eBITDAREP = readDouble(RESPONSE_FIELDS[40])
        val v1_ROE = readDouble(RESPONSE_FIELDS[41])
        val pRE = readDouble(RESPONSE_FIELDS[42])
        val tOTDEBT = readDouble(RESPONSE_FIELDS[43])
        val rOE = readDouble(RESPONSE_FIELDS[44])
        val gPS = readDouble(RESPONSE_FIELDS[45])
        val dPS = readDouble(RESPONSE_FIELDS[46])
        val nII = readDouble(RESPONSE_FIELDS[47])
        val tIER1 = readDouble(RESPONSE_FIELDS[48])
        val eBI = readDouble(RESPONSE_FIELDS[49])
        val nETINVINC = readDouble(RESPONSE_FIELDS[50])
        val eBITDA = readDouble(RESPONSE_FIELDS[51])
        val atom__NPROFIT = readDouble(RESPONSE_FIELDS[52])
        // Built with named arguments, so each local goes to the property of the same name.
        RelativeConsensuse(
          __typename = __typename,
          id = id,
          fq = fq,
          fy = fy,
          isActual = isActual,
          dateHeld = dateHeld,
          datePeriodEnds = datePeriodEnds,
          rEV = rEV,
          eBIT = eBIT,
          atom__EBITDA = atom__EBITDA,
          ePS = ePS,
          tBVPS = tBVPS,
          bVPS = bVPS,
          nAVPS = nAVPS,
          v1_NAV = v1_NAV,
          sAL = sAL,
          gROSSINC = gROSSINC,
          v1_DPS = v1_DPS,
          fCFPS = fCFPS,
          nPROFITREP = nPROFITREP,
          cFPS = cFPS,
          lLP = lLP,
          nIE = nIE,
          nET = nET,
          cPS = cPS,
          nPA = nPA,
          rOA = rOA,
          rWA = rWA,
          bPS = bPS,
          nDT = nDT,
          v1_EPS = v1_EPS,
          eBT = eBT,
          fFO = fFO,
          nAV = nAV,
          oPREXP = oPREXP,
          iNTEXP = iNTEXP,
          gRM = gRM,
          v1_ROA = v1_ROA,
          gENADMEXP = gENADMEXP,
          cPX = cPX,
          eBITDAREP = eBITDAREP,
          v1_ROE = v1_ROE,
          pRE = pRE,
          tOTDEBT = tOTDEBT,
          rOE = rOE,
          gPS = gPS,
          dPS = dPS,
          nII = nII,
          tIER1 = tIER1,
          eBI = eBI,
          nETINVINC = nETINVINC,
          eBITDA = eBITDA,
          atom__NPROFIT = atom__NPROFIT
        )
      }
    }
  }

    /**
     * Each element of recommendationConsensuses. The properties start in lowercase, while the
     * response keys start with "NumberOf" in uppercase. The descriptor strings decide the keys.
     * All five counts are nullable Ints.
     */
    data class RecommendationConsensuse(
        val __typename: String,
        val numberOfStrongBuy: Int?,
        val numberOfBuy: Int?,
        val numberOfHold: Int?,
        val numberOfSell: Int?,
        val numberOfStrongSell: Int?
    ) {
        /**
         * Declared before marshaller in the class body. Kotlin does not care about member order,
         * and marshaller still reaches the private RESPONSE_FIELDS.
         */
        companion object {

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("NumberOfStrongBuy", "NumberOfStrongBuy", null, true, null),
                ResponseField.forInt("NumberOfBuy", "NumberOfBuy", null, true, null),
                ResponseField.forInt("NumberOfHold", "NumberOfHold", null, true, null),
                ResponseField.forInt("NumberOfSell", "NumberOfSell", null, true, null),
                ResponseField.forInt("NumberOfStrongSell", "NumberOfStrongSell", null, true, null)
            )
            /**
             * Reads the six fields in index order and builds the model with named arguments. A
             * missing count stays null rather than becoming 0.
             */
            operator fun invoke(reader: ResponseReader): RecommendationConsensuse {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val numberOfStrongBuy = reader.readInt(RESPONSE_FIELDS[1])
                val numberOfBuy = reader.readInt(RESPONSE_FIELDS[2])
                val numberOfHold = reader.readInt(RESPONSE_FIELDS[3])
                val numberOfSell = reader.readInt(RESPONSE_FIELDS[4])
                val numberOfStrongSell = reader.readInt(RESPONSE_FIELDS[5])
                return RecommendationConsensuse(
                    __typename = __typename,
                    numberOfStrongBuy = numberOfStrongBuy,
                    numberOfBuy = numberOfBuy,
                    numberOfHold = numberOfHold,
                    numberOfSell = numberOfSell,
                    numberOfStrongSell = numberOfStrongSell
                )
            }
        }

        /**
         * Writes __typename and the five counts through the Int descriptors at indices 1 through
         * 5, qualifying each property with this@RecommendationConsensuse.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@RecommendationConsensuse.__typename)
                writer.writeInt(RESPONSE_FIELDS[1], this@RecommendationConsensuse.numberOfStrongBuy)
                writer.writeInt(RESPONSE_FIELDS[2], this@RecommendationConsensuse.numberOfBuy)
                writer.writeInt(RESPONSE_FIELDS[3], this@RecommendationConsensuse.numberOfHold)
                writer.writeInt(RESPONSE_FIELDS[4], this@RecommendationConsensuse.numberOfSell)
                writer.writeInt(RESPONSE_FIELDS[5], this@RecommendationConsensuse.numberOfStrongSell)
            }
        }
    }

  /**
   * The twelve-field snapshot attached to Symbol. extendedPriceTime and date are DATETIME custom
   * scalars, so their type is Any?.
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
    /**
     * Writes twelve values. The last two need the CustomTypeField cast for writeCustom.
     */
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
      writer.writeCustom(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField, extendedPriceTime)
      writer.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, date)
    }

    companion object {
      /**
       * Declared above RESPONSE_FIELDS in the companion. That is not a problem, because the
       * companion's property initializers have run before invoke can be called. Reads happen in
       * index order 0 through 11.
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
        val extendedPriceTime: Any? = reader.readCustomType<Any>(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField)
        val date: Any? = reader.readCustomType<Any>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField)
        // A positional constructor call, so the argument order must match the property order of
        // IntradaySnapshot1 exactly.
        return IntradaySnapshot1(__typename, id, price, change, changePercent, extendedChangePercent, bid, ask,
            volume, extendedPrice, extendedPriceTime, date)
      }

      /**
       * Twelve descriptors. Indices 10 and 11 are DATETIME custom types, and every field except
       * __typename is optional.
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

  /**
   * The `positions` model attached directly to Symbol. It has the same three fields as the nested
   * Position used by Peer, but is a separate class.
   */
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
       * Reads three fields and passes them to the constructor positionally.
       */
      operator fun invoke(reader: ResponseReader): Position1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val isPortfolioStock: Boolean? = reader.readBoolean(RESPONSE_FIELDS[1])
        val position: String? = reader.readString(RESPONSE_FIELDS[2])
        return Position1(__typename, isPortfolioStock, position)
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null),
        ResponseField.forString("position", "position", null, true, null)
      )
    }
  }

  /**
   * The model for Symbol's `portfolioStats` selection. shares is a nullable Double.
   */
  data class PortfolioStat(
    val __typename: String,
    val shares: Double?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeDouble(RESPONSE_FIELDS[1], shares)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("shares", "shares", null, true, null)
      )

        /**
         * Reads __typename first and shares second, and only then enforces __typename with `!!`.
         */
        operator fun invoke(reader: ResponseReader): PortfolioStat {
          // Every field is read before the required __typename is checked.
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val shares = reader.readDouble(RESPONSE_FIELDS[1])
          // The `!!` throws a NullPointerException when __typename was missing. shares may still
          // be null.
          return PortfolioStat(__typename!!, shares)
        }
    }
  }

  /**
   * The model for Symbol's `alert` selection. It holds an Int threshold and three Boolean flags,
   * all nullable.
   */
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
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("priceThreshold", "priceThreshold", null, true, null),
        ResponseField.forBoolean("news", "news", null, true, null),
        ResponseField.forBoolean("events", "events", null, true, null),
        ResponseField.forBoolean("atomPlus", "atomPlus", null, true, null)
      )

        /**
         * Reads all five fields before constructing the model. A missing flag stays null, not
         * false.
         */
        operator fun invoke(reader: ResponseReader): Alert {
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val priceThreshold = reader.readInt(RESPONSE_FIELDS[1])
          val news = reader.readBoolean(RESPONSE_FIELDS[2])
          val events = reader.readBoolean(RESPONSE_FIELDS[3])
          val atomPlus = reader.readBoolean(RESPONSE_FIELDS[4])
          // `!!` on __typename is the only non-null enforcement in this reader.
          return Alert(__typename!!, priceThreshold,
              news, events,
              atomPlus)
        }
    }
  }

  /**
   * The nested `newsHeadline` object of a Wiim. It holds a single nullable headline string.
   */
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

        /**
         * Reads both fields, and then the `!!` on __typename throws if that field was missing.
         */
        operator fun invoke(reader: ResponseReader): NewsHeadline {
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val headlineText = reader.readString(RESPONSE_FIELDS[1])
          return NewsHeadline(__typename!!,
              headlineText)
        }
    }
  }

  /**
   * Each element of a Wiim's `symbols` list. It is kept distinct from the top-level Symbol model,
   * which carries thirty-four fields.
   */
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
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null)
      )

        /**
         * Reads __typename and symbol, forcing only the first to be non-null.
         */
        operator fun invoke(reader: ResponseReader): Symbol1 {
          val __typename = reader.readString(RESPONSE_FIELDS[0])
          val symbol = reader.readString(RESPONSE_FIELDS[1])
          return Symbol1(__typename!!, symbol)
        }
    }
  }

  /**
   * Each element of Symbol's `wiims` list. updated is a DATETIME custom scalar typed Any?, and
   * symbols is a nullable list that may contain null elements.
   */
  data class Wiim(
    val __typename: String,
    val id: String?,
    val updated: Any?,
    val newsHeadline: NewsHeadline?,
    val symbols: List<Symbol1?>?
  ) {
    /**
     * Writes __typename, id and updated, the last through the CustomTypeField cast. It then writes
     * the nested headline and the list of Symbol1 entries.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, updated)
      writer.writeObject(RESPONSE_FIELDS[3], newsHeadline?.marshaller())
      // value?.forEach skips the loop when the list is null. A null element is handed to
      // writeObject as null, which keeps list positions intact.
      writer.writeList(RESPONSE_FIELDS[4], symbols) { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forCustomType("updated", "updated", null, true,
          CustomType.DATETIME, null),
          ResponseField.forObject("newsHeadline", "newsHeadline", null, true, null),
          ResponseField.forList("symbols", "symbols", null, true, null)
      )

      /**
       * The reader is the receiver inside run, so the bare read calls below act on it. The last
       * expression, the constructed Wiim, is the return value.
       */
      operator fun invoke(reader: ResponseReader): Wiim {
        return reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])
          val id = readString(RESPONSE_FIELDS[1])
          val updated = readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
          val newsHeadline = readObject<NewsHeadline>(RESPONSE_FIELDS[3]) { reader ->
            NewsHeadline.invoke(reader)
          }
          // readList calls the outer lambda once per element. Each element is then read as an
          // object through Symbol1.invoke with that element's own reader.
          val symbols = readList<Symbol1>(RESPONSE_FIELDS[4]) { reader ->
            reader.readObject<Symbol1> { reader ->
              Symbol1.invoke(reader)
            }
          }
          // Qualified with GetSymbolQuery, which resolves to the same nested Wiim class. Arguments
          // are passed positionally in property order.
          GetSymbolQuery.Wiim(__typename, id, updated, newsHeadline, symbols)
        }
      }
    }
  }

    /**
     * The model for the top-level `primaryWatchlist` field. It holds a required __typename and a
     * nullable id.
     */
    data class PrimaryWatchlist(
        val __typename: String,
        val id: String?
    ) {
        /**
         * fields is only a local alias for the companion's RESPONSE_FIELDS. Writes happen in index
         * order.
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

            /**
             * `!!` throws if __typename is missing, and id may be null.
             */
            operator fun invoke(reader: ResponseReader): PrimaryWatchlist {
                return PrimaryWatchlist(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])
                )
            }
        }
    }

  /**
   * The `watchlist` object nested inside TrackingTicker. It is separate from PrimaryWatchlist even
   * though the two have the same two fields.
   */
  data class Watchlist(
    val __typename: String,
    val id: String?
  ) {
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null)
      )

      /**
       * Uses named arguments and does not apply `!!` to the __typename read.
       */
      operator fun invoke(reader: ResponseReader): Watchlist {
        return Watchlist(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          id = reader.readString(RESPONSE_FIELDS[1])
        )
      }
    }

    /**
     * Writes the two strings under the descriptors at indices 0 and 1.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.id)
    }
  }

  /**
   * The model for the top-level `trackingTicker` field. position and portfolioPosition use the
   * fully qualified enum type, because the plain name Position inside GetSymbolQuery refers to the
   * nested data class declared earlier.
   */
  data class TrackingTicker(
    val __typename: String,
    val ticker: String?,
    val position: com.lorrovia.type.Position?,
    val isPortfolioStock: Boolean?,
    val portfolioPosition: com.lorrovia.type.Position?,
    val watchlist: Watchlist?
  ) {
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("ticker", "ticker", null, true, null),
        ResponseField.forEnum("position", "position", null, true, null),
        ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null),
        ResponseField.forEnum("portfolioPosition", "portfolioPosition", null, true, null),
        ResponseField.forObject("watchlist", "watchlist", null, true, null)
      )

      /**
       * position and portfolioPosition arrive as enum strings and go through com.lorrovia.type.Position.safeValueOf.
       * A null string stays null and is never passed to it.
       */
      operator fun invoke(reader: ResponseReader): TrackingTicker {
        // Named arguments map each read to its property. The two enum fields are read as strings
        // and converted only when non-null. The watchlist goes through Watchlist's companion
        // invoke.
        return TrackingTicker(
          __typename = reader.readString(RESPONSE_FIELDS[0]),
          ticker = reader.readString(RESPONSE_FIELDS[1]),
          position = reader.readString(RESPONSE_FIELDS[2])?.let { com.lorrovia.type.Position.safeValueOf(it) },
          isPortfolioStock = reader.readBoolean(RESPONSE_FIELDS[3]),
          portfolioPosition = reader.readString(RESPONSE_FIELDS[4])?.let { com.lorrovia.type.Position.safeValueOf(it) },
          watchlist = reader.readObject<Watchlist>(RESPONSE_FIELDS[5]) { reader ->
                Watchlist(reader)
              }
        )
      }
    }

    /**
     * The reverse of invoke: enums are written as their rawValue strings, or null, and the nested
     * watchlist goes through its own marshaller, or null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.ticker)
      // Index 2 was declared with forEnum but is written as a String. The raw string is the form
      // that invoke reads back through safeValueOf, as is portfolioPosition at index 4.
      writer.writeString(RESPONSE_FIELDS[2], this.position?.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[3], this.isPortfolioStock)
      writer.writeString(RESPONSE_FIELDS[4], this.portfolioPosition?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[5], this.watchlist?.marshaller())
    }
  }

  /**
   * The root of the parsed response. Each of the three top-level fields is nullable, so any one
   * can be absent without affecting the other two.
   */
  data class Data(
    val symbol: Symbol?,
    val primaryWatchlist: PrimaryWatchlist?,
    val trackingTicker: TrackingTicker?
  ) : Operation.Data {
    /**
     * Writes the three root objects through their marshallers. A null root field is written as
     * null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.symbol?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[1], this.primaryWatchlist?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this.trackingTicker?.marshaller())
    }

    /**
     * Holds the root descriptors that both invoke and marshaller use. symbol and trackingTicker
     * carry argument maps that refer to the query variable by name.
     */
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

      /**
       * Parsing starts here, called from responseFieldMapper. Each root field is read only when
       * present. Symbol(reader), PrimaryWatchlist(reader) and TrackingTicker(reader) resolve to
       * the companion invoke operators, because their argument is a ResponseReader.
       */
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
}
