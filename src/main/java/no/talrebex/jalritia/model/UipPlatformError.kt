/*
 * Turns a failure reported by the platform into an exception that carries a ServerErrorCode, the
 * server's message text and a request uuid, and later turns that code into text for the user. One
 * of three constructors fills the fields once: from a bare code, from a bare message, or from an
 * ErrorResponse whose details map supplies the code and uuid. getLocalizedErrorDescription then
 * picks a string resource or a gestalt translation by code. Three codes return empty text there,
 * and the caller is expected to use the two formatting helpers at the end instead. Every
 * constructor calls super() with no message, so the Throwable message stays null and toString is
 * the readable form.
 */
package no.talrebex.jalritia.model

import resources.ResourcesProvider
import logging.AppLog
import app.remote.ErrorResponse
import no.talrebex.jalritia.R

open class UipPlatformError : RuntimeException {
    /**
     * Constant names are matched against the server's code string by exact, case-sensitive
     * valueOf, so renaming or respelling an entry sends that server code to ERR_GENERIC without
     * any error.
     */
    enum class ServerErrorCode {
        ERR_GENERIC,
        ERR_EMPTY_RESPONSE,
        ERR_INVALID_DOCKGROUP,
        ERR_NO_AVAILABLE_DOCKS,
        ERR_SYSTEM_CLOSED,
        ERR_SYSTEM_NOT_IN_SEASON,
        ERR_DOCKGROUP_CLOSED,
        ERR_NO_VEHICLES_AVAILABLE,
        ERR_INVALID_TRIP,
        ERR_VALUE_CODE_UNKNOWN,
        ERR_VALUE_CODE_USED,
        ERR_VALUE_CODE_EXPIRED,
        ERR_VALUE_CODE_NO_LONGER_AVAILABLE,
        ERR_VALUE_CODE_ACCOUNT_ALREADY_HAS_SUBSCRIPTION,
        ERR_PAYMENT_ERROR,
        ERR_PAYMENT_DECLINED,
        ERR_INVALID_AUTH_TOKEN,
        ERR_MISSING_AUTH_TOKEN,
        ERR_MAX_PENALTY_POINTS_REACHED,
        ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION,
        ERR_OBOS_MEMBERSHIP_PHONE_NUMBER_UNKNOWN,
        ERR_VALIDATION_FAILED,
        ERR_COOLOFF_PERIOD,
        ERR_RESERVATION_COOLOFF_PERIOD,
        ERR_USER_CARD_EXPIRED,
        ERR_USER_MUST_ADD_PAYMENT_CARD,
        ERR_INSUFFICIENT_FUNDS,
        ERR_WALLET_BALANCE_LOW,
        ERR_UNRESPONSIVE_DOCKGROUP,
        ERR_UNRESPONSIVE_CONTROLLER,
        ERR_MAX_VEHICLE_COUNT_REACHED,
        ERR_TOO_MANY_REQUESTS,
        ERR_DOCKGROUP_UNAVAILABLE,
        ERR_DOCKGROUP_IN_SUPERVISOR_MODE,
        ERR_SUBSCRIPTION_INACTIVE,
        ERR_USER_ALREADY_HAS_RESERVATION,
        ERR_RESERVATIONS_DAILY_LIMIT,
        ERR_UNKNOWN_QRCODE_FORMAT,
        ERR_TOKEN_EXPIRED
    }

    /**
     * Set by every constructor, and ERR_GENERIC whenever the server's code is unknown or absent.
     */
    val serverErrorCode : ServerErrorCode
    /**
     * Server-supplied text, or empty when built from a bare code; toString leaves it out when
     * empty.
     */
    val platformMessage : String
    /**
     * Read from details["uuid"] only in the ErrorResponse constructor; it is empty otherwise and
     * then left out of toString.
     */
    val uuid : String

    /**
     * Used when the code is already known locally; message and uuid stay empty, and the code is
     * logged at error level on creation.
     */
    constructor(serverErrorCode: ServerErrorCode) : super() {
        AppLog.e("Error created, based on platform error code: %s", serverErrorCode)
        this.serverErrorCode = serverErrorCode
        this.platformMessage = ""
        this.uuid = ""
    }

    /**
     * Any free-text server message lands here, so the code is always ERR_GENERIC and
     * getLocalizedErrorDescription shows the generic text rather than this message.
     */
    constructor(message: String): super() {
        AppLog.e("Generic error with message from server: ".plus(message).plus("."))
        this.serverErrorCode = ServerErrorCode.ERR_GENERIC
        this.platformMessage = message
        this.uuid = ""
    }

