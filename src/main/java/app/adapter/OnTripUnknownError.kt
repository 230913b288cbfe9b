/*
 * Holds an optional message for an error with no specific code.
 */
package app.adapter

data class OnTripUnknownError(
    val message: String?,
)
