package no.talrebex.jalritia.model

/**
 * Identifies a vehicle reservation.
 */
@JvmInline
value class ReservationId(val value: String)
