/*
 * Holds a serializable map area: an id, fill and stroke colours as packed Android colour ints, a
 * coordinate polygon and end configurations, all defaulted.
 */
@file:UseSerializers(GeneratedSerializerNine::class)

package app.data.entities

import android.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class AreaEntity(
    val id: String = "",
    val fillColour: Int = Color.GRAY,
    val strokeColour: Int = Color.BLACK,
    val polygon: List<CoordinateEntity> = emptyList(),
    val endConfiguration: List<EndConfigurationEntity> = emptyList(),
)
