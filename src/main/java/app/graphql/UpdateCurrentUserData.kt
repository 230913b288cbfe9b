/*
 * Mutation data holding the updated user, which may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class UpdateCurrentUserData(
    val updateCurrentUser: UpdateCurrentUser?,
) : Mutation.Data
