/*
 * Carries the user's current vehicle reservation, which may be null.
 */
package app.graphql

data class CurrentUser3(
    val currentVehicleReservation: CurrentVehicleReservation?,
) {
    override fun toString(): String = "CurrentUser(currentVehicleReservation=$currentVehicleReservation)"
}
