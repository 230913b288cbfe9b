/*
 * Pairs a user's __typename with its userFields Metadata; hashCode combines them as the typename
 * hash times 31 plus the userFields hash.
 */
package app.graphql

import app.adapter.Metadata

data class User2(
    val userFields: Metadata,
    val __typename: String
) {
    override fun hashCode() = __typename.hashCode() * 31 + userFields.hashCode()

    override fun toString() = "User(__typename=$__typename, userFields=$userFields)"
}
