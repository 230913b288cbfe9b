/*
 * Reads and writes the trips field as a nullable list of nullable Trip objects by wrapping
 * TripAdapter in layers. obj() handles each object, the inner nullable() each element, list() the
 * array, and the outer nullable() the field itself.
 */
package app.graphql.adapter

import app.graphql.Trip
import app.graphql.Trips
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object TripsAdapter : Adapter<Trips> {
  val RESPONSE_NAMES = listOf("trips")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Trips {
    var trips: List<Trip?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null or an absent field leaves trips null. A value of [null, {...}] gives a
        // two-element list whose first element is null.
        0 -> trips = TripAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Trips(
        trips = trips
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Trips) {
    writer.name("trips")
    TripAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.trips)
  }
}
