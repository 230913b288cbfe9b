package app.graphql

import com.apollographql.apollo3.api.Operation

/**
 * endTripAtLocation is non-null, so a response missing it cannot be represented.
 */
data class EndTripAtLocationData(
    val endTripAtLocation: EndTripAtLocation
) : Operation.Data {
    override fun toString(): String = "Data(endTripAtLocation=$endTripAtLocation)"
}
