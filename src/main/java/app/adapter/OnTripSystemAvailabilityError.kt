/*
 * Wraps one system-availability error code; it carries no other fields.
 */
package app.adapter

import app.input.SystemAvailabilityErrorCode

data class OnTripSystemAvailabilityError(
    val systemAvailabilityErrorCode: SystemAvailabilityErrorCode,
)
