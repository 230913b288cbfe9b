package app.graphql

import com.apollographql.apollo3.api.Operation

/**
 * vehicleByQrCode is nullable, so callers must handle a response with no vehicle.
 */
data class VehicleByQrCodeData(
    val vehicleByQrCode: VehicleByQrCode?
) : Operation.Data {
    override fun toString(): String = "Data(vehicleByQrCode=$vehicleByQrCode)"
}
