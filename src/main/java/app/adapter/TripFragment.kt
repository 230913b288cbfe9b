/*
 * Immutable pair of a GraphQL type name and its remote reservation.
 */
package app.adapter

data class TripFragment(
    val __typename: String,
    val remoteReservation: RemoteReservation,
)
