package no.talrebex.jalritia.model

import app.graphql.RateLimitError
import app.input.RateLimitErrorCode

/** The user may not reserve another vehicle now; errorCode holds the remote limit mapped to the app's own code. */
data class ReserveVehicleLimitError(
    val errorCode: UipPlatformError.ServerErrorCode,
    val maxReservationCount: Int?,
) : RuntimeException() {
    companion object {
        internal fun fromRemote(limitError: RateLimitError) = ReserveVehicleLimitError(
            when (limitError.limitErrorCode) {
                RateLimitErrorCode.USER_ALREADY_HAS_RESERVATION -> UipPlatformError.ServerErrorCode.ERR_USER_ALREADY_HAS_RESERVATION
                RateLimitErrorCode.RESERVATIONS_DAILY_LIMIT -> UipPlatformError.ServerErrorCode.ERR_RESERVATIONS_DAILY_LIMIT
                else -> UipPlatformError.ServerErrorCode.ERR_GENERIC
            },
            limitError.maxReservationCount,
        )
    }
}
