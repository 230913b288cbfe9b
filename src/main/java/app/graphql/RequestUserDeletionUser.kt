/*
 * Pairs a __typename with user fields typed as Metadata; toString labels the value
 * RequestUserDeletion.
 */
package app.graphql

import app.adapter.Metadata

data class RequestUserDeletionUser(
    val typename: String,
    val userFields: Metadata
) {
    override fun toString(): String = "RequestUserDeletion(__typename=$typename, userFields=$userFields)"
}
