/*
 * Holds a trace id, span and full form, compared by value.
 */
package app.jalritia.lambda

internal data class PeavyTrace(
    val id: String,
    val span: String,
    val full: String,
)
