package app.graphql

/**
 * The featureToggles of one system, as the FeatureToggles query selects them.
 */
data class FeatureToggles(
    val pauseTripEnabled: Boolean,
    val shouldAskForPushPermissions: Boolean,
    val physicalDockGroupRequestVehicleEnabled: Boolean,
    val virtualDockGroupRequestVehicleEnabled: Boolean,
    val hybridDockGroupRequestVehicleEnabled: Boolean,
    val qrCodeScanEnabled: Boolean,
    val standaloneQrCodeScanEnabled: Boolean,
    val freeFloatingEnabled: Boolean,
    val vehicleReservationEnabled: Boolean,
    val showSystemBoundaryEnabled: Boolean,
    val forceQrCodeScanToUnlockEnabled: Boolean
) {
    /** Whether riders may ask for a vehicle at a station of that type. */
    fun isRequestVehicleEnabled(type: no.talrebex.jalritia.model.StationType): Boolean = when (type) {
        no.talrebex.jalritia.model.StationType.PHYSICAL -> physicalDockGroupRequestVehicleEnabled
        no.talrebex.jalritia.model.StationType.VIRTUAL -> virtualDockGroupRequestVehicleEnabled
        no.talrebex.jalritia.model.StationType.HYBRID -> hybridDockGroupRequestVehicleEnabled
        else -> false
    }
}
