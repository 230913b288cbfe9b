package app.graphql

/**
 * Root of the response; an empty list means no vehicles came back.
 */
data class FreeFloatingVehiclesData(
    val freeFloatingVehicles: List<FreeFloatingVehicle>
) : D4.B_2 {
    override fun toString(): String = "Data(freeFloatingVehicles=$freeFloatingVehicles)"
}
