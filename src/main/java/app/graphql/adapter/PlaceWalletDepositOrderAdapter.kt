/*
 * Converts the data object of a place-wallet-deposit-order response, whose single
 * "placeWalletDepositOrder" field is handled by OrderResultAdapter wrapped with obj(true).
 */
package app.graphql.adapter

import app.graphql.PlaceWalletDepositOrder
import app.graphql.PlaceWalletDepositOrderData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PlaceWalletDepositOrderAdapter: Adapter<PlaceWalletDepositOrderData> {
  val fieldNames = listOf("placeWalletDepositOrder")
    
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaceWalletDepositOrderData) {
    writer.name("placeWalletDepositOrder")
    // obj(true) buffers the nested object, which lets the inner adapter rewind the reader and read
    // the object more than once; both directions use the same wrapping.
    OrderResultAdapter.obj(true)
      .toJson(writer, customScalarAdapters, value.placeWalletDepositOrder)
    
  }
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaceWalletDepositOrderData {
    var placeWalletDepositOrder: PlaceWalletDepositOrder? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> placeWalletDepositOrder =
        OrderResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        
        else -> break
      }
    }
    // The field is required; its absence makes the !! throw.
    return PlaceWalletDepositOrderData(
      placeWalletDepositOrder = placeWalletDepositOrder!!
    )
  }
}
