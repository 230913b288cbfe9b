package app.evberen

/**
 * Whether extra time to find parking can be requested at a full station.
 */
enum class ExtraTimeStatus {
    NO_AVAILABLE_PARKING,
    REQUEST_EXTRA_TIME_NOT_ALLOWED,
    REQUEST_EXTRA_TIME_ALLOWED,
}
