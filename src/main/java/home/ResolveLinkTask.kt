/*
 * Turns a vehicle link's code into the vehicle's details screen. The repository looks the vehicle
 * up by code, and on success the main view model's events receive a VehicleDetails destination in
 * the unlocked state. A failure is logged and shown as an alert built from the error.
 */
package home

import app.jalritia.util.ThrowableUtils
import app.ui.vehicle.Qr as QrSelection
import app.ui.vehicle.ReservationStatus
import app.ui.vehicle.VehicleDetailsScreenArguments
import deeplink.ResolvableLink
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import mainscreen.VehicleDetails
import messages.AlertMessage
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainViewModel

/** A vehicle's link: the server finds the vehicle by its code, and its details open for unlocking. */
class ResolveLinkTask(
    private val link: ResolvableLink,
    private val model: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = model.getApplication<android.app.Application>()
        try {
            // A null result becomes an exception carrying the invalid-QR text, so an unknown code
            // takes the same alert path as a failed request.
            val vehicle = model.vehiclesRepository.fetchVehicle(link.code)
                ?: throw IllegalStateException(context.getString(R.string.scanner_invalid_qr_code_message))
            model.events.value = VehicleDetails(VehicleDetailsScreenArguments(QrSelection(link.code, vehicle.id), ReservationStatus.UNLOCKED))
        } catch (e: Throwable) {
            AppLog.error(e, "Failed to resolve the vehicle link ${link.code}")
            model.alerts.value = AlertMessage(text = ThrowableUtils.userMessage(e, context))
        }
    }
}
