package app.graphql

data class RateTrip(
    val userRating: UserRating?,
)
