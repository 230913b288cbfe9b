/*
 * Mutation data for logOutFromApp, a Boolean that may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class LogOutFromApp(
    val logOutFromApp: Boolean?,
) : Mutation.Data
