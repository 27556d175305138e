package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller

class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  /**
   * One response row. fq, fy and isActual are non-null; id and every Double may be null, so an
   * absent figure stays null rather than 0.0.
   */
  data class LtmConsensuse(
    val __typename: String,
    val id: String?,
    val fq: Int,
    val fy: Int,
    val isActual: Boolean,
    val dateHeld: Any,
    val datePeriodEnds: Any ,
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
    val nAV:Double?,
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
        // id is nullable, so writeString can receive null here.
        writeString(RESPONSE_FIELDS[1], id)
        writeInt(RESPONSE_FIELDS[2], fq)
        writeInt(RESPONSE_FIELDS[3], fy)
        writeBoolean(RESPONSE_FIELDS[4], isActual)
        // Both date fields are typed Any and go through writeCustom, so entries 5 and 6 must be
        // ResponseField.CustomTypeField. Any other field type makes this cast throw
        // ClassCastException.
        writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, dateHeld)
        writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, datePeriodEnds)
        // From here to the last line, every value is a nullable Double. A null is passed to the
        // writer as is.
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
       * marshaller reads this array by position 0 to 52. It needs one entry per property of
       * LtmConsensuse, 53 in all, in constructor order. Reordering either side writes values under
       * the wrong field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = emptyArray()
    }
  }
}
