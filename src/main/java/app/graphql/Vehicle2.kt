/*
 * Vehicle part of a trip, holding only an optional battery charge.
 */
package app.graphql

data class Vehicle2(
    val batteryCharge: Int?
) {
    override fun toString(): String = "Vehicle(batteryCharge=$batteryCharge)"
}
