/*
 * Defines an Apollo GraphQL query that fetches intraday chart points for one symbol, with an
 * optional chart type and range count. Apollo reads variables() to send the inputs alongside
 * QUERY_DOCUMENT, then parses the reply through responseFieldMapper into Data, which builds one
 * Intraday per list entry. The marshaller methods go the other way, writing Data and each Intraday
 * back out in the same field order. Each RESPONSE_FIELDS array is shared by its reader and writer
 * code, so the indexes used on both sides must match.
 */
package com.lorrovia

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType
import com.lorrovia.type.MarketStatus

/**
 * symbol maps to the required String! variable. chartType and rangeCount are Apollo Input
 * wrappers, so "not set" (Input.absent()) is kept apart from "set to null".
 */
data class GetChartIntradayQuery(
    val symbol: String,
    val chartType: Input<String>,
    val rangeCount: Input<Int>
) : Query<GetChartIntradayQuery.Data, GetChartIntradayQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Inputs that were never set are left out of the variables entirely
        override fun valueMap(): Map<String, Any?> {
            // LinkedHashMap keeps insertion order. For example, symbol "X", chartType
            // Input.fromNullable("line") and rangeCount Input.absent() give {symbol=X,
            // chartType=line}.
            val map = LinkedHashMap<String, Any?>()
            map["symbol"] = this@GetChartIntradayQuery.symbol
            // An Input that is defined but holds null still adds the key, with a null value.
            if (this@GetChartIntradayQuery.chartType.defined) {
                map["chartType"] = this@GetChartIntradayQuery.chartType.value
            }
            if (this@GetChartIntradayQuery.rangeCount.defined) {
                map["rangeCount"] = this@GetChartIntradayQuery.rangeCount.value
            }
            return map
        }

        // Applies the same defined checks as valueMap(), so the written variables match the map; a
        // change to one must be made in the other.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("symbol", this@GetChartIntradayQuery.symbol)
                if (this@GetChartIntradayQuery.chartType.defined) writer.writeString("chartType", this@GetChartIntradayQuery.chartType.value)
                if (this@GetChartIntradayQuery.rangeCount.defined) writer.writeInt("rangeCount", this@GetChartIntradayQuery.rangeCount.value)
            }
        }

    }

    /**
     * Returns the single instance built at construction, not a new object per call.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Data is both the parsed type and the returned type, so no wrapping happens.
     */
    override fun wrapData(data: GetChartIntradayQuery.Data?): GetChartIntradayQuery.Data? = data

    /**
     * Delegates to Data.invoke, which reads the top-level intraday list and, through it, each
     * Intraday.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<GetChartIntradayQuery.Data> {
            return ResponseFieldMapper { reader -> GetChartIntradayQuery.Data.invoke(reader) }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the fixed OPERATION_ID constant.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * One chart point. Only __typename is non-null. date is the DATETIME custom scalar, held as
     * Any? because no concrete type is fixed here.
     */
    data class Intraday(
        val __typename: String,
        val date: Any?,
        val price: Double?,
        val volume: Double?,
        val marketStatus: MarketStatus?,
        val open: Double?,
        val close: Double?,
        val high: Double?,
        val low: Double?
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order; marketStatus goes out as its rawValue
         * string, or null.
         */
        fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeString(RESPONSE_FIELDS[0], __typename)
                    // The cast is needed because writeCustom takes a CustomTypeField; index 1 is
                    // the only forCustomType entry.
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
                    writer.writeDouble(RESPONSE_FIELDS[2], price)
                    writer.writeDouble(RESPONSE_FIELDS[3], volume)
                    writer.writeString(
                        RESPONSE_FIELDS[4],
                        if (marketStatus != null) marketStatus!!.rawValue else null
                    )
                    writer.writeDouble(RESPONSE_FIELDS[5], open)
                    writer.writeDouble(RESPONSE_FIELDS[6], close)
                    writer.writeDouble(RESPONSE_FIELDS[7], high)
                    writer.writeDouble(RESPONSE_FIELDS[8], low)
                }
            }



        companion object {
            /**
             * The index of each entry is the contract with marshaller() and invoke(). Inserting or
             * reordering an entry shifts every later index on both sides. Every field except
             * __typename is marked optional.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString(
                "__typename",
                "__typename",
                null,
                false,
                null
            ), ResponseField.forCustomType(
                "date",
                "date",
                null,
                true,
                CustomType.DATETIME,
                null
            ), ResponseField.forDouble(
                "price",
                "price",
                null,
                true,
                null
            ), ResponseField.forDouble(
                "volume",
                "volume",
                null,
                true,
                null
            ), ResponseField.forEnum(
                "marketStatus",
                "marketStatus",
                null,
                true,
                null
            ), ResponseField.forDouble(
                "open",
                "open",
                null,
                true,
                null
            ), ResponseField.forDouble(
                "close",
                "close",
                null,
                true,
                null
            ), ResponseField.forDouble(
                "high",
                "high",
                null,
                true,
                null
            ), ResponseField.forDouble(
                "low",
                "low",
                null,
                true,
                null
            ))

            /**
             * Reads each field by its index in RESPONSE_FIELDS and then builds the data class.
             */
            operator fun invoke(reader: ResponseReader): Intraday {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val date = reader.readCustomType<Any>(
                    RESPONSE_FIELDS[1] as ResponseField.CustomTypeField
                )
                val price = reader.readDouble(RESPONSE_FIELDS[2])
                val volume = reader.readDouble(RESPONSE_FIELDS[3])
                // The enum arrives as a string; a null string stays null and skips safeValueOf.
                val marketStatus = reader.readString(RESPONSE_FIELDS[4])?.let { MarketStatus.safeValueOf(it) }
                val open = reader.readDouble(RESPONSE_FIELDS[5])
                val close = reader.readDouble(RESPONSE_FIELDS[6])
                val high = reader.readDouble(RESPONSE_FIELDS[7])
                val low = reader.readDouble(RESPONSE_FIELDS[8])
                // __typename is declared non-optional, so if it comes back missing, the !! throws
                // a NullPointerException.
                return Intraday(
                    __typename!!, date, price,
                    volume, marketStatus, open, close, high, low
                )
            }
        }
    }

    /**
     * The list itself is non-null, but its elements may be null.
     */
    data class Data(
        @Deprecated(message = "No longer supported")
        val intraday: List<Intraday?>
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeList(
                        RESPONSE_FIELDS[0],
                        intraday
                    ) { value, listItemWriter ->
                        if (value != null) {
                            // A null item is written as writeObject(null), so every element keeps
                            // its position in the list.
                            for (item in value) {
                                listItemWriter.writeObject(item?.marshaller())
                            }

                        }
                    }
                }
            }

        companion object {
            /**
             * The arguments map binds each intraday argument to the operation variable of the same
             * name, so the values come from variables() at request time. The list is marked
             * non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList(
                    "intraday",
                    "intraday",
                    mapOf(
                        "symbol" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "symbol"
                        ), "chartType" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "chartType"
                        ), "rangeCount" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "rangeCount"
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * Reads the list and parses each item as an object through Intraday.invoke; the
             * trailing !! throws if the list is absent.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    reader.readList<Intraday>(
                        RESPONSE_FIELDS[0]
                    ) { listItemReader ->
                        listItemReader.readObject<Intraday> { objectReader ->
                            Intraday(
                                objectReader
                            )
                        }
                    }!!)
            }
        }
    }


    companion object {
        const val OPERATION_ID: String = "783b5d079668d5f3706b577818258e7e5a3b70b9d502fe14591a2022d71cd4ef"
        /**
         * The $ signs are escaped for Kotlin. The variable types (String!, String, Int) match how
         * the variables code treats symbol as required and the other two as optional.
         */
        val QUERY_DOCUMENT: String = "query getChartIntraday(\$symbol: String!, \$chartType: String, \$rangeCount: Int) {\n  intraday(symbol: \$symbol, chartType: \$chartType, rangeCount: \$rangeCount) {\n    __typename\n    date\n    price\n    volume\n    marketStatus\n    open\n    close\n    high\n    low\n  }\n}"
        val OPERATION_NAME: OperationName = object : OperationName {
            // This name must match the operation name declared in QUERY_DOCUMENT.
            override fun name(): String = "getChartIntraday"
        }
    }
}