    /**
     * Reads the code and uuid out of the response's details map; a missing or unparseable code
     * falls back to ERR_GENERIC with a log line, so a bad code does not make construction fail.
     */
    constructor(errorFromServer: ErrorResponse): super() {
        // The safe cast yields null when details is absent, when the key is absent, and when the
        // value is not a String, e.g. a numeric code 42, so all three cases take the else branch
        // below.
        val errorCodeString = errorFromServer.details?.get("code") as? String
        val errorCode = if (errorCodeString != null) {
            try {
                // Example: "ERR_PAYMENT_DECLINED" maps to that constant, while
                // "err_payment_declined" or a code this enum lacks throws
                // IllegalArgumentException, which is caught below.
                ServerErrorCode.valueOf(errorCodeString)
            } catch (e: Throwable) {
                AppLog.e("Failed to map serverside error code " + errorCodeString + ", fallback to generic")
                ServerErrorCode.ERR_GENERIC
            } ?: run {
                AppLog.e("Missing serverside error code, fallback to generic")
                ServerErrorCode.ERR_GENERIC
            }
        } else {
            AppLog.e("Missing serverside error code, fallback to generic")
            ServerErrorCode.ERR_GENERIC
        }
        this.serverErrorCode = errorCode
        this.platformMessage = errorFromServer.message
        // Same safe-cast rule as for the code: a missing or non-String uuid becomes empty.
        this.uuid = errorFromServer.details?.get("uuid") as? String ?: ""
    }

    /**
     * Starts with "code=X" and appends message and uuid only when non-empty. For example, code
     * ERR_PAYMENT_DECLINED with message "Declined" and uuid "42" gives "code=ERR_PAYMENT_DECLINED,
     * message=Declined, uuid=42", while the code-only constructor gives just
     * "code=ERR_PAYMENT_DECLINED".
     */
    override fun toString(): String {
        var str = "code=".plus(this.serverErrorCode);
        if (this.platformMessage.isNotEmpty()) {
            str = str.plus(", message=".plus(this.platformMessage))
        }
        if (this.uuid.isNotEmpty()) {
            str = str.plus(", uuid=".plus(this.uuid))
        }

        return str
    }

