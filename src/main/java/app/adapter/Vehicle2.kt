package app.adapter

/**
 * `vehicle { __typename ...vehicleFields }` of tripFields.
 */
data class Vehicle2(
    val __typename: String,
    val vehicleFields: VehicleFields,
)
