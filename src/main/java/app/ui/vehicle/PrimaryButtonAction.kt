package app.ui.vehicle

/**
 * What the vehicle sheet's primary button does when clicked.
 */
enum class PrimaryButtonAction {
    UNDEFINED,
    GET_STARTED,
    SCAN_QR,
    BUY_SUBSCRIPTION,
    ADD_PAYMENT_CARD,
    RESOLVE_UNPAID_ORDERS,
    RESOLVE_UNPAID_INVOICES,
    RESOLVE_SUSPENDED_ACCOUNT,
    TOP_UP_WALLET,
}
