/*
 * Holds one rating value, which may be null.
 */
package app.graphql

data class UserRating(
    val rating: Int?,
)
