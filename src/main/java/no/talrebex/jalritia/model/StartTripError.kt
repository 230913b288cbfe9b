/*
 * Turns the failure side of a start-trip response into one StartTripError holding a
 * UipPlatformError. The public fromRemote reads the response's __typename, takes the fragment of
 * the same kind and hands it to the private overload for that kind, which Kotlin picks by the
 * fragment's static type. Each overload maps its category's error codes onto ServerErrorCode
 * values, logs any other code and falls back to ERR_GENERIC. The file-private errorCode properties
 * at the bottom let every overload switch on the same property name, whatever the fragment calls
 * its field.
 */
package no.talrebex.jalritia.model

import app.adapter.OnTripMaxPenaltiesError as TripMaxPenaltiesError
import app.adapter.OnTripMaxVehicleCountError as TripMaxVehicleCountError
import app.adapter.OnTripPaymentMethodError as TripPaymentMethodError
import app.adapter.TripResponseFields
import app.adapter.OnTripSmartStationError as TripSmartStationError
import app.adapter.OnTripStationAvailabilityError as TripStationAvailabilityError
import app.adapter.OnTripSubscriptionError as TripSubscriptionError
import app.adapter.OnTripSystemAvailabilityError as TripSystemAvailabilityError
import app.adapter.OnTripTimingError as TripTimingError
import app.adapter.OnTripVehicleAvailabilityError as TripVehicleAvailabilityError
import logging.AppLog
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_COOLOFF_PERIOD
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_CLOSED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_IN_SUPERVISOR_MODE
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_DOCKGROUP_UNAVAILABLE
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_GENERIC
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_INVALID_DOCKGROUP
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_MAX_PENALTY_POINTS_REACHED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_MAX_VEHICLE_COUNT_REACHED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_SUBSCRIPTION_INACTIVE
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_SYSTEM_CLOSED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_SYSTEM_NOT_IN_SEASON
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_TOO_MANY_REQUESTS
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_DOCKGROUP
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_USER_CARD_EXPIRED
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_USER_MUST_ADD_PAYMENT_CARD
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_WALLET_BALANCE_LOW
import app.input.MaxPenaltiesErrorCode as TripMaxPenaltiesErrorCode
import app.input.MaxVehicleCountErrorCode as TripMaxVehicleCountErrorCode
import app.input.PaymentErrorCode as TripPaymentMethodErrorCode
import app.input.SmartStationErrorCode as TripSmartStationErrorCode
import app.input.StationAvailabilityErrorCode as TripStationAvailabilityErrorCode
import app.input.SubscriptionErrorCode as TripSubscriptionErrorCode
import app.input.SystemAvailabilityErrorCode as TripSystemAvailabilityErrorCode
import app.input.TimingErrorCode as TripTimingErrorCode
import app.input.VehicleAvailabilityErrorCode as TripVehicleAvailabilityErrorCode

/**
 * Carries one UipPlatformError; as a data class, two instances are equal when their serverError
 * values are equal, so callers can compare against an expected error directly.
 */
data class StartTripError(val serverError: UipPlatformError) : StartTripResponse() {

