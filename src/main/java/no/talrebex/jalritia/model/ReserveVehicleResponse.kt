/*
 * Chooses the success or error model for a reserve-vehicle reply by its GraphQL __typename; only
 * the exact value "VehicleReservation" counts as success.
 */
package no.talrebex.jalritia.model

import app.graphql.ReserveVehicle

sealed class ReserveVehicleResponse {
    companion object {
        fun fromRemote(response: ReserveVehicle): ReserveVehicleResponse {
            return if (response.__typename == "VehicleReservation")
                ReserveVehicleSuccess.fromRemote(response.vehicleReservation!!)
            else
                ReserveVehicleError.fromRemote(response)
        }
    }
}
