package app.station

import app.ui.vehicle.VehicleSelectionListItemUi

/**
 * The station's vehicle list, or the message shown in its place while it loads or fails.
 */
data class VehicleListState(
    val visible: Boolean = false,
    val listVisible: Boolean = false,
    val headerVisible: Boolean = false,
    val message: String = "",
    val messageVisible: Boolean = false,
    val vehicles: List<VehicleSelectionListItemUi> = emptyList(),
)
