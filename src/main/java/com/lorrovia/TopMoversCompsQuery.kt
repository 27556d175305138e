/*
 * Describes one GraphQL query for top movers and turns its JSON response into typed Kotlin objects
 * through the Apollo ResponseReader and ResponseWriter API. Apollo calls responseFieldMapper,
 * which starts at Data.invoke. Each companion invoke reads its fields in RESPONSE_FIELDS order and
 * hands nested objects to the next type's invoke: Data, then TopMoversComp, then ExchangeRate,
 * Winner and Loser, then CompsDatum or CompsDatum1, then CompsDataYear or CompsDataYear1. Each
 * marshaller walks the same tree in the same field order to write it back. Fragment fields are
 * read from the same JSON object as their parent, through readConditional.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter
import com.lorrovia.fragment.AllCompsData
import com.lorrovia.fragment.AllYearData
import com.lorrovia.fragment.CompsSymbolData

/**
 * The raw data and wrapped data type parameters are both Data, so no separate wrapper type exists.
 * The query takes no variables, which matches the parameterless query topMoversComps in
 * QUERY_DOCUMENT.
 */
class TopMoversCompsQuery : Query<TopMoversCompsQuery.Data, TopMoversCompsQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed identifier constant from the companion, so this query instance holds no
   * per-instance state.
   */
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  /**
   * EMPTY_VARIABLES fits because the query document declares no arguments. Adding a variable to
   * the document would also require a real Variables implementation here.
   */
  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }

  /**
   * Returns the shared OPERATION_NAME object, whose name matches the operation name inside
   * QUERY_DOCUMENT.
   */
  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Entry point for parsing: Apollo passes a reader positioned at the response's data object, and
   * Data.invoke builds the whole tree from it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { reader -> Data.invoke(reader) }
  }

  /**
   * Returns its argument unchanged because both type parameters are Data. A null response stays
   * null.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  /**
   * One entry of the exchangeRates list. Only __typename is declared non-optional in
   * RESPONSE_FIELDS, while rate, from and to may be null.
   */
  data class ExchangeRate(
    val __typename: String,
    val rate: Double?,
    val from: String?,
    val to: String?
  ) {
    /**
     * Writes the four fields at the same indices invoke reads them from. Null values are passed to
     * the writer as they are.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeDouble(RESPONSE_FIELDS[1], rate)
        writer.writeString(RESPONSE_FIELDS[2], from)
        writer.writeString(RESPONSE_FIELDS[3], to)
      }
    }

    companion object {
      /**
       * The index order is shared by invoke and marshaller, so reordering this array silently
       * swaps fields in both directions. The fourth argument of each ResponseField factory is the
       * optional flag.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forDouble("rate", "rate", null, true, null),
        ResponseField.forString("from", "from", null, true, null),
        ResponseField.forString("to", "to", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ExchangeRate {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val rate = reader.readDouble(RESPONSE_FIELDS[1])
        val from = reader.readString(RESPONSE_FIELDS[2])
        val to = reader.readString(RESPONSE_FIELDS[3])
        return ExchangeRate(
          __typename,
          rate,
          from,
          to
        )
      }
    }
  }

  /**
   * One year entry under a winner's compsData. Apart from __typename, every value lives in the
   * AllYearData fragment, which reads its own fields from the same JSON object.
   */
  data class CompsDataYear(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first, then lets the fragment write its fields into the same writer, so
     * fragment fields land flat beside __typename rather than in a nested object.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val allYearData: AllYearData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          allYearData.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      /**
       * Index 1 repeats __typename on purpose: invoke passes it to readConditional as the key for
       * reading the fragment. The marshaller never writes index 1.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CompsDataYear {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // The lambda ignores conditionalType and always builds AllYearData from the reader for the
        // current object, so the fragment is filled for every entry regardless of the type name.
        val fragments = reader.readConditional(RESPONSE_FIELDS[1]) { conditionalType, reader ->
          Fragments(
            allYearData = AllYearData.invoke(reader)
          )
        }
        return CompsDataYear(
          __typename,
          fragments
        )
      }
    }
  }

  /**
   * The compsData object of a winner. It combines a nullable list of year entries with the
   * AllCompsData fragment read from the same JSON object.
   */
  data class CompsDatum(
    val __typename: String,
    val compsDataYears: List<CompsDataYear?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // If compsDataYears is null, the lambda writes no items. A null element inside the list is
        // written as writeObject(null), so list length and positions are kept.
        writer.writeList(RESPONSE_FIELDS[1], compsDataYears) { value, listItemWriter ->
          if (value != null) { for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) } }
        }
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val allCompsData: AllCompsData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          allCompsData.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("compsDataYears", "compsDataYears", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CompsDatum {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // Each list element is read as an object and built by CompsDataYear.invoke. Both the list
        // and its elements may be null, matching List<CompsDataYear?>?.
        val compsDataYears = reader.readList(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<CompsDataYear> { reader ->
            CompsDataYear(reader)
          }
        }
        // Read after the list, using the duplicated __typename field at index 2. AllCompsData
        // takes its fields from this same object.
        val fragments = reader.readConditional(RESPONSE_FIELDS[2]) { conditionalType, reader ->
          Fragments(
            allCompsData = AllCompsData.invoke(reader)
          )
        }
        return CompsDatum(
          __typename,
          compsDataYears,
          fragments
        )
      }
    }
  }

  /**
   * One entry of the winners list: the CompsSymbolData fields of the symbol plus an optional
   * nested compsData object.
   */
  data class Winner(
    val __typename: String,
    val compsData: CompsDatum?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null compsData writes an explicit null for the field, because compsData?.marshaller()
        // yields null.
        writer.writeObject(RESPONSE_FIELDS[1], compsData?.marshaller())
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val compsSymbolData: CompsSymbolData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          compsSymbolData.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("compsData", "compsData", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Winner {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // Hands the nested compsData JSON object to CompsDatum.invoke. The result is null when the
        // field is absent or null.
        val compsData = reader.readObject<CompsDatum>(RESPONSE_FIELDS[1]) { reader ->
          CompsDatum(reader)
        }
        // CompsSymbolData is read from the winner's own object through the duplicated __typename
        // at index 2, not from compsData.
        val fragments = reader.readConditional(RESPONSE_FIELDS[2]) { conditionalType, reader ->
          Fragments(
            compsSymbolData = CompsSymbolData.invoke(reader)
          )
        }
        return Winner(
          __typename,
          compsData,
          fragments
        )
      }
    }
  }

  /**
   * Same fields and reading logic as CompsDataYear, but a distinct type used only under losers. A
   * change to one must be mirrored in the other, since the compiler will not relate them.
   */
  data class CompsDataYear1(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val allYearData: AllYearData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          allYearData.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CompsDataYear1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val fragments = reader.readConditional(RESPONSE_FIELDS[1]) { conditionalType, reader ->
          Fragments(
            allYearData = AllYearData.invoke(reader)
          )
        }
        return CompsDataYear1(
          __typename,
          fragments
        )
      }
    }
  }

  /**
   * The losers' counterpart of CompsDatum. It differs only in holding CompsDataYear1 entries, so
   * edits to either class must be copied to the other.
   */
  data class CompsDatum1(
    val __typename: String,
    val compsDataYears: List<CompsDataYear1?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeList(RESPONSE_FIELDS[1], compsDataYears) { value, listItemWriter ->
          if (value != null) { for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) } }
        }
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val allCompsData: AllCompsData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          allCompsData.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("compsDataYears", "compsDataYears", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CompsDatum1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val compsDataYears = reader.readList(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<CompsDataYear1> { reader ->
            CompsDataYear1(reader)
          }
        }
        val fragments = reader.readConditional(RESPONSE_FIELDS[2]) { conditionalType, reader ->
          Fragments(
            allCompsData = AllCompsData.invoke(reader)
          )
        }
        return CompsDatum1(
          __typename,
          compsDataYears,
          fragments
        )
      }
    }
  }

  /**
   * One entry of the losers list, shaped like Winner but nested with CompsDatum1. Winner and Loser
   * values cannot be assigned to each other.
   */
  data class Loser(
    val __typename: String,
    val compsData: CompsDatum1?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], compsData?.marshaller())
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val compsSymbolData: CompsSymbolData
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          compsSymbolData.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("compsData", "compsData", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Loser {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val compsData = reader.readObject<CompsDatum1>(RESPONSE_FIELDS[1]) { reader ->
          CompsDatum1(reader)
        }
        val fragments = reader.readConditional(RESPONSE_FIELDS[2]) { conditionalType, reader ->
          Fragments(
            compsSymbolData = CompsSymbolData.invoke(reader)
          )
        }
        return Loser(
          __typename,
          compsData,
          fragments
        )
      }
    }
  }

  /**
   * The single root result: currency-mix flags and the winners and losers lists, plus
   * exchangeRates.
   */
  data class TopMoversComp(
    val __typename: String,
    val winnersHaveMixedCurrencies: Boolean?,
    val exchangeRates: List<ExchangeRate?>?,
    val winners: List<Winner?>?,
    val losersHaveMixedCurrencies: Boolean?,
    val losers: List<Loser?>?
  ) {
    /**
     * Writes the six fields in index order 0 to 5. Null lists produce no items, and null elements
     * are written as null objects.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], winnersHaveMixedCurrencies)
        writer.writeList(RESPONSE_FIELDS[2], exchangeRates) { value, listItemWriter ->
          if (value != null) { for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) } }
        }
        writer.writeList(RESPONSE_FIELDS[3], winners) { value, listItemWriter ->
          if (value != null) { for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) } }
        }
        writer.writeBoolean(RESPONSE_FIELDS[4], losersHaveMixedCurrencies)
        writer.writeList(RESPONSE_FIELDS[5], losers) { value, listItemWriter ->
          if (value != null) { for (value_ in value) { listItemWriter.writeObject(value_?.marshaller()) } }
        }
      }
    }

    companion object {
      /**
       * Index layout: 0 __typename, 1 winners flag, 2 exchangeRates, 3 winners, 4 losers flag, 5
       * losers. invoke and marshaller both depend on these positions.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("winnersHaveMixedCurrencies", "winnersHaveMixedCurrencies", null, true, null),
        ResponseField.forList("exchangeRates", "exchangeRates", null, true, null),
        ResponseField.forList("winners", "winners", null, true, null),
        ResponseField.forBoolean("losersHaveMixedCurrencies", "losersHaveMixedCurrencies", null, true, null),
        ResponseField.forList("losers", "losers", null, true, null)
      )

      /**
       * Reads fields in the same order as the array. Each list element is delegated to its own
       * type's invoke, so one call parses the whole subtree.
       */
      operator fun invoke(reader: ResponseReader): TopMoversComp {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val winnersHaveMixedCurrencies = reader.readBoolean(RESPONSE_FIELDS[1])
        val exchangeRates = reader.readList(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<ExchangeRate> { reader ->
            ExchangeRate(reader)
          }
        }
        val winners = reader.readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Winner> { reader ->
            Winner(reader)
          }
        }
        val losersHaveMixedCurrencies = reader.readBoolean(RESPONSE_FIELDS[4])
        val losers = reader.readList(RESPONSE_FIELDS[5]) { reader ->
          reader.readObject<Loser> { reader ->
            Loser(reader)
          }
        }
        return TopMoversComp(
          __typename,
          winnersHaveMixedCurrencies,
          exchangeRates,
          winners,
          losersHaveMixedCurrencies,
          losers
        )
      }
    }
  }

  /**
   * Root of the response. It implements Operation.Data so Apollo can marshal it back, which is why
   * marshaller is an override here.
   */
  data class Data(
    val topMoversComps: TopMoversComp?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], topMoversComps?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("topMoversComps", "topMoversComps", null, true, null)
      )

      /**
       * Reads the single top-level field. topMoversComps becomes null when the response holds no
       * such object.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          reader.readObject<TopMoversComp>(RESPONSE_FIELDS[0]) { reader ->
            TopMoversComp(reader)
          }
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is kept as a constant so every instance reports the same
     * value.
     */
    const val OPERATION_ID: String = "2ae73231785e79c68a3811a2b1e92e4bc2c9990dd0d1b9bb282f25c4a3969d5a"

    /**
     * Every field read by RESPONSE_FIELDS, and by the CompsSymbolData, AllCompsData and
     * AllYearData classes, must appear in this selection set. For example, a winner's fields come
     * from the fragment spread plus compsData and compsDataYears. trimIndent strips the shared
     * leading indentation before the text is sent.
     */
    val QUERY_DOCUMENT: String = """
        query topMoversComps {
          topMoversComps {
            __typename
            winnersHaveMixedCurrencies
            exchangeRates {
              __typename
              rate
              from
              to
            }
            winners {
              __typename
              ...CompsSymbolData
              compsData {
                __typename
                ...AllCompsData
                compsDataYears {
                  __typename
                  ...AllYearData
                }
              }
            }
            losersHaveMixedCurrencies
            losers {
              __typename
              ...CompsSymbolData
              compsData {
                __typename
                ...AllCompsData
                compsDataYears {
                  __typename
                  ...AllYearData
                }
              }
            }
          }
        }
        fragment CompsSymbolData on Symbol {
          __typename
          id
          name
          symbol
          sector
          market
          isTORHasUSDFins
          portfolioStats {
            __typename
            shares
          }
          metric {
            __typename
            id
            price
            sharePrice: price
            change
            marketCap
            changePercent
            extendedPrice
            extendedChange
            extendedChangePercent
          }
          ratiosData {
            __typename
            currencySymbol
          }
        }
        fragment AllCompsData on CompsData {
          __typename
          id
          return1D
          return5D
          return1M
          return3M
          return6M
          returnYTD
          return1Y
          return2Y
          return5Y
          monetaryChange1D
          monetaryChange5D
          monetaryChange1M
          monetaryChange3M
          monetaryChange6M
          monetaryChangeYTD
          monetaryChange1Y
          monetaryChange2Y
          monetaryChange5Y
          netDebtAndPref
          ev
          borrowCost
          beta
          averageVolume
          bookValuePerShareLTM
          dividendPerShare
          dividendYield
          nextEarningsDate
          evRevenueLTM
          ebitdaMarginLTM
          ebitMarginLTM
          evEbitdaLTM
          evEbitLTM
          priceEarningsLTM
          revenueLTM
          ebitdaLTM
          ebitLTM
          epsLTM
          week52Low
          week52High
          week104Low
          week104High
        }
        fragment AllYearData on CompsDataYear {
          __typename
          id
          fy
          fq
          year
          isActual
          evRevenue
          evEbitda
          evEbit
          priceEarnings
          operatingCashPerShare
          freeCashFlowPerShare
          dividendPerShare
          returnOnAssets
          returnOnEquity
          priceBookValue
          priceTanBookValue
          priceNAV
          netInvestmentIncome
          interestExpenses
          interestExpensesMargin
          totalDebt
          bookValuePerShare
          navPerShare
          gaExpenses
          loadLossProvisions
          nonInterestExpense
          tanBookValuePerShare
          riskWeightedAssets
          tier1Capital
          nonPerformingAssets
          niiRevenue
          nieRevenue
          tier1CapitalRatio
          totalRevenue
          totalRevenueGrowth
          cogs
          cogsMargin
          grossProfit
          grossProfitMargin
          grossProfitGrowth
          operationExpenses
          operationExpensesMargin
          operationExpensesGrowth
          ebit
          ebitMargin
          ebitGrowth
          ebitda
          ebitdaMargin
          ebitdaGrowth
          da
          daMargin
          interestAndOther
          preTaxIncome
          taxes
          taxRate
          netIncome
          netIncomeMargin
          netIncomeGrowth
          shares
          eps
          epsGrowth
          adjEpsMaxGuidance
          adjEpsMinGuidance
          gaapEpsMaxGuidance
          gaapEpsMinGuidance
          adjRevMaxGuidance
          adjRevMinGuidance
          gaapRevMaxGuidance
          gaapRevMinGuidance
        }
    """.trimIndent()

    /**
     * The name returned here must equal the operation name in QUERY_DOCUMENT, topMoversComps.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "topMoversComps"
      }
    }
  }
}
