/*
 * Vehicle details state that carries the id of a reservation that has started.
 */
package app.ui.vehicle

import no.talrebex.jalritia.model.ReservationId

data class VehicleReservationStartedEvent(
    val reservationId: ReservationId
) : VehicleDetailsState()
