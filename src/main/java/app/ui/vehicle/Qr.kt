/*
 * Vehicle selection source that pairs a qrCode string with a vehicle id.
 */
package app.ui.vehicle

data class Qr(
    val qrCode: String,
    val vehicleId: String
) : VehicleDetailsBase()
