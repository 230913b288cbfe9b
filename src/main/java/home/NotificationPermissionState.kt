package home

/** Whether notifications may be posted, and whether the system wants the permission explained first. */
data class NotificationPermissionState(
    val isGranted: Boolean,
    val isAndroid13OrLater: Boolean,
    val shouldShowRationale: Boolean
)
