package app.graphql

import app.adapter.AvailabilityData

data class AvailabilityInfo2(
    val __typename: String,
    val availabilityInfoFields: AvailabilityData
)
