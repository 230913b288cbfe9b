package no.talrebex.jalritia.model

import kotlinx.datetime.Instant

import graphql.ReservationTimingError

import app.jalritia.util.AppUtils.toInstantValue

import logging.AppLog

import schema.ReservationTimingErrorCode

data class ReserveVehicleTimingError(val errorCode: UipPlatformError.ServerErrorCode, val coolOffExpiresAt: Instant?) : RuntimeException() {

    companion object {
        internal fun fromRemote(timingError: ReservationTimingError): ReserveVehicleTimingError {
            // coolOffExpiresAt is null whenever the remote value is absent, whatever the code.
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
