package app.graphql

import app.api.OperationData

/**
 * updateFCMToken is nullable, so callers must handle null as well as false.
 */
data class UpdateFCMTokenData(
    val updateFCMToken: Boolean?
) : OperationData {
    override fun toString() = "Data(updateFCMToken=$updateFCMToken)"
}
