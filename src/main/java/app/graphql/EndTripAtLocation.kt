/*
 * Carries the __typename and one nullable field for each possible response branch.
 */
package app.graphql

data class EndTripAtLocation(
    val __typename: String,
    val onTrip: OnTrip?,
    val onTripStationAvailabilityError: OnTripStationAvailabilityError?,
    val onTripUnknownError: UnknownError?,
)
