/*
 * Deleted branch of a response, carrying the removed object's id.
 */
package app.graphql

data class OnObjectDeleted(
    val id: String,
)
