/*
 * Holds one vehicle found by QR code: its __typename plus the vehicle and location fragment data,
 * all of which toString prints.
 */
package app.graphql

import app.adapter.VehicleFields
import app.adapter.VehicleLocationFields

data class VehicleByQrCode(
    val typename: String,
    val vehicleFields: VehicleFields,
    val vehicleLocationFields: VehicleLocationFields
) {
    override fun toString(): String =
        "VehicleByQrCode(__typename=$typename, vehicleFields=$vehicleFields, vehicleLocationFields=$vehicleLocationFields)"
}
