/*
 * Defines the parameterless myStocksCompsFx GraphQL query and turns its JSON response into nested
 * Kotlin data classes and back. The Query methods supply the query text, operation id, name and
 * empty variables. responseFieldMapper starts parsing at Data. Data then descends through
 * MyStocksCompsFx into ExchangeRate and Symbol, and from there into CompsDatum and CompsDataYear.
 * Each class keeps a private RESPONSE_FIELDS array that its invoke reads by index and its
 * marshaller writes in the same order. Fields selected through the three named fragments are not
 * copied into these classes but held in nested Fragments wrappers read from the same reader.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.fragment.AllCompsData
import com.lorrovia.fragment.AllYearData
import com.lorrovia.fragment.CompsSymbolData

/**
 * query myStocksCompsFx {
 *   myStocksCompsFx {
 *     __typename
 *     exchangeRates {
 *       __typename
 *       rate
 *       from
 *       to
 *     }
 *     hasMixedCurrencies
 *     symbols {
 *       __typename
 *       ...CompsSymbolData
 *       compsData {
 *         __typename
 *         ...AllCompsData
 *         compsDataYears {
 *           __typename
 *           ...AllYearData
 *         }
 *       }
 *     }
 *   }
 * }
 * fragment CompsSymbolData on Symbol {
 *   __typename
 *   id
 *   name
 *   symbol
 *   sector
 *   market
 *   isTORHasUSDFins
 *   portfolioStats {
 *     __typename
 *     shares
 *   }
 *   metric {
 *     __typename
 *     id
 *     price
 *     sharePrice: price
 *     change
 *     marketCap
 *     changePercent
 *     extendedPrice
 *     extendedChange
 *     extendedChangePercent
 *   }
 *   ratiosData {
 *     __typename
 *     currencySymbol
 *   }
 * }
 * fragment AllCompsData on CompsData {
 *   __typename
 *   id
 *   return1D
 *   return5D
 *   return1M
 *   return3M
 *   return6M
 *   returnYTD
 *   return1Y
 *   return2Y
 *   return5Y
 *   monetaryChange1D
 *   monetaryChange5D
 *   monetaryChange1M
 *   monetaryChange3M
 *   monetaryChange6M
 *   monetaryChangeYTD
 *   monetaryChange1Y
 *   monetaryChange2Y
 *   monetaryChange5Y
 *   netDebtAndPref
 *   ev
 *   borrowCost
 *   beta
 *   averageVolume
 *   bookValuePerShareLTM
 *   dividendPerShare
 *   dividendYield
 *   nextEarningsDate
 *   evRevenueLTM
 *   ebitdaMarginLTM
 *   ebitMarginLTM
 *   evEbitdaLTM
 *   evEbitLTM
 *   priceEarningsLTM
 *   revenueLTM
 *   ebitdaLTM
 *   ebitLTM
 *   epsLTM
 *   week52Low
 *   week52High
 *   week104Low
 *   week104High
 * }
 * fragment AllYearData on CompsDataYear {
 *   __typename
 *   id
 *   fy
 *   fq
 *   year
 *   isActual
 *   evRevenue
 *   evEbitda
 *   evEbit
 *   priceEarnings
 *   operatingCashPerShare
 *   freeCashFlowPerShare
 *   dividendPerShare
 *   returnOnAssets
 *   returnOnEquity
 *   priceBookValue
 *   priceTanBookValue
 *   priceNAV
 *   netInvestmentIncome
 *   interestExpenses
 *   interestExpensesMargin
 *   totalDebt
 *   bookValuePerShare
 *   navPerShare
 *   gaExpenses
 *   loadLossProvisions
 *   nonInterestExpense
 *   tanBookValuePerShare
 *   riskWeightedAssets
 *   tier1Capital
 *   nonPerformingAssets
 *   niiRevenue
 *   nieRevenue
 *   tier1CapitalRatio
 *   totalRevenue
 *   totalRevenueGrowth
 *   cogs
 *   cogsMargin
 *   grossProfit
 *   grossProfitMargin
 *   grossProfitGrowth
 *   operationExpenses
 *   operationExpensesMargin
 *   operationExpensesGrowth
 *   ebit
 *   ebitMargin
 *   ebitGrowth
 *   ebitda
 *   ebitdaMargin
 *   ebitdaGrowth
 *   da
 *   daMargin
 *   interestAndOther
 *   preTaxIncome
 *   taxes
 *   taxRate
 *   netIncome
 *   netIncomeMargin
 *   netIncomeGrowth
 *   shares
 *   eps
 *   epsGrowth
 *   adjEpsMaxGuidance
 *   adjEpsMinGuidance
 *   gaapEpsMaxGuidance
 *   gaapEpsMinGuidance
 *   adjRevMaxGuidance
 *   adjRevMinGuidance
 *   gaapRevMaxGuidance
 *   gaapRevMinGuidance
 * }
 */
