/*
 * Renders both price matrices from one unlock-button state, reservation items first and then trip
 * items, each tagged with its matrix type, and returns Unit.
 */
package app.station

import app.ui.vehicle.UnlockButtonState
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import kotlin.jvm.internal.Lambda

class PriceMatrixHandler(private val fragment: StationDetailsFragment) :
    Lambda<Any>(1),
    Function1<Any?, Any> {

    override fun invoke(input: Any?): Any {
        val unlockButtonState = input as UnlockButtonState
        fragment.renderPriceMatrix(unlockButtonState.reservationItems, PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION)
        fragment.renderPriceMatrix(unlockButtonState.tripItems, PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP)
        return Unit
    }
}
