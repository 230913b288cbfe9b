package alert

/**
 * Why the map shows an alert. The map shows the first raised reason in this order.
 */
enum class AlertReason {
    OUTSIDE_OPENING_HOURS,
    OUTSIDE_SEASON,
    OUTSIDE_SYSTEM_BOUNDS,
    USER_ACCOUNT_SUSPENDED,
    USER_HAS_MISSING_SUBSCRIPTION,
    USER_HAS_TO_ADD_PAYMENT_METHOD,
    USER_HAS_EXPIRED_PAYMENT_METHOD,
    USER_HAS_UNPAID_ORDERS,
    USER_HAS_UNPAID_INVOICES,
    USER_HAS_WALLET_LOW_BALANCE
}
