/*
 * Suspending body that fetches vehicles for one station and reports the result through the view
 * model's loading and error state. label1 is the resume point: 0 on the first run, 1 after
 * fetchVehicles suspended. create copies the values into a fresh instance, and invoke runs that
 * instance from the start.
 */
package app.station

import I5.H2_2
import errors.ErrorMessages
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel

class FetchVehiclesCoroutine(
    val model: StationDetailsViewModel,
    val stationId: String,
    p2: a9.d_2<*>?,
) : c9.i_2(2, p2),
    j9.e_2 {
    var label1 = 0

    override fun create(
        p0: Any?,
        p1: a9.d_2<*>,
    ) = FetchVehiclesCoroutine(model, stationId, p1)

    override fun invoke(
        p0: Any?,
        p1: Any?,
    ) = create(p0 as u9.y_2, p1 as a9.d_2<*>).invokeSuspend(W8.z_2.a)

    override fun invokeSuspend(result: Any?): Any {
        val success = b9.a_2.COROUTINE_SUSPENDED
        val id = stationId
        val model = model
        var failure: Exception? = null
        when (label1) {
            0 -> {
                H2_2.b(result)
                // Loading is shown and any old error is cleared before the fetch begins.
                model.isLoading.k(true)
                model.errorMessage.k(null)
                try {
                    val model1 = model.vehicleRepository
                    val createLocWithLatLng: UserLocation = model.locationProvider.currentLocation()
                    // Set before the call so that a resume after suspension enters branch 1.
                    label1 = 1
                    if (model1.fetchVehicles(id, createLocWithLatLng, this) == success) return success
                } catch (e: Exception) {
                    failure = e
                }
            }

            // An exception from H2_2.b here is handled like a fetch failure.
            1 -> try {
                H2_2.b(result)
            } catch (e: Exception) {
                failure = e
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Loading is cleared here only on success; the failure path clears it below.
        if (failure == null) {
            try {
                model.isLoading.k(false)
            } catch (e: Exception) {
                failure = e
            }
        }
        val error = failure
        if (error != null) {
            timber.log.Timber.w("Failed to fetch vehicles at station " + id + ": " + ErrorMessages.describe(error))
            model.isLoading.k(false)
            val gestalt: Gestalt = model.configRepository.config.gestalt
            // With superpowers off, only the user message is shown. With them on, a second line
            // "Superpowers: " adds toString() for UipPlatformError, or describe() for any other
            // error.
            model.errorMessage.k(ErrorMessages.userMessage(error, model.context, gestalt = gestalt) +
                if (!model.developerSettings.hasSuperpowers()) "" else "\nSuperpowers: " +
                    (if (error is UipPlatformError) error.toString() else ErrorMessages.describe(error)))
        }
        return W8.z_2.a
    }
}
