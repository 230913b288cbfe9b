package app.graphql.adapter

import app.api.Adapters
import app.api.CustomScalarAdapters
import app.api.ResponseAdapter
import app.api.json.JsonReader
import app.api.json.JsonWriter
import app.graphql.PlaceSubscriptionOrder
import app.graphql.PlaceSubscriptionOrderData

object PlaceSubscriptionOrderAdapter : ResponseAdapter<PlaceSubscriptionOrderData> {
  private val KEYS = listOf("placeSubscriptionOrder")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceSubscriptionOrderData {
    var placeSubscriptionOrder: PlaceSubscriptionOrder? = null

    while (true) {
      when (reader.selectName(KEYS)) {
        // There is no nullable() wrapper here, so placeSubscriptionOrder is expected to be a
        // non-null object.
        0 -> placeSubscriptionOrder = Adapters.obj(Sponsor, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing key leaves the variable null, which throws NullPointerException here.
    return PlaceSubscriptionOrderData(
      placeSubscriptionOrder = placeSubscriptionOrder!!
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaceSubscriptionOrderData) {
    writer.name("placeSubscriptionOrder")
    // This matches the non-nullable chain used in fromJson.
    Adapters.obj(Sponsor, true).toJson(writer, customScalarAdapters, value.placeSubscriptionOrder)
  }
}
