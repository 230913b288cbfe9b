package app.map

/** What a station marker tells about its station: vehicles to take, only docks to return to, or neither. */
enum class AvailabilityType {
    VEHICLES,
    DOCKS_ONLY,
    NONE
}
