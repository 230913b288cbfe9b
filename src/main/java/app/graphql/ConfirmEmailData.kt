/*
 * Holds the confirmEmail result as a RequestUserDeletionUser.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class ConfirmEmailData(
    val confirmEmail: RequestUserDeletionUser,
) : Mutation.Data
