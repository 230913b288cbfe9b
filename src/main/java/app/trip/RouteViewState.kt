package app.trip

/**
 * Route view state.
 */
data class RouteViewState(
    val startPositionText: String,
    val endPositionText: String,
)
