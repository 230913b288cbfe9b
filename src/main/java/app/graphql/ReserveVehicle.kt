/*
 * Vehicle reservation result: an optional reservation or an availability, rate-limit or timing
 * error, with __typename.
 */
package app.graphql

data class ReserveVehicle(
    val __typename: String,
    val vehicleReservation: OnVehicleReservation?,
    val tripVehicleAvailabilityError: AvailabilityError?,
    val reservationLimitError: RateLimitError?,
    val reservationTimingError: TimingError?
)
