package app.ui.vehicle

/**
 * Opens the vehicle details: which vehicle, picked how (QR code, station, free floating), and
 * what the screen offers.
 */
data class VehicleDetailsScreenArguments(
    val selection: VehicleDetailsBase,
    val status: ReservationStatus,
)
