package app.graphql

import app.adapter.Metadata

/**
 * The authenticated user: its __typename and the userFields fragment read from the same object.
 */
data class TypenameFragmentWithDevice(
    val typename: String,
    val metadata: Metadata
)
