/*
 * Top-level result of the legal-consents update; updateLegalConsents is nullable, and toString
 * prints it under the label Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation


data class UpdateLegalConsentsData(
    val updateLegalConsents: UpdateLegalConsents?
) : Mutation.Data {
    override fun toString() = "Data(updateLegalConsents=$updateLegalConsents)"
}
