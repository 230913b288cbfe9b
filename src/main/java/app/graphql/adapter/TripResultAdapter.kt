/*
 * Converts a union-like trip result whose concrete kind is given by "__typename": a trip, a
 * station availability error or an unknown error. Reading first scans for the typename, then, for
 * each kind whose possible types include it, rewinds and reads the whole object again with that
 * kind's routine. Writing emits the typename followed by the fields of whichever of the three
 * parts are non-null, all inside one object.
 */
package app.graphql.adapter

import app.graphql.EndTripAtLocation
import app.graphql.OnTrip
import app.graphql.OnTripStationAvailabilityError
import app.graphql.UnknownError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TripResultAdapter: Adapter<EndTripAtLocation> {
  val fieldNames = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EndTripAtLocation,
  ) {
    // typename
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // onTrip
    val onTrip = value.onTrip
    if (onTrip != null) {
      TripAdapter3.writeTrip(writer, customScalarAdapters, onTrip)
    }
    // onTripStationAvailabilityError
    val onTripStationAvailabilityError = value.onTripStationAvailabilityError
    if (onTripStationAvailabilityError != null) {
      ErrorCodeAdapter.writeErrorCode(writer, customScalarAdapters, onTripStationAvailabilityError)
    }
    // onTripUnknownError
    val onTripUnknownError = value.onTripUnknownError
    if (onTripUnknownError != null) {
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, onTripUnknownError.message)
    }
  }

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): EndTripAtLocation {
    var typename: String? = null
    var onTrip: OnTrip? = null
    var onTripStationAvailabilityError: OnTripStationAvailabilityError? = null
    var onTripUnknownError: UnknownError? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The typename drives every branch below, so its absence is fatal instead of yielding an empty
    // result.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }

    // The adapter context supplies the variables passed to each condition check.
    val condition = customScalarAdapters.adapterContext
    // The checks are independent, not else-if, so a typename matching several possible types fills
    // several parts; a typename of "Trip" sets only onTrip and leaves the other two null.
    if (possibleTypes("Trip").evaluate(condition.variables(), typename, condition, null)) {
      // Each reader routine starts from the object's beginning, so the previous scan or read must
      // be undone first.
      reader.rewind()
      onTrip = TripAdapter3.readTrip(reader, customScalarAdapters)
    }
    if (possibleTypes("TripStationAvailabilityError").evaluate(condition.variables(), typename, condition, null)) {
      reader.rewind()
      onTripStationAvailabilityError = ErrorCodeAdapter.readErrorCode(reader, customScalarAdapters)
    }
    if (possibleTypes("TripUnknownError").evaluate(condition.variables(), typename, condition, null)) {
      reader.rewind()
      onTripUnknownError = MessageErrorAdapter.read(reader, customScalarAdapters)
    }
    return EndTripAtLocation(
      __typename = typename,
      onTrip = onTrip,
      onTripStationAvailabilityError = onTripStationAvailabilityError,
      onTripUnknownError = onTripUnknownError
    )
  }
}
