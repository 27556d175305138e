/*
 * Represents one CompsData selection from a GraphQL response as an immutable value, and converts
 * it both ways through Apollo's reader and writer interfaces. The companion's private
 * RESPONSE_FIELDS array is the one table of field descriptors shared by both directions. invoke
 * reads from a ResponseReader by index and builds the object, while marshaller writes each
 * property back at the same index. Positions in that array are the only link between a property
 * and its descriptor, so adding, dropping or reordering a field means editing the array, the
 * reads, the writes, the constructor call and FRAGMENT_DEFINITION together.
 */
package com.lorrovia.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType

/**
 * Every property except __typename is nullable, which matches the descriptors, where only
 * __typename is created with the optional flag set to false. Being a data class, equality and copy
 * cover all 43 constructor properties.
 */
data class AllCompsData(
  val __typename: String,
  val id: String?,
  val return1D: Double?,
  val return5D: Double?,
  val return1M: Double?,
  val return3M: Double?,
  val return6M: Double?,
  val returnYTD: Double?,
  val return1Y: Double?,
  val return2Y: Double?,
  val return5Y: Double?,
  val monetaryChange1D: Double?,
  val monetaryChange5D: Double?,
  val monetaryChange1M: Double?,
  val monetaryChange3M: Double?,
  val monetaryChange6M: Double?,
  val monetaryChangeYTD: Double?,
  val monetaryChange1Y: Double?,
  val monetaryChange2Y: Double?,
  val monetaryChange5Y: Double?,
  val netDebtAndPref: Double?,
  val ev: Double?,
  val borrowCost: Double?,
  val beta: Double?,
  val averageVolume: Double?,
  val bookValuePerShareLTM: Double?,
  val dividendPerShare: Double?,
  val dividendYield: Double?,
  val nextEarningsDate: Any?,
  val evRevenueLTM: Double?,
  val ebitdaMarginLTM: Double?,
  val ebitMarginLTM: Double?,
  val evEbitdaLTM: Double?,
  val evEbitLTM: Double?,
  val priceEarningsLTM: Double?,
  val revenueLTM: Double?,
  val ebitdaLTM: Double?,
  val ebitLTM: Double?,
  val epsLTM: Double?,
  val week52Low: Double?,
  val week52High: Double?,
  val week104Low: Double?,
  val week104High: Double?
) : GraphqlFragment {
  /**
   * Returns a lambda rather than writing at once, so nothing reaches a writer until Apollo invokes
   * the marshaller with one. Each property goes to the descriptor at its own index, in the same
   * order invoke reads them.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // id is nullable, so a null value is handed to the writer as it stands, together with the
      // optional descriptor at index 1.
      writer.writeString(RESPONSE_FIELDS[1], id)
      writer.writeDouble(RESPONSE_FIELDS[2], return1D)
      writer.writeDouble(RESPONSE_FIELDS[3], return5D)
      writer.writeDouble(RESPONSE_FIELDS[4], return1M)
      writer.writeDouble(RESPONSE_FIELDS[5], return3M)
      writer.writeDouble(RESPONSE_FIELDS[6], return6M)
      writer.writeDouble(RESPONSE_FIELDS[7], returnYTD)
      writer.writeDouble(RESPONSE_FIELDS[8], return1Y)
      writer.writeDouble(RESPONSE_FIELDS[9], return2Y)
      writer.writeDouble(RESPONSE_FIELDS[10], return5Y)
      // Indices 11 through 19 hold the monetaryChange fields, in the same period order as the
      // return fields at 2 through 10. For example, monetaryChange1M sits at 13, which is 11 plus
      // the position of 1M in that order.
      writer.writeDouble(RESPONSE_FIELDS[11], monetaryChange1D)
      writer.writeDouble(RESPONSE_FIELDS[12], monetaryChange5D)
      writer.writeDouble(RESPONSE_FIELDS[13], monetaryChange1M)
      writer.writeDouble(RESPONSE_FIELDS[14], monetaryChange3M)
      writer.writeDouble(RESPONSE_FIELDS[15], monetaryChange6M)
      writer.writeDouble(RESPONSE_FIELDS[16], monetaryChangeYTD)
      writer.writeDouble(RESPONSE_FIELDS[17], monetaryChange1Y)
      writer.writeDouble(RESPONSE_FIELDS[18], monetaryChange2Y)
      writer.writeDouble(RESPONSE_FIELDS[19], monetaryChange5Y)
      writer.writeDouble(RESPONSE_FIELDS[20], netDebtAndPref)
      writer.writeDouble(RESPONSE_FIELDS[21], ev)
      writer.writeDouble(RESPONSE_FIELDS[22], borrowCost)
      writer.writeDouble(RESPONSE_FIELDS[23], beta)
      writer.writeDouble(RESPONSE_FIELDS[24], averageVolume)
      writer.writeDouble(RESPONSE_FIELDS[25], bookValuePerShareLTM)
      writer.writeDouble(RESPONSE_FIELDS[26], dividendPerShare)
      writer.writeDouble(RESPONSE_FIELDS[27], dividendYield)
      // writeCustom accepts only a CustomTypeField. The cast succeeds because element 28 is the
      // one entry built with forCustomType. If that entry moves or becomes a plain descriptor,
      // this cast throws ClassCastException when the marshaller runs.
      writer.writeCustom(RESPONSE_FIELDS[28] as ResponseField.CustomTypeField, nextEarningsDate)
      writer.writeDouble(RESPONSE_FIELDS[29], evRevenueLTM)
      writer.writeDouble(RESPONSE_FIELDS[30], ebitdaMarginLTM)
      writer.writeDouble(RESPONSE_FIELDS[31], ebitMarginLTM)
      writer.writeDouble(RESPONSE_FIELDS[32], evEbitdaLTM)
      writer.writeDouble(RESPONSE_FIELDS[33], evEbitLTM)
      writer.writeDouble(RESPONSE_FIELDS[34], priceEarningsLTM)
      writer.writeDouble(RESPONSE_FIELDS[35], revenueLTM)
      writer.writeDouble(RESPONSE_FIELDS[36], ebitdaLTM)
      writer.writeDouble(RESPONSE_FIELDS[37], ebitLTM)
      writer.writeDouble(RESPONSE_FIELDS[38], epsLTM)
      writer.writeDouble(RESPONSE_FIELDS[39], week52Low)
      writer.writeDouble(RESPONSE_FIELDS[40], week52High)
      writer.writeDouble(RESPONSE_FIELDS[41], week104Low)
      // The last write uses index 42, which is the final slot of the 43-element array. A new field
      // appended here needs a new descriptor at index 43.
      writer.writeDouble(RESPONSE_FIELDS[42], week104High)
    }

  companion object {
    /**
     * Holds 43 descriptors, indices 0 to 42, each built from a response name, a field name, no
     * arguments, an optional flag and no conditions. Only index 0, __typename, is marked
     * non-optional. Index 28 alone is built with forCustomType, tied to CustomType.DATETIME, so
     * its value goes through whatever scalar adapter is registered for that type. All the others
     * are plain string or double descriptors.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("id", "id", null, true, null), ResponseField.forDouble("return1D", "return1D", null, true, null), ResponseField.forDouble("return5D", "return5D", null, true, null), ResponseField.forDouble("return1M", "return1M", null, true, null), ResponseField.forDouble("return3M", "return3M", null, true, null), ResponseField.forDouble("return6M", "return6M", null, true, null), ResponseField.forDouble("returnYTD", "returnYTD", null, true, null), ResponseField.forDouble("return1Y", "return1Y", null, true, null), ResponseField.forDouble("return2Y", "return2Y", null, true, null), ResponseField.forDouble("return5Y", "return5Y", null, true, null), ResponseField.forDouble("monetaryChange1D", "monetaryChange1D", null, true, null), ResponseField.forDouble("monetaryChange5D", "monetaryChange5D", null, true, null), ResponseField.forDouble("monetaryChange1M", "monetaryChange1M", null, true, null), ResponseField.forDouble("monetaryChange3M", "monetaryChange3M", null, true, null), ResponseField.forDouble("monetaryChange6M", "monetaryChange6M", null, true, null), ResponseField.forDouble("monetaryChangeYTD", "monetaryChangeYTD", null, true, null), ResponseField.forDouble("monetaryChange1Y", "monetaryChange1Y", null, true, null), ResponseField.forDouble("monetaryChange2Y", "monetaryChange2Y", null, true, null), ResponseField.forDouble("monetaryChange5Y", "monetaryChange5Y", null, true, null), ResponseField.forDouble("netDebtAndPref", "netDebtAndPref", null, true, null), ResponseField.forDouble("ev", "ev", null, true, null), ResponseField.forDouble("borrowCost", "borrowCost", null, true, null), ResponseField.forDouble("beta", "beta", null, true, null), ResponseField.forDouble("averageVolume", "averageVolume", null, true, null), ResponseField.forDouble("bookValuePerShareLTM", "bookValuePerShareLTM", null, true, null), ResponseField.forDouble("dividendPerShare", "dividendPerShare", null, true, null), ResponseField.forDouble("dividendYield", "dividendYield", null, true, null), ResponseField.forCustomType("nextEarningsDate", "nextEarningsDate", null, true, CustomType.DATETIME, null), ResponseField.forDouble("evRevenueLTM", "evRevenueLTM", null, true, null), ResponseField.forDouble("ebitdaMarginLTM", "ebitdaMarginLTM", null, true, null), ResponseField.forDouble("ebitMarginLTM", "ebitMarginLTM", null, true, null), ResponseField.forDouble("evEbitdaLTM", "evEbitdaLTM", null, true, null), ResponseField.forDouble("evEbitLTM", "evEbitLTM", null, true, null), ResponseField.forDouble("priceEarningsLTM", "priceEarningsLTM", null, true, null), ResponseField.forDouble("revenueLTM", "revenueLTM", null, true, null), ResponseField.forDouble("ebitdaLTM", "ebitdaLTM", null, true, null), ResponseField.forDouble("ebitLTM", "ebitLTM", null, true, null), ResponseField.forDouble("epsLTM", "epsLTM", null, true, null), ResponseField.forDouble("week52Low", "week52Low", null, true, null), ResponseField.forDouble("week52High", "week52High", null, true, null), ResponseField.forDouble("week104Low", "week104Low", null, true, null), ResponseField.forDouble("week104High", "week104High", null, true, null))

    /**
     * GraphQL text for operations that spread this fragment onto CompsData. Its field list follows
     * the order of RESPONSE_FIELDS, so the selection the server returns lines up with the
     * descriptors used to read it.
     */
    val FRAGMENT_DEFINITION: String = "fragment AllCompsData on CompsData {\n  __typename\n  id\n  return1D\n  return5D\n  return1M\n  return3M\n  return6M\n  returnYTD\n  return1Y\n  return2Y\n  return5Y\n  monetaryChange1D\n  monetaryChange5D\n  monetaryChange1M\n  monetaryChange3M\n  monetaryChange6M\n  monetaryChangeYTD\n  monetaryChange1Y\n  monetaryChange2Y\n  monetaryChange5Y\n  netDebtAndPref\n  ev\n  borrowCost\n  beta\n  averageVolume\n  bookValuePerShareLTM\n  dividendPerShare\n  dividendYield\n  nextEarningsDate\n  evRevenueLTM\n  ebitdaMarginLTM\n  ebitMarginLTM\n  evEbitdaLTM\n  evEbitLTM\n  priceEarningsLTM\n  revenueLTM\n  ebitdaLTM\n  ebitLTM\n  epsLTM\n  week52Low\n  week52High\n  week104Low\n  week104High\n}"
    /**
     * Lists the single concrete type this fragment applies to, CompsData, which matches the type
     * condition in FRAGMENT_DEFINITION.
     */
    val POSSIBLE_TYPES: Array<String> = arrayOf("CompsData")
    /**
     * As an operator on the companion, this lets callers write AllCompsData(reader) to parse a
     * fragment. reader.run makes the reader the receiver, so the reads below call its methods
     * directly.
     */
    operator fun invoke(reader: ResponseReader): AllCompsData = reader.run {
        // __typename is read with the same descriptor at index 0 that marshaller uses to write it.
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        // The double fields are read with readDouble, and each descriptor is optional, so a
        // missing or null response value is expected and ends up as a null property.
        val return1D = readDouble(RESPONSE_FIELDS[2])
        val return5D = readDouble(RESPONSE_FIELDS[3])
        val return1M = readDouble(RESPONSE_FIELDS[4])
        val return3M = readDouble(RESPONSE_FIELDS[5])
        val return6M = readDouble(RESPONSE_FIELDS[6])
        val returnYTD = readDouble(RESPONSE_FIELDS[7])
        val return1Y = readDouble(RESPONSE_FIELDS[8])
        val return2Y = readDouble(RESPONSE_FIELDS[9])
        val return5Y = readDouble(RESPONSE_FIELDS[10])
        // Indices 11 through 19 are the monetaryChange values. They mirror the writes in
        // marshaller one for one.
        val monetaryChange1D = readDouble(RESPONSE_FIELDS[11])
        val monetaryChange5D = readDouble(RESPONSE_FIELDS[12])
        val monetaryChange1M = readDouble(RESPONSE_FIELDS[13])
        val monetaryChange3M = readDouble(RESPONSE_FIELDS[14])
        val monetaryChange6M = readDouble(RESPONSE_FIELDS[15])
        val monetaryChangeYTD = readDouble(RESPONSE_FIELDS[16])
        val monetaryChange1Y = readDouble(RESPONSE_FIELDS[17])
        val monetaryChange2Y = readDouble(RESPONSE_FIELDS[18])
        val monetaryChange5Y = readDouble(RESPONSE_FIELDS[19])
        // Indices 20 through 28 cover netDebtAndPref, ev, borrowCost, beta, averageVolume,
        // bookValuePerShareLTM, dividendPerShare, dividendYield and then the custom-typed
        // nextEarningsDate.
        val netDebtAndPref = readDouble(RESPONSE_FIELDS[20])
        val ev = readDouble(RESPONSE_FIELDS[21])
        val borrowCost = readDouble(RESPONSE_FIELDS[22])
        val beta = readDouble(RESPONSE_FIELDS[23])
        val averageVolume = readDouble(RESPONSE_FIELDS[24])
        val bookValuePerShareLTM = readDouble(RESPONSE_FIELDS[25])
        val dividendPerShare = readDouble(RESPONSE_FIELDS[26])
        val dividendYield = readDouble(RESPONSE_FIELDS[27])
        // The value type comes from the adapter registered for DATETIME rather than from this
        // class, which is why it is read as Any and the property is typed Any?. The same cast
        // constraint as in marshaller applies to index 28.
        val nextEarningsDate = readCustomType<Any>(RESPONSE_FIELDS[28] as ResponseField.CustomTypeField)
        // Indices 29 through 38 are the LTM ratio and amount fields, all read as optional doubles.
        val evRevenueLTM = readDouble(RESPONSE_FIELDS[29])
        val ebitdaMarginLTM = readDouble(RESPONSE_FIELDS[30])
        val ebitMarginLTM = readDouble(RESPONSE_FIELDS[31])
        val evEbitdaLTM = readDouble(RESPONSE_FIELDS[32])
        val evEbitLTM = readDouble(RESPONSE_FIELDS[33])
        val priceEarningsLTM = readDouble(RESPONSE_FIELDS[34])
        val revenueLTM = readDouble(RESPONSE_FIELDS[35])
        val ebitdaLTM = readDouble(RESPONSE_FIELDS[36])
        val ebitLTM = readDouble(RESPONSE_FIELDS[37])
        val epsLTM = readDouble(RESPONSE_FIELDS[38])
        // Indices 39 through 42 are the 52- and 104-week low and high values. Each is read
        // independently, so nothing here checks that a low is at most its high.
        val week52Low = readDouble(RESPONSE_FIELDS[39])
        val week52High = readDouble(RESPONSE_FIELDS[40])
        val week104Low = readDouble(RESPONSE_FIELDS[41])
        val week104High = readDouble(RESPONSE_FIELDS[42])
        // Arguments are positional and must follow the primary constructor's order. Two swapped
        // Double? arguments would still compile but put values into the wrong properties.
        AllCompsData(__typename, id, return1D, return5D, return1M, return3M, return6M, returnYTD, return1Y, return2Y, return5Y, monetaryChange1D, monetaryChange5D, monetaryChange1M, monetaryChange3M, monetaryChange6M, monetaryChangeYTD, monetaryChange1Y, monetaryChange2Y, monetaryChange5Y, netDebtAndPref, ev, borrowCost, beta, averageVolume, bookValuePerShareLTM, dividendPerShare, dividendYield, nextEarningsDate, evRevenueLTM, ebitdaMarginLTM, ebitMarginLTM, evEbitdaLTM, evEbitLTM, priceEarningsLTM, revenueLTM, ebitdaLTM, ebitLTM, epsLTM, week52Low, week52High, week104Low, week104High)
    }
  }
}