class MyStocksCompsFxQuery : Query<MyStocksCompsFxQuery.Data, MyStocksCompsFxQuery.Data, Operation.Variables> {
  /**
   * Hands out the fixed id string kept in the companion object, next to the query text it travels
   * with.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the full query text, including the three fragment definitions that the selection
   * spreads into.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query declares no arguments, so the shared empty variables object is returned instead of a
   * dedicated Variables subclass.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for parsing, where each response reader is handed to Data.invoke, which
   * recursively builds the whole tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * Both type parameters of the Query are Data, so the parsed data is passed through unchanged and
   * a null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response, holding only the myStocksCompsFx object, which is null when the server
   * returns null for it.
   */
  data class Data(
    val myStocksCompsFx: MyStocksCompsFx?
  ) : Operation.Data {
    /**
     * Writes the root field back. A null myStocksCompsFx yields a null marshaller, so the field is
     * written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
     it.writeObject(RESPONSE_FIELDS[0], myStocksCompsFx?.marshaller())
    }

    companion object {
      /**
       * The fourth argument of each ResponseField factory marks the field as optional. Throughout
       * this file only __typename is passed false and so treated as required.
       */
      private val RESPONSE_FIELDS = arrayOf(
         ResponseField.forObject("myStocksCompsFx", "myStocksCompsFx", null , true , null)
        )

      /**
       * Reads the single root field; the nested lambda runs only when the object is present, so
       * for {"myStocksCompsFx": null} the result is Data(null).
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
         reader.readObject<MyStocksCompsFx>(RESPONSE_FIELDS[0]) { reader -> MyStocksCompsFx.invoke(reader) } 
      )
    }
  }

  /**
   * Payload of the query: the rates between currency pairs, a flag for mixed currencies, and one
   * Symbol per returned entry, all optional except __typename.
   */
  data class MyStocksCompsFx(
    val __typename: String,
    val exchangeRates: List<ExchangeRate>?,
    val hasMixedCurrencies: Boolean?,
    val symbols: List<Symbol>?
  ) {
    /**
     * Writes fields in the same index order used by invoke, so that a written object reads back
     * into an equal data class.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
     // A null list skips the forEach through the safe call. Each present rate writes its own
     // nested object through its marshaller.
     it.writeList(RESPONSE_FIELDS[1], exchangeRates) { value, listItemWriter ->
       value?.forEach { 
          listItemWriter.writeObject(it?.marshaller())
       }
      }
      it.writeBoolean(RESPONSE_FIELDS[2], hasMixedCurrencies)
     it.writeList(RESPONSE_FIELDS[3], symbols) { value, listItemWriter ->
       value?.forEach { 
          listItemWriter.writeObject(it?.marshaller())
       }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
         ResponseField.forString("__typename", "__typename", null , false , null)
        ,
         ResponseField.forList("exchangeRates", "exchangeRates", null , true , null)
        ,
         ResponseField.forBoolean("hasMixedCurrencies", "hasMixedCurrencies", null , true , null)
        ,
         ResponseField.forList("symbols", "symbols", null , true , null)
        )

      /**
       * Reads the four fields by position in RESPONSE_FIELDS, so reordering that array without
       * updating these indexes would read the wrong field.
       */
      operator fun invoke(reader: ResponseReader): MyStocksCompsFx {
         val __typename = reader.readString(RESPONSE_FIELDS[0])
         // Each list element is read as a nested object. For two rates in the JSON array,
         // ExchangeRate.invoke runs twice, once per element, in array order.
         val exchangeRates = reader.readList<ExchangeRate>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<ExchangeRate> { reader -> ExchangeRate.invoke(reader) } }
         val hasMixedCurrencies = reader.readBoolean(RESPONSE_FIELDS[2])
         // Symbols are read the same way, and each element goes through Symbol.invoke, which also
         // parses its comps data and fragment.
         val symbols = reader.readList<Symbol>(RESPONSE_FIELDS[3]) { reader -> reader.readObject<Symbol> { reader -> Symbol.invoke(reader) } }
         return MyStocksCompsFx(__typename, exchangeRates, hasMixedCurrencies, symbols)
      }
    }
  }

  /**
   * One conversion rate with its from and to currencies as strings. All three may be null, and
   * only __typename is guaranteed.
   */
  data class ExchangeRate(
    val __typename: String,
    val rate: Double?,
    val from: String?,
    val to: String?
  ) {
    /**
     * Mirrors invoke, with index 0 to 3 written in the order typename, rate, from, to.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeDouble(RESPONSE_FIELDS[1], rate)
      it.writeString(RESPONSE_FIELDS[2], from)
      it.writeString(RESPONSE_FIELDS[3], to)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
         ResponseField.forString("__typename", "__typename", null , false , null)
        ,
         ResponseField.forDouble("rate", "rate", null , true , null)
        ,
         ResponseField.forString("from", "from", null , true , null)
        ,
         ResponseField.forString("to", "to", null , true , null)
        )

      operator fun invoke(reader: ResponseReader): ExchangeRate {
         val __typename = reader.readString(RESPONSE_FIELDS[0])
         val rate = reader.readDouble(RESPONSE_FIELDS[1])
         val from = reader.readString(RESPONSE_FIELDS[2])
         val to = reader.readString(RESPONSE_FIELDS[3])
         return ExchangeRate(__typename, rate, from, to)
      }
    }
  }

  /**
   * A symbol's own selection is only __typename and compsData. Its other fields come through the
   * CompsSymbolData fragment kept in fragments.
   */
  data class Symbol(
    val __typename: String,
    val compsData: CompsDatum?,
    val fragments: Fragments
  ) {
    /**
     * Typename and compsData go first, then the fragment marshaller writes its fields onto the
     * same writer, so they land flat in the same object rather than under a nested key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
     it.writeObject(RESPONSE_FIELDS[1], compsData?.marshaller())
    fragments.marshaller().marshal(it)
    }

    /**
     * Wraps the fragment so that its fields stay in the fragment class instead of being duplicated
     * here. The fragment is non-null, so every Symbol carries one.
     */
    data class Fragments(
      val compsSymbolData: CompsSymbolData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        compsSymbolData.marshaller().marshal(it)
      }
    }

    companion object {
      /**
       * Index 2 repeats __typename as the key for readConditional, which reads the type name again
       * before the fragment is parsed.
       */
      private val RESPONSE_FIELDS = arrayOf(
         ResponseField.forString("__typename", "__typename", null , false , null)
        ,
         ResponseField.forObject("compsData", "compsData", null , true , null)
        ,
         ResponseField.forString("__typename", "__typename", null , false , null)
        )

      operator fun invoke(reader: ResponseReader): Symbol {
         val __typename = reader.readString(RESPONSE_FIELDS[0])
         val compsData = reader.readObject<CompsDatum>(RESPONSE_FIELDS[1]) { reader -> CompsDatum.invoke(reader) }
         // The lambda ignores the type name it receives and always parses CompsSymbolData from the
         // same reader, so the fragment sees the same JSON object as this class.
         val fragments = reader.readConditional(RESPONSE_FIELDS[2]) { _, reader ->
            Fragments(CompsSymbolData.invoke(reader))
         }
         return Symbol(__typename, compsData, fragments)
      }
    }
  }

  /**
   * Comps data for one symbol, with a list of yearly entries whose elements may themselves be
   * null, plus the AllCompsData fragment.
   */
  data class CompsDatum(
    val __typename: String,
    val compsDataYears: List<CompsDataYear?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
     // Null years inside the list are passed on as a null object through it?.marshaller(), which
     // keeps the list length and positions.
     it.writeList(RESPONSE_FIELDS[1], compsDataYears) { value, listItemWriter ->
       value?.forEach { 
          listItemWriter.writeObject(it?.marshaller())
       }
      }
    // Appends the AllCompsData fields onto the same writer after the typename and years list.
    fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val allCompsData: AllCompsData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        allCompsData.marshaller().marshal(it)
      }
    }

    companion object {
      /**
       * As in Symbol, the second __typename entry only serves as the field for readConditional.
       */
      private val RESPONSE_FIELDS = arrayOf(
         ResponseField.forString("__typename", "__typename", null , false , null)
        ,
         ResponseField.forList("compsDataYears", "compsDataYears", null , true , null)
        ,
         ResponseField.forString("__typename", "__typename", null , false , null)
        )

      /**
       * Reads typename, then the years list, then the fragment, in the index order of
       * RESPONSE_FIELDS.
       */
      operator fun invoke(reader: ResponseReader): CompsDatum {
         val __typename = reader.readString(RESPONSE_FIELDS[0])
         // Each year is parsed by CompsDataYear.invoke, so a list of five years in the JSON gives
         // five entries in the same order.
         val compsDataYears = reader.readList<CompsDataYear>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<CompsDataYear> { reader -> CompsDataYear.invoke(reader) } }
         // Builds the AllCompsData fragment from the current reader, with the received type name
         // ignored.
         val fragments = reader.readConditional(RESPONSE_FIELDS[2]) { _, reader ->
            Fragments(AllCompsData.invoke(reader))
         }
         return CompsDatum(__typename, compsDataYears, fragments)
      }
    }
  }

  /**
   * One yearly entry, whose every data field lives in the AllYearData fragment, with only the type
   * name held directly.
   */
  data class CompsDataYear(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Writes the type name, then lets the fragment add its fields to the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
    fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val allYearData: AllYearData
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        allYearData.marshaller().marshal(it)
      }
    }

    companion object {
      /**
       * Both entries are __typename: index 0 fills the __typename property and index 1 drives
       * readConditional.
       */
      private val RESPONSE_FIELDS = arrayOf(
         ResponseField.forString("__typename", "__typename", null , false , null)
        ,
         ResponseField.forString("__typename", "__typename", null , false , null)
        )

      /**
       * Reads the type name, then parses the fragment from the same reader, so the fragment and
       * this class describe one JSON object.
       */
      operator fun invoke(reader: ResponseReader): CompsDataYear {
         val __typename = reader.readString(RESPONSE_FIELDS[0])
         val fragments = reader.readConditional(RESPONSE_FIELDS[1]) { _, reader ->
            Fragments(AllYearData.invoke(reader))
         }
         return CompsDataYear(__typename, fragments)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and kept beside QUERY_DOCUMENT, which holds the text it is paired
     * with.
     */
    const val OPERATION_ID: String =
        "1a0463fc6d2aed7661165609b0200129220469a250f07900705ba8c4c41c4a36"

    /**
     * trimMargin removes everything up to and including each leading bar, so the sent text keeps
     * only the indentation after the bars, as in the class comment above.
     */
    val QUERY_DOCUMENT: String = """
        |query myStocksCompsFx {
        |  myStocksCompsFx {
        |    __typename
        |    exchangeRates {
        |      __typename
        |      rate
        |      from
        |      to
        |    }
        |    hasMixedCurrencies
        |    symbols {
        |      __typename
        |      ...CompsSymbolData
        |      compsData {
        |        __typename
        |        ...AllCompsData
        |        compsDataYears {
        |          __typename
        |          ...AllYearData
        |        }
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
     * Anonymous OperationName that always reports the query's name, returned by name() above.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "myStocksCompsFx"
    }
  }
}
