/*
 * Display state for battery and range. Its defaults hide both the battery info and the range and
 * mark the item inactive.
 */
package app.ui.vehicle

data class VehicleBatteryViewState(
    val batteryPercentageText: String? = null,
    val batteryDrawableLevel: Int? = null,
    val showBatteryInfo: Boolean = false,
    val rangeText: String = "",
    val showRange: Boolean = false,
    val isActive: Boolean = false
)
