/*
 * Defines a GraphQL query with no arguments that fetches the trending list of symbols, with each
 * symbol's comps data and its per-year rows, and maps the JSON response into nested Kotlin data
 * classes. Parsing starts at responseFieldMapper, which hands the reader to Data. Data's companion
 * invoke reads the list and calls Symbol, which calls CompsDatum, which calls CompsDataYear for
 * each nested level. At every level the plain fields are read first, and the fragment classes
 * (CompsSymbolData, AllCompsData, AllYearData) are then filled from the same reader, so one JSON
 * object supplies both. The marshaller methods walk the same tree the other way, writing each
 * level's fields and then its fragment into one writer.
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
 * The query uses Data for both the raw and the wrapped result type, and it uses the empty
 * Variables type because the query text declares no arguments.
 */
class TrendingCompsQuery : Query<TrendingCompsQuery.Data, TrendingCompsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Raw and wrapped data share the Data type, so the parsed value, null included, passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Parsing begins here: each response reader goes to Data's companion invoke, which walks the
   * whole tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  data class Data(
    val symbols: List<Symbol?>?
  ) : Operation.Data {
    /**
     * Writes the symbols list back under its response name. A null list stays null through
     * value?.forEach, and a null item is written as a null object through it?.marshaller().
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeList(RESPONSE_FIELDS[0], symbols) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      /**
       * The response name is symbols and the schema name is trendingComps, matching the alias in
       * QUERY_DOCUMENT; the list is marked nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("symbols", "trendingComps", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // Each list element is read as an object and parsed by Symbol's invoke, so a null list or
        // a null item stays a Kotlin null.
        val symbols = reader.readList<Symbol>(RESPONSE_FIELDS[0]) { listItemReader ->
          listItemReader.readObject<Symbol> { reader -> Symbol(reader) }
        }
        return Data(symbols = symbols)
      }
    }
  }

  data class Symbol(
    val __typename: String,
    val compsData: CompsDatum?,
    val fragments: Fragments
  ) {
    /**
     * The write order mirrors the read: typename, then the nested compsData, then the fragment's
     * own fields. The fragment writes into the same writer, so its fields sit flat beside the
     * others, as a fragment spread does.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], compsData?.marshaller())
        fragments.marshaller().marshal(writer)
      }

    companion object {
      /**
       * The readers index this array by position, so its entries must not be reordered. The second
       * __typename entry exists only to key the conditional fragment read at index 2.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("compsData", "compsData", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Symbol {
        // __typename is declared non-null (false in forString), so the property is a non-null
        // String.
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val compsData = reader.readObject<CompsDatum>(RESPONSE_FIELDS[1]) { reader -> CompsDatum(reader) }
        // The lambda ignores the typename it receives and always builds CompsSymbolData from the
        // same reader. The fragment therefore reads the fields of this very object, not of a
        // nested one.
        val fragments = reader.readConditional<Fragments>(RESPONSE_FIELDS[2]) { _, reader ->
          Fragments(CompsSymbolData.invoke(reader))
        }
        return Symbol(__typename = __typename, compsData = compsData, fragments = fragments)
      }
    }

    /**
     * Wraps the single fragment spread on Symbol; its marshaller delegates so that the fragment's
     * fields go straight into the caller's writer.
     */
    data class Fragments(
      val compsSymbolData: CompsSymbolData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> compsSymbolData.marshaller().marshal(writer) }
    }
  }

  /**
   * Holds the compsData object: its typename, the yearly rows, and the AllCompsData fragment
   * parsed from the same fields.
   */
  data class CompsDatum(
    val __typename: String,
    val compsDataYears: List<CompsDataYear?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Nulls are handled as in Data: a null list skips the loop, and a null row is written as a
        // null object.
        writer.writeList(RESPONSE_FIELDS[1], compsDataYears) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        fragments.marshaller().marshal(writer)
      }

    companion object {
      /**
       * Uses the same positional layout as Symbol: index 1 is the yearly list, and index 2 repeats
       * __typename for the AllCompsData fragment.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("compsDataYears", "compsDataYears", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CompsDatum {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val compsDataYears = reader.readList<CompsDataYear>(RESPONSE_FIELDS[1]) { listItemReader ->
          listItemReader.readObject<CompsDataYear> { reader -> CompsDataYear(reader) }
        }
        // As in Symbol, the fragment is always built, whatever typename is passed in.
        val fragments = reader.readConditional<Fragments>(RESPONSE_FIELDS[2]) { _, reader ->
          Fragments(AllCompsData.invoke(reader))
        }
        return CompsDatum(__typename = __typename, compsDataYears = compsDataYears, fragments = fragments)
      }
    }

    data class Fragments(
      val allCompsData: AllCompsData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> allCompsData.marshaller().marshal(writer) }
    }
  }

  /**
   * This is the innermost level: each yearly row carries only its typename plus the AllYearData
   * fragment, which holds the figures.
   */
  data class CompsDataYear(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }

    companion object {
      /**
       * Both entries share one name: index 0 fills __typename, and index 1 drives the conditional
       * read of AllYearData.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CompsDataYear {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val fragments = reader.readConditional<Fragments>(RESPONSE_FIELDS[1]) { _, reader ->
          Fragments(AllYearData.invoke(reader))
        }
        return CompsDataYear(__typename = __typename, fragments = fragments)
      }
    }

    data class Fragments(
      val allYearData: AllYearData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> allYearData.marshaller().marshal(writer) }
    }
  }

  companion object {
    /**
     * name() returns this value, and it matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = OperationName { """trendingComps""" }

    /**
     * trimMargin strips everything up to and including each leading pipe, so the text starts at
     * query trendingComps. This file reads only __typename, compsData and compsDataYears; every
     * other field here is handled through the three fragment classes. The alias sharePrice: price
     * fetches price a second time under another key.
     */
    val QUERY_DOCUMENT: String = """
    |query trendingComps {
    |  symbols: trendingComps {
    |    __typename
    |    ...CompsSymbolData
    |    compsData {
    |      __typename
    |      ...AllCompsData
    |      compsDataYears {
    |        __typename
    |        ...AllYearData
    |      }
    |    }
    |  }
    |}
    |fragment CompsSymbolData on Symbol {
    |  __typename
    |  id
    |  name
    |  symbol
    |  sector
    |  market
    |  isTORHasUSDFins
    |  portfolioStats {
    |    __typename
    |    shares
    |  }
    |  metric {
    |    __typename
    |    id
    |    price
    |    sharePrice: price
    |    change
    |    marketCap
    |    changePercent
    |    extendedPrice
    |    extendedChange
    |    extendedChangePercent
    |  }
    |  ratiosData {
    |    __typename
    |    currencySymbol
    |  }
    |}
    |fragment AllCompsData on CompsData {
    |  __typename
    |  id
    |  return1D
    |  return5D
    |  return1M
    |  return3M
    |  return6M
    |  returnYTD
    |  return1Y
    |  return2Y
    |  return5Y
    |  monetaryChange1D
    |  monetaryChange5D
    |  monetaryChange1M
    |  monetaryChange3M
    |  monetaryChange6M
    |  monetaryChangeYTD
    |  monetaryChange1Y
    |  monetaryChange2Y
    |  monetaryChange5Y
    |  netDebtAndPref
    |  ev
    |  borrowCost
    |  beta
    |  averageVolume
    |  bookValuePerShareLTM
    |  dividendPerShare
    |  dividendYield
    |  nextEarningsDate
    |  evRevenueLTM
    |  ebitdaMarginLTM
    |  ebitMarginLTM
    |  evEbitdaLTM
    |  evEbitLTM
    |  priceEarningsLTM
    |  revenueLTM
    |  ebitdaLTM
    |  ebitLTM
    |  epsLTM
    |  week52Low
    |  week52High
    |  week104Low
    |  week104High
    |}
    |fragment AllYearData on CompsDataYear {
    |  __typename
    |  id
    |  fy
    |  fq
    |  year
    |  isActual
    |  evRevenue
    |  evEbitda
    |  evEbit
    |  priceEarnings
    |  operatingCashPerShare
    |  freeCashFlowPerShare
    |  dividendPerShare
    |  returnOnAssets
    |  returnOnEquity
    |  priceBookValue
    |  priceTanBookValue
    |  priceNAV
    |  netInvestmentIncome
    |  interestExpenses
    |  interestExpensesMargin
    |  totalDebt
    |  bookValuePerShare
    |  navPerShare
    |  gaExpenses
    |  loadLossProvisions
    |  nonInterestExpense
    |  tanBookValuePerShare
    |  riskWeightedAssets
    |  tier1Capital
    |  nonPerformingAssets
    |  niiRevenue
    |  nieRevenue
    |  tier1CapitalRatio
    |  totalRevenue
    |  totalRevenueGrowth
    |  cogs
    |  cogsMargin
    |  grossProfit
    |  grossProfitMargin
    |  grossProfitGrowth
    |  operationExpenses
    |  operationExpensesMargin
    |  operationExpensesGrowth
    |  ebit
    |  ebitMargin
    |  ebitGrowth
    |  ebitda
    |  ebitdaMargin
    |  ebitdaGrowth
    |  da
    |  daMargin
    |  interestAndOther
    |  preTaxIncome
    |  taxes
    |  taxRate
    |  netIncome
    |  netIncomeMargin
    |  netIncomeGrowth
    |  shares
    |  eps
    |  epsGrowth
    |  adjEpsMaxGuidance
    |  adjEpsMinGuidance
    |  gaapEpsMaxGuidance
    |  gaapEpsMinGuidance
    |  adjRevMaxGuidance
    |  adjRevMinGuidance
    |  gaapRevMaxGuidance
    |  gaapRevMinGuidance
    |}
    """.trimMargin()

    /**
     * operationId() returns this string as it stands. It is not derived from QUERY_DOCUMENT at
     * runtime, so editing the document leaves it unchanged.
     */
    const val OPERATION_ID: String =
        "eb155b91481d4e4c63ea3da71f52d42e4f3c3a9b6dc7bd994482dcac946a9d43"
  }
}
