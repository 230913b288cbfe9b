package app.graphql

import app.api.OperationData

/**
 * updateLegalConsents is nullable. toString prints "Data" rather than the class name.
 */
data class UpdateLegalConsentsData(
    val updateLegalConsents: UpdateLegalConsents?
) : OperationData {
    override fun toString() = "Data(updateLegalConsents=$updateLegalConsents)"
}
