package locationstate

/**
 * Whether the location permission gives the precise location, only the approximate one, or none.
 */
enum class PrecisionStatus { NOT_DETERMINED, PRECISE, APPROXIMATE, DENIED }
