package app.adapter

data class TripItem(
    val __typename: String,
    val item: ItemDetails,
)
