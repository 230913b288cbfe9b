package app.graphql

data class ReserveVehicleData(
    val reserveVehicle: ReserveVehicle,
)
