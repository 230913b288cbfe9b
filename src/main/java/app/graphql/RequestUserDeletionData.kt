package app.graphql

import com.apollographql.apollo3.api.Operation

data class RequestUserDeletionData(
    val requestUserDeletion: RequestUserDeletionUser
) : Operation.Data {
    /**
     * Prints as Data(...); only the field name tells it apart from other responses.
     */
    override fun toString(): String = "Data(requestUserDeletion=$requestUserDeletion)"
}
