/*
 * Defines a GraphQL query that asks for one overviewIntraday object. That object holds four lists
 * of points, each point with a date and a percentage change, and the query can pass an optional
 * isNewChart Boolean argument. Apollo takes the document text, its identifier, its name and the
 * variables from the query class, then calls responseFieldMapper to turn the reply into Data.
 * Data.invoke reads the object through OverviewIntraday.invoke, which reads every list element
 * through the matching point class's invoke. Each class's marshaller writes fields back using the
 * same responseFields array, so the order of each array must match the indexes used by both
 * readers and writers.
 */
package com.lorrovia

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputFieldMarshaller
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader
import com.lorrovia.type.CustomType

/**
 * isNewChart is wrapped in Input so that three states stay distinct: left undefined (no variable
 * is sent), defined as null, or defined as true or false.
 */
data class GetChartOverviewIntradayQuery(val isNewChart: Input<Boolean?>) : Query<GetChartOverviewIntradayQuery.Data, GetChartOverviewIntradayQuery.Data, Operation.Variables> {
  /**
   * Hands Apollo the constant kept in the companion object, which identifies QUERY_DOCUMENT; the
   * two are only meaningful as a pair.
   */
  override fun operationId(): String = OPERATION_ID
      
  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }
  override fun name(): OperationName {
    return OPERATION_NAME
  }  override fun wrapData(data: GetChartOverviewIntradayQuery.Data?): GetChartOverviewIntradayQuery.Data? = data

  /**
   * Builds no object itself; it passes the ResponseReader straight to Data.invoke, which starts
   * the nested read.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<GetChartOverviewIntradayQuery.Data>	= ResponseFieldMapper { GetChartOverviewIntradayQuery.Data(it) }  
  @Transient private val variables: Operation.Variables = object:Operation.Variables()
  
  { override fun valueMap(): Map<String, Any?> {  
      // Only defined inputs get a key. For example, an undefined input yields an empty map, while
      // a defined false yields isNewChart mapped to false.
      val result = mutableMapOf<String, Any?>()  
      if (this@GetChartOverviewIntradayQuery.isNewChart.defined) {                                      
      result["isNewChart"] = this@GetChartOverviewIntradayQuery.isNewChart.value                               
      }  
      return result}  
  
      override fun marshaller(): InputFieldMarshaller {    
      // Mirrors valueMap for the wire form: the key is written only when the input is defined, so
      // a defined null is written as an explicit null.
      return InputFieldMarshaller({        
      if (this@GetChartOverviewIntradayQuery.isNewChart.defined) {                                                 
      it.writeBoolean("isNewChart", this@GetChartOverviewIntradayQuery.isNewChart.value)                             
      }      
      })    
      }  
  
      }
  override fun variables(): Operation.Variables = variables
      
/**
 * overviewIntraday is nullable because its response field is declared with nullable set to true,
 * so a null in the reply parses without error.
 */
data class Data (  
@Deprecated(message = "No longer supported") val overviewIntraday:  GetChartOverviewIntradayQuery.OverviewIntraday? )  : Operation.Data {  
override fun marshaller(): ResponseFieldMarshaller =    ResponseFieldMarshaller {      
// The safe call means a null overviewIntraday is written as a null object rather than a nested
// one.
it.writeObject(responseFields[0], overviewIntraday?.marshaller())    
}    
    
     companion object {  
     /**
      * The lambda runs only when the reply holds an object for this field; otherwise readObject
      * yields null and Data holds null.
      */
     operator  fun invoke(reader: ResponseReader): GetChartOverviewIntradayQuery.Data = Data( reader.readObject(responseFields[0]) {reader ->GetChartOverviewIntradayQuery.OverviewIntraday. invoke (reader)} )
     /**
      * The argument map binds the overviewIntraday argument to the operation variable of the same
      * name, so the field is resolved with whatever isNewChart the query carries.
      */
     private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forObject("overviewIntraday", "overviewIntraday", mapOf("isNewChart" to mapOf("kind" to "Variable","variableName" to "isNewChart")), true, null)  
      )  
      }  
      }
/**
 * The four lists are non-null, but any element may be null.
 */
