package mapping

import app.ui.vehicle.VehicleBatteryViewState
import no.talrebex.jalritia.model.Vehicle

/**
 * Battery info shows only for a vehicle that reports its charge; the clip level runs to 10000
 * and the range is in kilometres.
 */
fun vehicleBatteryViewState(vehicle: Vehicle, isActive: Boolean): VehicleBatteryViewState {
    val charge = vehicle.batteryCharge ?: return VehicleBatteryViewState(isActive = isActive)
    val range = vehicle.currentRange
    return VehicleBatteryViewState(
        batteryPercentageText = "$charge%",
        batteryDrawableLevel = charge * 100,
        showBatteryInfo = true,
        rangeText = if (range != null) "$range km" else "",
        showRange = range != null,
        isActive = isActive,
    )
}
