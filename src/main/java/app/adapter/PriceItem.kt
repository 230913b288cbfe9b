package app.adapter

import app.graphql.OnVehicleReservation

/**
 * currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } }
 */
data class PriceItem(
    val __typename: String,
    val itemDetail: OnVehicleReservation,
)
