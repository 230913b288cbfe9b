/*
 * Holds the email-confirmation query's response; currentUser may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query


data class CheckEmailConfirmedData(
    val currentUser: CurrentUser2?,
) : Query.Data {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
