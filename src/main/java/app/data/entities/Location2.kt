/*
 * An optional address and coordinate, with the coordinate going through GeneratedSerializerNine,
 * which is set for the whole file.
 */
@file:UseSerializers(GeneratedSerializerNine::class)

package app.data.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class Location2(
    val address: String? = null,
    val coordinate: CoordinateEntity? = null,
)
