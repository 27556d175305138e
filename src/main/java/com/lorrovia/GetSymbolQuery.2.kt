package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

class GetSymbolQuery : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
    companion object {
        /**
         * JvmName keeps the Java-visible getters upper-case, so Java callers use
         * getQUERY_DOCUMENT() and getOPERATION_NAME() instead of the default getQueryDocument()
         * and getOperationName().
         */
        @get:JvmName("getQUERY_DOCUMENT")
        val queryDocument: String
            get() = QUERY_DOCUMENT

        @get:JvmName("getOPERATION_NAME")
        val operationName: OperationName
            get() = OPERATION_NAME
    }

    data class RatiosDatum(
        val __typename: String,
        val reportingCurrency: String?,
        val exchangeRate: Double?,
        val priceAndVolume: PriceAndVolume?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], reportingCurrency)
                it.writeDouble(RESPONSE_FIELDS[2], exchangeRate)
                // A null priceAndVolume writes null rather than a nested object, which its
                // optional flag allows.
                it.writeObject(RESPONSE_FIELDS[3], priceAndVolume?.marshaller())
            }
        }

        companion object {
            /**
             * marshaller() and invoke() both address these entries by position, so reordering or
             * inserting one must be mirrored in both. Only __typename is marked non-optional
             * (false); every other field may be null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("reportingCurrency", "reportingCurrency", null, true, null),
                ResponseField.forDouble("exchangeRate", "exchangeRate", null, true, null),
                ResponseField.forObject(
                    "priceAndVolume",
                    "priceAndVolume",
                    null,
                    true,
                    null
                )
            )

            /**
             * __typename is required, so !! throws here when a response lacks it rather than
             * building an incomplete object.
             */
            operator fun invoke(reader: ResponseReader): RatiosDatum = RatiosDatum(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                reportingCurrency = reader.readString(RESPONSE_FIELDS[1]),
                exchangeRate = reader.readDouble(RESPONSE_FIELDS[2]),
                priceAndVolume = reader.readObject<PriceAndVolume>(RESPONSE_FIELDS[3]) {
                    // PriceAndVolume's own reader is used for the nested object; a null
                    // priceAndVolume field leaves the property null.
                    PriceAndVolume.invoke(
                        it
                    )
                }
            )
        }
    }

    data class IntradaySnapshot(
        val __typename: String,
        val id: String?,
        val price: Double?,
        val change: Double?,
        val changePercent: Double?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], id)
                it.writeDouble(RESPONSE_FIELDS[2], price)
                it.writeDouble(RESPONSE_FIELDS[3], change)
                it.writeDouble(RESPONSE_FIELDS[4], changePercent)
            }
        }

        companion object {
            /**
             * Indices 0 to 4 here must match the order used in marshaller() and invoke().
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forDouble("price", "price", null, true, null),
                ResponseField.forDouble("change", "change", null, true, null),
                ResponseField.forDouble("changePercent", "changePercent", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): IntradaySnapshot = IntradaySnapshot(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                id = reader.readString(RESPONSE_FIELDS[1]),
                price = reader.readDouble(RESPONSE_FIELDS[2]),
                change = reader.readDouble(RESPONSE_FIELDS[3]),
                changePercent = reader.readDouble(RESPONSE_FIELDS[4])
            )
        }
    }

    data class Position(
        val __typename: String,
        val isPortfolioStock: Boolean?,
        val position: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                // isPortfolioStock is nullable, so null is kept separate from false and written
                // back as null.
                it.writeBoolean(RESPONSE_FIELDS[1], isPortfolioStock)
                it.writeString(RESPONSE_FIELDS[2], position)
            }
        }

        companion object {
            /**
             * Indices 0 to 2 here must match the order used in marshaller() and invoke().
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean(
                    "isPortfolioStock",
                    "isPortfolioStock",
                    null,
                    true,
                    null
                ),
                ResponseField.forString("position", "position", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Position = Position(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                isPortfolioStock = reader.readBoolean(RESPONSE_FIELDS[1]),
                position = reader.readString(RESPONSE_FIELDS[2])
            )
        }
    }
}
