/*
 * Holds a vehicle's number, name and category, each of which may be null.
 */
package app.graphql

import no.talrebex.jalritia.type.VehicleCategory2

data class VehicleData(
    val number: String?,
    val name: String?,
    val category: VehicleCategory2?,
)
