package app.graphql

import com.apollographql.apollo3.api.Operation


/**
 * currentUser is nullable. toString prints "Data" rather than the class name.
 */
data class CurrentUserData(
    val currentUser: CurrentUser?
) : Operation.Data {
    override fun toString() = "Data(currentUser=$currentUser)"
}
