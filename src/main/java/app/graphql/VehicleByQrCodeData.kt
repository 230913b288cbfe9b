/*
 * Query reply whose vehicleByQrCode is null when the server returns no vehicle; toString prints it
 * as Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query

data class VehicleByQrCodeData(
    val vehicleByQrCode: VehicleByQrCode?
) : Query.Data {
    override fun toString(): String = "Data(vehicleByQrCode=$vehicleByQrCode)"
}
