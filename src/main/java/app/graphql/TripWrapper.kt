package app.graphql

data class TripWrapper(
    val trip: TripGraphQlResponse?,
)
