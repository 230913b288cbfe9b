/*
 * Top-level reply of the user deletion mutation, holding the non-null user result; toString prints
 * it as Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Mutation

data class RequestUserDeletionData(
    val requestUserDeletion: RequestUserDeletionUser
) : Mutation.Data {
    override fun toString(): String = "Data(requestUserDeletion=$requestUserDeletion)"
}
