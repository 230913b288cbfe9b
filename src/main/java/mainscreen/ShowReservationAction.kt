package mainscreen

/** Opens the active reservation. */
object ShowReservationAction : MainDestination()
