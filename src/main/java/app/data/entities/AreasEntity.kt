/*
 * Serializable list of area entries, defaulting to empty when absent.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class AreasEntity(val areas: List<AreaEntity> = emptyList())
