/*
 * End settings for an area type and its schedules, both required when decoding. Grace seconds and
 * price may be absent, and both flags default to false.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.EndConfigurationEntity")
data class EndConfigurationEntity(
    val graceSeconds: Int? = null,
    val type: AreaTypeEntity,
    val schedules: List<ScheduleEntity>,
    val price: Double? = null,
    val exceptDockGroups: Boolean = false,
    val replaceFreeFloatingFee: Boolean = false,
)
