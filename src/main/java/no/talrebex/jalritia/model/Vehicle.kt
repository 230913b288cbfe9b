package no.talrebex.jalritia.model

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
}
