package app.graphql

import app.adapter.TripResponseFields

/**
 * `startTripWithStation { __typename ...tripResponseFields }`.
 */
data class StartTripWithStationResult(
    val typename: String,
    val tripResponseFields: TripResponseFields,
)
