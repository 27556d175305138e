package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.lorrovia.type.CustomType

/**
 * Query for retrieving stock information of a given symbol
 */
class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {

  /**
   * Rollup of all the consensus information for given fiscal periods (fq fy)
   */
  class LtmConsensuse(
    val __typename: String,
    /**
     * A unique identifier for the object.
     */
    val id: String?,
    /**
     * Fiscal Quarter
     */
    val fq: Int,
    /**
     * Fiscal Year
     */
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
    companion object {
      /**
       * Holds one entry per constructor parameter, in the same order, so index 0 is __typename and
       * index 52 is atom__NPROFIT. The size 53 must equal the number of assignments below, because
       * any slot left unassigned stays null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField?> = arrayOfNulls(53)

      /**
       * Runs once, when the companion object is first initialized, so every slot is filled before
       * the array can be read.
       */
      init {
        // The fourth argument marks a field optional. It is false exactly where the matching
        // property is non-null (__typename, fq, fy, isActual and both dates) and true everywhere
        // else, so the flag and the property's nullability must be changed together.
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
        // DATETIME is a custom scalar, and both date properties are typed Any rather than a date
        // class to hold it.
        RESPONSE_FIELDS[5] =
            ResponseField.forCustomType("dateHeld", "dateHeld", null, false, CustomType.DATETIME as ScalarType, null)
        RESPONSE_FIELDS[6] =
            ResponseField.forCustomType("datePeriodEnds", "datePeriodEnds", null, false, CustomType.DATETIME as ScalarType, null)
        // These strings are the requested field names in upper case, while the Kotlin properties
        // use lower-cased prefixes such as rEV. Renaming a property leaves the name requested here
        // unchanged.
        RESPONSE_FIELDS[7] =
            ResponseField.forDouble("REV", "REV", null, true, null)
        RESPONSE_FIELDS[8] =
            ResponseField.forDouble("EBIT", "EBIT", null, true, null)
        // Atom__EBITDA and EBITDA at index 51 are separate fields with separate properties.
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
        // v1_NAV and NAV at index 33 are separate fields, as are v1_EPS and EPS, v1_ROA and ROA,
        // v1_ROE and ROE, and v1_DPS and DPS, so neither of a pair stands in for the other.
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
    }
  }
}
