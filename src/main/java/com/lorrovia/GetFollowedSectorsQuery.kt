/*
 * Defines a GraphQL query for followed sectors that takes no variables, and converts its response
 * into nested Kotlin data classes and back. The library calls responseFieldMapper to build Data.
 * Data reads the sectors list, each Sector reads its symbols list and snapshot object, and each
 * Symbol and IntradaySnapshot reads its scalar fields. Every nested class keeps a private
 * RESPONSE_FIELDS array whose index order is shared by its reader and its marshaller. Both must
 * stay aligned with the selections in QUERY_DOCUMENT, and the marshallers walk the same tree
 * top-down to write the data out.
 */
package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMapper
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

/**
 * Data serves as both the raw response type and the wrapped result, and the plain Variables type
 * is used because the query declares no arguments.
 */
class GetFollowedSectorsQuery : Query<GetFollowedSectorsQuery.Data, GetFollowedSectorsQuery.Data, Operation.Variables> {  
  companion object {  
    /**
     * Returned by operationId() as this operation's identifier, alongside the query text.
     */
    const val OPERATION_ID: String = "a6e4083e221d2b71a3b83248234e156b1dd67818b58dee6421bb4915d4fbc957"  
    /**
     * Each selection set here matches one RESPONSE_FIELDS array below, field by field; __typename
     * is selected at every object level because each class declares it as a non-nullable property.
     */
    val QUERY_DOCUMENT: String = "query getFollowedSectors {\n  sectors {\n    __typename\n    id\n    code\n    mnemonic\n    title\n    position\n    symbols {\n      __typename\n      id\n      symbol\n      name\n    }\n    intradaySnapshot {\n      __typename\n      id\n      name\n      price\n      change\n      changePercent\n    }\n  }\n}"  
    val OPERATION_NAME: OperationName = object : OperationName {  
      override fun name(): String = "getFollowedSectors"  
    }  
  }  
  override fun queryDocument(): String = QUERY_DOCUMENT  

  /**
   * No variables are sent, since the operation declares none.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES  

  override fun name(): OperationName = OPERATION_NAME  

  override fun operationId(): String = OPERATION_ID  

  /**
   * Parsing starts here: the root reader goes to Data.invoke, which recurses into Sector, Symbol
   * and IntradaySnapshot.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }  

  /**
   * The parsed Data is returned as is, because the result type equals the data type.
   */
  override fun wrapData(data: Data?): Data? = data  

