/*
 * Decides whether a vehicle may be unlocked at a station through ordered checks in result(). Being
 * offline or having a trip gives OK first, and a disabled station comes next. Then come the user
 * and system checks shared with SystemMetadataEvent through userStatus. The location checks run
 * only after all of those pass.
 */
package app.evberen

import precheck.TripStatus

/**
 * The user's, the system's and the station's state before a vehicle is unlocked at a station;
 * anyParkingDocksAvailable is true while the user is inside the station's unlock area.
 */
data class UserEvent(
    val hasInternet: Boolean = false,
    val stationTitle: String = "",
    val isTripErrorDialogShown: Boolean = false,
    val trip: Boolean = false,
    val stationEnabled: Boolean = false,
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
    val isUserLocationKnown: Boolean = false,
    val isUserLocationFresh: Boolean = false,
    val isUserLocationAccurate: Boolean = false,
    val anyParkingDocksAvailable: Boolean = false,
) {
    fun result(): TripStatus {
        // This is repeated ahead of the station check so that offline or trip states never report
        // STATION_IS_DISABLED. With all defaults, hasInternet is false and the result is OK.
        if (!hasInternet || trip) return TripStatus.OK
        if (!stationEnabled) return TripStatus.STATION_IS_DISABLED
        val status = userStatus(
            hasInternet, trip, hasSuperpowers, systemInSeason, systemInsideOpeningHours, hasSubscription,
            hasPaymentMethodToAdd, hasToUpdateExpiredPaymentMethod, termsChanged, hasUnpaidOrders,
            hasUnpaidInvoices, hasLowWalletBalance, isBlocked,
        )
        return when {
            // Any non-OK user or system status wins over every location answer.
            status != TripStatus.OK -> status
            // The location is tested in this order: known, then fresh, then accurate, then inside
            // the unlock area. For example, a known, fresh, accurate location with
            // anyParkingDocksAvailable false gives OUTSIDE_STATION.
            !isUserLocationKnown -> TripStatus.LOCATION_IS_UNAVAILABLE
            !isUserLocationFresh -> TripStatus.LOCATION_NOT_FRESH
            !isUserLocationAccurate -> TripStatus.LOCATION_NOT_ACCURATE
            !anyParkingDocksAvailable -> TripStatus.OUTSIDE_STATION
            else -> TripStatus.AT_STATION
        }
    }
}
