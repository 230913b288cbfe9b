package app.ui.vehicle

/** What the vehicle sheet reports to its host after a reservation step. */
enum class VehicleSheetEvent {
    CLOSED,
    ACTIVATED,
    SIGNED_IN,
    ACCEPTED_TERMS,
    TIMED_OUT,
    REQUEST_FAILED,
    REQUEST_DENIED,
    LOCATION_ACCESS_NEEDED
}
