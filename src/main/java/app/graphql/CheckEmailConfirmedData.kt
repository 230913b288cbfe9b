package app.graphql


/**
 * currentUser is nullable, so callers must handle a response without a user.
 */
data class CheckEmailConfirmedData(
    val currentUser: CurrentUser2?,
) : GraphQLOperation.OperationData {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
