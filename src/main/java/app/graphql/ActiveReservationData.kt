/*
 * Query result holding a current user that may be null; toString labels the whole value Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class ActiveReservationData(
    val currentUser: CurrentUser4?
) : Query.Data {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