data class OverviewIntraday (  
 val __typename:  String ,  
 val spIntraday:  List<SpIntraday?> ,  
 val russellIntraday:  List<RussellIntraday?> ,  
 val nasdaqIntraday:  List<NasdaqIntraday?> ,  
 val dowIntraday:  List<DowIntraday?>  )  {  
     fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {      
     it.writeString(responseFields[0], __typename)      
     // Each non-null element is written through its own marshaller; a null element goes through
     // the safe call and is written as a null object, which keeps list positions intact.
     it.writeList(responseFields[1], spIntraday) {value, listItemWriter -> if ( value != null){for(listIt in value){listItemWriter.writeObject(listIt?.marshaller())}}}        
     it.writeList(responseFields[2], russellIntraday) {value, listItemWriter -> if ( value != null){for(listIt in value){listItemWriter.writeObject(listIt?.marshaller())}}}        
     it.writeList(responseFields[3], nasdaqIntraday) {value, listItemWriter -> if ( value != null){for(listIt in value){listItemWriter.writeObject(listIt?.marshaller())}}}        
     it.writeList(responseFields[4], dowIntraday) {value, listItemWriter -> if ( value != null){for(listIt in value){listItemWriter.writeObject(listIt?.marshaller())}}}      
     }    
     companion object {  
     /**
      * Every field is forced with !!. If the reply omits __typename or any of the four lists, or
      * sends null for it, parsing throws a NullPointerException instead of producing a partial
      * object. Elements are built one by one through the matching point class's invoke.
      */
     operator  fun invoke(reader: ResponseReader): GetChartOverviewIntradayQuery.OverviewIntraday = OverviewIntraday( reader.readString(responseFields[0])!!, reader.readList(responseFields[1]) {mainlist -> mainlist.readObject {reader -> SpIntraday. invoke (reader) }}!!,reader.readList(responseFields[2]) {mainlist -> mainlist.readObject {reader -> RussellIntraday. invoke (reader) }}!!,reader.readList(responseFields[3]) {mainlist -> mainlist.readObject {reader -> NasdaqIntraday. invoke (reader) }}!!,reader.readList(responseFields[4]) {mainlist -> mainlist.readObject {reader -> DowIntraday. invoke (reader) }}!!)
     /**
      * Index order here is the contract for invoke and marshaller above: 0 is __typename, then the
      * lists in the order sp, russell, nasdaq and dow.
      */
     private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null)  ,  
      ResponseField.forList("spIntraday", "spIntraday", null, false, null)  ,  
      ResponseField.forList("russellIntraday", "russellIntraday", null, false, null)  ,  
      ResponseField.forList("nasdaqIntraday", "nasdaqIntraday", null, false, null)  ,  
      ResponseField.forList("dowIntraday", "dowIntraday", null, false, null)  
      )  
      }  
      }data class SpIntraday (  
 val __typename:  String ,  
 val date:  Any? ,  
 val changePercent:  Double?  )  {  
     /**
      * date is the DATETIME custom scalar and is typed Any?, so its runtime type depends on the
      * adapter the client registers for CustomType.DATETIME. writeCustom converts it through that
      * same adapter.
      */
     fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {      
     it.writeString(responseFields[0], __typename)      
     it.writeCustom(responseFields[1] as ResponseField.CustomTypeField, date)      
     it.writeDouble(responseFields[2], changePercent)      
     }    
     companion object {  
     /**
      * The cast to CustomTypeField holds only because index 1 is built with forCustomType; moving
      * that entry would make the cast throw ClassCastException. date and changePercent may be
      * null, and only __typename is forced.
      */
     operator  fun invoke(reader: ResponseReader): GetChartOverviewIntradayQuery.SpIntraday = SpIntraday( reader.readString(responseFields[0])!!,reader.readCustomType<Any?>(responseFields[1] as ResponseField.CustomTypeField),reader.readDouble(responseFields[2]))
     private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null)  ,  
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null)  ,  
      ResponseField.forDouble("changePercent", "changePercent", null, true, null)  
      )  
      }  
      }
