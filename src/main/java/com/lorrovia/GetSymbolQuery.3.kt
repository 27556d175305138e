package com.lorrovia

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseFieldMarshaller
import com.apollographql.apollo.api.ResponseReader

class GetSymbolQuery(
  val symbol: String
) : Query<GetSymbolQuery.Data, GetSymbolQuery.Data, Operation.Variables> {
  
  override fun name(): OperationName = OPERATION_NAME
  
  /**
   * Peer is one response object; only __typename is non-null, matching its field declaration.
   */
  data class Peer(
    val __typename: String,
    val symbol: String?,
    val id: String?,
    val name: String?,
    val intradaySnapshot: IntradaySnapshot?,
    val positions: Position?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], symbol)
      writer.writeString(RESPONSE_FIELDS[2], id)
      writer.writeString(RESPONSE_FIELDS[3], name)
      // A null snapshot passes a null marshaller, so the field is written as null rather than
      // skipped.
      writer.writeObject(RESPONSE_FIELDS[4], intradaySnapshot?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], positions?.marshaller())
    }
    
    companion object {
      /**
       * Array positions are the contract: marshaller() and invoke() both address fields by index,
       * so reordering or inserting an entry here must be mirrored in both. Only __typename is
       * declared non-optional; the other five may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("symbol", "symbol", null, true, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("intradaySnapshot", "intradaySnapshot", null, true, null),
        ResponseField.forObject("positions", "positions", null, true, null)
      )
      
      /**
       * Builds a Peer from one response object, reading fields in the same index order as
       * RESPONSE_FIELDS. Each nested object is parsed by its own invoke on a child reader.
       */
      operator fun invoke(reader: ResponseReader): Peer = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val symbol = readString(RESPONSE_FIELDS[1])
        val id = readString(RESPONSE_FIELDS[2])
        val name = readString(RESPONSE_FIELDS[3])
        val intradaySnapshot = readObject<IntradaySnapshot>(RESPONSE_FIELDS[4]) { reader ->
          IntradaySnapshot(reader)
        }
        val positions = readObject<Position>(RESPONSE_FIELDS[5]) { reader ->
          Position(reader)
        }
        Peer(
          __typename = __typename,
          symbol = symbol,
          id = id,
          name = name,
          intradaySnapshot = intradaySnapshot,
          positions = positions
        )
      }
    }
  }
  
  class LtmConsensuse(
    private val __typename: String,
    private val id: String,
    private val fq: Int,
    private val fy: Int,
    private val isActual: Boolean,
    private val dateHeld: Any?,
    private val datePeriodEnds: Any?,
    private val rEV: Double?,
    private val eBIT: Double?,
    private val atom__EBITDA: Double?,
    private val ePS: Double?,
    private val tBVPS: Double?,
    private val bVPS: Double?,
    private val nAVPS: Double?,
    private val v1_NAV: Double?,
    private val sAL: Double?,
    private val gROSSINC: Double?,
    private val v1_DPS: Double?,
    private val fCFPS: Double?,
    private val nPROFITREP: Double?,
    private val cFPS: Double?,
    private val lLP: Double?,
    private val nIE: Double?,
    private val nET: Double?,
    private val cPS: Double?,
    private val nPA: Double?,
    private val rOA: Double?,
    private val rWA: Double?,
    private val bPS: Double?,
    private val nDT: Double?,
    private val v1_EPS: Double?,
    private val eBT: Double?,
    private val fFO: Double?,
    private val nAV: Double?,
    private val oPREXP: Double?,
    private val iNTEXP: Double?,
    private val gRM: Double?,
    private val v1_ROA: Double?,
    private val gENADMEXP: Double?,
    private val cPX: Double?,
    private val eBITDAREP: Double?,
    private val v1_ROE: Double?,
    private val pRE: Double?,
    private val tOTDEBT: Double?,
    private val rOE: Double?,
    private val gPS: Double?,
    private val dPS: Double?,
    private val nII: Double?,
    private val tIER1: Double?,
    private val eBI: Double?,
    private val nETINVINC: Double?,
    private val eBITDA: Double?,
    private val atom__NPROFIT: Double?
  ) {
    
    companion object {
      private lateinit var RESPONSE_FIELDS: Array<ResponseField>
    }
  }
}
