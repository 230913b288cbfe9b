/*
 * Models granted extra trip time as a start timestamp and a duration, with the expiry derived from
 * them. The companion factories build instances from a cached entity or from remote
 * additional-minutes data, and turn a typed request result into an ExtraTime or a thrown error.
 */
package no.talrebex.jalritia.model

import app.adapter.LastTripAdditionalMinutes
import app.graphql.OnTripAdditionalMinutes
import app.graphql.RequestTripAdditionalMinutesResult
import time.Timestamp
import app.jalritia.util.toInstantValue
import logging.AppLog
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

data class ExtraTime private constructor(
    val createdAt: Timestamp,
    val duration: Duration,
    ) {
    /**
     * Recomputed on every read, e.g. createdAt 12:00 plus a 15-minute duration gives 12:15.
     */
    val expiresAt: Timestamp
        get() = createdAt + duration

    companion object {
        /** The extra time as the trip cache stored it. */
        fun fromEntity(entity: app.data.entities.LastKnownExtraTimeEntity): ExtraTime = ExtraTime(entity.createdAt, entity.duration)

        fun fromRemote(tripAdditionalMinutes: OnTripAdditionalMinutes): ExtraTime {
            return ExtraTime(
                createdAt = tripAdditionalMinutes.createdAt.toInstantValue(),
                duration = tripAdditionalMinutes.value.minutes
            )
        }

        /**
         * Returns null when no last extra time is reported, so absence maps to no extension.
         */
        fun fromRemote(lastTripAdditionalMinutes: LastTripAdditionalMinutes?): ExtraTime? {
            return if (lastTripAdditionalMinutes != null) {
                ExtraTime(
                    createdAt = lastTripAdditionalMinutes.createdAt.toInstantValue(),
                    duration = lastTripAdditionalMinutes.value.minutes
                )
            } else null
        }

        /**
         * Dispatches on __typename: success maps to ExtraTime, the error type is thrown as
         * ExtraTimeError, and any other typename is logged and thrown as a generic platform error.
         */
        fun fromRemote(result: RequestTripAdditionalMinutesResult): ExtraTime {
            return when (result.__typename) {
                "TripAdditionalMinutes" -> {
                    // The fragment for this typename is expected to be present; !! throws if it is
                    // null.
                    fromRemote(result.onTripAdditionalMinutes!!)
                }
                "TripAdditionalMinutesError" -> {
                    throw ExtraTimeError.from(result.onTripAdditionalMinutesError!!)
                }

                else -> {
                    AppLog.i("Unknown requestExtraTime response: %s", result.__typename)
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }
    }
}
