/*
 * Latitude and longitude pair; either coordinate may be null.
 */
package app.graphql

data class LatLng(
    val lat: Double?,
    val lng: Double?,
)
