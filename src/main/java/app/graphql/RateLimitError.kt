/*
 * A rate-limit error code with an optional maximum reservation count.
 */
package app.graphql

import app.input.RateLimitErrorCode

data class RateLimitError(
    val limitErrorCode: RateLimitErrorCode,
    val maxReservationCount: Int?,
)
