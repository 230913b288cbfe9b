package app.graphql

/**
 * endTripAtLocation is non-null, so a response missing it cannot be represented.
 */
data class EndTripAtLocationData(
    val endTripAtLocation: EndTripAtLocation
) : D4.B_2 {
    override fun toString(): String = "Data(endTripAtLocation=$endTripAtLocation)"
}
