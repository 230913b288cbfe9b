package app.station

/**
 * What a station-sheet menu or footer action opens; ObserverHandler acts on the ordinal.
 */
enum class StationMenuAction {
    GET_STARTED,
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    RESERVATION,
    HELP,
    SUPPORT,
    REQUEST_LOCATION_PERMISSION,
    OPEN_LOCATION_SETTINGS,
    UNDEFINED,
}
