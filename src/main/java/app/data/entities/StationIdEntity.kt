/*
 * A station id held as an inline String and serialized by its own serializer.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = StationIdEntitySerializer::class)
@JvmInline
value class StationIdEntity(val value: String)
