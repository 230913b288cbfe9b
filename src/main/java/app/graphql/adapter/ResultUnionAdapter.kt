/*
 * Decodes the ReserveVehicle union by reading "__typename" first and then filling the one fragment
 * whose type name matches. The matching fragment adapter re-reads the same object from its start.
 * The four candidates are VehicleReservation through TypedFragmentAdapter, and
 * TripVehicleAvailabilityError, ReservationLimitError and ReservationTimingError through their own
 * adapters' readPayload. Writing puts "__typename" first, then the fields of each non-null
 * fragment into the same object.
 */
package app.graphql.adapter

import app.graphql.AvailabilityError as OnTripVehicleAvailabilityError
import app.graphql.OnVehicleReservation
import app.graphql.RateLimitError
import app.graphql.ReserveVehicle
import app.graphql.TimingError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes

/**
 * Adapter for serializing objects of type [ReserveVehicle].
 */
internal object ResultUnionAdapter : Adapter<ReserveVehicle> {
  /**
   * Only "__typename" is read directly; every other field belongs to a fragment and is read after
   * a rewind.
   */
  val RESPONSE_NAMES = listOf(
     "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReserveVehicle {
    // Each fragment starts null and stays null unless its type check passes, so callers tell the
    // outcome apart by which field is non-null.
    var typename: String? = null
    var vehicleReservation: OnVehicleReservation? = null
    var tripVehicleAvailabilityError: OnTripVehicleAvailabilityError? = null
    var reservationLimitError: RateLimitError? = null
    var reservationTimingError: TimingError? = null
	
    while(true) {
      // Names other than "__typename" are skipped here; they are read again later by the fragment
      // adapter.
      val __index = reader.selectName(RESPONSE_NAMES)

      when (__index) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing "__typename" throws IllegalStateException with this message, because without it no
    // fragment can be chosen.
    check(typename != null) { "__typename was not found" }

    // Each fragment is read only when the typename matches its possible types
    if (possibleTypes("VehicleReservation").evaluate(customScalarAdapters.adapterContext.variables(), typename!!, customScalarAdapters.adapterContext, null)) {
      // The typename loop has already consumed the object's names, so the reader returns to the
      // start of the object before the fragment adapter reads its own fields.
      reader.rewind()
      vehicleReservation = TypedFragmentAdapter.fromJson(reader, customScalarAdapters)
    }

    if (possibleTypes("TripVehicleAvailabilityError").evaluate(customScalarAdapters.adapterContext.variables(), typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      // Each check names a single type, so the typename must equal that name to match. For
      // example, "ReservationLimitError" sets only reservationLimitError, and an unlisted typename
      // leaves all four fields null.
      tripVehicleAvailabilityError = AvailabilityErrorAdapter.readPayload(reader, customScalarAdapters)
    }

    if (possibleTypes("ReservationLimitError").evaluate(customScalarAdapters.adapterContext.variables(), typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      reservationLimitError = RateLimitErrorAdapter.readPayload(reader, customScalarAdapters)
    }

    if (possibleTypes("ReservationTimingError").evaluate(customScalarAdapters.adapterContext.variables(), typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      reservationTimingError = TimingErrorAdapter.readPayload(reader, customScalarAdapters)
    }

    // __typename is always set; at most one fragment field is non-null, because each check names a
    // different single type.
    return ReserveVehicle(
      __typename = typename!!,
      vehicleReservation = vehicleReservation,
      tripVehicleAvailabilityError = tripVehicleAvailabilityError,
      reservationLimitError = reservationLimitError,
      reservationTimingError = reservationTimingError
    )
  }

  /**
   * No beginObject or endObject here: the enclosing object wrapper writes the braces, and the
   * fragments add their fields flat inside them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReserveVehicle) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Fragments are written only when present; the union's typename has already been written once
    // above.
    value.vehicleReservation?.let { TypedFragmentAdapter.toJson(writer, customScalarAdapters, it) }
    value.tripVehicleAvailabilityError?.let { AvailabilityErrorAdapter.writePayload(writer, customScalarAdapters, it) }
    value.reservationLimitError?.let { RateLimitErrorAdapter.writePayload(writer, customScalarAdapters, it) }
    value.reservationTimingError?.let { TimingErrorAdapter.writePayload(writer, customScalarAdapters, it) }
  }
}
