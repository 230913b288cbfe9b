package app.graphql

/**
 * Union result; each nullable branch corresponds to one possible __typename.
 */
data class ReserveVehicle(
    val __typename: String,
    val onVehicleReservation: OnVehicleReservation?,
    val onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError?,
    val onReservationLimitError: ReservationLimitError?,
    val onReservationTimingError: ReservationTimingError?
)
