package app.adapter

import app.graphql.LatLng

/**
 * The fragment vehicleLocationFields on Vehicle: location { location { lat lng } }.
 */
data class VehicleLocationFields(
    val location: Location?,
) {
    data class Location(
        val location: LatLng?,
    )
}
