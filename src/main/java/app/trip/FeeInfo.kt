package app.trip

/**
 * Trip fee info.
 */
data class FeeInfo(
    val message: String
)
