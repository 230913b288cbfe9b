/*
 * Holds a trip's __typename and its fields; tripFields returns the rental object.
 */
package app.graphql

import app.adapter.TripFields

/**
 * TripQuery's `trip { __typename ...tripFields }`.
 */
data class TripGraphQlResponse(
    val typename: String,
    val rental: TripFields,
) {
    val tripFields: TripFields get() = rental
}
