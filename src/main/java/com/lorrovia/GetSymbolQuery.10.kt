package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * Data is used for both the raw and the wrapped result type, and the variables type is the plain
 * Operation.Variables.
 */
class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {

    companion object {
        /**
         * The reader code below looks fields up by these exact names, so renaming or dropping a
         * field here also means changing the matching ResponseField entry. Each level selects
         * __typename because every generated reader expects it as its first field. The symbol code
         * is written into the document text, not passed as a variable.
         */
        val QUERY_DOCUMENT: String = "query GetSymbol {\n  symbol(Code: \"MSFT\") {\n    __typename\n    List(AddYields: true) {\n      __typename\n      EarningsDate {\n        __typename\n        DateHeld\n      }\n      RelativeConsensuses {\n        __typename\n        RelativeConsensuses\n        FiscalQuarter\n        FiscalYear\n        IsActual\n        DateHeld\n        DatePeriodEnds\n        ActualEPS\n        ActualSales\n        ActualBook\n        ActualCashFlow\n        EPS_RELATIVE_OneWeek\n        EPS_RELATIVE_OneMonth\n        EPS_RELATIVE_TwoMonths\n        EPS_RELATIVE_ThreeMonths\n        REVENUE_RELATIVE_OneWeek\n        REVENUE_RELATIVE_OneMonth\n        REVENUE_RELATIVE_TwoMonths\n        REVENUE_RELATIVE_ThreeMonths\n        CASHFLOW_RELATIVE_OneWeek\n        CASHFLOW_RELATIVE_OneMonth\n        CASHFLOW_RELATIVE_TwoMonths\n        CASHFLOW_RELATIVE_ThreeMonths\n        RoicActual\n        RoicConsHigh\n        RoicConsLow\n        RoicConsMean\n        RoicRelativeConsensusesAct\n        RoicRelativeConsensusMean\n        RoicRelativeHistoryAvg\n        Roic3YrAvg\n        Roic5YrAvg\n        RoicAvg5Y\n        RoicStock\n        RoicMarket\n        RoicSector\n        EpsGrowthActual\n        EpsGrowthConsHigh\n        EpsGrowthConsLow\n        EpsGrowthConsMean\n        EpsGrowthRelativeConsensusesAct\n        EpsGrowthRelativeConsensusMean\n        EpsGrowthRelativeHistoryAvg\n        EpsGrowth3YrAvg\n        EpsGrowth5YrAvg\n        EpsGrowth10YrAvg\n        EpsGrowthIndustry\n        EpsGrowthSector\n        EpsGrowthMarket\n        SalesGrowthActual\n        SalesGrowthConsHigh\n        SalesGrowthConsLow\n        SalesGrowthConsMean\n        SalesGrowthRelativeConsensusesAct\n        SalesGrowthRelativeConsensusesMean\n        SalesGrowthRelativeHistoryAvg\n        SalesGrowth3YrAvg\n        SalesGrowth5YrAvg\n        SalesGrowth10YrAvg\n        SalesGrowthIndustry\n        SalesGrowthSector\n        SalesGrowthMarket\n      }\n      RecommendationConsensuses {\n        __typename\n        NumberOfStrongBuy\n        NumberOfBuy\n        NumberOfHold\n        NumberOfSell\n        NumberOfStrongSell\n      }\n    }\n  }\n}"

        /**
         * This must match the name after "query" in QUERY_DOCUMENT, "GetSymbol".
         */
        val OPERATION_NAME: OperationName = object : OperationName {

            override fun name(): String {
                return "GetSymbol"
            }
        }
    }

    public class RelativeConsensuse {

