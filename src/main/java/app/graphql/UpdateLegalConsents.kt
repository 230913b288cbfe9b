/*
 * Pairs a response's __typename with its user fields, typed as Metadata.
 */
package app.graphql

import app.adapter.Metadata

data class UpdateLegalConsents(
    val typeName: String,
    val userFields: Metadata,
) {
    override fun toString(): String = "UpdateLegalConsents(__typename=$typeName, userFields=$userFields)"
}
