/*
 * Converts TripData2, whose only field is a nullable "trip", to and from JSON. The nested trip
 * object is delegated to CurrentTripAdapter2 under obj() and nullable().
 */
package app.graphql.adapter

import app.graphql.Trip2
import app.graphql.TripData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [TripData2].
 */
internal object TripAdapter2 : Adapter<TripData2> {
  val RESPONSE_NAMES = listOf(
     "trip"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripData2 {
    var trip: Trip2? = null

    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // Any index other than 0 ends the loop; a missing key or a JSON null both give a null
        // trip.
        0 -> trip = CurrentTripAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return TripData2(
      trip = trip
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripData2) {
    writer.name("trip")
    // A null trip is written as JSON null under the "trip" key.
    CurrentTripAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.trip)
  }
}
