package app.graphql

import com.apollographql.apollo3.api.Operation


/**
 * updateLegalConsents is nullable. toString prints "Data" rather than the class name.
 */
data class UpdateLegalConsentsData(
    val updateLegalConsents: UpdateLegalConsents?
) : Operation.Data {
    override fun toString() = "Data(updateLegalConsents=$updateLegalConsents)"
}
