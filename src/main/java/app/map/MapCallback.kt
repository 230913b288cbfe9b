/*
 * Routes activity results for the stations map fragment. Type 0 passes a permission result to the
 * location view model, and any other type treats the result as a QR scan. A successful scan
 * fetches the vehicle in the view model's scope and posts a vehicle details event, or posts an
 * alert on error.
 */
package app.map

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope

import resources.ResourcesProvider

import app.jalritia.util.ThrowableUtils

import logging.AppLog

import messages.AlertMessage

import app.ui.vehicle.Qr as QrSelection
import app.ui.vehicle.ReservationStatus
import app.ui.vehicle.VehicleDetailsScreenArguments

import kotlinx.coroutines.launch

import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CancelledQrScanningException
import no.talrebex.jalritia.model.ScanQrResult

class MapCallback(val fragment: StationsMapFragment, val type: Int) : ActivityResultCallback<Any> {
  override fun onActivityResult(result: Any) {
    when (this.type) {
        0 -> {
          fragment.locationViewModel.onPermissionsResult()
        }
        else -> {
          if (result is ScanQrResult.Success) {
            val model = fragment.mapViewModel
            val qrCode = result.value
            AppLog.debug("Scanned QR: $qrCode")
            // The loading flag is cleared again on both the success path and the catch path.
            model.isLoading.value = true
            model.viewModelScope.launch {
              try {
                val vehicle = model.vehicleManager.fetchVehicle(qrCode)
                    ?: throw IllegalStateException(model.context.getString(R.string.scanner_invalid_qr_code_message))
                model.isLoading.value = false
                AppLog.debug("Got Vehicle#" + vehicle.id + " by QR")
                model.mapEventChannel.value =
                  VehicleDetails(VehicleDetailsScreenArguments(QrSelection(qrCode, vehicle.id), ReservationStatus.UNLOCKED))
              } catch (e: Throwable) {
                AppLog.error(e, "Failed to get vehicle by QR $qrCode")
                model.isLoading.value = false
                model.alertMessageEvent.value = AlertMessage(text = ThrowableUtils.userMessage(e, model.context))
              }
            }
          } else if (result is ScanQrResult.Failure) {
            val model = fragment.mapViewModel
            val error = result.exception
            // Falls back to generic error text when the exception has no message.
            val message = error.message ?: ResourcesProvider.getString(
                model.context,
                R.string.generic_technical_error
            )
            // A cancelled scan posts no alert.
            if (error !is CancelledQrScanningException) {
              model.alertMessageEvent.value =
                  AlertMessage(text = message)
            }
          }
        }
      }
  }
}
