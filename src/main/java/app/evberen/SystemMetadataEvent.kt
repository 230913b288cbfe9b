package app.evberen

import precheck.TripStatus

/**
 * The user's and the system's state before a free-floating vehicle is unlocked. The empty event,
 * published until user and metadata are known, checks as OK.
 */
data class SystemMetadataEvent(
    val hasInternet: Boolean = false,
    val trip: Boolean = false,
    val hasSuperpowers: Boolean = false,
    val systemInSeason: Boolean = false,
    val systemInsideOpeningHours: Boolean = false,
    val hasSubscription: Boolean = false,
    val hasPaymentMethodToAdd: Boolean = false,
    val hasToUpdateExpiredPaymentMethod: Boolean = false,
    val termsChanged: Boolean = false,
    val hasUnpaidOrders: Boolean = false,
    val hasUnpaidInvoices: Boolean = false,
    val hasLowWalletBalance: Boolean = false,
    val isBlocked: Boolean = false,
) {
    /** Built from a known user and metadata while the network is online; the empty event is not. */
    val isComplete: Boolean get() = hasInternet

    fun status(): TripStatus = userStatus(
        hasInternet, trip, hasSuperpowers, systemInSeason, systemInsideOpeningHours, hasSubscription,
        hasPaymentMethodToAdd, hasToUpdateExpiredPaymentMethod, termsChanged, hasUnpaidOrders,
        hasUnpaidInvoices, hasLowWalletBalance, isBlocked,
    )
}

/**
 * Checks shared by the station and the vehicle pre-checks. Superpowers pass the season and the
 * opening hours; unpaid orders and invoices block only while debtors are suspended (termsChanged).
 */
internal fun userStatus(
    hasInternet: Boolean,
    trip: Boolean,
    hasSuperpowers: Boolean,
    systemInSeason: Boolean,
    systemInsideOpeningHours: Boolean,
    hasSubscription: Boolean,
    hasPaymentMethodToAdd: Boolean,
    hasToUpdateExpiredPaymentMethod: Boolean,
    termsChanged: Boolean,
    hasUnpaidOrders: Boolean,
    hasUnpaidInvoices: Boolean,
    hasLowWalletBalance: Boolean,
    isBlocked: Boolean,
): TripStatus = when {
    !hasInternet || trip -> TripStatus.OK
    !hasSuperpowers && !systemInSeason -> TripStatus.SYSTEM_NOT_IN_SEASON
    !hasSuperpowers && !systemInsideOpeningHours -> TripStatus.SYSTEM_OUTSIDE_OPENING_HOURS
    !hasSubscription -> TripStatus.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE
    hasPaymentMethodToAdd -> TripStatus.CARD_VALIDATION_ERROR_HAPPENED
    hasToUpdateExpiredPaymentMethod -> TripStatus.CARD_PROVIDER_ERROR_HAPPENED
    termsChanged && hasUnpaidOrders -> TripStatus.HAS_UNPAID_ORDERS
    termsChanged && hasUnpaidInvoices -> TripStatus.HAS_UNPAID_INVOICES
    hasLowWalletBalance -> TripStatus.YOUR_BALANCE_IS_TOO_LOW_TO_UNLOCK_VEHICLE
    isBlocked -> TripStatus.YOUR_ACCOUNT_IS_SUSPENDED_FROM_USING_THE_SYSTEM
    else -> TripStatus.OK
}
