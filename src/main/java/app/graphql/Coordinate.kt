/*
 * Holds a latitude and longitude, both nullable. toString prints it as Coord, like Coord2.
 */
package app.graphql

data class Coordinate(
    val lat: Double?,
    val lng: Double?

) {
    override fun toString(): String = "Coord(lat=$lat, lng=$lng)"
}