    companion object {
        /**
         * Entry point for every response whose __typename is not "Trip", routed here by
         * StartTripResponse.fromRemote. The __typename must match the populated fragment: each
         * branch dereferences its fragment with !!, so a typename whose fragment is null throws
         * NullPointerException instead of mapping to a generic error. Example: typename
         * "TripPaymentMethodError" with paymentErrorCode WALLET_BALANCE_LOW goes to the payment
         * overload and yields ERR_WALLET_BALANCE_LOW.
         */
        fun fromRemote(response: TripResponseFields): StartTripError =
            when (response.__typename) {
                "TripSmartStationError" -> fromRemote(response.onTripSmartStationError!!)
                "TripVehicleAvailabilityError" -> fromRemote(response.onTripVehicleAvailabilityError!!)
                "TripStationAvailabilityError" -> fromRemote(response.onTripStationAvailabilityError!!)
                "TripUnknownError" -> {
                    // The unknown-error fragment has no code to map, so the error is built from
                    // its free-text message instead of a ServerErrorCode.
                    val field = response.onTripUnknownError!!
                    // A null message becomes the literal "N/A", so the error always has text.
                    StartTripError(UipPlatformError(field.message ?: "N/A"))
                }
                "TripSubscriptionError" -> fromRemote(response.onTripSubscriptionError!!)
                "TripMaxVehicleCountError" -> fromRemote(response.onTripMaxVehicleCountError!!)
                "TripPaymentMethodError" -> fromRemote(response.onTripPaymentMethodError!!)
                "TripSystemAvailabilityError" -> fromRemote(response.onTripSystemAvailabilityError!!)
                "TripMaxPenaltiesError" -> fromRemote(response.onTripMaxPenaltiesError!!)
                "TripTimingError" -> fromRemote(response.onTripTimingError!!)
                else -> {
                    // Any typename not listed, including "Trip" if this is called directly, is
                    // logged at info level and reported as ERR_GENERIC instead of failing.
                    AppLog.i("Unknown StartTripWithVehicle typename: ${response.__typename}, fallback to generic error.")
                    // ERR_GENERIC goes through the code-taking UipPlatformError form, unlike the
                    // message-taking form used for TripUnknownError above.
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Maps rate and timing rejections; the two listed codes map one-to-one onto server codes
         * of the same name.
         */
        private fun fromRemote(timing: TripTimingError): StartTripError = when (timing.errorCode) {
            TripTimingErrorCode.COOLOFF_PERIOD -> StartTripError(UipPlatformError(ERR_COOLOFF_PERIOD))
            TripTimingErrorCode.TOO_MANY_REQUESTS -> StartTripError(UipPlatformError(ERR_TOO_MANY_REQUESTS))
            else -> {
                // Every overload ends in this same pattern: log the unmapped code and return
                // ERR_GENERIC, so an unmapped code never throws but loses its detail.
                AppLog.i("No mapping for TripTimingErrorCode ${timing.errorCode}, fallback to generic.")
                StartTripError(UipPlatformError(ERR_GENERIC))
            }
        }

        /**
         * Only MAX_PENALTY_POINTS_REACHED has a mapping; every other code of this category becomes
         * ERR_GENERIC.
         */
        private fun fromRemote(maxPenalties: TripMaxPenaltiesError): StartTripError =
            when (maxPenalties.errorCode) {
                TripMaxPenaltiesErrorCode.MAX_PENALTY_POINTS_REACHED ->
                    StartTripError(UipPlatformError(ERR_MAX_PENALTY_POINTS_REACHED))
                else -> {
                    AppLog.i("No mapping for TripMaxPenaltiesErrorCode ${maxPenalties.errorCode}, fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Maps dock-group failures at smart stations. The mapping is many-to-one:
         * DOCKGROUP_UNAVAILABLE and DOCKGROUP_OFFLINE both give ERR_DOCKGROUP_UNAVAILABLE, so
         * callers cannot tell an offline dock group from an unavailable one.
         */
        private fun fromRemote(smartStation: TripSmartStationError): StartTripError = when (smartStation.errorCode) {
            TripSmartStationErrorCode.DOCKGROUP_UNAVAILABLE -> StartTripError(UipPlatformError(ERR_DOCKGROUP_UNAVAILABLE))
            TripSmartStationErrorCode.DOCKGROUP_OFFLINE -> StartTripError(UipPlatformError(ERR_DOCKGROUP_UNAVAILABLE))
            // ERR_DOCKGROUP_CLOSED is also produced by the station-availability overload, so the
            // same error can come from two different typenames.
            TripSmartStationErrorCode.DOCKGROUP_CLOSED -> StartTripError(UipPlatformError(ERR_DOCKGROUP_CLOSED))
            TripSmartStationErrorCode.DOCKGROUP_IN_SUPERVISOR_MODE -> StartTripError(UipPlatformError(ERR_DOCKGROUP_IN_SUPERVISOR_MODE))
            TripSmartStationErrorCode.UNRESPONSIVE_DOCKGROUP -> StartTripError(UipPlatformError(ERR_UNRESPONSIVE_DOCKGROUP))
            else -> {
                AppLog.i("No mapping for TripSmartStationErrorCode ${smartStation.errorCode}, fallback to generic.")
                StartTripError(UipPlatformError(ERR_GENERIC))
            }
        }

        /**
         * Maps system-wide closures; both listed codes keep their own server code.
         */
        private fun fromRemote(systemAvailability: TripSystemAvailabilityError): StartTripError =
            when (systemAvailability.errorCode) {
                TripSystemAvailabilityErrorCode.SYSTEM_CLOSED ->
                    StartTripError(UipPlatformError(ERR_SYSTEM_CLOSED))
                TripSystemAvailabilityErrorCode.SYSTEM_NOT_IN_SEASON ->
                    StartTripError(UipPlatformError(ERR_SYSTEM_NOT_IN_SEASON))
                else -> {
                    AppLog.i("No mapping for TripSystemAvailabilityErrorCode ${systemAvailability.errorCode}, fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Maps station-level rejections; INVALID_DOCKGROUP has no counterpart in the smart-station
         * overload and keeps its own code.
         */
        private fun fromRemote(stationAvailability: TripStationAvailabilityError): StartTripError =
            when (stationAvailability.errorCode) {
                TripStationAvailabilityErrorCode.DOCKGROUP_CLOSED ->
                    StartTripError(UipPlatformError(ERR_DOCKGROUP_CLOSED))
                TripStationAvailabilityErrorCode.INVALID_DOCKGROUP ->
                    StartTripError(UipPlatformError(ERR_INVALID_DOCKGROUP))
                else -> {
                    // Unlike the other fallback messages, this one also names the
                    // start-trip-with-vehicle flow.
                    AppLog.i("No mapping for TripStationAvailabilityErrorCode ${stationAvailability.errorCode} (start trip with vehicle), fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Maps vehicle-level failures; all three listed codes map one-to-one, with
         * UNRESPONSIVE_CONTROLLER kept apart from the dock-group code ERR_UNRESPONSIVE_DOCKGROUP.
         */
        private fun fromRemote(vehicleAvailability: TripVehicleAvailabilityError): StartTripError =
            when (vehicleAvailability.errorCode) {
                TripVehicleAvailabilityErrorCode.NO_VEHICLES_AVAILABLE ->
                    StartTripError(UipPlatformError(ERR_NO_VEHICLES_AVAILABLE))
                TripVehicleAvailabilityErrorCode.VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION ->
                    StartTripError(UipPlatformError(ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION))
                TripVehicleAvailabilityErrorCode.UNRESPONSIVE_CONTROLLER ->
                    StartTripError(UipPlatformError(ERR_UNRESPONSIVE_CONTROLLER))
                else -> {
                    AppLog.i("No mapping for TripVehicleAvailabilityErrorCode ${vehicleAvailability.errorCode}, fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Only SUBSCRIPTION_INACTIVE is mapped; other subscription codes become ERR_GENERIC.
         */
        private fun fromRemote(subscription: TripSubscriptionError): StartTripError =
            when (subscription.errorCode) {
                TripSubscriptionErrorCode.SUBSCRIPTION_INACTIVE -> StartTripError(UipPlatformError(ERR_SUBSCRIPTION_INACTIVE))
                else -> {
                    AppLog.i("No mapping for TripSubscriptionErrorCode ${subscription.errorCode}, fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Only MAX_VEHICLE_COUNT_REACHED is mapped; other codes become ERR_GENERIC.
         */
        private fun fromRemote(maxVehicleCount: TripMaxVehicleCountError): StartTripError =
            when (maxVehicleCount.errorCode) {
                TripMaxVehicleCountErrorCode.MAX_VEHICLE_COUNT_REACHED -> StartTripError(UipPlatformError(ERR_MAX_VEHICLE_COUNT_REACHED))
                else -> {
                    AppLog.i("No mapping for TripMaxVehicleCountErrorCode ${maxVehicleCount.errorCode}, fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }

        /**
         * Maps payment problems to three distinct codes, so a caller can tell a missing card, an
         * expired card and a low wallet balance apart.
         */
        private fun fromRemote(paymentMethod: TripPaymentMethodError): StartTripError =
            when (paymentMethod.errorCode) {
                TripPaymentMethodErrorCode.USER_MUST_ADD_PAYMENT_CARD ->
                    StartTripError(UipPlatformError(ERR_USER_MUST_ADD_PAYMENT_CARD))
                TripPaymentMethodErrorCode.USER_CARD_EXPIRED ->
                    StartTripError(UipPlatformError(ERR_USER_CARD_EXPIRED))
                // WALLET_BALANCE_LOW is handled as a payment-method error here, not as a
                // subscription error, because it arrives in the TripPaymentMethodError fragment.
                TripPaymentMethodErrorCode.WALLET_BALANCE_LOW ->
                    StartTripError(UipPlatformError(ERR_WALLET_BALANCE_LOW))
                else -> {
                    AppLog.i("No mapping for TripPaymentMethodErrorCode ${paymentMethod.errorCode}, fallback to generic.")
                    StartTripError(UipPlatformError(ERR_GENERIC))
                }
            }
    }
}

// The names the fromRemote overloads read the error codes by.
private val TripMaxPenaltiesError.errorCode get() = maxPenaltiesErrorCode
/**
 * Each getter only forwards the fragment's own field, so a when over errorCode sees exactly the
 * enum value the response carried.
 */
private val TripMaxVehicleCountError.errorCode get() = maxVehicleCountErrorCode
private val TripPaymentMethodError.errorCode get() = paymentErrorCode
private val TripSmartStationError.errorCode get() = smartStationErrorCode
private val TripStationAvailabilityError.errorCode get() = stationAvailabilityErrorCode
private val TripSubscriptionError.errorCode get() = subscriptionErrorCode
private val TripSystemAvailabilityError.errorCode get() = systemAvailabilityErrorCode
private val TripTimingError.errorCode get() = timingErrorCode
private val TripVehicleAvailabilityError.errorCode get() = vehicleAvailabilityErrorCode
