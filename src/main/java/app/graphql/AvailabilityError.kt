/*
 * Wraps one AvailabilityErrorCode as an availability error carries it.
 */
package app.graphql

import app.input.AvailabilityErrorCode

data class AvailabilityError(
    val availabilityErrorCode: AvailabilityErrorCode,
)