        companion object {
            /**
             * Each read takes its descriptor by position in RESPONSE_FIELDS. Inserting or
             * reordering an entry in that array shifts every later read onto the wrong field. A
             * wrongly typed read, such as readInt on a Double field, fails at runtime, not at
             * compile time.
             */
            fun invoke(reader: ResponseReader) : RelativeConsensuse {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val relativeConsensuses = reader.readString(RESPONSE_FIELDS[1])
                val fq = reader.readInt(RESPONSE_FIELDS[2])
                val fy = reader.readInt(RESPONSE_FIELDS[3])
                val isActual = reader.readBoolean(RESPONSE_FIELDS[4])
                // The dates are read as custom scalars and kept as Any, so callers must convert
                // them. The cast throws ClassCastException if the entry at this index is not
                // declared as a CustomTypeField.
                val dateHeld = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
                val datePeriodEnds = reader.readCustomType<Any>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)
                val actualEPS = reader.readDouble(RESPONSE_FIELDS[7])
                val actualSales = reader.readDouble(RESPONSE_FIELDS[8])
                val actualBook = reader.readDouble(RESPONSE_FIELDS[9])
                val actualCashFlow = reader.readDouble(RESPONSE_FIELDS[10])
                val ePS_RELATIVE_OneWeek = reader.readDouble(RESPONSE_FIELDS[11])
                val ePS_RELATIVE_OneMonth = reader.readDouble(RESPONSE_FIELDS[12])
                val ePS_RELATIVE_TwoMonths = reader.readDouble(RESPONSE_FIELDS[13])
                val ePS_RELATIVE_ThreeMonths = reader.readDouble(RESPONSE_FIELDS[14])
                val rEVENUE_RELATIVE_OneWeek = reader.readDouble(RESPONSE_FIELDS[15])
                val rEVENUE_RELATIVE_OneMonth = reader.readDouble(RESPONSE_FIELDS[16])
                val rEVENUE_RELATIVE_TwoMonths = reader.readDouble(RESPONSE_FIELDS[17])
                val rEVENUE_RELATIVE_ThreeMonths = reader.readDouble(RESPONSE_FIELDS[18])
                val cASHFLOW_RELATIVE_OneWeek = reader.readDouble(RESPONSE_FIELDS[19])
                val cASHFLOW_RELATIVE_OneMonth = reader.readDouble(RESPONSE_FIELDS[20])
                val cASHFLOW_RELATIVE_TwoMonths = reader.readDouble(RESPONSE_FIELDS[21])
                val cASHFLOW_RELATIVE_ThreeMonths = reader.readDouble(RESPONSE_FIELDS[22])
                val roicActual = reader.readDouble(RESPONSE_FIELDS[23])
                val roicConsHigh = reader.readDouble(RESPONSE_FIELDS[24])
                val roicConsLow = reader.readDouble(RESPONSE_FIELDS[25])
                val roicConsMean = reader.readDouble(RESPONSE_FIELDS[26])
                val roicRelativeConsensusesAct = reader.readDouble(RESPONSE_FIELDS[27])
                val roicRelativeConsensusMean = reader.readDouble(RESPONSE_FIELDS[28])
                val roicRelativeHistoryAvg = reader.readDouble(RESPONSE_FIELDS[29])
                val roic3YrAvg = reader.readDouble(RESPONSE_FIELDS[30])
                val roic5YrAvg = reader.readDouble(RESPONSE_FIELDS[31])
                val roicAvg5Y = reader.readDouble(RESPONSE_FIELDS[32])
                val roicStock = reader.readDouble(RESPONSE_FIELDS[33])
                val roicMarket = reader.readDouble(RESPONSE_FIELDS[34])
                val roicSector = reader.readDouble(RESPONSE_FIELDS[35])
                val epsGrowthActual = reader.readDouble(RESPONSE_FIELDS[36])
                val epsGrowthConsHigh = reader.readDouble(RESPONSE_FIELDS[37])
                val epsGrowthConsLow = reader.readDouble(RESPONSE_FIELDS[38])
                val epsGrowthConsMean = reader.readDouble(RESPONSE_FIELDS[39])
                val epsGrowthRelativeConsensusesAct = reader.readDouble(RESPONSE_FIELDS[40])
                val epsGrowthRelativeConsensusMean = reader.readDouble(RESPONSE_FIELDS[41])
                val epsGrowthRelativeHistoryAvg = reader.readDouble(RESPONSE_FIELDS[42])
                val epsGrowth3YrAvg = reader.readDouble(RESPONSE_FIELDS[43])
                val epsGrowth5YrAvg = reader.readDouble(RESPONSE_FIELDS[44])
                val epsGrowth10YrAvg = reader.readDouble(RESPONSE_FIELDS[45])
                val epsGrowthIndustry = reader.readDouble(RESPONSE_FIELDS[46])
                val epsGrowthSector = reader.readDouble(RESPONSE_FIELDS[47])
                val epsGrowthMarket = reader.readDouble(RESPONSE_FIELDS[48])
                val salesGrowthActual = reader.readDouble(RESPONSE_FIELDS[49])
                val salesGrowthConsHigh = reader.readDouble(RESPONSE_FIELDS[50])
                val salesGrowthConsLow = reader.readDouble(RESPONSE_FIELDS[51])
                val salesGrowthConsMean = reader.readDouble(RESPONSE_FIELDS[52])
                // The arguments are positional, so their order must follow the parameter order
                // exactly. Most of them are Doubles, and swapping two of them still compiles but
                // silently puts values in the wrong fields.
                return RelativeConsensuse(
                    __typename,
                    relativeConsensuses,
                    fq, fy,
                    isActual,
                    dateHeld,
                    datePeriodEnds,
                    actualEPS,
                    actualSales,
                    actualBook,
                    actualCashFlow,
                    ePS_RELATIVE_OneWeek,
                    ePS_RELATIVE_OneMonth,
                    ePS_RELATIVE_TwoMonths,
                    ePS_RELATIVE_ThreeMonths,
                    rEVENUE_RELATIVE_OneWeek,
                    rEVENUE_RELATIVE_OneMonth,
                    rEVENUE_RELATIVE_TwoMonths,
                    rEVENUE_RELATIVE_ThreeMonths,
                    cASHFLOW_RELATIVE_OneWeek,
                    cASHFLOW_RELATIVE_OneMonth,
                    cASHFLOW_RELATIVE_TwoMonths,
                    cASHFLOW_RELATIVE_ThreeMonths,
                    roicActual,
                    roicConsHigh,
                    roicConsLow,
                    roicConsMean,
                    roicRelativeConsensusesAct,
                    roicRelativeConsensusMean,
                    roicRelativeHistoryAvg,
                    roic3YrAvg,
                    roic5YrAvg,
                    roicAvg5Y,
                    roicStock,
                    roicMarket,
                    roicSector,
                    epsGrowthActual,
                    epsGrowthConsHigh,
                    epsGrowthConsLow,
                    epsGrowthConsMean,
                    epsGrowthRelativeConsensusesAct,
                    epsGrowthRelativeConsensusMean,
                    epsGrowthRelativeHistoryAvg,
                    epsGrowth3YrAvg,
                    epsGrowth5YrAvg,
                    epsGrowth10YrAvg,
                    epsGrowthIndustry,
                    epsGrowthSector,
                    epsGrowthMarket,
                    salesGrowthActual,
                    salesGrowthConsHigh,
                    salesGrowthConsLow,
                    salesGrowthConsMean
                )
            }
        }
    }

    /**
     * __typename is non-null and every count is nullable. A missing or null count stays null and
     * is never turned into zero, so callers must treat null as "not reported", not as "none".
     */
    data class RecommendationConsensuse(
        val __typename: String,
        val numberOfStrongBuy: Int?,
        val numberOfBuy: Int?,
        val numberOfHold: Int?,
        val numberOfSell: Int?,
        val numberOfStrongSell: Int?
    ) {
        companion object {

            /**
             * The responseName and fieldName are identical because the query uses no aliases.
             * __typename is marked required and the counts optional, which matches the nullability
             * of the properties. The array is shared by invoke and marshaller, so both must use
             * the same index for the same field.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("NumberOfStrongBuy", "NumberOfStrongBuy", null, true, null),
                ResponseField.forInt("NumberOfBuy", "NumberOfBuy", null, true, null),
                ResponseField.forInt("NumberOfHold", "NumberOfHold", null, true, null),
                ResponseField.forInt("NumberOfSell", "NumberOfSell", null, true, null),
                ResponseField.forInt("NumberOfStrongSell", "NumberOfStrongSell", null, true, null)
            )
            /**
             * The reads run in the same index order as RESPONSE_FIELDS, and each value goes to the
             * constructor by name. For example, index 3 is NumberOfHold and ends up in
             * numberOfHold.
             */
            fun invoke(reader: ResponseReader): RecommendationConsensuse {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val numberOfStrongBuy = reader.readInt(RESPONSE_FIELDS[1])
                val numberOfBuy = reader.readInt(RESPONSE_FIELDS[2])
                val numberOfHold = reader.readInt(RESPONSE_FIELDS[3])
                val numberOfSell = reader.readInt(RESPONSE_FIELDS[4])
                val numberOfStrongSell = reader.readInt(RESPONSE_FIELDS[5])
                return RecommendationConsensuse(
                    __typename = __typename,
                    numberOfStrongBuy = numberOfStrongBuy,
                    numberOfBuy = numberOfBuy,
                    numberOfHold = numberOfHold,
                    numberOfSell = numberOfSell,
                    numberOfStrongSell = numberOfStrongSell
                )
            }
        }

        /**
         * This writes the fields back with the same descriptors and in the same order that invoke
         * reads them. Reading the written output therefore rebuilds an equal data class instance,
         * with null counts kept as null.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@RecommendationConsensuse.__typename)
                // writeInt takes a nullable value, so an absent count is written as an explicit
                // null, not omitted.
                writer.writeInt(RESPONSE_FIELDS[1], this@RecommendationConsensuse.numberOfStrongBuy)
                writer.writeInt(RESPONSE_FIELDS[2], this@RecommendationConsensuse.numberOfBuy)
                writer.writeInt(RESPONSE_FIELDS[3], this@RecommendationConsensuse.numberOfHold)
                writer.writeInt(RESPONSE_FIELDS[4], this@RecommendationConsensuse.numberOfSell)
                writer.writeInt(RESPONSE_FIELDS[5], this@RecommendationConsensuse.numberOfStrongSell)
            }
        }
    }
}
