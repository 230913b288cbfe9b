/*
 * Converts between the model Vehicle and the stored VehicleEntity, copying the fields one to one
 * and rebuilding the nested location and coordinate. A null location or coordinate stays null on
 * either side.
 */
package app.mappers

import app.data.entities.CoordinateEntity
import app.data.entities.Location2
import app.data.entities.VehicleCategoryEntity
import app.data.entities.VehicleEntity
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleLocation

/** A vehicle as the user and trip caches store it, and back; categories go by constant name. */
object VehicleMapper {
    /**
     * A category name that VehicleCategoryEntity lacks is stored as UNKNOWN. Reading back, both a
     * null category and an unmatched name become BIKE.
     */
    fun toEntity(vehicle: Vehicle): VehicleEntity = VehicleEntity(
        id = vehicle.id,
        name = vehicle.name,
        number = vehicle.number,
        category = VehicleCategoryEntity.entries.firstOrNull { it.name == vehicle.category.name } ?: VehicleCategoryEntity.UNKNOWN,
        isVirtuallyCapable = vehicle.isVirtuallyCapable,
        isAvailable = vehicle.isAvailable,
        batteryCharge = vehicle.batteryCharge,
        location = vehicle.location?.let { location ->
            Location2(location.address, location.coordinate?.let { CoordinateEntity(it.latitude, it.longitude) })
        },
        lockVisual = vehicle.lockVisual,
        maxRange = vehicle.maxRange,
        currentRange = vehicle.currentRange,
    )

    /**
     * This is the same conversion as toEntity.
     */
    fun map(vehicle: Vehicle): VehicleEntity = toEntity(vehicle)

    /** A stored vehicle without a category is a plain bike. */
    fun toModel(entity: VehicleEntity): Vehicle = Vehicle(
        id = entity.id,
        name = entity.name,
        number = entity.number,
        category = entity.category?.let { category -> VehicleCategory.entries.firstOrNull { it.name == category.name } } ?: VehicleCategory.BIKE,
        isVirtuallyCapable = entity.isVirtuallyCapable,
        isAvailable = entity.isAvailable,
        batteryCharge = entity.batteryCharge,
        location = entity.location?.let { location ->
            VehicleLocation(location.address, location.coordinate?.let { Coord(it.latitude, it.longitude) })
        },
        lockVisual = entity.lockVisual,
        maxRange = entity.maxRange,
        currentRange = entity.currentRange,
    )
}
