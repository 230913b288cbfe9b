/*
 * Pairs a creation Date with a non-null integer value.
 */
package app.adapter

import java.util.Date

data class LastTripAdditionalMinutes(
  val createdAt: Date,
  val `value`: Int,
)
