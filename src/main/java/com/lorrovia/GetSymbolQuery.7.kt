package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.lorrovia.type.CustomType

/**
 * Data is both the parsed type and the result type, so callers get parsed data unchanged. Only
 * country and isMajor may be null; query is always required.
 */
class GetSymbolQuery(
        val query: String,
        val country: String?,
        val isMajor: Boolean?
) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
    /**
     * One consensus row for a symbol. Its properties mirror RESPONSE_FIELDS: the six entries
     * marked non-optional (__typename, fq, fy, isActual and the two dates) are non-null here, and
     * every metric is a nullable Double. A metric may be absent for a given period. Keep each
     * property's nullability in step with its field's optional flag when adding or removing
     * metrics.
     */
    class RelativeConsensuse(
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
        // Field descriptors are shared by all instances, so they live in the companion object
        // rather than in each row.
        companion object {
            /**
             * In each entry, the first string is the response key and the second is the schema
             * field. They are equal throughout, so no field is aliased. The wire name comes from
             * these strings, not from the Kotlin property: "REV" feeds rEV, and renaming the
             * property leaves the request unchanged. Arguments and conditions are null, so every
             * field is requested as is. The two date fields use CustomType.DATETIME and are typed
             * Any, because no concrete type is fixed for them here.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, true, null),
                    ResponseField.forInt("fq", "fq", null, false, null),
                    ResponseField.forInt("fy", "fy", null, false, null),
                    ResponseField.forBoolean("isActual", "isActual", null, false, null),
                    ResponseField.forCustomType("dateHeld", "dateHeld", null, false, CustomType.DATETIME, null),
                    ResponseField.forCustomType("datePeriodEnds", "datePeriodEnds", null, false, CustomType.DATETIME, null),
                    ResponseField.forDouble("REV", "REV", null, true, null),
                    ResponseField.forDouble("EBIT", "EBIT", null, true, null),
                    ResponseField.forDouble("Atom__EBITDA", "Atom__EBITDA", null, true, null),
                    ResponseField.forDouble("EPS", "EPS", null, true, null),
                    ResponseField.forDouble("TBVPS", "TBVPS", null, true, null),
                    ResponseField.forDouble("BVPS", "BVPS", null, true, null),
                    ResponseField.forDouble("NAVPS", "NAVPS", null, true, null),
                    ResponseField.forDouble("v1_NAV", "v1_NAV", null, true, null),
                    ResponseField.forDouble("SAL", "SAL", null, true, null),
                    ResponseField.forDouble("GROSSINC", "GROSSINC", null, true, null),
                    ResponseField.forDouble("v1_DPS", "v1_DPS", null, true, null),
                    ResponseField.forDouble("FCFPS", "FCFPS", null, true, null),
                    ResponseField.forDouble("NPROFITREP", "NPROFITREP", null, true, null),
                    ResponseField.forDouble("CFPS", "CFPS", null, true, null),
                    ResponseField.forDouble("LLP", "LLP", null, true, null),
                    ResponseField.forDouble("NIE", "NIE", null, true, null),
                    ResponseField.forDouble("NET", "NET", null, true, null),
                    ResponseField.forDouble("CPS", "CPS", null, true, null),
                    ResponseField.forDouble("NPA", "NPA", null, true, null),
                    ResponseField.forDouble("ROA", "ROA", null, true, null),
                    ResponseField.forDouble("RWA", "RWA", null, true, null),
                    ResponseField.forDouble("BPS", "BPS", null, true, null),
                    ResponseField.forDouble("NDT", "NDT", null, true, null),
                    ResponseField.forDouble("v1_EPS", "v1_EPS", null, true, null),
                    ResponseField.forDouble("EBT", "EBT", null, true, null),
                    ResponseField.forDouble("FFO", "FFO", null, true, null),
                    ResponseField.forDouble("NAV", "NAV", null, true, null),
                    ResponseField.forDouble("OPREXP", "OPREXP", null, true, null),
                    ResponseField.forDouble("INTEXP", "INTEXP", null, true, null),
                    ResponseField.forDouble("GRM", "GRM", null, true, null),
                    ResponseField.forDouble("v1_ROA", "v1_ROA", null, true, null),
                    ResponseField.forDouble("GENADMEXP", "GENADMEXP", null, true, null),
                    ResponseField.forDouble("CPX", "CPX", null, true, null),
                    ResponseField.forDouble("EBITDAREP", "EBITDAREP", null, true, null),
                    ResponseField.forDouble("v1_ROE", "v1_ROE", null, true, null),
                    ResponseField.forDouble("PRE", "PRE", null, true, null),
                    ResponseField.forDouble("TOTDEBT", "TOTDEBT", null, true, null),
                    ResponseField.forDouble("ROE", "ROE", null, true, null),
                    ResponseField.forDouble("GPS", "GPS", null, true, null),
                    ResponseField.forDouble("DPS", "DPS", null, true, null),
                    ResponseField.forDouble("NII", "NII", null, true, null),
                    ResponseField.forDouble("TIER1", "TIER1", null, true, null),
                    ResponseField.forDouble("EBI", "EBI", null, true, null),
                    ResponseField.forDouble("NETINVINC", "NETINVINC", null, true, null),
                    ResponseField.forDouble("EBITDA", "EBITDA", null, true, null),
                    ResponseField.forDouble("Atom__NPROFIT", "Atom__NPROFIT", null, true, null)
            )
        }
    }
}
