package app.graphql

/**
 * Both colours may be null.
 */
data class Area(
    val id: String,
    val fillColour: String?,
    val strokeColour: String?,
    val polygon: List<LatLng>,
    val configurations: List<Configuration>
)
