/*
 * Decodes and encodes a trip response that is either a trip or one of ten error kinds, chosen by
 * __typename. fromJson scans the object for __typename only, then runs eleven tests in a fixed
 * order. Each test names a single distinct type, so at most one passes, and the passing branch
 * rewinds the reader so its own adapter reads the same object again. TripResponseFields carries
 * __typename and eleven nullable fields, of which at most one is set. toJson writes __typename and
 * then delegates to the adapter of whichever field is non-null.
 */
package app.adapter

import app.graphql.OnTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes


abstract class TripAdapter() {
  companion object : Adapter<TripResponseFields> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TripResponseFields {
      // Only __typename is kept from the scan. A repeated name keeps its last value, and the loop
      // ends when selectName returns anything but 0.
      var _typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If the object has no __typename, this throws IllegalStateException with that message, and
      // no nested adapter runs.
      val __typename = checkNotNull(_typename) { "__typename was not found" }
      // Its variables and the context itself are handed to every type test below.
      val cacheContext = customScalarAdapters.adapterContext

      var _onTrip: OnTrip? = null
      // The scan has already carried the reader through the object's fields. The rewind puts it
      // back at the start so OnTripAdapter sees them all.
      if (possibleTypes("Trip").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        // Each nested read follows reader.rewind(). A new branch needs the same pair, in the same
        // place.
        reader.rewind()
        _onTrip = OnTripAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onTripSmartStationError: OnTripSmartStationError? = null
      // Each test compares __typename with one name and is independent of the others, so
      // reordering the branches does not change which one fires.
      if (possibleTypes("TripSmartStationError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripSmartStationError = SmartStationErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onTripSystemAvailabilityError: OnTripSystemAvailabilityError? = null
      if (possibleTypes("TripSystemAvailabilityError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripSystemAvailabilityError =
            SystemAvailabilityErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onTripStationAvailabilityError: OnTripStationAvailabilityError? = null
      if (possibleTypes("TripStationAvailabilityError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripStationAvailabilityError =
            StationAvailabilityErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      // VehicleAvailabilityErrorAdapter reads a required code and an optional vehicleId from the
      // same object.
      var _onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError? = null
      if (possibleTypes("TripVehicleAvailabilityError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripVehicleAvailabilityError =
            VehicleAvailabilityErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onTripMaxVehicleCountError: OnTripMaxVehicleCountError? = null
      if (possibleTypes("TripMaxVehicleCountError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripMaxVehicleCountError = MaxVehicleCountErrorAdapter.fromJson(reader,
            customScalarAdapters)
      }

      var _onTripMaxPenaltiesError: OnTripMaxPenaltiesError? = null
      if (possibleTypes("TripMaxPenaltiesError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripMaxPenaltiesError = OnTripMaxPenaltiesErrorAdapter.fromJson(reader,
            customScalarAdapters)
      }

      var _onTripSubscriptionError: OnTripSubscriptionError? = null
      if (possibleTypes("TripSubscriptionError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripSubscriptionError = SubscriptionErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      // The timing branch hands off to TimingErrorAdapter, which maps an unrecognized code to
      // UNKNOWN__ rather than failing.
      var _onTripTimingError: OnTripTimingError? = null
      if (possibleTypes("TripTimingError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripTimingError = TimingErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onTripPaymentMethodError: OnTripPaymentMethodError? = null
      if (possibleTypes("TripPaymentMethodError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripPaymentMethodError = PaymentMethodErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      var _onTripUnknownError: OnTripUnknownError? = null
      // TripUnknownError is matched by name like the rest and is not a catch-all. A __typename
      // equal to none of the eleven names leaves every field null, and the object is still
      // returned.
      if (possibleTypes("TripUnknownError").evaluate(cacheContext.variables(), __typename, cacheContext, null)) {
        reader.rewind()
        _onTripUnknownError = TripUnknownErrorAdapter.fromJson(reader, customScalarAdapters)
      }

      // Example: for __typename TripTimingError only that test passes. The result holds the type
      // name and onTripTimingError, and the other ten fields are null.
      return TripResponseFields(
        __typename = __typename,
        onTrip = _onTrip,
        onTripSmartStationError = _onTripSmartStationError,
        onTripSystemAvailabilityError = _onTripSystemAvailabilityError,
        onTripStationAvailabilityError = _onTripStationAvailabilityError,
        onTripVehicleAvailabilityError = _onTripVehicleAvailabilityError,
        onTripMaxVehicleCountError = _onTripMaxVehicleCountError,
        onTripMaxPenaltiesError = _onTripMaxPenaltiesError,
        onTripSubscriptionError = _onTripSubscriptionError,
        onTripTimingError = _onTripTimingError,
        onTripPaymentMethodError = _onTripPaymentMethodError,
        onTripUnknownError = _onTripUnknownError
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TripResponseFields
    ) {
      // __typename is written first. The nested adapters then add their fields after it, with no
      // extra nesting level.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null field writes nothing, so a value with all eleven fields null produces only
      // __typename.
      value.onTrip?.let { OnTripAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripSmartStationError?.let {
          SmartStationErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripSystemAvailabilityError?.let {
          SystemAvailabilityErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripStationAvailabilityError?.let {
          StationAvailabilityErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripVehicleAvailabilityError?.let {
          VehicleAvailabilityErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripMaxVehicleCountError?.let {
          MaxVehicleCountErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripMaxPenaltiesError?.let {
          OnTripMaxPenaltiesErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripSubscriptionError?.let {
          SubscriptionErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripTimingError?.let { TimingErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripPaymentMethodError?.let {
          PaymentMethodErrorAdapter.toJson(writer, customScalarAdapters, it) }
      value.onTripUnknownError?.let {
          TripUnknownErrorAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }
}
