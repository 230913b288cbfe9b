/*
 * Reads and writes the Trip variant of a result object: it records "__typename", rewinds, and lets
 * RentalAdapter read the trip fields from the same object. Writing emits the typename, then
 * RentalAdapter's fields, into the object the caller has open.
 */
package app.graphql.adapter

import app.adapter.RentalAdapter
import app.graphql.OnTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class TripAdapter3 : Adapter<OnTrip> {
  companion object {
    val fieldNames = listOf("__typename")

    fun readTrip(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTrip {
      var typename: String? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns to the object start so RentalAdapter sees every field, including those
      // skipped while looking for the typename; the reader must be buffered for this.
      reader.rewind()
      val tripFields = RentalAdapter.fromJson(reader, customScalarAdapters)
      return OnTrip(
        __typename = typename!!,
        tripFields = tripFields
      )
    }

    fun writeTrip(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnTrip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      RentalAdapter.toJson(writer, customScalarAdapters, value.tripFields)
    }
  }
}
