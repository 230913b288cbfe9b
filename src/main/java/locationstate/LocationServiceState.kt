package locationstate

/** Whether the device's location service is switched on. */
enum class LocationServiceState { NOT_DETERMINED, ENABLED, DISABLED }
