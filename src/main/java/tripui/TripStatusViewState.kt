package tripui

import app.ui.vehicle.VehicleBatteryViewState
import app.ui.vehicle.VehicleDescriptionViewState

/**
 * The trip status: title and subtitle, the vehicle, and the extra-time countdown.
 */
data class TripStatusViewState(
    val isVisible: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val isSubtitleVisible: Boolean = false,
    val isVehicleVisible: Boolean = false,
    val vehicleDescription: VehicleDescriptionViewState = VehicleDescriptionViewState(),
    val vehicleBattery: VehicleBatteryViewState = VehicleBatteryViewState(),
    val isIconVisible: Boolean = true,
    val isProgressVisible: Boolean = true,
    val countdownText: String = "",
    val isCountdownVisible: Boolean = false,
)
