/*
 * Successful additional-minutes branch: an integer value and its creation Date.
 */
package app.graphql

import java.util.Date

data class OnTripAdditionalMinutes(
    val value: Int,
    val createdAt: Date
)
