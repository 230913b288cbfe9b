package no.talrebex.jalritia.model

import app.adapter.EndLocation
import app.graphql.StartLocation

/**
 * Where a vehicle or a trip end is: an address when known, and its coordinate.
 */
data class VehicleLocation(
    val address: String? = null,
    val coordinate: Coord? = null,
) {
    companion object {
        /** A trip's start or end place: null when the trip has none, else its address alone. */
        fun fromStartLocation(location: StartLocation?) = location?.let { VehicleLocation(address = it.address) }

        fun fromEndLocation(location: EndLocation?) = location?.let { VehicleLocation(address = it.address) }
    }
}
