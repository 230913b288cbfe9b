package mainscreen

/**
 * The main screen's drawer: whether it opens, and the debug map switches it holds.
 */
data class MainNavigationState(
    val isDrawerEnabled: Boolean,
    val showStationPolygons: Boolean,
    val showCityLimitsPolygon: Boolean,
    val showUnlockDiagnostics: Boolean,
)
