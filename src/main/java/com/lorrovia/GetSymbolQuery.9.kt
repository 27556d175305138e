package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/**
 * Data is both the parsed and the returned type, and the bare Operation.Variables means no typed
 * variables are declared.
 */
class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {

    /**
     * Only fq, fy, isActual and the two dates are non-null; every metric is a nullable Double, so
     * callers must handle null per field. dateHeld and datePeriodEnds are typed Any and need a
     * cast before use.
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
        val atom__NPROFIT: Double?,
    )
}
