/*
 * Starts a reservation of the selected vehicle from the info screen. It checks, in order, the
 * network, the selected vehicle, the station or free-floating support, and the subscription id,
 * and it stops at the first one that fails. It then replaces any running unlockJob with a
 * coroutine chosen by whether vehicleInput is a Station or a FreeFloating selection.
 */
package app.ui.vehicle

import androidx.lifecycle.viewModelScope
import messages.AlertMessage
import logging.AppLog
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel

internal fun VehicleDetailsViewModel.requestSelectedVehicleReservation() {
    // With no connection the user sees the no-network error, and nothing below runs.
    if (!networkStateHolder.isConnected.get()) {
        AppLog.logger.debug("Cannot request selected vehicle unlock (info screen). No network.")
        eventChannel.value = ErrorMessageEvent(AlertMessage(R.string.message_error_no_network_connection))
        return
    }
    
    // Without a selected vehicle it returns quietly, with no log entry and no event.
    val selectedVehicle = vehicleState.value ?: return
    val stationId = productInput.value
    // A null productInput is accepted only when free-floating is enabled; users with superpowers
    // get a plain debug text instead of the localized error.
    if (stationId == null && !featureTogglesRepository.isFreeFloatingEnabled()) {
        AppLog.logger.info("Cannot request selected vehicle reservation (info screen). Station id is null (free-floating not supported).")
        if (userRepository.hasSuperpowers()) {
            showMessage("Superpowers: station id is null (free-floating not supported).")
        } else {
            eventChannel.value = ErrorMessageEvent(AlertMessage(R.string.message_error_vehicle_unlock_failed))
        }
        return
    }
    
    val subscriptionId = getSubscriptionId()
    if (subscriptionId == null) {
        AppLog.logger.info("Subscription id is missing, cannot reserve Vehicle#" + selectedVehicle.id)
        return
    }
    
    // A new request replaces any one still running
    unlockJob?.cancel(null)
    
    when (val vehicleInput = this.vehicleInput.value) {
        is Station -> {
            unlockJob = viewModelScope.launch {
                reserveVehicle(selectedVehicle, subscriptionId, vehicleInput.stationId)
            }
        }
        is FreeFloating -> {
            unlockJob = viewModelScope.launch {
                reserveFreeFloatingVehicle(selectedVehicle, subscriptionId)
            }
        }
        else -> {
            // Any other source, such as Qr, launches nothing, so unlockJob is left null.
            AppLog.logger.info("Not expecting to reserve with vehicle selection source=" + vehicleInput)
            unlockJob = null
        }
    }
    
    // unlockJob is null only after the else branch, so loading and analytics happen only when a
    // coroutine was launched.
    if (unlockJob != null) {
        loading.value = true
        analytics.trackEvent("Reserve", "Request reserve from vehicle info")
    }
}