  data class Symbol(  
    val __typename: String,  
    val id: String?,  
    val symbol: String?,  
    val name: String?  
  ) {  
    /**
     * Writes the four fields in the same index order that invoke reads them; nullable values go
     * straight to the writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->  

      writer.writeString(RESPONSE_FIELDS[0], __typename)  
      writer.writeString(RESPONSE_FIELDS[1], id)  
      writer.writeString(RESPONSE_FIELDS[2], symbol)  
      writer.writeString(RESPONSE_FIELDS[3], name)  
    }  

    companion object {  
      /**
       * Index 0, __typename, is marked non-nullable by the false argument, and the other three
       * allow null. Response name and field name match in every entry because the query uses no
       * aliases.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(  
        ResponseField.forString("__typename", "__typename", null, false, null),  
        ResponseField.forString("id", "id", null, true, null),  
        ResponseField.forString("symbol", "symbol", null, true, null),  
        ResponseField.forString("name", "name", null, true, null)  
      )  
      /**
       * Called once per symbols list item from Sector's reader; each field is read through its
       * RESPONSE_FIELDS entry.
       */
      operator fun invoke(reader: ResponseReader): Symbol =   
    Symbol(  
          __typename = reader.readString(RESPONSE_FIELDS[0]),   
          id = reader.readString(RESPONSE_FIELDS[1]),   
          symbol = reader.readString(RESPONSE_FIELDS[2]),   
          name = reader.readString(RESPONSE_FIELDS[3])  
        )  

    }  
  }  
  data class IntradaySnapshot(  
    val __typename: String,  
    val id: String?,  
    val name: String?,  
    val price: Double?,  
    val change: Double?,  
    val changePercent: Double?  
  ) {  
    /**
     * Mirrors the reader: three strings, then price, change and changePercent as doubles at
     * indexes 3 to 5.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->  

      writer.writeString(RESPONSE_FIELDS[0], __typename)  
      writer.writeString(RESPONSE_FIELDS[1], id)  
      writer.writeString(RESPONSE_FIELDS[2], name)  
      writer.writeDouble(RESPONSE_FIELDS[3], price)  
      writer.writeDouble(RESPONSE_FIELDS[4], change)  
      writer.writeDouble(RESPONSE_FIELDS[5], changePercent)  
    }  

    companion object {  
      /**
       * The last three entries use forDouble, so those values are read and written as Double?
       * rather than strings.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(  
        ResponseField.forString("__typename", "__typename", null, false, null),  
        ResponseField.forString("id", "id", null, true, null),  
        ResponseField.forString("name", "name", null, true, null),  
        ResponseField.forDouble("price", "price", null, true, null),  
        ResponseField.forDouble("change", "change", null, true, null),  
        ResponseField.forDouble("changePercent", "changePercent", null, true, null)  
      )  
      operator fun invoke(reader: ResponseReader): IntradaySnapshot =   
    IntradaySnapshot(  
          __typename = reader.readString(RESPONSE_FIELDS[0]),   
          id = reader.readString(RESPONSE_FIELDS[1]),   
          name = reader.readString(RESPONSE_FIELDS[2]),   
          price = reader.readDouble(RESPONSE_FIELDS[3]),   
          change = reader.readDouble(RESPONSE_FIELDS[4]),   
          changePercent = reader.readDouble(RESPONSE_FIELDS[5])  
        )  

    }  
  }  
  /**
   * Both the symbols list and each item in it may be null, and the intraday snapshot is an
   * optional nested object.
   */
  data class Sector(  
    val __typename: String,  
    val id: String?,  
    val code: String?,  
    val mnemonic: String?,  
    val title: String?,  
    val position: String?,  
    val symbols: List<Symbol?>?,  
    val intradaySnapshot: IntradaySnapshot?  
  ) {  
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->  

      writer.writeString(RESPONSE_FIELDS[0], __typename)  
      writer.writeString(RESPONSE_FIELDS[1], id)  
      writer.writeString(RESPONSE_FIELDS[2], code)  
      writer.writeString(RESPONSE_FIELDS[3], mnemonic)  
      writer.writeString(RESPONSE_FIELDS[4], title)  
      writer.writeString(RESPONSE_FIELDS[5], position)  
      // A null symbols list iterates nothing; a null item is written as a null object because
      // it?.marshaller() yields null.
      writer.writeList(RESPONSE_FIELDS[6], symbols) { value, listItemWriter-> value?.forEach {   
                listItemWriter.writeObject(it?.marshaller()) } }  
      // A null snapshot passes a null marshaller, so the field is written as null.
      writer.writeObject(RESPONSE_FIELDS[7], intradaySnapshot?.marshaller())  
    }  

    companion object {  
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(  
        ResponseField.forString("__typename", "__typename", null, false, null),  
        ResponseField.forString("id", "id", null, true, null),  
        ResponseField.forString("code", "code", null, true, null),  
        ResponseField.forString("mnemonic", "mnemonic", null, true, null),  
        ResponseField.forString("title", "title", null, true, null),  
        ResponseField.forString("position", "position", null, true, null),  
        ResponseField.forList("symbols", "symbols", null, true, null),  
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null)  
      )  
      /**
       * Reads the scalars first, then builds a Symbol for each symbols item, then reads the
       * snapshot object through IntradaySnapshot.invoke.
       */
      operator fun invoke(reader: ResponseReader): Sector =   
    Sector(  
          __typename = reader.readString(RESPONSE_FIELDS[0]),   
          id = reader.readString(RESPONSE_FIELDS[1]),   
          code = reader.readString(RESPONSE_FIELDS[2]),   
          mnemonic = reader.readString(RESPONSE_FIELDS[3]),   
          title = reader.readString(RESPONSE_FIELDS[4]),   
          position = reader.readString(RESPONSE_FIELDS[5]),   
          symbols = reader.readList(RESPONSE_FIELDS[6]) { listItemReader -> listItemReader.readObject<Symbol> { Symbol.invoke(it) } },   
          intradaySnapshot = reader.readObject<IntradaySnapshot>(RESPONSE_FIELDS[7]) { 
    IntradaySnapshot.invoke(it)
  }
        )  

    }  
  }  
  /**
   * Root of the response, holding the nullable sectors list whose items may also be null.
   */
  data class Data(  
    val sectors: List<Sector?>?  
  ) : Operation.Data {  
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->  

      writer.writeList(RESPONSE_FIELDS[0], sectors) { value, listItemWriter-> value?.forEach {   
                // Same null handling as Sector's symbols: a null list writes no items, and a null
                // sector is written as a null object.
                listItemWriter.writeObject(it?.marshaller()) } }  
    }  

    companion object {  
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(  
        ResponseField.forList("sectors", "sectors", null, true, null)  
      )  
      /**
       * Invoked from responseFieldMapper; each list item is read as an object and turned into a
       * Sector, so this one call parses the whole response tree.
       */
      operator fun invoke(reader: ResponseReader): Data =   
    Data(  
          sectors = reader.readList(RESPONSE_FIELDS[0]) { listItemReader -> listItemReader.readObject<Sector> {   
                Sector.invoke(it) } }  
        )  

    }  
  }  
}
