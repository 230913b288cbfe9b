/*
 * Pairs a typename string with its AvailabilityData fields, both read-only.
 */
package app.graphql

import app.adapter.AvailabilityData

data class AvailabilityInfo2(
    val typename: String,
    val fields: AvailabilityData
)
