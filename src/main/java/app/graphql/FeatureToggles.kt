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
    val showSystemBoundaryEnabled: Boolean
)
