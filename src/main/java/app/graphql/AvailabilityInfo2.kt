package app.graphql

import app.adapter.AvailabilityData

data class AvailabilityInfo(
    val __typename: String,
    val availabilityInfoFields: AvailabilityData
)
