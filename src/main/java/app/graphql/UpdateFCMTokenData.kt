/*
 * updateFCMToken is a nullable Boolean, so a null result stays distinct from false.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation


data class UpdateFCMTokenData(
    val updateFCMToken: Boolean?
) : Mutation.Data {
    override fun toString() = "Data(updateFCMToken=$updateFCMToken)"
}
