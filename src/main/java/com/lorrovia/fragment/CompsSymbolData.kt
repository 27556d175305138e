/*
 * Maps a GraphQL fragment selected on the Symbol type onto a Kotlin data class with three nested
 * object types, and back. Reading runs through each companion's invoke operator, which pulls
 * fields from a ResponseReader and builds nested objects by passing their own invoke as the
 * readObject callback. Writing runs through each marshaller, which hands nested marshallers to the
 * writer. Each class has a private RESPONSE_FIELDS array whose indices are shared by its reader
 * and writer, so both must use the same order. FRAGMENT_DEFINITION holds the selection text that
 * these fields must mirror.
 */
package com.lorrovia.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * Holds one Symbol result: a required __typename, nullable scalar fields, and three nullable
 * nested objects that stay null when the response carries no object for them.
 */
data class CompsSymbolData(
    val __typename: String,
    val id: String?,
    val name: String?,
    val symbol: String?,
    val sector: String?,
    val market: String?,
    val isTORHasUSDFins: Boolean?,
    val portfolioStats: PortfolioStat?,
    val metric: Metric?,
    val ratiosData: RatiosDatum?
) : GraphqlFragment {
    /**
     * Writes each property against the ResponseField at the same index that invoke reads from, so
     * a round trip through invoke and marshaller keeps every value in its slot.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], id)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeString(RESPONSE_FIELDS[3], symbol)
        writer.writeString(RESPONSE_FIELDS[4], sector)
        writer.writeString(RESPONSE_FIELDS[5], market)
        writer.writeBoolean(RESPONSE_FIELDS[6], isTORHasUSDFins)
        // The safe call passes null to writeObject when portfolioStats is absent, instead of
        // building a marshaller for a missing object; the next two lines handle metric and
        // ratiosData the same way.
        writer.writeObject(RESPONSE_FIELDS[7], portfolioStats?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[8], metric?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[9], ratiosData?.marshaller())
    }

    /**
     * Shared by the parsing entry point and the marshaller; all members here are static-like and
     * hold no per-instance state.
     */
    companion object {
        /**
         * The fourth argument of each factory is Apollo's optional flag: only __typename is marked
         * false, matching its non-null Kotlin type, while every other entry is true to match a
         * nullable property.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("id", "id", null, true, null),
            ResponseField.forString("name", "name", null, true, null),
            ResponseField.forString("symbol", "symbol", null, true, null),
            ResponseField.forString("sector", "sector", null, true, null),
            ResponseField.forString("market", "market", null, true, null),
            ResponseField.forBoolean("isTORHasUSDFins", "isTORHasUSDFins", null, true, null),
            ResponseField.forObject("portfolioStats", "portfolioStats", null, true, null),
            ResponseField.forObject("metric", "metric", null, true, null),
            ResponseField.forObject("ratiosData", "ratiosData", null, true, null)
        )

        /**
         * Nested selections here must list the same fields, in the same names, as RESPONSE_FIELDS
         * in PortfolioStat, Metric and RatiosDatum; adding a field to one without the other leaves
         * it unread or unrequested.
         */
        val FRAGMENT_DEFINITION: String =
            "fragment CompsSymbolData on Symbol {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  symbol\n" +
                "  sector\n" +
                "  market\n" +
                "  isTORHasUSDFins\n" +
                "  portfolioStats {\n" +
                "    __typename\n" +
                "    shares\n" +
                "  }\n" +
                "  metric {\n" +
                "    __typename\n" +
                "    id\n" +
                "    price\n" +
                "    sharePrice: price\n" +
                "    change\n" +
                "    marketCap\n" +
                "    changePercent\n" +
                "    extendedPrice\n" +
                "    extendedChange\n" +
                "    extendedChangePercent\n" +
                "  }\n" +
                "  ratiosData {\n" +
                "    __typename\n" +
                "    currencySymbol\n" +
                "  }\n" +
                "}"

        /**
         * Names the only GraphQL type this fragment applies to, matching the "on Symbol" clause in
         * FRAGMENT_DEFINITION.
         */
        val POSSIBLE_TYPES: Array<String> = arrayOf("Symbol")

        /**
         * Builds a CompsSymbolData by reading each field through its RESPONSE_FIELDS entry, in
         * index order from 0 to 9.
         */
        operator fun invoke(reader: ResponseReader): CompsSymbolData {
            val __typename = reader.readString(RESPONSE_FIELDS[0])
            val id = reader.readString(RESPONSE_FIELDS[1])
            val name = reader.readString(RESPONSE_FIELDS[2])
            val symbol = reader.readString(RESPONSE_FIELDS[3])
            val sector = reader.readString(RESPONSE_FIELDS[4])
            val market = reader.readString(RESPONSE_FIELDS[5])
            val isTORHasUSDFins = reader.readBoolean(RESPONSE_FIELDS[6])
            // The lambda receives a reader scoped to the nested object and delegates to
            // PortfolioStat's own invoke; the metric and ratiosData lines below follow the same
            // pattern.
            val portfolioStats = reader.readObject<PortfolioStat>(RESPONSE_FIELDS[7]) { PortfolioStat(it) }
            val metric = reader.readObject<Metric>(RESPONSE_FIELDS[8]) { Metric(it) }
            val ratiosData = reader.readObject<RatiosDatum>(RESPONSE_FIELDS[9]) { RatiosDatum(it) }

            // Named arguments keep each read value bound to the right property even though many
            // share the type String? or Double?.
            return CompsSymbolData(
                __typename = __typename,
                id = id,
                name = name,
                symbol = symbol,
                sector = sector,
                market = market,
                isTORHasUSDFins = isTORHasUSDFins,
                portfolioStats = portfolioStats,
                metric = metric,
                ratiosData = ratiosData
            )
        }
    }

    /**
     * Carries the portfolioStats selection, which holds only the typename and a nullable share
     * count.
     */
    data class PortfolioStat(
        val __typename: String,
        val shares: Double?
    ) {
        /**
         * Writes __typename at index 0 and shares at index 1, the same indices that invoke reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeDouble(RESPONSE_FIELDS[1], shares)
        }

        companion object {
            /**
             * Kept private and separate from the outer array, so index 1 here means shares and not
             * the outer id.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forDouble("shares", "shares", null, true, null)
            )

            /**
             * Reads the two fields in array order and returns a new PortfolioStat; shares stays
             * null when the response has no value for it.
             */
            operator fun invoke(reader: ResponseReader): PortfolioStat {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val shares = reader.readDouble(RESPONSE_FIELDS[1])

                return PortfolioStat(
                    __typename = __typename,
                    shares = shares
                )
            }
        }
    }

    /**
     * Carries the metric selection: an id plus nullable numeric quotes, including extended-session
     * values and the sharePrice alias.
     */
    data class Metric(
        val __typename: String,
        val id: String?,
        val price: Double?,
        val sharePrice: Double?,
        val change: Double?,
        val marketCap: Double?,
        val changePercent: Double?,
        val extendedPrice: Double?,
        val extendedChange: Double?,
        val extendedChangePercent: Double?
    ) {
        /**
         * Emits the ten fields at indices 0 through 9, the same order invoke reads them in.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], id)
            writer.writeDouble(RESPONSE_FIELDS[2], price)
            // Written under the response name sharePrice, so a serialized result keeps the alias
            // as a key of its own, separate from price.
            writer.writeDouble(RESPONSE_FIELDS[3], sharePrice)
            writer.writeDouble(RESPONSE_FIELDS[4], change)
            writer.writeDouble(RESPONSE_FIELDS[5], marketCap)
            writer.writeDouble(RESPONSE_FIELDS[6], changePercent)
            writer.writeDouble(RESPONSE_FIELDS[7], extendedPrice)
            writer.writeDouble(RESPONSE_FIELDS[8], extendedChange)
            writer.writeDouble(RESPONSE_FIELDS[9], extendedChangePercent)
        }

        companion object {
            /**
             * Entry 3 has response name sharePrice but field name price; every other entry uses
             * the same string for both.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                // sharePrice is an alias of the price field
                ResponseField.forDouble("sharePrice", "price", null, true, null),
                ResponseField.forDouble("change", "change", null, true, null),
                ResponseField.forDouble("marketCap", "marketCap", null, true, null),
                ResponseField.forDouble("changePercent", "changePercent", null, true, null),
                ResponseField.forDouble("extendedPrice", "extendedPrice", null, true, null),
                ResponseField.forDouble("extendedChange", "extendedChange", null, true, null),
                ResponseField.forDouble("extendedChangePercent", "extendedChangePercent", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Metric {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val id = reader.readString(RESPONSE_FIELDS[1])
                val price = reader.readDouble(RESPONSE_FIELDS[2])
                // Reads the aliased key; if the server answers price as 12.5, both price and
                // sharePrice come back as 12.5, because the fragment selects that field twice.
                val sharePrice = reader.readDouble(RESPONSE_FIELDS[3])
                val change = reader.readDouble(RESPONSE_FIELDS[4])
                val marketCap = reader.readDouble(RESPONSE_FIELDS[5])
                val changePercent = reader.readDouble(RESPONSE_FIELDS[6])
                val extendedPrice = reader.readDouble(RESPONSE_FIELDS[7])
                val extendedChange = reader.readDouble(RESPONSE_FIELDS[8])
                val extendedChangePercent = reader.readDouble(RESPONSE_FIELDS[9])

                // Passes all ten read values through unchanged; no field is derived from another
                // here.
                return Metric(
                    __typename = __typename,
                    id = id,
                    price = price,
                    sharePrice = sharePrice,
                    change = change,
                    marketCap = marketCap,
                    changePercent = changePercent,
                    extendedPrice = extendedPrice,
                    extendedChange = extendedChange,
                    extendedChangePercent = extendedChangePercent
                )
            }
        }
    }

    /**
     * Carries the ratiosData selection, which holds only the typename and a nullable currency
     * symbol string.
     */
    data class RatiosDatum(
        val __typename: String,
        val currencySymbol: String?
    ) {
        /**
         * Writes __typename and currencySymbol at indices 0 and 1, matching the order invoke
         * reads.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], currencySymbol)
        }

        companion object {
            /**
             * Like the other nested arrays, it is private to this class, so its indices never
             * clash with the outer fields.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("currencySymbol", "currencySymbol", null, true, null)
            )

            /**
             * Reads both fields in array order and returns a new RatiosDatum; this is the callback
             * target used for the outer ratiosData read.
             */
            operator fun invoke(reader: ResponseReader): RatiosDatum {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val currencySymbol = reader.readString(RESPONSE_FIELDS[1])

                return RatiosDatum(
                    __typename = __typename,
                    currencySymbol = currencySymbol
                )
            }
        }
    }
}
