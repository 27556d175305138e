/*
 * Builds one GraphQL mutation for the Apollo client that sends a single featureName variable and
 * reads back an object holding __typename, succeeded and message. The client takes
 * queryDocument(), variables() and operationId() to form the request, then passes the response to
 * responseFieldMapper(). That mapper goes through the Data companion's invoke, which in turn calls
 * TrackFeatureUsage's invoke for the nested object. Each marshaller writes fields back by the same
 * RESPONSE_FIELDS indices the readers use, so reader order, marshaller order and array order must
 * stay aligned.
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

data class TrackFeatureUsageMutation(val featureName: String) : Mutation<TrackFeatureUsageMutation.Data, TrackFeatureUsageMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
                val result = mutableMapOf<String, Any>()
                // The key must equal the $featureName variable in QUERY_DOCUMENT and the
                // variableName in Data's RESPONSE_FIELDS, or the server receives no value for it.
                result["featureName"] = this@TrackFeatureUsageMutation.featureName
                return result
            }

    // Second view of the same variable for the input writer; it has to name the same key as
    // valueMap.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller() {
                it.writeString("featureName", featureName)
            }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Data(it) takes a ResponseReader, so it resolves to the companion's invoke operator and not to
   * the primary constructor.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
            Data(it)
        }

  /**
   * Data is both the parsed type and the wrapped type in the Mutation generics, so it is returned
   * as is.
   */
  override fun wrapData(data: Data): Data = data

  data class Data(val trackFeatureUsage: TrackFeatureUsage?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                it.writeObject(RESPONSE_FIELDS[0], trackFeatureUsage?.marshaller())
            }

    companion object {
      /**
       * The argument map binds the field's featureName argument to the operation variable of that
       * name, and the true flag marks the field optional, matching the nullable trackFeatureUsage.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("trackFeatureUsage", "trackFeatureUsage", mapOf<String, Any>("featureName" to mapOf<String, Any>("kind" to "Variable", "variableName" to "featureName")), true, null))

      operator fun invoke(reader: ResponseReader): Data = Data(
                    reader.readObject<TrackFeatureUsage>(RESPONSE_FIELDS[0]) { reader ->
                        TrackFeatureUsage(reader)
                    }
      )
    }
  }

  data class TrackFeatureUsage(
    val __typename: String,
    val succeeded: Boolean,
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                    // Indices 0, 1 and 2 follow RESPONSE_FIELDS and the read order in invoke
                    // below.
                    it.writeString(RESPONSE_FIELDS[0], __typename)
                    it.writeBoolean(RESPONSE_FIELDS[1], succeeded)
                    it.writeString(RESPONSE_FIELDS[2], message)
                }

    companion object {
      /**
       * __typename and succeeded are flagged non-optional, matching their non-null properties;
       * only message is optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("succeeded", "succeeded", null, false, null), ResponseField.forString("message", "message", null, true, null))

      operator fun invoke(reader: ResponseReader): TrackFeatureUsage = TrackFeatureUsage(
                            reader.readString(RESPONSE_FIELDS[0]),
                            reader.readBoolean(RESPONSE_FIELDS[1]),
                            reader.readString(RESPONSE_FIELDS[2])
      )
    }
  }

  companion object {
    /**
     * Fixed string returned by operationId() and sent alongside the document.
     */
    const val OPERATION_ID: String = "68746b703249dd7b3cd016fe3d05a1a281e18a297b56ad574242529307ae717a"

    /**
     * The backslashes stop Kotlin from treating $featureName as a template; the selection lists
     * exactly the three fields TrackFeatureUsage reads.
     */
    val QUERY_DOCUMENT: String = "mutation trackFeatureUsage(\$featureName: String!) {\n  trackFeatureUsage(featureName: \$featureName) {\n    __typename\n    succeeded\n    message\n  }\n}"

    val OPERATION_NAME: OperationName = OperationName { "trackFeatureUsage" }
  }
}