/**
 * Has the same three fields and the same read and write rules as SpIntraday, applied to elements
 * of russellIntraday.
 */
data class RussellIntraday (  
 val __typename:  String ,  
 val date:  Any? ,  
 val changePercent:  Double?  )  {  
     fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {      
     it.writeString(responseFields[0], __typename)      
     it.writeCustom(responseFields[1] as ResponseField.CustomTypeField, date)      
     it.writeDouble(responseFields[2], changePercent)      
     }    
     companion object {  
     operator  fun invoke(reader: ResponseReader): GetChartOverviewIntradayQuery.RussellIntraday = RussellIntraday( reader.readString(responseFields[0])!!,reader.readCustomType<Any?>(responseFields[1] as ResponseField.CustomTypeField),reader.readDouble(responseFields[2]))
     private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null)  ,  
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null)  ,  
      ResponseField.forDouble("changePercent", "changePercent", null, true, null)  
      )  
      }  
      }
/**
 * Has the same shape and rules as SpIntraday, applied to elements of nasdaqIntraday.
 */
data class NasdaqIntraday (  
 val __typename:  String ,  
 val date:  Any? ,  
 val changePercent:  Double?  )  {  
     fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {      
     it.writeString(responseFields[0], __typename)      
     it.writeCustom(responseFields[1] as ResponseField.CustomTypeField, date)      
     it.writeDouble(responseFields[2], changePercent)      
     }    
     companion object {  
     operator  fun invoke(reader: ResponseReader): GetChartOverviewIntradayQuery.NasdaqIntraday = NasdaqIntraday( reader.readString(responseFields[0])!!,reader.readCustomType<Any?>(responseFields[1] as ResponseField.CustomTypeField),reader.readDouble(responseFields[2]))
     private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null)  ,  
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null)  ,  
      ResponseField.forDouble("changePercent", "changePercent", null, true, null)  
      )  
      }  
      }
/**
 * Has the same shape and rules as SpIntraday, applied to elements of dowIntraday.
 */
data class DowIntraday (  
 val __typename:  String ,  
 val date:  Any? ,  
 val changePercent:  Double?  )  {  
     fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {      
     it.writeString(responseFields[0], __typename)      
     it.writeCustom(responseFields[1] as ResponseField.CustomTypeField, date)      
     it.writeDouble(responseFields[2], changePercent)      
     }    
     companion object {  
     operator  fun invoke(reader: ResponseReader): GetChartOverviewIntradayQuery.DowIntraday = DowIntraday( reader.readString(responseFields[0])!!,reader.readCustomType<Any?>(responseFields[1] as ResponseField.CustomTypeField),reader.readDouble(responseFields[2]))
     private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null)  ,  
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, null)  ,  
      ResponseField.forDouble("changePercent", "changePercent", null, true, null)  
      )  
      }  
      }
  
companion object {  
   /**
    * A fixed identifier for the document below; if the document text changes, this value no longer
    * matches it.
    */
   const val OPERATION_ID: String = "d28e607263586f1acaaf40bc060c66321d95cc21d37b04118bcdad7a5b2080ee"
   
   /**
    * ${"$"} inserts a literal dollar sign, so ${"$"}isNewChart becomes $isNewChart in the sent
    * text instead of a Kotlin string template. trimMargin then strips everything up to and
    * including each leading bar.
    */
   val QUERY_DOCUMENT: String="""
      |query getChartOverviewIntraday(${"$"}isNewChart: Boolean) {
      |  overviewIntraday(isNewChart: ${"$"}isNewChart) {
      |    __typename
      |    spIntraday {
      |      __typename
      |      date
      |      changePercent
      |    }
      |    russellIntraday {
      |      __typename
      |      date
      |      changePercent
      |    }
      |    nasdaqIntraday {
      |      __typename
      |      date
      |      changePercent
      |    }
      |    dowIntraday {
      |      __typename
      |      date
      |      changePercent
      |    }
      |  }
      |}
      """.trimMargin()
      
   /**
    * Returns the same name that the document declares after the query keyword.
    */
   val OPERATION_NAME: OperationName  
   = object : OperationName { override fun name() = "getChartOverviewIntraday" }}
}
