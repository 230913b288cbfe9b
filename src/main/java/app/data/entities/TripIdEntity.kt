/*
 * Inline wrapper around a trip id string, serialized through TripIdEntitySerializer as the bare
 * string.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = TripIdEntitySerializer::class)
@JvmInline
public value class TripIdEntity(public val value: String) {

    override fun toString(): String {
        return "TripIdEntity(value=$value)"
    }
}
