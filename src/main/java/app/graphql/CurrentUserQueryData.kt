package app.graphql

import app.adapter.Metadata
import com.apollographql.apollo3.api.Query

/**
 * Data of CurrentUserQuery: the signed-in user with its userFields and the current trip's id.
 */
data class CurrentUserQueryData(
    val currentUser: CurrentUser?
) : Query.Data {
    data class CurrentUser(
        val typename: String,
        val currentTrip: VehicleId?,
        val account: Metadata
    ) {
        val userFields: Metadata get() = account
    }
}
