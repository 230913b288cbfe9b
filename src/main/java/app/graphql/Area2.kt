package app.graphql

/**
 * Both colours may be null; polygon and configurations hold untyped elements.
 */
data class Area(
    val id: String,
    val fillColour: String?,
    val strokeColour: String?,
    val polygon: List<Any>,
    val configurations: List<Any>
)
