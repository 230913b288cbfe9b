/*
 * Dispatches one-argument callbacks for MapViewModel by caseId. Most cases forward to a static
 * change handler. Case 9 computes whether a User has any blocking account condition, and case 10
 * builds the AlertMessage for an AlertReason. Cases 11 to 13 start or stop background work in the
 * view model's scope, and cases 12 and 13 guard their pollers with an atomic flag so that only one
 * polling job runs at a time. The behaviour is fixed at construction. The argument's expected type
 * depends on the case, and an argument of the wrong type makes the cast throw.
 */
package app.map

import alert.AlertReason
import androidx.lifecycle.viewModelScope
import app.jalritia.FreeFloatingVehiclePoller
import app.jalritia.pollForUpdatedStationState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import logging.AppLog
import messages.AlertMessage
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.ZonedWorkingHours
import no.talrebex.jalritia.ui.map.MapViewModel
import app.jalritia.util.DateTimeUtils

/**
 * Observer and mapper used by [MapViewModel]; [caseId] selects which value this instance handles.
 * Case 9 tells whether a user has a blocking account problem, case 10 turns an alert reason into its message.
 */
class MapAlertCallback(
    @JvmField val viewModel: MapViewModel,
    @JvmField val caseId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Cases 9 and 10 return their own value; all other cases run for their side effects and return
     * Unit.
     */
    override fun invoke(o: Any?): Any? {
        // A caseId outside 0 to 23, including a negative one, falls to the else branch and calls
        // onBalanceChanged.
        when (caseId) {
            0 -> MapViewModel.onMapStateChanged(viewModel)
            1 -> MapViewModel.onMapStateChanged(viewModel)
            2 -> MapViewModel.onMapStateChanged(viewModel)
            3 -> MapViewModel.onMapStateChanged(viewModel)
            4 -> MapViewModel.onPaymentChanged(viewModel)
            5 -> MapViewModel.onPaymentChanged(viewModel)
            6 -> MapViewModel.onSuspensionChanged(viewModel)
            7 -> MapViewModel.onSuspensionChanged(viewModel)
            8 -> MapViewModel.onSuspensionChanged(viewModel)
            9 -> {
                // A null user makes the result false without evaluating any of the checks.
                val user = o as User?
                val model = viewModel
                // Checks run left to right and stop at the first true one, so hasLowWalletBalance
                // is only called when all the others are false. For example, a user with a
                // subscription and a payment method but unpaid invoices gives true. These are the
                // same seven checks that MapStateCallback case 19 turns into separate alerts.
                return user != null && (user.isBlocked() || !user.hasSubscription() || user.hasToAddPaymentMethod()
                        || user.hasToUpdateExpiredPaymentMethod() || user.hasUnpaidOrders
                        || user.hasUnpaidInvoices || user.hasLowWalletBalance(model.systemMetadataRepository))
            }
            10 -> {
                // A null reason, or any reason not listed below, maps to a null message.
                val reason = o as AlertReason?
                val model = viewModel
                val repository = model.systemMetadataRepository
                val gestalt = repository.systemMetadata.gestalt
                val message = when (reason) {
                    AlertReason.OUTSIDE_OPENING_HOURS -> {
                        val closedReason = repository.systemMetadata.closedReason
                        // A non-blank closedReason takes precedence over the working hours and
                        // becomes the literal message text; an empty or whitespace-only one falls
                        // through to the working hours.
                        if (closedReason != null && !closedReason.isBlank()) {
                            AppLog.logger.debug("Alert: OutsideOpeningHours - $closedReason")
                            AlertMessage(text = closedReason)
                        } else {
                            val metadata = repository.systemMetadata
                            // The working hours are wrapped together with the metadata timezone
                            // before they are validated and formatted.
                            val hours = ZonedWorkingHours(metadata.workingHours, metadata.timezone)
                            val workingHours = hours.workingHours
                            // Missing or invalid hours still produce the same message id, but with
                            // the literal N/A as the argument instead of the formatted range.
                            if (workingHours != null && workingHours.isValid()) {
                                val formatted = DateTimeUtils.formatWorkingHours(hours)
                                AppLog.logger.debug("Alert: OutsideOpeningHours - $formatted")
                                AlertMessage(2132018167, arrayOf(formatted))
                            } else {
                                AppLog.logger.i("Alert: OutsideOpeningHours - N/A")
                                AlertMessage(2132018167, arrayOf("N/A"))
                            }
                        }
                    }
                    AlertReason.OUTSIDE_SEASON -> AlertMessage(2132018378)
                    AlertReason.OUTSIDE_SYSTEM_BOUNDS -> {
                        val cityName = repository.systemMetadata.cityName
                        AlertMessage(2132018547, arrayOf(cityName))
                    }
                    AlertReason.USER_ACCOUNT_SUSPENDED -> AlertMessage(2132018305)
                    AlertReason.USER_HAS_MISSING_SUBSCRIPTION -> {
                        // Unlike the other reasons, this text comes from the gestalt translation
                        // and is passed as plain text rather than as a message id.
                        val text = gestalt.form(model.resourcesProvider, Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE)
                        AlertMessage(text = text)
                    }
                    AlertReason.USER_HAS_TO_ADD_PAYMENT_METHOD -> AlertMessage(2132018227)
                    AlertReason.USER_HAS_EXPIRED_PAYMENT_METHOD -> AlertMessage(2132018497)
                    AlertReason.USER_HAS_UNPAID_ORDERS -> AlertMessage(2132018503)
                    AlertReason.USER_HAS_UNPAID_INVOICES -> AlertMessage(2132018502)
                    AlertReason.USER_HAS_WALLET_LOW_BALANCE -> {
                        // The minimum balance goes through the wallet formatter, so the message
                        // argument is a display string, not the raw amount.
                        val walletMinBalance = repository.systemMetadata.walletMinBalance
                        val formatted = model.walletFormatter.format(walletMinBalance)
                        AlertMessage(2132018525, arrayOf(formatted))
                    }
                    else -> null
                }
                return message
            }
            11 -> {
                // A true argument launches guardedRefreshJob in the view model scope; false does
                // nothing, and a null argument throws on the cast.
                if (o as Boolean) {
                    val model = viewModel
                    model.viewModelScope.launch { guardedRefreshJob(model) }
                }
            }
            12 -> {
                val enabled = o as Boolean
                val model = viewModel
                if (enabled) {
                    val scope = model.viewModelScope
                    val poller = model.stationsRepository
                    // Starts polling only if it is not running yet
                    if (poller.isPolling.compareAndSet(false, true)) {
                        // The job runs in viewModelScope, so it also ends when the view model is
                        // cleared. The handle is stored so that the disable branch can cancel it.
                        poller.pollJob = scope.launch { poller.pollForUpdatedStationState(this) }
                    }
                } else {
                    val poller = model.stationsRepository
                    val job = poller.pollJob
                    if (job != null) {
                        job.cancel(null)
                    }
                    // The flag is reset after cancelling so that the next true argument can start
                    // a fresh job; a disable with no job still clears the flag.
                    poller.isPolling.set(false)
                }
            }
            13 -> {
                val enabled = o as Boolean
                val model = viewModel
                if (enabled) {
                    val scope = model.viewModelScope
                    val poller = model.vehicleManager
                    // Starts polling only if it is not running yet
                    if (poller.pollingStarted.compareAndSet(false, true)) {
                        // Same pattern as case 12, but a new FreeFloatingVehiclePoller is created
                        // around vehicleManager for each started job.
                        poller.pollingJob = scope.launch { FreeFloatingVehiclePoller(poller).poll(this) }
                    }
                } else {
                    val poller = model.vehicleManager
                    val job = poller.pollingJob
                    if (job != null) {
                        job.cancel(null)
                    }
                    // Resetting pollingStarted after the cancel lets a later enable launch polling
                    // again.
                    poller.pollingStarted.set(false)
                }
            }
            14 -> MapViewModel.onTrackingChanged(viewModel)
            15 -> MapViewModel.onTrackingChanged(viewModel)
            16 -> MapViewModel.onTrackingChanged(viewModel)
            17 -> MapViewModel.onTrackingChanged(viewModel)
            18 -> MapViewModel.onVisibilityChanged(viewModel)
            19 -> MapViewModel.onVisibilityChanged(viewModel)
            20 -> MapViewModel.onVisibilityChanged(viewModel)
            21 -> MapViewModel.onBalanceChanged(viewModel)
            22 -> MapViewModel.onBalanceChanged(viewModel)
            23 -> MapViewModel.onBalanceChanged(viewModel)
            else -> MapViewModel.onBalanceChanged(viewModel)
        }
        // Every case except 9 and 10 reaches this line, because those two return earlier.
        return Unit
    }
}
