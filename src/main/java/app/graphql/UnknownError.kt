/*
 * Holds an error's message text, which may be null.
 */
package app.graphql

data class UnknownError(
    val message: String?,
)
