/*
 * Splits a trip object into its __typename and the trip fields that TripAdapter decodes, and joins
 * them back together when writing. fromJson reads __typename first and then rewinds, so
 * TripAdapter sees the whole object. StartTripWithVehicleAdapter wraps this adapter with
 * obj(true), which buffers the object so it can be rewound.
 */
package app.graphql.adapter

import app.adapter.TripAdapter
import app.graphql.StartTripWithVehicle
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypenameFragmentAdapter : Adapter<StartTripWithVehicle> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithVehicle) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // TripAdapter writes its fields into the same object right after __typename, not under a
    // nested key.
    TripAdapter.toJson(writer, customScalarAdapters, value.tripResponseFields)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithVehicle {
    var typename: String? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // The typename loop has already moved through part of the object, so without this rewind
    // TripAdapter would start partway in.
    reader.rewind()
    val tripResponseFields = TripAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException here, after TripAdapter has already
    // run.
    return StartTripWithVehicle(
      __typename = typename!!,
      tripResponseFields = tripResponseFields
    )
  }
}
