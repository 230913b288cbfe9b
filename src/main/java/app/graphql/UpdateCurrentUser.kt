package app.graphql

import app.adapter.Metadata

/**
 * The user that UpdateCurrentUser returns: its __typename and the userFields fragment.
 */
data class UpdateCurrentUser(
    val account: Metadata,
    val typename: String
) {
    val userFields: Metadata get() = account
}
