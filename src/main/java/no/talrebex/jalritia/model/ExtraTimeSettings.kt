/*
 * Holds the extra-time feature settings, which fromRemote copies field for field from the remote
 * settings.
 */
package no.talrebex.jalritia.model

import app.adapter.TripAdditionalMinutesSettings

/**
 * The defaults describe a disabled feature with zero periods, zero minutes per period and a zero
 * request window.
 */
data class ExtraTimeSettings(
    val isFeatureEnabled: Boolean = false,
    val maxTripExtraTimePeriodCount: Int = 0,
    val tripExtraTimePeriodInMinutes: Int = 0,
    val timeToRequestExtraTimeInMinutes: Int = 0
) {
    companion object {
        fun fromRemote(tripAdditionalMinutesSettings: TripAdditionalMinutesSettings): ExtraTimeSettings {
            return ExtraTimeSettings(
                isFeatureEnabled = tripAdditionalMinutesSettings.isFeatureEnabled,
                maxTripExtraTimePeriodCount = tripAdditionalMinutesSettings.maxTripExtraTimePeriodCount,
                tripExtraTimePeriodInMinutes = tripAdditionalMinutesSettings.tripExtraTimePeriodInMinutes,
                timeToRequestExtraTimeInMinutes = tripAdditionalMinutesSettings.timeToRequestExtraTimeInMinutes
            )
        }
    }
}
