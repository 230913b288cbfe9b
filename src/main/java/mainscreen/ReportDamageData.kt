package mainscreen

/** Opens the damage report for the vehicle of this trip. */
data class ReportDamageData(val tripId: String, val vehicleId: String)
