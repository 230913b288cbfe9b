/*
 * Links a price matrix to a vehicle category; a type missing from the input decodes as UNKNOWN.
 */
package app.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class PriceMatrixToVehicleCategoryEntity(
    val priceMatrix: PriceMatrixEntity,
    val type: ConnectionPriceMatrixTypeEntity = ConnectionPriceMatrixTypeEntity.UNKNOWN,
    val vehicleCategory: VehicleCategoryEntity
)
