/*
 * Wraps the non-null endTripAtLocation mutation result; toString prints it under a Data label.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class EndTripAtLocationData(
    val endTripAtLocation: EndTripAtLocation
) : Mutation.Data {
    override fun toString(): String = "Data(endTripAtLocation=$endTripAtLocation)"
}
