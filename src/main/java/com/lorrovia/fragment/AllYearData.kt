/*
 * Holds one CompsDataYear result as a flat, immutable Kotlin value for the Apollo GraphQL client
 * and converts it in both directions. Parsing goes through the companion's invoke, which pulls
 * each field from a ResponseReader using the descriptor at a fixed index of RESPONSE_FIELDS and
 * hands the results to the constructor; marshaller walks the same indices in the same order to
 * write the values back out. FRAGMENT_DEFINITION is the GraphQL text that selects these fields,
 * and POSSIBLE_TYPES limits it to CompsDataYear. Position alone keeps the constructor parameters,
 * the 70 descriptors, the selection text and the read and write sequences in step, so adding,
 * removing or reordering a field means editing all five together. Only __typename is declared
 * non-optional, every other value may be null, and as a data class its equality and copy cover all
 * 70 values.
 */
package com.lorrovia.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * One row's worth of data (a value for every field for a specific year/qtr)
 */
data class AllYearData(
  val __typename: String,
  val id: String?,
  val fy: Int?,
  val fq: Int?,
  val year: Int?,
  val isActual: Boolean?,
  val evRevenue: Double?,
  val evEbitda: Double?,
  val evEbit: Double?,
  val priceEarnings: Double?,
  val operatingCashPerShare: Double?,
  val freeCashFlowPerShare: Double?,
  val dividendPerShare: Double?,
  val returnOnAssets: Double?,
  val returnOnEquity: Double?,
  val priceBookValue: Double?,
  val priceTanBookValue: Double?,
  val priceNAV: Double?,
  val netInvestmentIncome: Double?,
  val interestExpenses: Double?,
  val interestExpensesMargin: Double?,
  val totalDebt: Double?,
  val bookValuePerShare: Double?,
  val navPerShare: Double?,
  val gaExpenses: Double?,
  val loadLossProvisions: Double?,
  val nonInterestExpense: Double?,
  val tanBookValuePerShare: Double?,
  val riskWeightedAssets: Double?,
  val tier1Capital: Double?,
  val nonPerformingAssets: Double?,
  val niiRevenue: Double?,
  val nieRevenue: Double?,
  val tier1CapitalRatio: Double?,
  val totalRevenue: Double?,
  val totalRevenueGrowth: Double?,
  val cogs: Double?,
  val cogsMargin: Double?,
  val grossProfit: Double?,
  val grossProfitMargin: Double?,
  val grossProfitGrowth: Double?,
  val operationExpenses: Double?,
  val operationExpensesMargin: Double?,
  val operationExpensesGrowth: Double?,
  val ebit: Double?,
  val ebitMargin: Double?,
  val ebitGrowth: Double?,
  val ebitda: Double?,
  val ebitdaMargin: Double?,
  val ebitdaGrowth: Double?,
  val da: Double?,
  val daMargin: Double?,
  val interestAndOther: Double?,
  val preTaxIncome: Double?,
  val taxes: Double?,
  val taxRate: Double?,
  val netIncome: Double?,
  val netIncomeMargin: Double?,
  val netIncomeGrowth: Double?,
  val shares: Double?,
  val eps: Double?,
  val epsGrowth: Double?,
  val adjEpsMaxGuidance: Double?,
  val adjEpsMinGuidance: Double?,
  val gaapEpsMaxGuidance: Double?,
  val gaapEpsMinGuidance: Double?,
  val adjRevMaxGuidance: Double?,
  val adjRevMinGuidance: Double?,
  val gaapRevMaxGuidance: Double?,
  val gaapRevMinGuidance: Double?
) : GraphqlFragment {
  // Returns a marshaller that writes every property under the descriptor at the same index invoke
  // reads it from, so a value read and then written lands under the same response key; the writer
  // takes that key from the descriptor, not from the Kotlin property name.
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // From here on each value is nullable and is passed straight to the writer, null included; the
    // descriptors at indices 1 through 69 are all flagged optional.
    writer.writeString(RESPONSE_FIELDS[1], id)
    // fy, fq and year use writeInt because their descriptors were built with forInt; pairing a
    // writer method with a descriptor of another kind would not be caught by the compiler, since
    // every write method only asks for a ResponseField.
    writer.writeInt(RESPONSE_FIELDS[2], fy)
    writer.writeInt(RESPONSE_FIELDS[3], fq)
    writer.writeInt(RESPONSE_FIELDS[4], year)
    // isActual is the only Boolean in the row, written with writeBoolean to match the forBoolean
    // descriptor at index 5.
    writer.writeBoolean(RESPONSE_FIELDS[5], isActual)
    // Indices 6 through 69 are all Double?, so swapping two of these lines' indices still compiles
    // and silently moves a value under another field's key; writing evEbitda with
    // RESPONSE_FIELDS[8], for example, would emit it as evEbit.
    writer.writeDouble(RESPONSE_FIELDS[6], evRevenue)
    writer.writeDouble(RESPONSE_FIELDS[7], evEbitda)
    writer.writeDouble(RESPONSE_FIELDS[8], evEbit)
    writer.writeDouble(RESPONSE_FIELDS[9], priceEarnings)
    writer.writeDouble(RESPONSE_FIELDS[10], operatingCashPerShare)
    writer.writeDouble(RESPONSE_FIELDS[11], freeCashFlowPerShare)
    writer.writeDouble(RESPONSE_FIELDS[12], dividendPerShare)
    writer.writeDouble(RESPONSE_FIELDS[13], returnOnAssets)
    writer.writeDouble(RESPONSE_FIELDS[14], returnOnEquity)
    writer.writeDouble(RESPONSE_FIELDS[15], priceBookValue)
    writer.writeDouble(RESPONSE_FIELDS[16], priceTanBookValue)
    writer.writeDouble(RESPONSE_FIELDS[17], priceNAV)
    writer.writeDouble(RESPONSE_FIELDS[18], netInvestmentIncome)
    writer.writeDouble(RESPONSE_FIELDS[19], interestExpenses)
    writer.writeDouble(RESPONSE_FIELDS[20], interestExpensesMargin)
    writer.writeDouble(RESPONSE_FIELDS[21], totalDebt)
    writer.writeDouble(RESPONSE_FIELDS[22], bookValuePerShare)
    writer.writeDouble(RESPONSE_FIELDS[23], navPerShare)
    writer.writeDouble(RESPONSE_FIELDS[24], gaExpenses)
    // The response key for this value is the string "loadLossProvisions" held in
    // RESPONSE_FIELDS[25]; renaming the property alone leaves the wire name unchanged, and
    // renaming the descriptor alone breaks its match with FRAGMENT_DEFINITION.
    writer.writeDouble(RESPONSE_FIELDS[25], loadLossProvisions)
    writer.writeDouble(RESPONSE_FIELDS[26], nonInterestExpense)
    writer.writeDouble(RESPONSE_FIELDS[27], tanBookValuePerShare)
    writer.writeDouble(RESPONSE_FIELDS[28], riskWeightedAssets)
    writer.writeDouble(RESPONSE_FIELDS[29], tier1Capital)
    writer.writeDouble(RESPONSE_FIELDS[30], nonPerformingAssets)
    writer.writeDouble(RESPONSE_FIELDS[31], niiRevenue)
    writer.writeDouble(RESPONSE_FIELDS[32], nieRevenue)
    writer.writeDouble(RESPONSE_FIELDS[33], tier1CapitalRatio)
    writer.writeDouble(RESPONSE_FIELDS[34], totalRevenue)
    writer.writeDouble(RESPONSE_FIELDS[35], totalRevenueGrowth)
    writer.writeDouble(RESPONSE_FIELDS[36], cogs)
    writer.writeDouble(RESPONSE_FIELDS[37], cogsMargin)
    writer.writeDouble(RESPONSE_FIELDS[38], grossProfit)
    writer.writeDouble(RESPONSE_FIELDS[39], grossProfitMargin)
    writer.writeDouble(RESPONSE_FIELDS[40], grossProfitGrowth)
    writer.writeDouble(RESPONSE_FIELDS[41], operationExpenses)
    writer.writeDouble(RESPONSE_FIELDS[42], operationExpensesMargin)
    writer.writeDouble(RESPONSE_FIELDS[43], operationExpensesGrowth)
    writer.writeDouble(RESPONSE_FIELDS[44], ebit)
    // Margin and growth values are written exactly as received; nothing here recomputes them from
    // the totals, so ebitMargin is never checked against ebit and totalRevenue.
    writer.writeDouble(RESPONSE_FIELDS[45], ebitMargin)
    writer.writeDouble(RESPONSE_FIELDS[46], ebitGrowth)
    writer.writeDouble(RESPONSE_FIELDS[47], ebitda)
    writer.writeDouble(RESPONSE_FIELDS[48], ebitdaMargin)
    writer.writeDouble(RESPONSE_FIELDS[49], ebitdaGrowth)
    writer.writeDouble(RESPONSE_FIELDS[50], da)
    writer.writeDouble(RESPONSE_FIELDS[51], daMargin)
    writer.writeDouble(RESPONSE_FIELDS[52], interestAndOther)
    writer.writeDouble(RESPONSE_FIELDS[53], preTaxIncome)
    writer.writeDouble(RESPONSE_FIELDS[54], taxes)
    writer.writeDouble(RESPONSE_FIELDS[55], taxRate)
    writer.writeDouble(RESPONSE_FIELDS[56], netIncome)
    writer.writeDouble(RESPONSE_FIELDS[57], netIncomeMargin)
    writer.writeDouble(RESPONSE_FIELDS[58], netIncomeGrowth)
    writer.writeDouble(RESPONSE_FIELDS[59], shares)
    writer.writeDouble(RESPONSE_FIELDS[60], eps)
    writer.writeDouble(RESPONSE_FIELDS[61], epsGrowth)
    // The guidance pairs go max before min for adjusted and GAAP EPS and revenue; nothing checks
    // that a min is at most its max, so an inverted pair passes through unchanged.
    writer.writeDouble(RESPONSE_FIELDS[62], adjEpsMaxGuidance)
    writer.writeDouble(RESPONSE_FIELDS[63], adjEpsMinGuidance)
    writer.writeDouble(RESPONSE_FIELDS[64], gaapEpsMaxGuidance)
    writer.writeDouble(RESPONSE_FIELDS[65], gaapEpsMinGuidance)
    writer.writeDouble(RESPONSE_FIELDS[66], adjRevMaxGuidance)
    writer.writeDouble(RESPONSE_FIELDS[67], adjRevMinGuidance)
    writer.writeDouble(RESPONSE_FIELDS[68], gaapRevMaxGuidance)
    // Index 69 is the last slot of the 70-entry array; a new field needs a descriptor appended
    // there, a write here and a read in invoke, and a write to RESPONSE_FIELDS[70] without the
    // descriptor would throw ArrayIndexOutOfBoundsException at runtime.
    writer.writeDouble(RESPONSE_FIELDS[69], gaapRevMinGuidance)
  }

  // The companion holds the schema metadata that every instance shares and the factory that builds
  // instances from a reader; none of it depends on instance state.
  companion object {
    /**
     * Each descriptor gives the response name, then the schema field name (equal here because no
     * field is aliased), then null arguments, the optional flag and null conditions, so no field
     * takes arguments or is conditionally included. Position in this array is the only link to
     * invoke and marshaller, which address entries by hardcoded index, and being private it is
     * reached from outside only through those two.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("id", "id", null, true, null),
      ResponseField.forInt("fy", "fy", null, true, null),
      ResponseField.forInt("fq", "fq", null, true, null),
      ResponseField.forInt("year", "year", null, true, null),
      ResponseField.forBoolean("isActual", "isActual", null, true, null),
      ResponseField.forDouble("evRevenue", "evRevenue", null, true, null),
      ResponseField.forDouble("evEbitda", "evEbitda", null, true, null),
      ResponseField.forDouble("evEbit", "evEbit", null, true, null),
      ResponseField.forDouble("priceEarnings", "priceEarnings", null, true, null),
      ResponseField.forDouble("operatingCashPerShare", "operatingCashPerShare", null, true, null),
      ResponseField.forDouble("freeCashFlowPerShare", "freeCashFlowPerShare", null, true, null),
      ResponseField.forDouble("dividendPerShare", "dividendPerShare", null, true, null),
      ResponseField.forDouble("returnOnAssets", "returnOnAssets", null, true, null),
      ResponseField.forDouble("returnOnEquity", "returnOnEquity", null, true, null),
      ResponseField.forDouble("priceBookValue", "priceBookValue", null, true, null),
      ResponseField.forDouble("priceTanBookValue", "priceTanBookValue", null, true, null),
      ResponseField.forDouble("priceNAV", "priceNAV", null, true, null),
      ResponseField.forDouble("netInvestmentIncome", "netInvestmentIncome", null, true, null),
      ResponseField.forDouble("interestExpenses", "interestExpenses", null, true, null),
      ResponseField.forDouble("interestExpensesMargin", "interestExpensesMargin", null, true, null),
      ResponseField.forDouble("totalDebt", "totalDebt", null, true, null),
      ResponseField.forDouble("bookValuePerShare", "bookValuePerShare", null, true, null),
      ResponseField.forDouble("navPerShare", "navPerShare", null, true, null),
      ResponseField.forDouble("gaExpenses", "gaExpenses", null, true, null),
      ResponseField.forDouble("loadLossProvisions", "loadLossProvisions", null, true, null),
      ResponseField.forDouble("nonInterestExpense", "nonInterestExpense", null, true, null),
      ResponseField.forDouble("tanBookValuePerShare", "tanBookValuePerShare", null, true, null),
      ResponseField.forDouble("riskWeightedAssets", "riskWeightedAssets", null, true, null),
      ResponseField.forDouble("tier1Capital", "tier1Capital", null, true, null),
      ResponseField.forDouble("nonPerformingAssets", "nonPerformingAssets", null, true, null),
      ResponseField.forDouble("niiRevenue", "niiRevenue", null, true, null),
      ResponseField.forDouble("nieRevenue", "nieRevenue", null, true, null),
      ResponseField.forDouble("tier1CapitalRatio", "tier1CapitalRatio", null, true, null),
      ResponseField.forDouble("totalRevenue", "totalRevenue", null, true, null),
      ResponseField.forDouble("totalRevenueGrowth", "totalRevenueGrowth", null, true, null),
      ResponseField.forDouble("cogs", "cogs", null, true, null),
      ResponseField.forDouble("cogsMargin", "cogsMargin", null, true, null),
      ResponseField.forDouble("grossProfit", "grossProfit", null, true, null),
      ResponseField.forDouble("grossProfitMargin", "grossProfitMargin", null, true, null),
      ResponseField.forDouble("grossProfitGrowth", "grossProfitGrowth", null, true, null),
      ResponseField.forDouble("operationExpenses", "operationExpenses", null, true, null),
      ResponseField.forDouble("operationExpensesMargin", "operationExpensesMargin", null, true, null),
      ResponseField.forDouble("operationExpensesGrowth", "operationExpensesGrowth", null, true, null),
      ResponseField.forDouble("ebit", "ebit", null, true, null),
      ResponseField.forDouble("ebitMargin", "ebitMargin", null, true, null),
      ResponseField.forDouble("ebitGrowth", "ebitGrowth", null, true, null),
      ResponseField.forDouble("ebitda", "ebitda", null, true, null),
      ResponseField.forDouble("ebitdaMargin", "ebitdaMargin", null, true, null),
      ResponseField.forDouble("ebitdaGrowth", "ebitdaGrowth", null, true, null),
      ResponseField.forDouble("da", "da", null, true, null),
      ResponseField.forDouble("daMargin", "daMargin", null, true, null),
      ResponseField.forDouble("interestAndOther", "interestAndOther", null, true, null),
      ResponseField.forDouble("preTaxIncome", "preTaxIncome", null, true, null),
      ResponseField.forDouble("taxes", "taxes", null, true, null),
      ResponseField.forDouble("taxRate", "taxRate", null, true, null),
      ResponseField.forDouble("netIncome", "netIncome", null, true, null),
      ResponseField.forDouble("netIncomeMargin", "netIncomeMargin", null, true, null),
      ResponseField.forDouble("netIncomeGrowth", "netIncomeGrowth", null, true, null),
      ResponseField.forDouble("shares", "shares", null, true, null),
      ResponseField.forDouble("eps", "eps", null, true, null),
      ResponseField.forDouble("epsGrowth", "epsGrowth", null, true, null),
      ResponseField.forDouble("adjEpsMaxGuidance", "adjEpsMaxGuidance", null, true, null),
      ResponseField.forDouble("adjEpsMinGuidance", "adjEpsMinGuidance", null, true, null),
      ResponseField.forDouble("gaapEpsMaxGuidance", "gaapEpsMaxGuidance", null, true, null),
      ResponseField.forDouble("gaapEpsMinGuidance", "gaapEpsMinGuidance", null, true, null),
      ResponseField.forDouble("adjRevMaxGuidance", "adjRevMaxGuidance", null, true, null),
      ResponseField.forDouble("adjRevMinGuidance", "adjRevMinGuidance", null, true, null),
      ResponseField.forDouble("gaapRevMaxGuidance", "gaapRevMaxGuidance", null, true, null),
      ResponseField.forDouble("gaapRevMinGuidance", "gaapRevMinGuidance", null, true, null)
    )

    /**
     * The selection text lists the same 70 fields in the same order as RESPONSE_FIELDS, inside a
     * fragment named AllYearData on the CompsDataYear type; a field kept in the array but dropped
     * from this text would no longer be requested, even though invoke would still try to read it.
     */
    val FRAGMENT_DEFINITION: String = "fragment AllYearData on CompsDataYear {\n  __typename\n  id\n  fy\n  fq\n  year\n  isActual\n  evRevenue\n  evEbitda\n  evEbit\n  priceEarnings\n  operatingCashPerShare\n  freeCashFlowPerShare\n  dividendPerShare\n  returnOnAssets\n  returnOnEquity\n  priceBookValue\n  priceTanBookValue\n  priceNAV\n  netInvestmentIncome\n  interestExpenses\n  interestExpensesMargin\n  totalDebt\n  bookValuePerShare\n  navPerShare\n  gaExpenses\n  loadLossProvisions\n  nonInterestExpense\n  tanBookValuePerShare\n  riskWeightedAssets\n  tier1Capital\n  nonPerformingAssets\n  niiRevenue\n  nieRevenue\n  tier1CapitalRatio\n  totalRevenue\n  totalRevenueGrowth\n  cogs\n  cogsMargin\n  grossProfit\n  grossProfitMargin\n  grossProfitGrowth\n  operationExpenses\n  operationExpensesMargin\n  operationExpensesGrowth\n  ebit\n  ebitMargin\n  ebitGrowth\n  ebitda\n  ebitdaMargin\n  ebitdaGrowth\n  da\n  daMargin\n  interestAndOther\n  preTaxIncome\n  taxes\n  taxRate\n  netIncome\n  netIncomeMargin\n  netIncomeGrowth\n  shares\n  eps\n  epsGrowth\n  adjEpsMaxGuidance\n  adjEpsMinGuidance\n  gaapEpsMaxGuidance\n  gaapEpsMinGuidance\n  adjRevMaxGuidance\n  adjRevMinGuidance\n  gaapRevMaxGuidance\n  gaapRevMinGuidance\n}"

    /**
     * Lists the __typename values this fragment applies to; with a single entry, only objects
     * typed CompsDataYear are meant to be parsed as AllYearData.
     */
    val POSSIBLE_TYPES: Array<String> = arrayOf(
      "CompsDataYear"
    )

    /**
     * Lets callers write AllYearData(reader) to parse one object: each field is read into a local
     * by descriptor index, then all 70 locals go to the constructor in one call, so no partially
     * filled instance exists. A null in the response, such as "fq": null, gives fq = null and the
     * row is still built.
     */
    operator fun invoke(reader: ResponseReader): AllYearData {
      // __typename is the one descriptor built with the optional flag false, matching the non-null
      // String parameter it feeds.
      val __typename = reader.readString(RESPONSE_FIELDS[0])
      // id is nullable here, so it cannot serve as a guaranteed key to tell rows apart; two rows
      // with null ids differ only by their other values.
      val id = reader.readString(RESPONSE_FIELDS[1])
      // fy, fq and year are read as separate Ints and none is derived from another here, so a row
      // may carry any combination, including all three null.
      val fy = reader.readInt(RESPONSE_FIELDS[2])
      val fq = reader.readInt(RESPONSE_FIELDS[3])
      val year = reader.readInt(RESPONSE_FIELDS[4])
      // isActual stays Boolean?, giving consumers three states: true, false, and null when the
      // response has no value for it.
      val isActual = reader.readBoolean(RESPONSE_FIELDS[5])
      // From index 6 every read is readDouble into a Double? local; because all the types match,
      // pairing a local with the wrong index compiles and quietly swaps values, for example
      // reading index 55 (taxRate) into taxes instead of index 54.
      val evRevenue = reader.readDouble(RESPONSE_FIELDS[6])
      val evEbitda = reader.readDouble(RESPONSE_FIELDS[7])
      val evEbit = reader.readDouble(RESPONSE_FIELDS[8])
      val priceEarnings = reader.readDouble(RESPONSE_FIELDS[9])
      val operatingCashPerShare = reader.readDouble(RESPONSE_FIELDS[10])
      val freeCashFlowPerShare = reader.readDouble(RESPONSE_FIELDS[11])
      val dividendPerShare = reader.readDouble(RESPONSE_FIELDS[12])
      val returnOnAssets = reader.readDouble(RESPONSE_FIELDS[13])
      val returnOnEquity = reader.readDouble(RESPONSE_FIELDS[14])
      val priceBookValue = reader.readDouble(RESPONSE_FIELDS[15])
      val priceTanBookValue = reader.readDouble(RESPONSE_FIELDS[16])
      val priceNAV = reader.readDouble(RESPONSE_FIELDS[17])
      val netInvestmentIncome = reader.readDouble(RESPONSE_FIELDS[18])
      val interestExpenses = reader.readDouble(RESPONSE_FIELDS[19])
      val interestExpensesMargin = reader.readDouble(RESPONSE_FIELDS[20])
      val totalDebt = reader.readDouble(RESPONSE_FIELDS[21])
      val bookValuePerShare = reader.readDouble(RESPONSE_FIELDS[22])
      val navPerShare = reader.readDouble(RESPONSE_FIELDS[23])
      val gaExpenses = reader.readDouble(RESPONSE_FIELDS[24])
      val loadLossProvisions = reader.readDouble(RESPONSE_FIELDS[25])
      val nonInterestExpense = reader.readDouble(RESPONSE_FIELDS[26])
      val tanBookValuePerShare = reader.readDouble(RESPONSE_FIELDS[27])
      val riskWeightedAssets = reader.readDouble(RESPONSE_FIELDS[28])
      val tier1Capital = reader.readDouble(RESPONSE_FIELDS[29])
      val nonPerformingAssets = reader.readDouble(RESPONSE_FIELDS[30])
      // niiRevenue and nieRevenue sit at adjacent indices 31 and 32 with nearly identical names, a
      // place where swapped indices would not stand out on reading.
      val niiRevenue = reader.readDouble(RESPONSE_FIELDS[31])
      val nieRevenue = reader.readDouble(RESPONSE_FIELDS[32])
      val tier1CapitalRatio = reader.readDouble(RESPONSE_FIELDS[33])
      val totalRevenue = reader.readDouble(RESPONSE_FIELDS[34])
      val totalRevenueGrowth = reader.readDouble(RESPONSE_FIELDS[35])
      val cogs = reader.readDouble(RESPONSE_FIELDS[36])
      val cogsMargin = reader.readDouble(RESPONSE_FIELDS[37])
      val grossProfit = reader.readDouble(RESPONSE_FIELDS[38])
      val grossProfitMargin = reader.readDouble(RESPONSE_FIELDS[39])
      val grossProfitGrowth = reader.readDouble(RESPONSE_FIELDS[40])
      val operationExpenses = reader.readDouble(RESPONSE_FIELDS[41])
      val operationExpensesMargin = reader.readDouble(RESPONSE_FIELDS[42])
      val operationExpensesGrowth = reader.readDouble(RESPONSE_FIELDS[43])
      val ebit = reader.readDouble(RESPONSE_FIELDS[44])
      val ebitMargin = reader.readDouble(RESPONSE_FIELDS[45])
      val ebitGrowth = reader.readDouble(RESPONSE_FIELDS[46])
      val ebitda = reader.readDouble(RESPONSE_FIELDS[47])
      val ebitdaMargin = reader.readDouble(RESPONSE_FIELDS[48])
      val ebitdaGrowth = reader.readDouble(RESPONSE_FIELDS[49])
      val da = reader.readDouble(RESPONSE_FIELDS[50])
      val daMargin = reader.readDouble(RESPONSE_FIELDS[51])
      val interestAndOther = reader.readDouble(RESPONSE_FIELDS[52])
      val preTaxIncome = reader.readDouble(RESPONSE_FIELDS[53])
      val taxes = reader.readDouble(RESPONSE_FIELDS[54])
      val taxRate = reader.readDouble(RESPONSE_FIELDS[55])
      val netIncome = reader.readDouble(RESPONSE_FIELDS[56])
      val netIncomeMargin = reader.readDouble(RESPONSE_FIELDS[57])
      val netIncomeGrowth = reader.readDouble(RESPONSE_FIELDS[58])
      // shares is read as a Double rather than an Int, so non-whole values arrive as sent.
      val shares = reader.readDouble(RESPONSE_FIELDS[59])
      val eps = reader.readDouble(RESPONSE_FIELDS[60])
      val epsGrowth = reader.readDouble(RESPONSE_FIELDS[61])
      // The eight guidance values at indices 62 to 69 are read in max, min order per pair, the
      // same order marshaller writes them back.
      val adjEpsMaxGuidance = reader.readDouble(RESPONSE_FIELDS[62])
      val adjEpsMinGuidance = reader.readDouble(RESPONSE_FIELDS[63])
      val gaapEpsMaxGuidance = reader.readDouble(RESPONSE_FIELDS[64])
      val gaapEpsMinGuidance = reader.readDouble(RESPONSE_FIELDS[65])
      val adjRevMaxGuidance = reader.readDouble(RESPONSE_FIELDS[66])
      val adjRevMinGuidance = reader.readDouble(RESPONSE_FIELDS[67])
      val gaapRevMaxGuidance = reader.readDouble(RESPONSE_FIELDS[68])
      // This is the final read; invoke consumes exactly the 70 descriptors, one per constructor
      // parameter.
      val gaapRevMinGuidance = reader.readDouble(RESPONSE_FIELDS[69])
      // Named arguments make this call independent of the constructor's parameter order, so the
      // declaration order could differ from the index order without breaking parsing; only the
      // index used in each read decides which response value a property receives.
      return AllYearData(
        __typename = __typename,
        id = id,
        fy = fy,
        fq = fq,
        year = year,
        isActual = isActual,
        evRevenue = evRevenue,
        evEbitda = evEbitda,
        evEbit = evEbit,
        priceEarnings = priceEarnings,
        operatingCashPerShare = operatingCashPerShare,
        freeCashFlowPerShare = freeCashFlowPerShare,
        dividendPerShare = dividendPerShare,
        returnOnAssets = returnOnAssets,
        returnOnEquity = returnOnEquity,
        priceBookValue = priceBookValue,
        priceTanBookValue = priceTanBookValue,
        priceNAV = priceNAV,
        netInvestmentIncome = netInvestmentIncome,
        interestExpenses = interestExpenses,
        interestExpensesMargin = interestExpensesMargin,
        totalDebt = totalDebt,
        bookValuePerShare = bookValuePerShare,
        navPerShare = navPerShare,
        gaExpenses = gaExpenses,
        loadLossProvisions = loadLossProvisions,
        nonInterestExpense = nonInterestExpense,
        tanBookValuePerShare = tanBookValuePerShare,
        riskWeightedAssets = riskWeightedAssets,
        tier1Capital = tier1Capital,
        nonPerformingAssets = nonPerformingAssets,
        niiRevenue = niiRevenue,
        nieRevenue = nieRevenue,
        tier1CapitalRatio = tier1CapitalRatio,
        totalRevenue = totalRevenue,
        totalRevenueGrowth = totalRevenueGrowth,
        cogs = cogs,
        cogsMargin = cogsMargin,
        grossProfit = grossProfit,
        grossProfitMargin = grossProfitMargin,
        grossProfitGrowth = grossProfitGrowth,
        operationExpenses = operationExpenses,
        operationExpensesMargin = operationExpensesMargin,
        operationExpensesGrowth = operationExpensesGrowth,
        ebit = ebit,
        ebitMargin = ebitMargin,
        ebitGrowth = ebitGrowth,
        ebitda = ebitda,
        ebitdaMargin = ebitdaMargin,
        ebitdaGrowth = ebitdaGrowth,
        da = da,
        daMargin = daMargin,
        interestAndOther = interestAndOther,
        preTaxIncome = preTaxIncome,
        taxes = taxes,
        taxRate = taxRate,
        netIncome = netIncome,
        netIncomeMargin = netIncomeMargin,
        netIncomeGrowth = netIncomeGrowth,
        shares = shares,
        eps = eps,
        epsGrowth = epsGrowth,
        adjEpsMaxGuidance = adjEpsMaxGuidance,
        adjEpsMinGuidance = adjEpsMinGuidance,
        gaapEpsMaxGuidance = gaapEpsMaxGuidance,
        gaapEpsMinGuidance = gaapEpsMinGuidance,
        adjRevMaxGuidance = adjRevMaxGuidance,
        adjRevMinGuidance = adjRevMinGuidance,
        gaapRevMaxGuidance = gaapRevMaxGuidance,
        gaapRevMinGuidance = gaapRevMinGuidance
      )
    }
  }
}
