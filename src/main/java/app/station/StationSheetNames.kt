package app.station

import app.jalritia.StationViewModel
import app.jalritia.util.NetworkStateHolder
import no.talrebex.jalritia.ui.trip.TripViewModel

// The names the station sheet's handlers use for types and members that stand under other names.

/** The sheet command, as the observer handler names it. */
typealias SheetState = SheetCommand

/** The footer state, under the name R8 gave it in the observer handler. */
typealias AbsoluteDiscount = FooterState

val FooterState.showSubtitle: Boolean get() = messageVisible
val FooterState.textStyle get() = messageStyle
val FooterState.text get() = message

/** The style of an availability row, which holds its icon. */
val AvailabilityData.icon: VehicleCategoryStyle get() = style
val VehicleCategoryStyle.resId: Int get() = iconRes

val TripViewModel.stationRepository: StationViewModel get() = stationsRepository
val TripViewModel.networkMonitor: NetworkStateHolder get() = networkStateHolder

/**
 * The sheet's unlock request: the unlock at the station by the picked category. A request without
 * a category has nothing to unlock by, and is dropped.
 */
suspend fun TripViewModel.requestVehicleUnlock(data: StationUnlockRequestData) {
    val category = data.vehicleCategory ?: return
    requestUnlockAtStation(data.stationId, category)
}
