/*
 * Wraps the user returned by cancelUserDeletion; toString labels it with the short name Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class CancelUserDeletionData(
    val cancelUserDeletion: RequestUserDeletionUser,
) : Mutation.Data {
    override fun toString(): String = "Data(cancelUserDeletion=$cancelUserDeletion)"
}
