package app.graphql

data class Trips(
    val trips: List<Trip?>?,
)
