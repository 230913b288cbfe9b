/*
 * Wraps a single String as a value class, which ReservationIdEntitySerializer writes as that
 * string alone.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = ReservationIdEntitySerializer::class)
@JvmInline
public value class ReservationIdEntity(
  public val `value`: String,
) {
  public companion object ReservationIdEntityCompanion
}
