/*
 * Pairs a __typename with the rental's required cost and duration fields.
 */
package app.adapter

data class RentalDetails(
    val __typename: String,
    val rentalFields: RentalFields,
)
