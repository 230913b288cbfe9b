package no.talrebex.jalritia.model

enum class VehicleCategory {
    BIKE,
    EBIKE,
    EBIKE_WITH_CHILDSEAT,
    SCOOTER,
    UNKNOWN,
}
