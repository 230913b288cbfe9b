package app.station

/**
 * Whether the station's vehicle list shows, and whether its vehicles can be reserved or unlocked.
 */
enum class VehicleListMode {
    HIDDEN,
    OUTSIDE_STATION_RESERVABLE,
    OUTSIDE_STATION_INFO,
    AT_STATION_UNLOCKABLE,
    AT_STATION_INFO,
}
