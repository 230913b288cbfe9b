package no.talrebex.jalritia.model

/**
 * Identifies a trip; the no-argument form is the empty id of a trip not yet known.
 */
@JvmInline
value class TripId(val value: String = "")
