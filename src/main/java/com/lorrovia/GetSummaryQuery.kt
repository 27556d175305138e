/*
 * Defines a GraphQL query that fetches one summary by id and turns the response into Kotlin
 * objects, which can also be written back out. The caller builds GetSummaryQuery with an id, which
 * variables() supplies both as a value map and through an input marshaller. queryDocument(),
 * name() and operationId() identify the request. responseFieldMapper() reads the reply through
 * Data.invoke, which reads the nested "summary" object through Summary.invoke. In each class, the
 * order of RESPONSE_FIELDS must match the indexes that invoke and marshaller use.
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
import com.lorrovia.type.CustomType

data class GetSummaryQuery(
    val id: String
) : Query<GetSummaryQuery.Data, GetSummaryQuery.Data, Operation.Variables> {
    /**
     * Transient, so serialization skips this anonymous object; it is rebuilt from id, the only
     * constructor property and so the only input to equals and hashCode.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // linkedMapOf keeps insertion order; the map holds just the single "id" entry.
            return linkedMapOf<String, Any?>().apply {
                put("id", id)
            }
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes id as a string input, matching the String! type that QUERY_DOCUMENT declares
            // for $id.
            return InputFieldMarshaller { writer ->
                writer.writeString("id", id)
            }
        }

    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { Data.invoke(it) }
    }

    /**
     * The parsed and wrapped types are the same Data, so the value passes through unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val summary: Summary?
    ) : Operation.Data {
        /**
         * A null summary writes a null object under the "summary" field.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], summary?.marshaller())
            }
        }

        companion object {
            /**
             * The one field passes the argument id, bound to the query variable named id, and is
             * nullable, so a missing summary gives Data(null).
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("summary", "summary",
                    mapOf(Pair("id", mapOf(Pair("kind", "Variable"), Pair("variableName", "id")
                        )
                    )
                ), true, null)
            )
            /**
             * readObject hands a nested reader to Summary.invoke only when the object is present.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    reader.readObject(RESPONSE_FIELDS[0]) { Summary.invoke(it) }
                )
            }
        }


    }


    data class Summary(
        val __typename: String,
        val summaryTitle: String?,
        val text: String?,
        val dayOf: String?,
        val briefingDotComDate: Any?,
        val id: String?,
        val saved: Boolean?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], summaryTitle)
                writer.writeString(RESPONSE_FIELDS[2], text)
                writer.writeString(RESPONSE_FIELDS[3], dayOf)
                // The cast holds because index 4 is built with forCustomType, and writeCustom
                // requires a CustomTypeField.
                writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, briefingDotComDate)
                writer.writeString(RESPONSE_FIELDS[5], id)
                writer.writeBoolean(RESPONSE_FIELDS[6], saved)
            }
        }

        companion object {
            /**
             * Indexes 0 to 6 are read and written by position in invoke and marshaller, so
             * reordering this array means changing both. Only __typename is declared non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("summaryTitle", "summaryTitle", null, true, null),
                ResponseField.forString("text", "text", null, true, null),
                ResponseField.forString("dayOf", "dayOf", null, true, null),
                ResponseField.forCustomType("briefingDotComDate", "briefingDotComDate",
                    null, true, CustomType.DATETIME, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forBoolean("saved", "saved", null, true, null)
            )
            operator fun invoke(reader: ResponseReader) :Summary {
                // A null __typename makes the cast to String throw; every other field may be null.
                return  Summary(
                    reader.readString(RESPONSE_FIELDS[0]) as String,
                    reader.readString(RESPONSE_FIELDS[1]),
                    reader.readString(RESPONSE_FIELDS[2]),
                    reader.readString(RESPONSE_FIELDS[3]),
                    reader.readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
                    reader.readString(RESPONSE_FIELDS[5]),
                    reader.readBoolean(RESPONSE_FIELDS[6])
                )
            }
        }
    }

    companion object {
        const val OPERATION_ID = "4a08bb3fddd08d7dab0fe47e5bae0dcbff982c6edc81a4db5d7c8058dcd40189"
        /**
         * ${'$'} puts a literal dollar sign into the raw string so $id is not a Kotlin template,
         * and trimIndent removes the shared leading indentation.
         */
        val QUERY_DOCUMENT =
            """
            query getSummary(${'$'}id: String!) {
              summary(id: ${'$'}id) {
                __typename
                summaryTitle
                text
                dayOf
                briefingDotComDate
                id
                saved
              }
            }
            """.trimIndent()
        /**
         * Returns "getSummary", the same name the query declares in QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "getSummary"
            }
        }
    }
}
