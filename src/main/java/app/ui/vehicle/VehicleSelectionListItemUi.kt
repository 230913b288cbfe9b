/*
 * One list row: the vehicle id, its display state and the selection action whose colour tints the
 * row.
 */
package app.ui.vehicle

data class VehicleSelectionListItemUi(
    val vehicleId: String,
    val viewInfo: VehicleInfoViewState,
    val action: VehicleSelectionAction
)
