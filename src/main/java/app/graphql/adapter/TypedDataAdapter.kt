/*
 * Converts ResumeTrip by reading its "__typename" and then handing the whole object to
 * RentalAdapter for the trip fields. The reader is rewound between the two steps.
 * ResumeTripAdapter calls this adapter through obj(true), whose buffering lets the rewind work.
 */
package app.graphql.adapter

import app.adapter.RentalAdapter
import app.adapter.TripFields
import app.graphql.ResumeTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for serializing objects of type [ResumeTrip].
 */
internal object TypedDataAdapter : Adapter<ResumeTrip> {
  val RESPONSE_NAMES = listOf(
     "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeTrip {
    var typeName: String? = null
	var tripFields: TripFields
    while(true) {
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        // Other names are skipped here; they are read again by RentalAdapter after the rewind.
        0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The typename loop has consumed the object's names, so reading returns to the object's start
    // and RentalAdapter sees every field.
    reader.rewind()
    tripFields = RentalAdapter.fromJson(reader, customScalarAdapters)

    // A missing "__typename" makes typeName!! throw NullPointerException.
    return ResumeTrip(
      __typename = typeName!!,
      tripFields = tripFields!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeTrip) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // The trip fields are written flat into the same object, right after "__typename", with no
    // nested braces.
    RentalAdapter.toJson(writer, customScalarAdapters, value.tripFields)
  }
}
