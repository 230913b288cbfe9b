package app.trip

/** What an illustration screen of an unlock shows: the steps the rider takes at the dock or the vehicle. */
enum class IllustrationType {
    PICKUP_VEHICLE_FROM_DOCK,
    PICKUP_NAMED_VEHICLE,
    GO_TO_DOCK_AND_PRESS_BUTTON,
    HOLD_VEHICLE_BUTTON,
}
