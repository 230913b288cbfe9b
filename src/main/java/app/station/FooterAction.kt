/*
 * Names what the footer button can do; UNDEFINED, listed first, is the action a default
 * FooterState starts with.
 */
package app.station

/**
 * What the station sheet's footer button does.
 */
enum class FooterAction {
    UNDEFINED,
    GET_STARTED,
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    RESOLVE_UNPAID_ORDERS,
    RESOLVE_UNPAID_INVOICES,
    TOP_UP_WALLET,
    RESOLVE_SUSPENDED_ACCOUNT,
    RESOLVE_UNKNOWN_LOCATION,
    SCAN_QR,
    UNLOCK_VEHICLE_BY_CATEGORY,
    END_TRIP,
    EXTRA_TIME,
}
