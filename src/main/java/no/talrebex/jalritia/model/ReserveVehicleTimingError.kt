/*
 * Turns a remote reservation timing error into a throwable holding a platform server error code
 * and, when given, the instant the cool-off period ends. The cool-off code maps to its own server
 * code; any other code is logged and becomes ERR_GENERIC.
 */
package no.talrebex.jalritia.model

import kotlinx.datetime.Instant

import app.graphql.TimingError as ReservationTimingError

import kotlinx.datetime.toKotlinInstant

import logging.AppLog

import app.input.TimingErrorCode as ReservationTimingErrorCode

data class ReserveVehicleTimingError(val errorCode: UipPlatformError.ServerErrorCode, val coolOffExpiresAt: Instant?) : RuntimeException() {

    companion object {
        internal fun fromRemote(timingError: ReservationTimingError): ReserveVehicleTimingError {
            return ReserveVehicleTimingError(
                errorCode = when (timingError.code) {
                    ReservationTimingErrorCode.UIP_ERR_RESERVATION_COOLOFF_PERIOD -> UipPlatformError.ServerErrorCode.ERR_RESERVATION_COOLOFF_PERIOD
                    else -> {
                        AppLog.i("No mapping for ReservationTimingErrorCode ${timingError.code}, fallback to generic.")
                        UipPlatformError.ServerErrorCode.ERR_GENERIC
                    }
                },
                coolOffExpiresAt = timingError.coolOffExpiresAt?.toInstantValue()
            )
        }
    }
}

private val ReservationTimingError.code get() = timingErrorCode
/**
 * Goes through java.time.Instant to reach kotlinx.datetime.Instant; a null date never gets here
 * because the caller uses a safe call.
 */
private fun java.util.Date.toInstantValue(): Instant = toInstant().toKotlinInstant()
