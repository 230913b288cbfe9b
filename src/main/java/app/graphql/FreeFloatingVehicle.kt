/*
 * Vehicle entry that pairs its __typename with the VehicleFields and VehicleLocationFields
 * fragment data.
 */
package app.graphql

import app.adapter.VehicleFields
import app.adapter.VehicleLocationFields

data class FreeFloatingVehicle(
    val __typename: String,
    val vehicleFields: VehicleFields,
    val vehicleLocationFields: VehicleLocationFields
)
