/*
 * Extra-time settings, handled by a custom serializer. By default the feature is off and every
 * count is zero.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable(with = ExtraTimeSettingsEntitySerializer::class)
data class ExtraTimeSettingsEntity(
    val isFeatureEnabled: Boolean = false,
    val maxTripExtraTimePeriodCount: Int = 0,
    val tripExtraTimePeriodInMinutes: Int = 0,
    val timeToRequestExtraTimeInMinutes: Int = 0,
)
