package com.lorrovia

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller

class GetSymbolQuery {

    /**
     * Immutable record that marshaller() writes out one field at a time, in constructor order.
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
             * Shared by every instance. Being lateinit, it must be assigned before any
             * marshaller() call, or reading it throws UninitializedPropertyAccessException.
             */
            private lateinit var RESPONSE_FIELDS: Array<ResponseField>
        }
        // Each write picks its ResponseField by position, so entry i of RESPONSE_FIELDS must
        // describe the i-th property below. Adding or removing a property shifts every later
        // index, and both lists must change together.
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)

                // id is nullable and is passed through as-is, unlike __typename.
                writer.writeString(RESPONSE_FIELDS[1], id)

                // fq, fy and isActual are non-null, so these three writes always carry a value.
                writer.writeInt(RESPONSE_FIELDS[2], fq)

                writer.writeInt(RESPONSE_FIELDS[3], fy)

                writer.writeBoolean(RESPONSE_FIELDS[4], isActual)

                // Entries 5 and 6 must be CustomTypeField instances, or these casts throw
                // ClassCastException while writing. The Any values are handed to the writer
                // unchanged.
                writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, dateHeld)

                writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, datePeriodEnds)

                // From here through index 52, every metric is a nullable Double, so any of these
                // writes may carry null.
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
    }
}
