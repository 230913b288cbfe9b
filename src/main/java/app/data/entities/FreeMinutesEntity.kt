/*
 * Free minutes used and the total, serialized under a per-day name; both default to zero.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.FreeMinutesPerDayEntity")
data class FreeMinutesEntity(
    val used: Int = 0,
    val total: Int = 0,
)
