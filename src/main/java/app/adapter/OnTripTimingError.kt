/*
 * Wraps one timing error code and carries no other data.
 */
package app.adapter

import app.input.TimingErrorCode

data class OnTripTimingError(
    val timingErrorCode: TimingErrorCode,
)
