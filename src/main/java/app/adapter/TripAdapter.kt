package app.adapter

import D4.a_2
import D4.c_2
import D4.m_2
import H4.d_2
import H4.e_2
import H5.H0_2

/**
 * Reads a trip response. __typename decides which of eleven nullable fragment fields get filled.
 */
abstract class TripAdapter() {
  companion object : a_2<TripResponseFields> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun b(reader: d_2, customScalarAdapters: m_2):
        TripResponseFields {
      var _typename: String? = null
      loop@ while (true) {
        when (reader.g0(RESPONSE_NAMES)) {
          0 -> _typename = c_2.a.b(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Without __typename no fragment can be chosen, so a missing one throws
      // IllegalStateException with this message.
      val __typename = checkNotNull(_typename) { "__typename was not found" }
      // One context is fetched once and shared by every check below.
      val cacheContext = customScalarAdapters.b

      // The checks run in a fixed order and do not stop at the first match. Each one that passes
      // does its own nested read.
      var _onTrip: OnTrip? = null
      if (H0_2.b(H0_2.c("Trip"), cacheContext.q(), __typename, cacheContext)) {
        // Each nested read follows reader.h0(). A new branch needs the same pair, in the same
        // place.
        reader.h0()
        _onTrip = OnTripAdapter.b(reader, customScalarAdapters)
      }

      var _onTripSmartStationError: OnTripSmartStationError? = null
      if (H0_2.b(H0_2.c("TripSmartStationError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripSmartStationError = SmartStationErrorAdapter.b(reader, customScalarAdapters)
      }

      var _onTripSystemAvailabilityError: OnTripSystemAvailabilityError? = null
      if (H0_2.b(H0_2.c("TripSystemAvailabilityError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripSystemAvailabilityError =
            SystemAvailabilityErrorAdapter.b(reader, customScalarAdapters)
      }

      var _onTripStationAvailabilityError: OnTripStationAvailabilityError? = null
      if (H0_2.b(H0_2.c("TripStationAvailabilityError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripStationAvailabilityError =
            StationAvailabilityErrorAdapter.b(reader, customScalarAdapters)
      }

      var _onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError? = null
      if (H0_2.b(H0_2.c("TripVehicleAvailabilityError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripVehicleAvailabilityError =
            VehicleAvailabilityErrorAdapter.b(reader, customScalarAdapters)
      }

      var _onTripMaxVehicleCountError: OnTripMaxVehicleCountError? = null
      if (H0_2.b(H0_2.c("TripMaxVehicleCountError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripMaxVehicleCountError = MaxVehicleCountErrorAdapter.b(reader,
            customScalarAdapters)
      }

      var _onTripMaxPenaltiesError: OnTripMaxPenaltiesError? = null
      if (H0_2.b(H0_2.c("TripMaxPenaltiesError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripMaxPenaltiesError = OnTripMaxPenaltiesErrorAdapter.b(reader,
            customScalarAdapters)
      }

      var _onTripSubscriptionError: OnTripSubscriptionError? = null
      if (H0_2.b(H0_2.c("TripSubscriptionError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripSubscriptionError = SubscriptionErrorAdapter.b(reader, customScalarAdapters)
      }

      var _onTripTimingError: OnTripTimingError? = null
      if (H0_2.b(H0_2.c("TripTimingError"), cacheContext.q(), __typename, cacheContext)) {
        reader.h0()
        _onTripTimingError = TimingErrorAdapter.b(reader, customScalarAdapters)
      }

      var _onTripPaymentMethodError: OnTripPaymentMethodError? = null
      if (H0_2.b(H0_2.c("TripPaymentMethodError"), cacheContext.q(), __typename,
          cacheContext)) {
        reader.h0()
        _onTripPaymentMethodError = PaymentMethodErrorAdapter.b(reader, customScalarAdapters)
      }

      // TripUnknownError is matched by name like any other type, not used as a fallback. An
      // unlisted __typename leaves every fragment null.
      var _onTripUnknownError: OnTripUnknownError? = null
      if (H0_2.b(H0_2.c("TripUnknownError"), cacheContext.q(), __typename, cacheContext)) {
        reader.h0()
        _onTripUnknownError = TripUnknownErrorAdapter.b(reader, customScalarAdapters)
      }

      // Fragments whose type did not match stay null. Only __typename is always set.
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

    override fun a(
      writer: e_2,
      customScalarAdapters: m_2,
      `value`: TripResponseFields
    ) {
      // Writing mirrors reading: __typename first, then each non-null fragment in the same order
      // as the checks above.
      writer.p0("__typename")
      c_2.a.a(writer, customScalarAdapters, value.__typename)
      value.onTrip?.let { OnTripAdapter.a(writer, customScalarAdapters, it) }
      value.onTripSmartStationError?.let {
          SmartStationErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripSystemAvailabilityError?.let {
          SystemAvailabilityErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripStationAvailabilityError?.let {
          StationAvailabilityErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripVehicleAvailabilityError?.let {
          VehicleAvailabilityErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripMaxVehicleCountError?.let {
          MaxVehicleCountErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripMaxPenaltiesError?.let {
          OnTripMaxPenaltiesErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripSubscriptionError?.let {
          SubscriptionErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripTimingError?.let { TimingErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripPaymentMethodError?.let {
          PaymentMethodErrorAdapter.a(writer, customScalarAdapters, it) }
      value.onTripUnknownError?.let {
          TripUnknownErrorAdapter.a(writer, customScalarAdapters, it) }
    }
  }
}
