/*
 * Defines a GraphQL query named sectors that takes no arguments, along with typed models for its
 * response, for use with the Apollo runtime. To read a response, Apollo gets a mapper from
 * responseFieldMapper, which builds Data through its companion invoke. That reads the topSectors
 * list and passes each element to TopSector.invoke, which in turn calls Symbol.invoke and
 * IntradaySnapshot.invoke for the nested objects. Each marshaller does the reverse, writing the
 * same fields with the same ResponseField descriptors in the same order. Within each model, the
 * RESPONSE_FIELDS array, the constructor parameters and the selections in QUERY_DOCUMENT must stay
 * aligned by index.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.apollographql.apollo.api.ResponseWriter

/**
 * Both the data type and the wrapped type are Data, and the variables type is the empty
 * Operation.Variables, so callers construct the query with no arguments.
 */
class SectorsQuery : Query<SectorsQuery.Data, SectorsQuery.Data, Operation.Variables> {
    /**
     * Returns the fixed identifier from the companion; it has to stay paired with QUERY_DOCUMENT
     * whenever the document changes.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * The wrapped type is the same as the data type, so the parsed Data is returned unchanged and
     * never as null.
     */
    override fun wrapData(data: Data): Data? {
        return data
    }

    /**
     * Each call returns a new mapper. Data(responseReader) resolves to the companion invoke
     * operator, not the constructor, because its argument is a ResponseReader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper<Data> { responseReader -> Data(responseReader) }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * topSectors is null when the response carries null for that field; elements may also be null,
     * since readObject can yield null per item.
     */
    data class Data(val topSectors: List<TopSector>?) : Operation.Data{
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                responseWriter ->
                responseWriter.writeList(RESPONSE_FIELDS[0], topSectors){
                    list, listItemWriter ->
                    if (list != null) {
                        for (item in list) {
                            // A null element becomes writeObject(null) through the safe call, so
                            // nulls keep their positions in the written list.
                            listItemWriter.writeObject((item as TopSector?)?.marshaller());
                        }
                    }
                }
            }
        }


        companion object {
            /**
             * The arguments are response name, field name, arguments, optional flag and
             * conditions; true marks topSectors as nullable.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forList(
                    "topSectors",
                    "topSectors",
                    null,
                    true,
                    null
                )
            );

            /**
             * Called through Data(reader): it reads the single list field, and each item is parsed
             * as an object by TopSector.invoke.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    reader.readList(
                        RESPONSE_FIELDS[0]
                    ) { listItemReader ->
                        listItemReader.readObject { topSectorsReader ->
                            TopSector.invoke(
                                topSectorsReader
                            )
                        }
                    }
                )
            }

        }

    }

    /**
     * Only __typename is non-null, which matches its descriptor being the only one with the
     * optional flag set to false.
     */
    data class TopSector(
        val __typename: String,
        val mnemonic: String?,
        val iexMnemonic: String?,
        val title: String?,
        val position: String?,
        val symbols: List<Symbol>?,
        val intradaySnapshot: IntradaySnapshot?
    ) {
        /**
         * Writes happen in RESPONSE_FIELDS index order, from 0 to 6, which is the same order the
         * companion invoke reads them.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { responseWriter ->
                responseWriter.writeString(RESPONSE_FIELDS[0], __typename)
                responseWriter.writeString(RESPONSE_FIELDS[1], mnemonic)
                responseWriter.writeString(RESPONSE_FIELDS[2], iexMnemonic)
                responseWriter.writeString(RESPONSE_FIELDS[3], title)
                responseWriter.writeString(RESPONSE_FIELDS[4], position)
                responseWriter.writeList(
                    RESPONSE_FIELDS[5],
                    symbols
                ) { list, listItemWriter ->
                    if (list != null) {
                        // This explicit iterator loop gives the same result as the for loop in
                        // Data: each element is written in order, and null elements are written as
                        // null objects.
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            val listItem = iterator.next() as Symbol?
                            listItemWriter.writeObject(listItem?.marshaller())
                        }
                    }
                }
                // When intradaySnapshot is absent, a null object is written instead of calling a
                // marshaller.
                responseWriter.writeObject(
                    RESPONSE_FIELDS[6],
                    if (this.intradaySnapshot != null) this.intradaySnapshot!!.marshaller() else null
                )
            }
        }

        companion object {
            /**
             * The index positions here are what the marshaller and invoke refer to, so reordering
             * the entries without updating both would assign values to the wrong properties.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("mnemonic", "mnemonic", null, true, null),
                ResponseField.forString("iexMnemonic", "iexMnemonic", null, true, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("position", "position", null, true, null),
                ResponseField.forList(
                    "symbols",
                    "symbols",
                    null,
                    true,
                    null
                ),
                ResponseField.forObject(
                    "intradaySnapshot",
                    "intradaySnapshot",
                    null,
                    true,
                    null
                )
            )

            /**
             * The arguments are evaluated left to right, so fields are read in the order they are
             * declared. Nested symbols and intradaySnapshot are handed to their own companion
             * parsers.
             */
            operator fun invoke(reader: ResponseReader): TopSector {
                return TopSector(
                    reader.readString(RESPONSE_FIELDS[0]),
                    reader.readString(RESPONSE_FIELDS[1]),
                    reader.readString(RESPONSE_FIELDS[2]),
                    reader.readString(RESPONSE_FIELDS[3]),
                    reader.readString(RESPONSE_FIELDS[4]),
                    reader.readList(
                        RESPONSE_FIELDS[5]
                    ) { listItemReader ->
                        listItemReader.readObject { symbolsReader ->
                            Symbol.invoke(
                                symbolsReader
                            )
                        }
                    },
                    reader.readObject(
                        RESPONSE_FIELDS[6]
                    ) { intradaySnapshotReader ->
                        IntradaySnapshot.invoke(
                            intradaySnapshotReader
                        )
                    }
                )
            }
        }
    }

    /**
     * Holds a sector's price figures as nullable Doubles, alongside a string id and name; a field
     * that is null in the response stays null here.
     */
    data class IntradaySnapshot(
        val __typename: String,
        val id: String?,
        val name: String?,
        val price: Double?,
        val change: Double?,
        val changePercent: Double?,
        val extendedChangePercent: Double?
    ) {
        /**
         * The three string fields are written with writeString and the four numeric fields with
         * writeDouble, so the writer type matches each descriptor's forString or forDouble type.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { responseWriter ->
                responseWriter.writeString(RESPONSE_FIELDS[0], __typename)
                responseWriter.writeString(RESPONSE_FIELDS[1], id)
                responseWriter.writeString(RESPONSE_FIELDS[2], name)
                responseWriter.writeDouble(RESPONSE_FIELDS[3], price)
                responseWriter.writeDouble(RESPONSE_FIELDS[4], change)
                responseWriter.writeDouble(RESPONSE_FIELDS[5], changePercent)
                responseWriter.writeDouble(RESPONSE_FIELDS[6], extendedChangePercent)
            }
        }

        companion object {
            /**
             * Entries 3 to 6 are Double descriptors, matching the readDouble calls in invoke and
             * the writeDouble calls in the marshaller.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                ResponseField.forDouble("change", "change", null, true, null),
                ResponseField.forDouble(
                    "changePercent",
                    "changePercent",
                    null,
                    true,
                    null
                ),
                ResponseField.forDouble(
                    "extendedChangePercent",
                    "extendedChangePercent",
                    null,
                    true,
                    null
                )
            )

            /**
             * Maps each descriptor to the constructor parameter at the same position: price is
             * index 3, and extendedChangePercent is index 6.
             */
            operator fun invoke(reader: ResponseReader): IntradaySnapshot {
                return IntradaySnapshot(
                    reader.readString(RESPONSE_FIELDS[0]),
                    reader.readString(RESPONSE_FIELDS[1]),
                    reader.readString(RESPONSE_FIELDS[2]),
                    reader.readDouble(RESPONSE_FIELDS[3]),
                    reader.readDouble(RESPONSE_FIELDS[4]),
                    reader.readDouble(RESPONSE_FIELDS[5]),
                    reader.readDouble(RESPONSE_FIELDS[6])
                )
            }
        }
    }

    /**
     * One entry of a sector's symbols list, made up of its type name and a nullable ticker string.
     */
    data class Symbol(
        val __typename: String, val symbol: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { responseWriter ->
                responseWriter.writeString(RESPONSE_FIELDS[0], __typename)
                responseWriter.writeString(RESPONSE_FIELDS[1], symbol)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("symbol", "symbol", null, true, null)
            )

            /**
             * Reads __typename and then symbol; the trailing comma after the second argument is
             * allowed by Kotlin and has no effect.
             */
            operator fun invoke(reader: ResponseReader): Symbol {
                return Symbol(
                    reader.readString(RESPONSE_FIELDS[0]),
                    reader.readString(RESPONSE_FIELDS[1]),
                )
            }
        }
    }


    companion object {
        /**
         * Returned by operationId as an opaque identifier for this operation.
         */
        const val OPERATION_ID = "1431861742b90835410a838009ad977a7857e0715c7f11b4de7389818e2e6d96"

        /**
         * The selection order under topSectors, symbols and intradaySnapshot matches the
         * RESPONSE_FIELDS order of each model, and every object asks for __typename, which fills
         * the non-null __typename properties.
         */
        val QUERY_DOCUMENT = "query sectors {\n" +
                "  topSectors {\n" +
                "    __typename\n" +
                "    mnemonic\n" +
                "    iexMnemonic\n" +
                "    title\n" +
                "    position\n" +
                "    symbols {\n" +
                "      __typename\n" +
                "      symbol\n" +
                "    }\n" +
                "    intradaySnapshot {\n" +
                "      __typename\n" +
                "      id\n" +
                "      name\n" +
                "      price\n" +
                "      change\n" +
                "      changePercent\n" +
                "      extendedChangePercent\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * Returns the same name, sectors, that follows the query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "sectors"
            }
        }
    }
}
