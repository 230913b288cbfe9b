/*
 * Reads and writes the required "placeSubscriptionOrder" field, whose object is handled by
 * PlaceSubscriptionOrderResultAdapter. The result adapter is wrapped with obj(true), so the object
 * is buffered before it is read. Unlike the optional fields elsewhere, there is no nullable()
 * layer.
 */
package app.graphql.adapter

import app.graphql.PlaceSubscriptionOrder
import app.graphql.PlaceSubscriptionOrderData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PlaceSubscriptionOrderAdapter : Adapter<PlaceSubscriptionOrderData> {
  private val KEYS = listOf("placeSubscriptionOrder")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceSubscriptionOrderData {
    var placeSubscriptionOrder: PlaceSubscriptionOrder? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // A JSON null is not accepted here, because no nullable() wrapper sits between the reader
        // and the object adapter.
        0 -> placeSubscriptionOrder = PlaceSubscriptionOrderResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the key never appears, placeSubscriptionOrder stays null and !! throws
    // NullPointerException.
    return PlaceSubscriptionOrderData(
      placeSubscriptionOrder = placeSubscriptionOrder!!
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaceSubscriptionOrderData) {
    writer.name("placeSubscriptionOrder")
    PlaceSubscriptionOrderResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.placeSubscriptionOrder)
  }
}
