/*
 * Defines a GraphQL query with no variables that fetches a list of trending symbols, each with an
 * optional intraday price snapshot and position object, and maps the response onto Kotlin data
 * classes. The Apollo client gets the document, id and name from the outer companion object, then
 * calls responseFieldMapper. That mapper builds Data, whose reader walks into TrendingSymbol,
 * which in turn reads IntradaySnapshot and Position. Each data class pairs a marshaller that
 * writes fields out with a companion invoke that reads them, and both index one RESPONSE_FIELDS
 * array, so the array order, reader order and writer order must stay in step.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * Data serves as both the raw response type and the wrapped result type, which is why wrapData can
 * hand its argument back unchanged.
 */
class GetTrendingSymbolsQuery : Query<GetTrendingSymbolsQuery.Data, GetTrendingSymbolsQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The query document declares no variables, so the library's shared empty variables object is
     * returned; adding a variable to QUERY_DOCUMENT would also require returning real Variables
     * here.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Parsing a whole response starts at Data's companion invoke, which recursively builds
        // every nested class.
        return ResponseFieldMapper { Data.invoke(it) }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }


    data class Data(val trendingSymbols: List<TrendingSymbol?>?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // A null list makes the callback skip writing. In a non-null list every element is
            // still handed to writeObject, and a null element gets a null marshaller, so a list
            // such as [A, null] passes two items to the writer.
            return ResponseFieldMarshaller { writer ->
                writer.writeList(
                    RESPONSE_FIELDS[0],
                    trendingSymbols
                ) { value, listItemWriter ->
                    if (null != value) {
                        for (item_trendingSymbols in value) {
                            listItemWriter.writeObject(item_trendingSymbols?.marshaller())
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * The single entry is flagged optional to match the nullable list type, and its index
             * 0 is what both marshaller and invoke refer to.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forList(
                    "trendingSymbols",
                    "trendingSymbols",
                    null,
                    true,
                    null
                )
            )

            /**
             * The inner lambda parameter named reader shadows the outer one, so each
             * TrendingSymbol is built from the reader scoped to its own list element.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    trendingSymbols = reader.readList(
                        RESPONSE_FIELDS[0]
                    ) { reader1 -> reader1.readObject { reader -> TrendingSymbol.invoke(reader) } }
                )
            }
        }
    }

    data class TrendingSymbol(
        val __typename: String,
        val symbol: String?,
        val id: String?,
        val name: String?,
        val intradaySnapshot: IntradaySnapshot?,
        val positions: Position?
    ) {
        /**
         * Writes fields in RESPONSE_FIELDS order; a nested object that is absent is written with a
         * null marshaller instead of its own.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], symbol)
                writer.writeString(RESPONSE_FIELDS[2], id)
                writer.writeString(RESPONSE_FIELDS[3], name)
                writer.writeObject(
                    RESPONSE_FIELDS[4],
                    if (intradaySnapshot != null) intradaySnapshot.marshaller() else null
                )
                writer.writeObject(
                    RESPONSE_FIELDS[5],
                    if (positions != null) positions.marshaller() else null
                )
            }
        }

        companion object {
            /**
             * Only __typename is flagged non-optional, matching the only non-nullable constructor
             * parameter. Positions in this array are the indices used by marshaller and invoke, so
             * inserting a field means shifting every index after it in both.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("symbol", "symbol", null, true, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null),
                ResponseField.forObject("positions", "positions", null, true, null)
            )

            /**
             * Reads the four strings first, then the two nested objects, each through the matching
             * companion invoke. For example, an element carrying symbol and name but no
             * intradaySnapshot yields a TrendingSymbol whose intradaySnapshot is null while
             * positions may still be filled.
             */
            operator fun invoke(reader: ResponseReader): TrendingSymbol {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val symbol = reader.readString(RESPONSE_FIELDS[1])
                val id = reader.readString(RESPONSE_FIELDS[2])
                val name = reader.readString(RESPONSE_FIELDS[3])
                val intradaySnapshot = reader.readObject(RESPONSE_FIELDS[4])
                { reader -> IntradaySnapshot.invoke(reader) }
                val positions = reader.readObject(RESPONSE_FIELDS[5])
                { reader -> Position.invoke(reader) }
                return TrendingSymbol(
                    __typename,
                    symbol,
                    id,
                    name,
                    intradaySnapshot,
                    positions
                )

            }
        }
    }

    /**
     * The positions property of TrendingSymbol holds at most one Position, not a list.
     */
    data class Position(
        val __typename: String,
        val isPortfolioStock: Boolean?,
        val position: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // A null isPortfolioStock is written as null rather than being turned into false.
                writer.writeBoolean(RESPONSE_FIELDS[1], isPortfolioStock)
                writer.writeString(RESPONSE_FIELDS[2], position)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("isPortfolioStock", "isPortfolioStock", null, true, null),
                ResponseField.forString("position", "position", null, true, null)
            )

            /**
             * position is kept as the raw string from the response; nothing here parses it as a
             * number.
             */
            operator fun invoke(reader: ResponseReader): Position {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val isPortfolioStock = reader.readBoolean(RESPONSE_FIELDS[1])
                val position = reader.readString(RESPONSE_FIELDS[2])
                return Position(
                    __typename,
                    isPortfolioStock,
                    position
                )
            }
        }
    }

    /**
     * change and changePercent are taken from the response as given and never derived from price
     * here, so a snapshot can carry a price with null change values.
     */
    data class IntradaySnapshot(
        val __typename: String,
        val id: String?,
        val price: Double?,
        val change: Double?,
        val changePercent: Double?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], id)
                // All three numeric fields go through writeDouble in the same order they occupy in
                // RESPONSE_FIELDS.
                writer.writeDouble(RESPONSE_FIELDS[2], price)
                writer.writeDouble(RESPONSE_FIELDS[3], change)
                writer.writeDouble(RESPONSE_FIELDS[4], changePercent)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                ResponseField.forDouble("change", "change", null, true, null),
                ResponseField.forDouble("changePercent", "changePercent", null, true, null)
            )

            /**
             * Reads all five fields by index; a null price, change or changePercent passes through
             * to the constructor unchanged.
             */
            operator fun invoke(reader: ResponseReader): IntradaySnapshot {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val id = reader.readString(RESPONSE_FIELDS[1])
                val price = reader.readDouble(RESPONSE_FIELDS[2])
                val change = reader.readDouble(RESPONSE_FIELDS[3])
                val changePercent = reader.readDouble(RESPONSE_FIELDS[4])
                return IntradaySnapshot(
                    __typename,
                    id,
                    price,
                    change,
                    changePercent
                )
            }
        }
    }

    /**
     * Holds the constants that operationId, queryDocument and name return, so each query instance
     * shares them.
     */
    companion object {
        // Id used to map this operation to a stored operation.
        const val OPERATION_ID: String =
            "26d1950da528b9a421add55dc831e7fad4fae6c8f448e38d38856298974805f5"

        // The raw GraphQL document of this query.
        val QUERY_DOCUMENT: String =
            "query getTrendingSymbols {\n" +
                    "  trendingSymbols {\n" +
                    "    __typename\n" +
                    "    symbol\n" +
                    "    id\n" +
                    "    name\n" +
                    "    intradaySnapshot {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "      price\n" +
                    "      change\n" +
                    "      changePercent\n" +
                    "    }\n" +
                    "    positions {\n" +
                    "      __typename\n" +
                    "      isPortfolioStock\n" +
                    "      position\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"

        // Name identifying this operation.
        val OPERATION_NAME: OperationName = object : OperationName {
            // This string matches the operation name inside QUERY_DOCUMENT, so renaming the query
            // means changing both together.
            override fun name(): String {
                return "getTrendingSymbols"
            }
        }
    }
}
