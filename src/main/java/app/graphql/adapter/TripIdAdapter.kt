/*
 * Converts CurrentTrip, a single required "id" string, to and from JSON. It is the innermost step
 * when CurrentUserAdapter3 and CurrentTripAdapter read a user's current trip.
 */
package app.graphql.adapter

import app.graphql.CurrentTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [CurrentTrip].
 */
internal object TripIdAdapter : Adapter<CurrentTrip> {
  val RESPONSE_NAMES = listOf(
     "id"
  )

  /**
   * The JSON key is "id" while the model field is tripId; this adapter maps one to the other in
   * both directions.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentTrip {
    var tripId: String? = null

    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        0 -> tripId = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The id is required: if "id" is absent, the !! throws NullPointerException. A JSON null fails
    // earlier, in the non-null StringAdapter.
    return CurrentTrip(
      tripId = tripId!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentTrip) {
    // The model's tripId is written back under the JSON key "id".
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.tripId)
  }
}
