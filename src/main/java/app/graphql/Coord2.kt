/*
 * Holds a latitude and longitude, both nullable. toString labels it Coord.
 */
package app.graphql

data class Coord2(
    val lat: Double?,
    val lng: Double?

) {
    override fun toString(): String = "Coord(lat=$lat, lng=$lng)"
}
