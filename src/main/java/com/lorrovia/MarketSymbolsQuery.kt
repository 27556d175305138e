/*
 * Defines an Apollo GraphQL query that sends a list of symbol strings and maps the response into
 * nested data classes. The query object gives the Apollo client the operation id, the document
 * text and the name, and its variables object writes the symbols list as the only input. Responses
 * are parsed top-down: Data reads the symbols list, each element is built by Symbol, and Symbol
 * may build an IntradaySnapshot. Each nested class pairs a RESPONSE_FIELDS array with a reader
 * (invoke) and a writer (marshaller) that index that array by position, so a field must be changed
 * in all three together.
 */
package com.lorrovia

import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter

data class MarketSymbolsQuery(val symbols: List<String>)
        : Query<MarketSymbolsQuery.Data, MarketSymbolsQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the property declared below, which is built once per instance from the constructor's
     * symbols.
     */
    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The first two type parameters of Query are both Data, so parsed data passes through
     * unchanged.
     */
    override fun wrapData(data: Data?) = data

    /**
     * The backing field is marked transient for Java serialization; the anonymous object captures
     * symbols, so its map and marshaller reflect the constructor list.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key "symbols" matches the $symbols variable declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = mapOf(
                "symbols" to symbols
        )

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            // Writes one string item per element, so ["A", "B"] gives two items and an empty list
            // gives an empty list.
            it.writeList("symbols") { listItemWriter ->
                symbols.forEach { listItemWriter.writeString(it) } }
        }
    }

    data class Symbol(
            val __typename: String,
            val symbol: String?,
            val id: String?,
            val name: String?,
            val intradaySnapshot: IntradaySnapshot?
    ) {
        /**
         * Writes fields in RESPONSE_FIELDS order; a null intradaySnapshot hands writeObject a null
         * marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], symbol)
            it.writeString(RESPONSE_FIELDS[2], id)
            it.writeString(RESPONSE_FIELDS[3], name)
            it.writeObject(RESPONSE_FIELDS[4], intradaySnapshot?.marshaller())
        }

        companion object {
            /**
             * Only __typename is declared non-optional (false); the other four fields are optional
             * (true), matching the nullable properties.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("symbol", "symbol", null, true, null),
            ResponseField.forString("id", "id", null, true, null), ResponseField.forString("name", "name", null, true, null),
            ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null))

            operator fun invoke(reader: ResponseReader): Symbol {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val symbol = reader.readString(RESPONSE_FIELDS[1])
                val id = reader.readString(RESPONSE_FIELDS[2])
                val name = reader.readString(RESPONSE_FIELDS[3])
                // The nested reader is handed to IntradaySnapshot's invoke, so the snapshot is
                // parsed with that class's own field list.
                val intradaySnapshot = reader.readObject<IntradaySnapshot>(RESPONSE_FIELDS[4]) { reader ->
                    IntradaySnapshot(reader)
                }
                return Symbol(
                        __typename = __typename,
                        symbol = symbol,
                        id = id,
                        name = name,
                        intradaySnapshot = intradaySnapshot
                )
            }
        }
    }

    data class IntradaySnapshot(
            val __typename: String,
            val id: String?,
            val changePercent: Double?,
            val extendedChangePercent: Double?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], id)
            // writeDouble accepts the nullable values, so a missing percentage is written as null.
            it.writeDouble(RESPONSE_FIELDS[2], changePercent)
            it.writeDouble(RESPONSE_FIELDS[3], extendedChangePercent)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("id", "id", null, true, null),
            ResponseField.forDouble("changePercent", "changePercent", null, true, null),
            ResponseField.forDouble("extendedChangePercent", "extendedChangePercent", null, true, null))

            operator fun invoke(reader: ResponseReader): IntradaySnapshot {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val id = reader.readString(RESPONSE_FIELDS[1])
                val changePercent = reader.readDouble(RESPONSE_FIELDS[2])
                val extendedChangePercent = reader.readDouble(RESPONSE_FIELDS[3])
                return IntradaySnapshot(
                        __typename = __typename,
                        id = id,
                        changePercent = changePercent,
                        extendedChangePercent = extendedChangePercent
                )
            }
        }
    }

    data class Data(
            val symbols: List<Symbol?>?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // The outer value?. writes no items when the list is null, and a null element is
            // written through it?.marshaller() as a null object.
            it.writeList(RESPONSE_FIELDS[0], symbols) {value, listItemWriter -> value?.forEach {
                        listItemWriter.writeObject(it?.marshaller())
                    } }
        }

        companion object {
            /**
             * The argument map tells Apollo that the field's symbols argument comes from the
             * variable named symbols, matching symbols(symbols: $symbols) in the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("symbols", "symbols", mapOf<String, Any?>(
                    "symbols" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "symbols")), true, null))

            operator fun invoke(reader: ResponseReader): Data {
                // Each item is read as an object and built by Symbol's invoke, which fits the
                // declared List<Symbol?>? type.
                val symbols = reader.readList<Symbol>(RESPONSE_FIELDS[0]) { listReader ->
                    listReader.readObject<Symbol> { reader ->
                        Symbol(reader)
                    }
                }
                return Data(
                        symbols = symbols
                )
            }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "dab35bbc91facf5601824bce847ccf73679faa3a5d8a9db359b5c43ceafbf0e7"

        /**
         * ${'$'} puts a literal dollar sign into the raw string, where a bare $ would start a
         * Kotlin template; trimIndent strips the shared indentation, and [String]! makes the list
         * itself required.
         */
        val QUERY_DOCUMENT: String = """
        query marketSymbols(${'$'}symbols: [String]!) {
          symbols(symbols: ${'$'}symbols) {
            __typename
            symbol
            id
            name
            intradaySnapshot {
              __typename
              id
              changePercent
              extendedChangePercent
            }
          }
        }
        """.trimIndent()

        val OPERATION_NAME: OperationName = object : OperationName {
            // This name matches the operation name marketSymbols in QUERY_DOCUMENT.
            override fun name(): String = "marketSymbols"
        }
    }
}
