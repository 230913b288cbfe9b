package app.purchase

/**
 * Error events of the partner discount that carry no message of their own.
 */
enum class AccountExtras { NO_NETWORK }
