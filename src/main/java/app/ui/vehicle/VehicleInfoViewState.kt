/*
 * Groups the description and battery view states, each defaulting to a new default instance.
 */
package app.ui.vehicle

data class VehicleInfoViewState(
    val descriptionViewState: VehicleDescriptionViewState = VehicleDescriptionViewState(),
    val batteryViewState: VehicleBatteryViewState = VehicleBatteryViewState()
)
