package locationstate

/** Whether the location permission was granted. */
enum class PermissionStatus { NOT_DETERMINED, GRANTED, DENIED }
