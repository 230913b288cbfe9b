package no.talrebex.jalritia.model

/**
 * Where a vehicle or a trip end is: an address when known, and its coordinate.
 */
data class VehicleLocation(
    val address: String? = null,
    val coordinate: Coord? = null,
)
