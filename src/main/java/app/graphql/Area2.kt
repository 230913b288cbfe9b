package app.graphql

/**
 * Both colours may be null; polygon holds the area's corners and configurations its trip-end rules.
 */
data class Area(
    val id: String,
    val fillColour: String?,
    val strokeColour: String?,
    val polygon: List<LatLng>,
    val configurations: List<Configuration>
)

/** The name the area model reads this class under. */
typealias Area2 = Area
