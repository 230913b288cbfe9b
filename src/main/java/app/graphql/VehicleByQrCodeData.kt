package app.graphql

/**
 * vehicleByQrCode is nullable, so callers must handle a response with no vehicle.
 */
data class VehicleByQrCodeData(
    val vehicleByQrCode: VehicleByQrCode?
) : D4.B_2 {
    override fun toString(): String = "Data(vehicleByQrCode=$vehicleByQrCode)"
}
