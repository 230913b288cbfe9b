/*
 * Inline wrapper around an id string, serialized by VehicleIdSerializer.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = VehicleIdSerializer::class)
@JvmInline
value class VehicleId(val value: String)