    /**
     * Maps serverErrorCode to display text and ignores platformMessage, so the server's own
     * wording never reaches this result. Five codes have no branch of their own and get the
     * generic text at the end: ERR_EMPTY_RESPONSE, ERR_INVALID_AUTH_TOKEN, ERR_MISSING_AUTH_TOKEN,
     * ERR_VALIDATION_FAILED and one more.
     */
    fun getLocalizedErrorDescription(
        resourcesProvider: ResourcesProvider,
        gestalt: Gestalt = Gestalt.default(),
    ): String {
        when (serverErrorCode) {
            ServerErrorCode.ERR_GENERIC -> {
                return resourcesProvider.getString(id = R.string.error_generic_)
            }

            ServerErrorCode.ERR_NO_AVAILABLE_DOCKS -> {
                return resourcesProvider.getString(id = R.string.error_no_available_docks_message)
            }

            ServerErrorCode.ERR_SYSTEM_CLOSED -> {
                return resourcesProvider.getString(id = R.string.error_system_closed_message)
            }

            ServerErrorCode.ERR_SYSTEM_NOT_IN_SEASON -> {
                return resourcesProvider.getString(id = R.string.error_system_not_in_season_message)
            }

            ServerErrorCode.ERR_DOCKGROUP_UNAVAILABLE -> {
                return resourcesProvider.getString(id = R.string.error_dockgroup_unavailable_message)
            }

            ServerErrorCode.ERR_DOCKGROUP_IN_SUPERVISOR_MODE -> {
                return resourcesProvider.getString(id = R.string.error_dockgroup_in_supervisor_mode_message)
            }

            ServerErrorCode.ERR_VALUE_CODE_UNKNOWN -> {
                return resourcesProvider.getString(id = R.string.invalid_value_code_unknown_message)
            }

            ServerErrorCode.ERR_VALUE_CODE_USED -> {
                return resourcesProvider.getString(id = R.string.invalid_value_code_used_message)
            }

            ServerErrorCode.ERR_VALUE_CODE_EXPIRED -> {
                return resourcesProvider.getString(id = R.string.invalid_value_code_expired_message)
            }

            ServerErrorCode.ERR_VALUE_CODE_NO_LONGER_AVAILABLE -> {
                return resourcesProvider.getString(id = R.string.invalid_value_code_no_longer_available_message)
            }

            ServerErrorCode.ERR_VALUE_CODE_ACCOUNT_ALREADY_HAS_SUBSCRIPTION -> {
                return resourcesProvider.getString(id = R.string.invalid_value_code_account_subscription_message)
            }

            ServerErrorCode.ERR_PAYMENT_ERROR -> {
                return resourcesProvider.getString(id = R.string.error_payment_error_message)
            }

            ServerErrorCode.ERR_PAYMENT_DECLINED -> {
                return resourcesProvider.getString(id = R.string.error_payment_declined_message)
            }

            ServerErrorCode.ERR_USER_CARD_EXPIRED -> {
                return resourcesProvider.getString(id = R.string.error_user_card_expired_message)
            }

            ServerErrorCode.ERR_USER_MUST_ADD_PAYMENT_CARD -> {
                return resourcesProvider.getString(id = R.string.error_user_must_add_payment_card_message)
            }

            // These codes only log and return empty text, so a caller that shows the result
            // without checking for them first displays nothing. getWalletBalanceLowMessage builds
            // the wallet text from a formatted minimum balance, which this method does not have.
            ServerErrorCode.ERR_INSUFFICIENT_FUNDS,
            ServerErrorCode.ERR_WALLET_BALANCE_LOW -> {
                AppLog.e("Handle ERR_INSUFFICIENT_FUNDS, ERR_WALLET_BALANCE_LOW in usage place.")
                return ""
            }

            ServerErrorCode.ERR_UNRESPONSIVE_DOCKGROUP -> {
                return resourcesProvider.getString(id = R.string.error_unresponsive_dockgroup_message)
            }

            ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER -> {
                return resourcesProvider.getString(id = R.string.error_unresponsive_controller_message)
            }

            // This branch and the other gestalt.form branches take their wording from the gestalt
            // argument and a TranslationId rather than a fixed string resource. The same code can
            // therefore read differently depending on the gestalt passed, which defaults to
            // Gestalt.default().
            ServerErrorCode.ERR_MAX_VEHICLE_COUNT_REACHED -> {
                return gestalt.form(
                    resources = resourcesProvider,
                    id = Gestalt.TranslationId.PLATFORM_ERROR_MAX_VEHICLES_COUNT_REACHED,
                )
            }

            ServerErrorCode.ERR_TOO_MANY_REQUESTS -> {
                return resourcesProvider.getString(id = R.string.error_too_many_requests_message)
            }

            ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION -> {
                return gestalt.form(
                    resources = resourcesProvider,
                    id = Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE,
                )
            }

            ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE -> {
                return gestalt.form(
                    resources = resourcesProvider,
                    id = Gestalt.TranslationId.PLATFORM_ERROR_NO_AVAILABLE_VEHICLES,
                )
            }

            // Like the wallet codes, this one needs data the error does not hold; usable text
            // comes from getDockGroupClosedErrorMessage with the working-hours text, not from this
            // empty result.
            ServerErrorCode.ERR_DOCKGROUP_CLOSED -> {
                AppLog.e("Handle ERR_DOCKGROUP_CLOSED in usage place.")
                return ""
            }

            ServerErrorCode.ERR_MAX_PENALTY_POINTS_REACHED -> {
                return resourcesProvider.getString(id = R.string.error_max_penalty_points_reached_message)
            }

            ServerErrorCode.ERR_SUBSCRIPTION_INACTIVE -> {
                return resourcesProvider.getString(id = R.string.error_subscription_inactive_message)
            }

            ServerErrorCode.ERR_COOLOFF_PERIOD -> {
                return gestalt.form(
                    resources = resourcesProvider,
                    id = Gestalt.TranslationId.PLATFORM_ERROR_COOLOFF_PERIOD,
                )
            }

            ServerErrorCode.ERR_RESERVATION_COOLOFF_PERIOD -> {
                return gestalt.form(
                    resources = resourcesProvider,
                    id = Gestalt.TranslationId.RESERVATION_COOLOFF_PERIOD,
                )
            }

            ServerErrorCode.ERR_INVALID_DOCKGROUP -> {
                return resourcesProvider.getString(id = R.string.error_invalid_dockgroup_message)
            }

            ServerErrorCode.ERR_USER_ALREADY_HAS_RESERVATION -> {
                return resourcesProvider.getString(id = R.string.error_user_already_has_reservation_message)
            }

            ServerErrorCode.ERR_RESERVATIONS_DAILY_LIMIT -> {
                return resourcesProvider.getString(id = R.string.error_reservations_daily_limit_message)
            }

            ServerErrorCode.ERR_INVALID_TRIP -> {
                return resourcesProvider.getString(id = R.string.error_invalid_trip_message)
            }

            ServerErrorCode.ERR_UNKNOWN_QRCODE_FORMAT -> {
                return resourcesProvider.getString(id = R.string.scanner_invalid_qr_code_message)
            }

            ServerErrorCode.ERR_TOKEN_EXPIRED -> {
                return resourcesProvider.getString(id = R.string.auth_fail_message)
            }

            else -> {
                // Reached by the five codes with no branch above. A constant added to the enum
                // without a branch also lands here, with no compile error.
                return resourcesProvider.getString(id = R.string.error_generic_)
            }
        }
    }

    /**
     * Formats the wallet-balance resource with the amount the caller has already formatted; it
     * does not read serverErrorCode, so it works on any instance.
     */
    fun getWalletBalanceLowMessage(
        resourcesProvider: ResourcesProvider,
        formattedWalletMinBalance: String,
    ): String =
        resourcesProvider.getString(formattedWalletMinBalance, id = R.string.error_wallet_balance_message)

    /**
     * Formats the closed-dock resource with the caller's working-hours text; like the wallet
     * helper, it ignores the stored code.
     */
    fun getDockGroupClosedErrorMessage(
        resourcesProvider: ResourcesProvider,
        workingHoursText: String,
    ): String =
        resourcesProvider.getString(workingHoursText, id = R.string.error_docks_walk_closed_message)
}
