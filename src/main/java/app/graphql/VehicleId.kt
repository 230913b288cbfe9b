/*
 * Holds one vehicle's identifier, which is never null.
 */
package app.graphql

data class VehicleId(
    val id: String,
)
