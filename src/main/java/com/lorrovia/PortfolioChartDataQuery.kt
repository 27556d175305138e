/*
 * Sends a GraphQL query for one portfolio chart, chosen by account, index and range, and turns the
 * response into nested immutable data classes. The three constructor strings feed both the
 * variable map and the marshaller that sends them, and QUERY_DOCUMENT declares the same three
 * variables. On a response, responseFieldMapper calls Data.invoke, which reads the chart object
 * through PortfolioOverviewChart.invoke, which in turn reads two lists through
 * PortfolioDatum.invoke and IndexDatum.invoke. Each class keeps a private RESPONSE_FIELDS array,
 * and both its invoke reader and its marshaller writer index into that array, so those indices
 * must stay aligned.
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

data class PortfolioChartDataQuery(
		val accountId: String,
		val index: String,
		val range: String
) : Query<PortfolioChartDataQuery.Data, PortfolioChartDataQuery.Data, Operation.Variables> {
	 /**
	  * Marks the backing field transient for JVM serialization; the anonymous object captures the
	  * immutable constructor values, so valueMap and marshaller report the same three strings.
	  */
	 @Transient
	 private val variables: Operation.Variables = object : Operation.Variables() {
			 override fun valueMap(): Map<String, Any?> {
					 // Builds a fresh map on each call; its keys must equal the $variable names in
					 // QUERY_DOCUMENT, or that variable is sent under a name the query does not
					 // declare.
					 val result = mutableMapOf<String, Any?>()
					 result["accountId"] = accountId
					 result["index"] = index
					 result["range"] = range
					 return result
				}
			 override fun marshaller(): InputFieldMarshaller {
					 // Writes each value as a string, matching the String! types in the query; the
					 // properties are non-null, so no null is ever written here.
					 return InputFieldMarshaller { writer ->
							 writer.writeString("accountId", accountId)
							 writer.writeString("index", index)
							 writer.writeString("range", range)
						}
				}
		}
	 override fun queryDocument() = QUERY_DOCUMENT
	 override fun variables(): Operation.Variables = variables
	 override fun name(): OperationName = OPERATION_NAME
	 /**
	  * Equal to OPERATION_ID in the companion object; editing one literal without the other makes
	  * the two disagree.
	  */
	 override fun operationId(): String = "fdadf66fa4f2c3d1b8b67d9cc2c9a77c43517ef60aeb3d64a7812694dfeadb65"
	 /**
	  * Returns the parsed data unchanged, so the result type of this query is Data itself.
	  */
	 override fun wrapData(data: Data?): Data? = data
	 override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
			 Data.invoke(reader)
		}
	data class Data(
			 val portfolioOverviewChart: PortfolioOverviewChart?
		) : Operation.Data {
			override fun marshaller(): ResponseFieldMarshaller {
					 return ResponseFieldMarshaller { writer ->
							 writer.writeObject(RESPONSE_FIELDS[0], portfolioOverviewChart?.marshaller())
						}
				}
			companion object {
					 /**
					  * The argument map marks each argument as a Variable bound by name, so
					  * accountId, index and range come from the operation's variables and not from
					  * literals; the true flag makes the chart object nullable.
					  */
					 private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
							 ResponseField.forObject("portfolioOverviewChart", "portfolioOverviewChart", mapOf<String, Any>(
			 "accountId" to mapOf<String, Any>(
			 "kind" to "Variable", 
			 "variableName" to "accountId"
			), 
			 "index" to mapOf<String, Any>(
			 "kind" to "Variable", 
			 "variableName" to "index"
			), 
			 "range" to mapOf<String, Any>(
			 "kind" to "Variable", 
			 "variableName" to "range"
			)
			), true, null)
						)
					 /**
					  * The lambda builds the chart from the nested reader; a null chart in the
					  * response leaves portfolioOverviewChart null.
					  */
					 operator fun invoke(reader: ResponseReader): Data = Data(
							 portfolioOverviewChart = reader.readObject<PortfolioOverviewChart>(RESPONSE_FIELDS[0]) { reader ->
				PortfolioOverviewChart.invoke(reader)
			}
						)
				}
		}
	data class PortfolioOverviewChart(
			 val __typename: String, 
			 val portfolioData: List<PortfolioDatum?>?, 
			 val indexData: List<IndexDatum?>?, 
			 val portfolioChangePercent: Double?, 
			 val indexChangePercent: Double?, 
			 val oldestBalanceDate: Any?
		) {
			/**
			 * Writes the fields in RESPONSE_FIELDS order; in each list, a null element goes out as
			 * a null object through it?.marshaller().
			 */
			fun marshaller(): ResponseFieldMarshaller {
					 return ResponseFieldMarshaller { writer ->
							 writer.writeString(RESPONSE_FIELDS[0], __typename)
							 writer.writeList(RESPONSE_FIELDS[1], portfolioData) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
							 writer.writeList(RESPONSE_FIELDS[2], indexData) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
							 writer.writeDouble(RESPONSE_FIELDS[3], portfolioChangePercent)
							 writer.writeDouble(RESPONSE_FIELDS[4], indexChangePercent)
							 // The cast succeeds because index 5 was built with forCustomType, and
							 // writeCustom accepts only a CustomTypeField.
							 writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, oldestBalanceDate)
						}
				}
			companion object {
					 /**
					  * The order is 0 __typename, 1 portfolioData, 2 indexData, 3 and 4 the two
					  * percents, 5 oldestBalanceDate; only __typename is non-nullable, so
					  * inserting a field shifts every later index in both invoke and marshaller.
					  */
					 private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
							 ResponseField.forString("__typename", "__typename", null, false, null),
							 ResponseField.forList("portfolioData", "portfolioData", null, true, null),
							 ResponseField.forList("indexData", "indexData", null, true, null),
							 ResponseField.forDouble("portfolioChangePercent", "portfolioChangePercent", null, true, null),
							 ResponseField.forDouble("indexChangePercent", "indexChangePercent", null, true, null),
							 ResponseField.forCustomType("oldestBalanceDate", "oldestBalanceDate", null, true, CustomType.DATETIME, null)
						)
					 /**
					  * Each list is read element by element into PortfolioDatum or IndexDatum, and
					  * the list and its items may each be null; readCustomType<Any> hands the
					  * DATETIME value to whatever adapter the client has for CustomType.DATETIME,
					  * so its runtime type is not fixed here.
					  */
					 operator fun invoke(reader: ResponseReader): PortfolioOverviewChart = PortfolioOverviewChart(
							 __typename = reader.readString(RESPONSE_FIELDS[0]), 
							 portfolioData = reader.readList(RESPONSE_FIELDS[1]) { reader ->
				reader.readObject<PortfolioDatum?> { reader ->
				PortfolioDatum.invoke(reader)
			}
			}, 
							 indexData = reader.readList(RESPONSE_FIELDS[2]) { reader ->
				reader.readObject<IndexDatum?> { reader ->
				IndexDatum.invoke(reader)
			}
			}, 
							 portfolioChangePercent = reader.readDouble(RESPONSE_FIELDS[3]), 
							 indexChangePercent = reader.readDouble(RESPONSE_FIELDS[4]), 
							 oldestBalanceDate = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
						)
				}
		}
	/**
	 * One point of the index series, a date and a change percent; it has the same fields as
	 * PortfolioDatum but is a separate class because it is read from indexData.
	 */
	data class IndexDatum(
			 val __typename: String, 
			 val date: Any?, 
			 val changePercent: Double?
		) {
			fun marshaller(): ResponseFieldMarshaller {
					 return ResponseFieldMarshaller { writer ->
							 writer.writeString(RESPONSE_FIELDS[0], __typename)
							 writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
							 writer.writeDouble(RESPONSE_FIELDS[2], changePercent)
						}
				}
			companion object {
					 private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
							 ResponseField.forString("__typename", "__typename", null, false, null),
							 ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
							 ResponseField.forDouble("changePercent", "changePercent", null, true, null)
						)
					 /**
					  * Reads the fields in array order: the non-null __typename first, then the
					  * custom date, then the nullable double.
					  */
					 operator fun invoke(reader: ResponseReader): IndexDatum = IndexDatum(
							 __typename = reader.readString(RESPONSE_FIELDS[0]), 
							 date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField), 
							 changePercent = reader.readDouble(RESPONSE_FIELDS[2])
						)
				}
		}
	/**
	 * One point of the portfolio series; its field layout matches IndexDatum, so a change to one
	 * usually has to be made in the other as well.
	 */
	data class PortfolioDatum(
			 val __typename: String, 
			 val date: Any?, 
			 val changePercent: Double?
		) {
			fun marshaller(): ResponseFieldMarshaller {
					 return ResponseFieldMarshaller { writer ->
							 writer.writeString(RESPONSE_FIELDS[0], __typename)
							 writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, date)
							 writer.writeDouble(RESPONSE_FIELDS[2], changePercent)
						}
				}
			companion object {
					 private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
							 ResponseField.forString("__typename", "__typename", null, false, null),
							 ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null),
							 ResponseField.forDouble("changePercent", "changePercent", null, true, null)
						)
					 /**
					  * Called once for each non-null element of portfolioData by the list reader
					  * in PortfolioOverviewChart.invoke.
					  */
					 operator fun invoke(reader: ResponseReader): PortfolioDatum = PortfolioDatum(
							 __typename = reader.readString(RESPONSE_FIELDS[0]), 
							 date = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField), 
							 changePercent = reader.readDouble(RESPONSE_FIELDS[2])
						)
				}
		}
	companion object {
			 const val OPERATION_ID: String = "fdadf66fa4f2c3d1b8b67d9cc2c9a77c43517ef60aeb3d64a7812694dfeadb65"
			 /**
			  * The selection set here must name the same fields as the RESPONSE_FIELDS arrays, or
			  * those readers look for keys the response does not contain.
			  */
			 val QUERY_DOCUMENT: String = "query portfolioChartData(\$accountId: String!, \$index: String!, \$range: String!) {\n  portfolioOverviewChart(accountId: \$accountId, index: \$index, range: \$range) {\n    __typename\n    portfolioData {\n      __typename\n      date\n      changePercent\n    }\n    indexData {\n      __typename\n      date\n      changePercent\n    }\n    portfolioChangePercent\n    indexChangePercent\n    oldestBalanceDate\n  }\n}"
			 val OPERATION_NAME: OperationName = object : OperationName {
					 // Matches the operation name written in QUERY_DOCUMENT.
					 override fun name() = "portfolioChartData"
				}
		}
}
