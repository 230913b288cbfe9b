package mainscreen

/** Whether the user holds a reservation, which the main screen's banner follows. */
data class ActiveReservationEvent(val hasActiveReservation: Boolean)
