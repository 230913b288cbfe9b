/*
 * Holds one latitude and longitude pair, where either coordinate may be null.
 */
package app.graphql

data class RequestFence(
    val lat: Double?,
    val lng: Double?
)
