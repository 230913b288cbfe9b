/*
 * Pairs a required id with a localized name that may be null.
 */
package app.graphql

data class IdLocalizedName(
    val id: kotlin.String,
    val localizedName: kotlin.String?,
)
