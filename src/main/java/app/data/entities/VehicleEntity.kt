/*
 * A serializable vehicle record in which only the id is required. Name, number, category, battery,
 * location and ranges default to null, the two flags to false, and the lock visual to UNKNOWN.
 */
package app.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.talrebex.jalritia.model.LockVisual

/**
 * The serial name is a qualified name from another package, not this class's own.
 */
@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.VehicleEntity")
data class VehicleEntity(
    val id: String,
    val name: String? = null,
    val number: String? = null,
    val category: VehicleCategoryEntity? = null,
    val isVirtuallyCapable: Boolean = false,
    val isAvailable: Boolean = false,
    val batteryCharge: Int? = null,
    val location: Location2? = null,
    val lockVisual: LockVisual = LockVisual.UNKNOWN,
    val maxRange: Int? = null,
    val currentRange: Int? = null,
)
