package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseReader

/**
 * The nested types below decode one response object each from a ResponseReader.
 */
class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  /**
   * Every metric is a nullable Double, so a missing value arrives as null rather than 0.0.
   * Generated equals compares Double? values through boxed Double.equals. Two NaN values therefore
   * count as equal, while 0.0 and -0.0 do not.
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
    companion object {
      /**
       * invoke reads this array by position, so it must be assigned before the first call, or
       * Kotlin throws UninitializedPropertyAccessException. It needs at least 53 entries (indices
       * 0 to 52), or the read at index 52 throws ArrayIndexOutOfBoundsException.
       */
      private lateinit var RESPONSE_FIELDS: Array<ResponseField>

      /**
       * As an operator on the companion, this lets callers write LtmConsensuse(reader), as if it
       * were a constructor. Each local is read from the array entry at the index shown. Adding a
       * field means adding a matching array entry and a read at that same index.
       */
      operator fun invoke(reader: ResponseReader): LtmConsensuse = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val fq = readInt(RESPONSE_FIELDS[2])
        val fy = readInt(RESPONSE_FIELDS[3])
        val isActual = readBoolean(RESPONSE_FIELDS[4])
        // Entries 5 and 6 must be CustomTypeField instances, or this cast throws
        // ClassCastException. The runtime class of the result is whatever the custom type adapter
        // in use returns, so equality and hashing of dateHeld and datePeriodEnds follow that
        // class.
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
        // Named arguments keep this call correct even if the constructor order changes. The index
        // used for each read above is what ties a value to a response field.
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
   * Same fields, types and read order as LtmConsensuse. A change to one field list has to be made
   * in both, or the two shapes drift apart.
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
    companion object {
      /**
       * Held separately from LtmConsensuse's array. It has the same rules: assign it before the
       * first invoke, with at least 53 entries and entries 5 and 6 as CustomTypeField.
       */
      private lateinit var RESPONSE_FIELDS: Array<ResponseField>

      /**
       * Reads indices 0 through 52 in the same positions LtmConsensuse uses.
       */
      operator fun invoke(reader: ResponseReader): RelativeConsensuse = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val fq = readInt(RESPONSE_FIELDS[2])
        val fy = readInt(RESPONSE_FIELDS[3])
        val isActual = readBoolean(RESPONSE_FIELDS[4])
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

}
