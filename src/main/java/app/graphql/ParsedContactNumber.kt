/*
 * Holds a single formatted phone number string as a value object.
 */
package app.graphql

data class ParsedContactNumber(
    val formattedNumber: String
)
