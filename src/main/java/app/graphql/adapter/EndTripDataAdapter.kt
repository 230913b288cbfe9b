/*
 * Decodes an endTrip object in two passes over the same JSON object. The first pass picks out
 * __typename; after a rewind, RentalAdapter reads the trip fields from the start. The rewind works
 * because EndTripAdapter wraps this adapter in obj(true). Writing emits __typename and then lets
 * RentalAdapter add its fields to the same object.
 */
package app.graphql.adapter

import app.adapter.RentalAdapter
import app.graphql.EndTripResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object EndTripDataAdapter : Adapter<EndTripResult> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndTripResult {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields live in the same object, so read it again from the start
    reader.rewind()
    val tripFields = RentalAdapter.fromJson(reader, customScalarAdapters)
    // __typename is required, so a missing one makes the !! throw a NullPointerException.
    return EndTripResult(
      typename = __typename!!,
      tripFields = tripFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndTripResult) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    val tripFields = value.tripFields
    RentalAdapter.toJson(writer, customScalarAdapters, tripFields)
  }
}
