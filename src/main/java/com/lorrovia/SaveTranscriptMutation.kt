/*
 * Wraps a GraphQL mutation for the Apollo runtime that sends one string id and reads back an
 * object holding a typename, an id and a saved flag. The runtime sends the variables object's
 * values with the document text, identified by the operation id and name. It then hands the
 * response to responseFieldMapper, which builds Data, and Data builds SaveTranscript from the
 * nested reader. Each marshaller writes the same fields back out, indexed the same way as its
 * RESPONSE_FIELDS array.
 */
package com.lorrovia

import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

data class SaveTranscriptMutation(val id: String) : Mutation<SaveTranscriptMutation.Data, SaveTranscriptMutation.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    data class SaveTranscript (
        val __typename: String,
        val id: String?,
        val saved: Boolean?
    ) {
        companion object {
            /**
             * invoke and marshaller read these by index, so their order must stay in step;
             * __typename is declared non-null, while id and saved may be null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, true, null),
                    ResponseField.forBoolean("saved", "saved", null, true, null)
            )

            operator fun invoke(reader: ResponseReader) = SaveTranscript(
                    reader.readString(RESPONSE_FIELDS[0]),
                    reader.readString(RESPONSE_FIELDS[1]),
                    reader.readBoolean(RESPONSE_FIELDS[2])
            )
        }

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], id)
            writer.writeBoolean(RESPONSE_FIELDS[2], saved)
        }
    }

    data class Data(val saveTranscript: SaveTranscript?) : Operation.Data {

        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], saveTranscript?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("saveTranscript",
                            "saveTranscript", mapOf<String, Any>(
                            "id" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "id"
                            )
                    ),
                            true,
                            null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The field is declared optional, so a null saveTranscript in the response gives a
                // Data whose saveTranscript is null.
                val saveTranscript = reader.readObject<SaveTranscript>(RESPONSE_FIELDS[0]) { reader ->
                    SaveTranscript(reader)
                }


                return Data(saveTranscript)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper() = ResponseFieldMapper { reader -> Data(reader) }

    /**
     * The data type and the wrapped type are both Data, so the parsed value passes through
     * unchanged.
     */
    override fun wrapData(data: Data?) = data

    companion object {
        const val OPERATION_ID = "49ef479487c50330c63e0ce005b8f8487fb8aa6382032afb099f9b3ce0352ec8"

        /**
         * ${'$'} yields a literal dollar sign so Kotlin does not interpolate $id, and trimIndent
         * strips the shared leading whitespace.
         */
        val QUERY_DOCUMENT: String = """
      mutation saveTranscript(${'$'}id: String!) {
        saveTranscript(id: ${'$'}id) {
          __typename
          id
          saved
        }
      }
       """.trimIndent()

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "saveTranscript"
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {

        override fun valueMap() = mutableMapOf(
            "id" to id
        )

        // Writes the same id under the same key that valueMap uses.
        override fun marshaller() = InputFieldMarshaller { writer -> writer.writeString("id", id) }
    }
}
