package app.evberen

/**
 * The user's location relative to the station while returning a vehicle.
 */
enum class LocationStatus {
    LOCATION_UNKNOWN,
    LOCATION_STALE,
    LOCATION_INACCURATE,
    OUTSIDE_STATION,
    AT_STATION,
}
