package app.graphql

import com.apollographql.apollo3.api.Operation


/**
 * updateFCMToken is nullable, so callers must handle null as well as false.
 */
data class UpdateFCMTokenData(
    val updateFCMToken: Boolean?
) : Operation.Data {
    override fun toString() = "Data(updateFCMToken=$updateFCMToken)"
}
