package app.graphql

/**
 * The address is nullable and may be absent for a location.
 */
data class StartLocation(
    val address: String?
)
