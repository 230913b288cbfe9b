/*
 * Gathers the __typename string plus one nullable slot for an OnTrip and one for each trip error
 * type, from smart-station and availability errors through vehicle-count, penalty, subscription,
 * timing and payment-method errors to an unknown error.
 */
package app.adapter

import app.graphql.OnTrip

data class TripResponseFields(
    val __typename: String,
    val onTrip: OnTrip?,
    val onTripSmartStationError: OnTripSmartStationError?,
    val onTripSystemAvailabilityError: OnTripSystemAvailabilityError?,
    val onTripStationAvailabilityError: OnTripStationAvailabilityError?,
    val onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError?,
    val onTripMaxVehicleCountError: OnTripMaxVehicleCountError?,
    val onTripMaxPenaltiesError: OnTripMaxPenaltiesError?,
    val onTripSubscriptionError: OnTripSubscriptionError?,
    val onTripTimingError: OnTripTimingError?,
    val onTripPaymentMethodError: OnTripPaymentMethodError?,
    val onTripUnknownError: OnTripUnknownError?
)
