package no.talrebex.jalritia.model

import app.adapter.VehicleFields
import app.adapter.VehicleLocationFields

data class Vehicle(
    val id: String,
    val name: String? = null,
    val number: String? = null,
    val category: VehicleCategory = VehicleCategory.BIKE,
    val isVirtuallyCapable: Boolean = false,
    val isAvailable: Boolean = false,
    val batteryCharge: Int? = null,
    val location: VehicleLocation? = null,
    val lockVisual: LockVisual = LockVisual.UNKNOWN,
    val maxRange: Int? = null,
    val currentRange: Int? = null,
) {
    /** The vehicle's name as shown to the rider; empty when it has none. */
    val description: String
        get() = name.orEmpty()

    /** The picture of the vehicle's category. */
    val vehicleIcon: Int get() = category.icon

    companion object {
        /** Missing flags read as false; the location is taken only when it holds a coordinate. */
        fun fromRemote(fields: VehicleFields, locationFields: VehicleLocationFields? = null) =
            Vehicle(
                id = fields.id,
                name = fields.name,
                number = fields.number,
                category = VehicleCategory.fromRemote(fields.category),
                isVirtuallyCapable = fields.virtuallyCapable ?: false,
                isAvailable = fields.available ?: false,
                batteryCharge = fields.batteryCharge,
                location = Coord.fromVehicleLocation(locationFields)?.let { VehicleLocation(coordinate = it) },
                lockVisual = LockVisual.entries.firstOrNull { it.name == fields.lockVisual.rawValue } ?: LockVisual.UNKNOWN,
                maxRange = fields.maxRange,
                currentRange = fields.currentRange,
            )
    }
}
