/*
 * Defines an Apollo GraphQL query that fetches one document by a string id, along with its symbols
 * and each symbol's sectors. The query object holds the id and exposes it to Apollo in two forms:
 * as a value map and as an input marshaller. It also supplies a mapper that builds Data from a
 * ResponseReader. Data reads documentById, which reads its ten fields and then descends into
 * Symbol and Sector for the nested lists. Each nested class also has a marshaller that writes the
 * same fields back in the same order as its RESPONSE_FIELDS array, so that array, the read calls,
 * the write calls and QUERY_DOCUMENT must stay aligned.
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

data class DocumentByIdQuery(
	val id: String
) : Query<DocumentByIdQuery.Data, DocumentByIdQuery.Data, Operation.Variables> {

	/**
	 * Marked transient so the field is left out of Java serialization of the query; the anonymous
	 * object reads id from the enclosing instance each time it is called.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
			override fun valueMap(): Map<String, Any?> {
				// A new map is built on every call, and it holds the single "id" entry.
				val result = mutableMapOf<String, Any?>()
				result["id"] = id
				return result
			}

			override fun marshaller(): InputFieldMarshaller {
				// Writes id as a string, which matches the query's declared $id: String! and the
				// non-null Kotlin type of id.
				return InputFieldMarshaller { writer ->
					writer.writeString("id", id)
				}
			}
		}

	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Apollo passes the reader positioned at the response data; Data(reader) resolves to the
	 * companion invoke below.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
		Data(reader)
	}

	/**
	 * The query's data type and its wrapped type are both Data, so the value is returned
	 * unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	data class Symbol(
		val __typename: String,
		val symbol: String?,
		val sectors: List<Sector?>?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeString(RESPONSE_FIELDS[1], symbol)
				// Each list element is written as an object, and a null element passes a null
				// marshaller to writeObject.
				writer.writeList(RESPONSE_FIELDS[2], sectors) { it, listItemWriter ->
  			it?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
  		}
			}
		}

		companion object {
			operator fun invoke(reader: ResponseReader): Symbol {
				// Fields are read by index, so indices 0, 1 and 2 must refer to the same entries
				// used in marshaller().
				val __typename = reader.readString(RESPONSE_FIELDS[0])
				val symbol = reader.readString(RESPONSE_FIELDS[1])
				val sectors = reader.readList<Sector>(RESPONSE_FIELDS[2]) { listItemReader -> listItemReader.readObject<Sector> { reader -> Sector(reader) } }
				// __typename is declared non-optional in RESPONSE_FIELDS, so !! throws a
				// NullPointerException if a response omits it.
				return Symbol(__typename = __typename!!,symbol = symbol,sectors = sectors)
			}

			/**
			 * The order of this array is the index contract shared by invoke and marshaller.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
    				ResponseField.forString("__typename", "__typename", null, false, null),
    				ResponseField.forString("symbol", "symbol", null, true, null),
    				ResponseField.forList("sectors", "sectors", null, true, null)
    			)
		}
	}

	data class Data(
		val documentById: DocumentById?
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeObject(RESPONSE_FIELDS[0], documentById?.marshaller())
			}
		}

		companion object {
			operator fun invoke(reader: ResponseReader): Data {
				// documentById is declared optional, so a null object in the response produces a
				// Data whose documentById is null.
				val documentById = reader.readObject<DocumentById>(RESPONSE_FIELDS[0]) { reader -> DocumentById(reader) }
				return Data(documentById = documentById)
			}

			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
    				ResponseField.forObject("documentById", "documentById", mapOf(
        "id" to mapOf("kind" to "Variable","variableName" to "id")
    				), true, null)
    			)
		}
	}

	data class Sector(
		val __typename: String,
		val mnemonic: String?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeString(RESPONSE_FIELDS[1], mnemonic)
			}
		}

		companion object {
			operator fun invoke(reader: ResponseReader): Sector {
				val __typename = reader.readString(RESPONSE_FIELDS[0])
				val mnemonic = reader.readString(RESPONSE_FIELDS[1])
				// As in Symbol, a missing __typename fails at the !! assertion.
				return Sector(__typename = __typename!!,mnemonic = mnemonic)
			}

			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
    				ResponseField.forString("__typename", "__typename", null, false, null),
    				ResponseField.forString("mnemonic", "mnemonic", null, true, null)
    			)
		}
	}

	data class DocumentById(
		val __typename: String,
		val id: String?,
		val docID: String?,
		val location: String?,
		val atomType: String?,
		val atomTitle: String?,
		val releaseDate: Any?,
		val formName: String?,
		val symbols: List<Symbol?>?,
		val saved: Boolean?
	) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeString(RESPONSE_FIELDS[1], id)
				writer.writeString(RESPONSE_FIELDS[2], docID)
				writer.writeString(RESPONSE_FIELDS[3], location)
				writer.writeString(RESPONSE_FIELDS[4], atomType)
				writer.writeString(RESPONSE_FIELDS[5], atomTitle)
				// Index 6 is the only entry built with forCustomType, so this cast holds only
				// while releaseDate stays at that position.
				writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, releaseDate)
				writer.writeString(RESPONSE_FIELDS[7], formName)
				writer.writeList(RESPONSE_FIELDS[8], symbols) { it, listItemWriter ->
  			it?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
  		}
				writer.writeBoolean(RESPONSE_FIELDS[9], saved)
			}
		}

		companion object {
			operator fun invoke(reader: ResponseReader): DocumentById {
				val __typename = reader.readString(RESPONSE_FIELDS[0])
				val id = reader.readString(RESPONSE_FIELDS[1])
				val docID = reader.readString(RESPONSE_FIELDS[2])
				val location = reader.readString(RESPONSE_FIELDS[3])
				val atomType = reader.readString(RESPONSE_FIELDS[4])
				val atomTitle = reader.readString(RESPONSE_FIELDS[5])
				// The value is read through whatever adapter handles CustomType.DATETIME and is
				// typed as Any, so callers must cast it themselves.
				val releaseDate = reader.readCustomType<Any>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)
				val formName = reader.readString(RESPONSE_FIELDS[7])
				val symbols = reader.readList<Symbol>(RESPONSE_FIELDS[8]) { listItemReader -> listItemReader.readObject<Symbol> { reader -> Symbol(reader) } }
				val saved = reader.readBoolean(RESPONSE_FIELDS[9])
				return DocumentById(
					__typename = __typename!!,
					id = id,
					docID = docID,
					location = location,
					atomType = atomType,
					atomTitle = atomTitle,
					releaseDate = releaseDate,
					formName = formName,
					symbols = symbols,
					saved = saved
				)
			}

			/**
			 * The response key "DocID" is capitalised as in the query text and maps to the
			 * property docID; renaming either side breaks the lookup.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
    				ResponseField.forString("__typename", "__typename", null, false, null),
    				ResponseField.forString("id", "id", null, true, null),
    				ResponseField.forString("DocID", "DocID", null, true, null),
    				ResponseField.forString("location", "location", null, true, null),
    				ResponseField.forString("atomType", "atomType", null, true, null),
    				ResponseField.forString("atomTitle", "atomTitle", null, true, null),
    				ResponseField.forCustomType("releaseDate", "releaseDate", null, true, CustomType.DATETIME, null),
    				ResponseField.forString("formName", "formName", null, true, null),
    				ResponseField.forList("symbols", "symbols", null, true, null),
    				ResponseField.forBoolean("saved", "saved", null, true, null)
    			)
		}
	}

	companion object {
		/**
		 * Returned as-is by operationId() and kept next to the query text it accompanies.
		 */
		const val OPERATION_ID: String =
				"ea842c995bb5b7f268222249997c95d75f3a2c44faa3148f8bbc00fc76991bb8"
		/**
		 * Each $ is escaped so Kotlin does not interpolate it, and the selection set must list
		 * exactly the fields read by the RESPONSE_FIELDS arrays above.
		 */
		val QUERY_DOCUMENT: String = "query documentById(\$id: String!) {\n" +
				"  documentById(id: \$id) {\n" +
				"    __typename\n" +
				"    id\n" +
				"    DocID\n" +
				"    location\n" +
				"    atomType\n" +
				"    atomTitle\n" +
				"    releaseDate\n" +
				"    formName\n" +
				"    symbols {\n" +
				"      __typename\n" +
				"      symbol\n" +
				"      sectors {\n" +
				"        __typename\n" +
				"        mnemonic\n" +
				"      }\n" +
				"    }\n" +
				"    saved\n" +
				"  }\n" +
				"}"
		/**
		 * Returns "documentById", which matches the operation name written in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
  	override fun name(): String = "documentById"
  }
	}
}
