package app.ui.vehicle

/**
 * What the vehicle details offer: nothing, reserving the vehicle, or unlocking it.
 */
enum class ReservationStatus { NONE, RESERVED, UNLOCKED }
