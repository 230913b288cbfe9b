/*
 * Converts a JSON object with one nullable "currentTrip" field to and from CurrentUser5. The
 * nested trip object is handled by TripIdAdapter, wrapped by obj() and nullable().
 * CurrentUserAdapter3 uses this adapter in turn for its "currentUser" field.
 */
package app.graphql.adapter

import app.graphql.CurrentTrip
import app.graphql.CurrentUser5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for serializing objects of type [CurrentUser5].
 */
internal object CurrentTripAdapter : Adapter<CurrentUser5> {
  val RESPONSE_NAMES = listOf(
     "currentTrip"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser5 {
    var currentTrip: CurrentTrip? = null
    
    while(true) {
      // selectName skips names not in RESPONSE_NAMES. Any index other than 0 ends the loop, so
      // when "currentTrip" is absent the field stays null.
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // obj() consumes the nested object's braces around TripIdAdapter. nullable() turns a JSON
        // null into a null trip instead of failing.
        0 -> currentTrip = TripIdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CurrentUser5(
      currentTrip = currentTrip
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser5) {
    writer.name("currentTrip")
    // nullable() writes a null currentTrip as JSON null, so the "currentTrip" key is always
    // present in the output.
    TripIdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentTrip)
  }
}
