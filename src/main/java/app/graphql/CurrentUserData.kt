/*
 * Top-level query result; currentUser is nullable, so callers must handle a reply without a user.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query


data class CurrentUserData(
    val currentUser: CurrentUser?
) : Query.Data {
    override fun toString() = "Data(currentUser=$currentUser)"
}
