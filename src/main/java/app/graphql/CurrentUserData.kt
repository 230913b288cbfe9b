package app.graphql

import app.api.OperationData

/**
 * currentUser is nullable. toString prints "Data" rather than the class name.
 */
data class CurrentUserData(
    val currentUser: CurrentUser?
) : OperationData {
    override fun toString() = "Data(currentUser=$currentUser)"
}
