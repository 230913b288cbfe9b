package app.graphql

import app.adapter.ItemDetails

/**
 * product { __typename ...productFields }
 */
data class TripEndData(
    val __typename: String,
    val itemDetails: ItemDetails,
)
