package app.graphql

import app.adapter.VehicleFields
import app.adapter.VehicleLocationFields
import com.apollographql.apollo3.api.Query

/** Data of DockGroupVehicles: the vehicles at one station. */
data class DockGroupVehicles(
    val dockGroupVehicles: List<MultiFragment?>?,
) : Query.Data

/** One vehicle of DockGroupVehicles, with both fragments read from the same object. */
data class MultiFragment(
    val typename: String,
    val vehicleFields: VehicleFields,
    val dockGroupDetailsFields: VehicleLocationFields,
) {
    val vehicleLocationFields: VehicleLocationFields get() = dockGroupDetailsFields
}
