package app.evberen

/**
 * Whether and how the trip's vehicle can be returned at the selected station. The station sheet
 * reads the ordinals.
 */
enum class LockResult {
    VIRTUALLY_DOCKABLE,
    TRIP_NOT_IN_PROGRESS,
    STATION_IS_UNAVAILABLE,
    LOCATION_IS_UNAVAILABLE,
    LOCATION_NOT_FRESH,
    LOCATION_NOT_ACCURATE,
    OUTSIDE_STATION,
    NO_VIRTUAL_PARKING,
    VIRTUAL_OVERFLOW_NOT_ALLOWED_WHEN_HYBRID,
    VIRTUAL_PARKING_NOT_SUPPORTED,
    UNKNOWN,
    REQUEST_EXTRA_TIME_NOT_ALLOWED,
    REQUEST_EXTRA_TIME_ALLOWED,
}
